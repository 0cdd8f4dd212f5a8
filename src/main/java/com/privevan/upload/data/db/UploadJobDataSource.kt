/*
 * Wraps UploadJobDao writes in lazy RxJava sources that run on the io scheduler. Nothing runs
 * until something subscribes, and @CheckReturnValue flags calls whose result is ignored.
 */
package com.privevan.upload.data.db

import com.privevan.upload.data.UploadJob
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.schedulers.Schedulers

class UploadJobDataSource(
    private val dao: UploadJobDao
) {
    /**
     * Deletes all rows with the same taskId before inserting, so the task keeps only the new row;
     * emits the new row id.
     */
    @CheckReturnValue
    fun insertUploadJob(job: UploadJob) =
        Observable.fromCallable { dao.deleteJobsForTask(job.taskId); dao.insertJob(job) }.subscribeOn(
            Schedulers.io()
        )

    @CheckReturnValue
    fun clearUploadErrors() =
        Completable.fromAction { dao.deleteAllJobsWithErrors() }.subscribeOn(Schedulers.io())

    @CheckReturnValue
    fun deleteAll() = Completable.fromAction { dao.deleteAll() }.subscribeOn(Schedulers.io())
}
