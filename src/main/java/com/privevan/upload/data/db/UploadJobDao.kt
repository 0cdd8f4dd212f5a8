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
     * Clearing the worker makes a FAIL job show up in getJobs again.
     */
    @Query("UPDATE upload SET workerUuid = null, error = 'FAIL' WHERE id = :jobId")
    fun setJobFailed(jobId: Int)

    @Query("UPDATE upload SET progress = :progress WHERE id = :jobId")
    fun setProgress(jobId: Int, progress: Int)

    // Only removes jobs of uncompleted tasks belonging to events 5 and 6
    @Query("DELETE FROM upload WHERE tid IN (SELECT upload.tid FROM upload INNER JOIN task on upload.tid = task.id where task.completed = 0 AND task.event in (5,6) AND upload.tid = :taskId)")
    fun deleteJobsForTask(taskId: Int)

    /**
     * AND binds before OR, so FAIL rows are deleted regardless of worker, and other rows only when
     * unclaimed.
     */
    @Query("DELETE FROM upload WHERE error = 'FAIL' OR tid IN (SELECT upload.tid FROM upload INNER JOIN task on upload.tid = task.id where task.completed = 0 AND task.event in (5,6)) AND workerUuid IS NULL")
    fun deleteAllJobsWithErrors()

    // Don't delete jobs which are enqueued and should be handled by worker
    @Query("DELETE FROM upload WHERE workerUuid IS NULL")
    fun deleteAll()
}
