/*
 * Uploads one stored upload job in the background through WorkManager. start enqueues a request
 * that carries the job id and needs a network connection. doWork then retries straight away on a
 * non-Wi-Fi 2G or weak-signal connection. Otherwise it injects the API and database, loads the job
 * and sends it as an image or a video. It records progress while the upload runs, and on success
 * saves the returned task and removes that task's jobs. Every error goes through processThrowable,
 * which marks the job failed and picks retry or failure.
 */
package com.privevan.upload

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.privevan.App
import com.privevan.common.data.Database
import com.privevan.common.network.NetworkQuality
import com.privevan.preferences.Preferences
import com.privevan.ui.tasks.groupie.data.Groupie
import com.privevan.ui.tasks.groupie.data.toTask
import com.privevan.upload.data.api.UploadApi
import com.privevan.upload.di.DaggerWorkerComponent

import io.reactivex.disposables.Disposable

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import javax.inject.Inject

import timber.log.Timber

class UploadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    companion object {

        private const val JOB_ID = "JOB_ID"

        /**
         * With LINEAR backoff at 10 seconds, WorkManager adds 10 seconds per attempt, giving waits
         * of 10, 20, then 30 seconds between retries.
         */
        fun start(jobId: Long) {
            val data = workDataOf(
                    JOB_ID to jobId
            )

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val request = OneTimeWorkRequest.Builder(UploadWorker::class.java)
                .setInputData(data)
                .setConstraints(constraints)
                .setBackoffCriteria(
                        BackoffPolicy.LINEAR,
                        10,
                        TimeUnit.SECONDS)
                .build()

            WorkManager.getInstance().enqueue(request)
        }
    }

    @Inject
    lateinit var api: UploadApi

    @Inject
    lateinit var db: Database

    /**
     * Initialized only once the progress subscription exists, so the catch block checks
     * isInitialized before disposing.
     */
    lateinit var disposable: Disposable

    // Long.MIN_VALUE marks a missing job id
    private val jobId: Long by lazy { inputData.getLong(JOB_ID, Long.MIN_VALUE) }

    override fun doWork(): Result {
        // Becomes null when reading signal data throws SecurityException. Because of the == true
        // check below, an unknown quality does not postpone the upload.
        val isBadConnectionOrSlowNetwork = try {
            val (strength, level) = NetworkQuality.getSignalStrength(applicationContext)
            var type = NetworkQuality.getNetworkClass(applicationContext)
            type == "2G" || strength == 1
        } catch (e: SecurityException) {
            null
        }

        val isWifi = NetworkQuality.isWifiConnected(applicationContext)

        // Postpone the upload on a poor mobile connection
        if (!isWifi && isBadConnectionOrSlowNetwork == true) return Result.retry()

        return try {
            // Thrown inside the try, so a missing id ends in processThrowable and a failure
            // result.
            if (jobId == Long.MIN_VALUE) throw IllegalArgumentException("no job id")
            // Injection must run before db and api are touched, since both are lateinit fields
            // filled here.
            DaggerWorkerComponent
                .builder()
                .applicationComponent(App.component())
                .build()
                .inject(this)
            val dao = db.uploadJobDao()
            // A missing job throws NullPointerException, which the catch turns into a failure.
            val job = dao.getJob(jobId)!!
            dao.assignWorker(job.id, this.id)
            val taskType = db.groupieDao().getTaskType(job.taskId)
            val apiKey = Preferences.apiKey ?: throw IllegalStateException("api key is null")
            // Any task type other than Groupie.TYPE_IMAGE is uploaded as a video.
            val (single, progressObservable) =
                    if (taskType == Groupie.TYPE_IMAGE) api.uploadGroupieImage(
                            apiKey,
                            job.eventId,
                            job.taskId,
                            job.uri,
                            job.filePath
                    )
                    else api.uploadGroupieVideo(
                        apiKey,
                        job.eventId,
                        job.taskId,
                        job.uri,
                        job.filePath
                    )
            // Each progress value is written to the job row as it arrives, which the blocking call
            // below waits through.
            progressObservable
                .subscribe({
                    db.uploadJobDao().setProgress(job.id, it)
                }, {
                    Timber.e("KESTER_db progres s ERROR $it")
                }).also {
                    disposable = it
                }
            // Blocks this worker thread until the upload finishes or errors.
            val result = single.blockingGet()
            val task = result.task
            val entity = if (task != null) task.toTask() else null
            // Only a response containing a task counts as success. Inserting it and deleting the
            // task's jobs share one transaction, so neither happens without the other.
            if (entity != null) {
                db.runInTransaction {
                    db.groupieDao().insertTask(entity)
                    db.uploadJobDao().deleteJobsForTask(job.taskId)
                }
            } else {
                // A response without a task wraps uploadError in IllegalArgumentException, which
                // processThrowable routes to failure.
                return processThrowable(IllegalArgumentException(result.uploadError))
            }
            disposable.dispose()
            Result.success()

        } catch (t: Throwable) {
            if (::disposable.isInitialized) disposable.dispose()
            // Unwraps one level of cause, so a RuntimeException from blockingGet that wraps a
            // SocketTimeoutException is still classed as a timeout and retried.
            t.cause?.let { processThrowable(it) } ?: processThrowable(t)
        }
    }

    /**
     * Timeouts and unknown hosts count as transient and are retried. Anything else is reported to
     * Crashlytics and fails the work. Both paths mark the job failed first.
     */
    private fun processThrowable(t: Throwable): Result = when (t) {
        is SocketTimeoutException, is UnknownHostException, is TimeoutException -> {
            Timber.e("KESTER_db RETRY $t")
            db.uploadJobDao().setJobFailed(jobId.toInt())
            Result.retry()
        }
        else -> {
            FirebaseCrashlytics.getInstance().recordException(t)
            db.uploadJobDao().setJobFailed(jobId.toInt())
            Timber.e("KESTER_db ERROR $t")
            Result.failure()
        }
    }
}
