/*
 * Sends tester and player feedback. When a picture is given, it uploads the picture first and then
 * submits the feedback with the temporary picture id the upload returns. Each submit method
 * returns a pair: the submission stream, and an upload progress Flowable that is null when no file
 * is given. Submission runs on the io scheduler, and results are delivered on the main thread.
 */
package com.privevan.ui.feedback.repository

import com.privevan.api.objects.struct.FeedbackOption
import com.privevan.api.privevan.struct.Status
import com.privevan.ui.feedback.TesterFeedback
import com.privevan.ui.user_feedback.PlayerFeedback
import com.privevan.upload.data.api.UploadApi

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File

class FeedbackRepository(
    private val source: FeedbackDataSource,
    private val uploads: UploadApi
) {
    val subs = CompositeDisposable()

    fun submitTesterFeedback(
        feedbackData: TesterFeedback,
        file: File?
    ): Pair<Single<Status>, Flowable<Int>?> {

        // Without a file nothing is uploaded, so the feedback goes out with whatever picTmpId
        // feedbackData already holds, and no progress stream is returned.
        if (file == null) {
            return Pair(
                source.submitTesterFeedback(feedbackData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()),
                null
            )
        }

        // Both halves of the returned pair come from this one upload object, so the progress
        // Flowable tracks the same request that yields the picture id.
        val data = uploads.createUploadData(file, 26)

        return Pair(
            data.picIdSingle.flatMap {
                // copy replaces only picTmpId and leaves the caller's feedbackData unchanged.
                source.submitTesterFeedback(feedbackData.copy(picTmpId = it))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            },
            data.progressRequestBody.getProgress()
                .observeOn(AndroidSchedulers.mainThread())
        )
    }

    fun submitPlayerFeedback(feedbackData: PlayerFeedback, file: File?): Pair<Completable, Flowable<Int>?> {
        if (file == null) {
            return Pair(
                source.submitPlayerFeedback(feedbackData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()),
                null
            )
        }

        val data = uploads.createUploadData(file, 26)

        return Pair(
            data.picIdSingle
                .flatMapCompletable {
                    source.submitPlayerFeedback(feedbackData.copy(picTmpId = it))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                },
            data.progressRequestBody.getProgress()
                .observeOn(AndroidSchedulers.mainThread())
        )
    }

    fun getFeedbackOptions(): Single<List<FeedbackOption>> {
        return source.getFeedbackOptions()
    }
}
