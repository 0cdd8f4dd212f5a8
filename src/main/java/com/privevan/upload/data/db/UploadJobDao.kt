package com.privevan.upload.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.privevan.upload.data.UploadJob
import io.reactivex.Flowable
import java.util.UUID

@Dao
interface UploadJobDao {
    /**
     * Returns only unclaimed jobs, at most 20 per emission, so assigning a worker drops a job from
     * later emissions.
     */
    @Query("SELECT * FROM upload WHERE workerUuid IS NULL LIMIT 20")
    fun getJobs(): Flowable<List<UploadJob>>

    @Query("SELECT * FROM upload WHERE id = :id")
    fun getJob(id: Long): UploadJob?

    @Insert
    fun insertJob(job: UploadJob): Long

    @Query("UPDATE upload SET workerUuid = :workerUuid WHERE id = :jobId")
    fun assignWorker(jobId: Int, workerUuid: UUID)

    /**
     * Clearing the worker makes a failed job show up in getJobs again.
     */
    @Query("UPDATE upload SET workerUuid = null, status = 2 WHERE id = :jobId")
    fun setJobFailed(jobId: Int)

    @Query("UPDATE upload SET progress = :progress WHERE id = :jobId")
    fun setProgress(jobId: Int, progress: Int)

    @Query("DELETE FROM upload WHERE taskId = :taskId")
    fun deleteJobsForTask(taskId: Int)

    @Query("DELETE FROM upload WHERE status = 2")
    fun deleteAllJobsWithErrors()

    // Don't delete jobs which are enqueued and should be handled by worker
    @Query("DELETE FROM upload WHERE workerUuid IS NULL")
    fun deleteAll()
}
