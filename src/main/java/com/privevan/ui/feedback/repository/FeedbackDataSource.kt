/*
 * Copies feedback models from the two feedback screens into request objects and turns each request
 * into an Rx stream with toSingle. Tester feedback yields the server Status. Player feedback is
 * reduced to plain completion. Feedback options are unwrapped from their response into a list.
 */
package com.privevan.ui.feedback.repository

import com.privevan.api.objects.GetFeedbackOptions
import com.privevan.api.objects.SavePlayerFeedback
import com.privevan.api.objects.SubmitFeedback
import com.privevan.api.objects.struct.FeedbackOption
import com.privevan.api.privevan.struct.Status
import com.privevan.ui.feedback.TesterFeedback
import com.privevan.ui.user_feedback.PlayerFeedback

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FeedbackDataSource {

    /**
     * No schedulers are applied here; FeedbackRepository adds the io and main-thread scheduling.
     */
    fun submitTesterFeedback(feedbackData: TesterFeedback): Single<Status> {
        val feedback = SubmitFeedback()
        feedback.isBadSignal = feedbackData.isBadSignal
        feedback.comment = feedbackData.comment
        feedback.coordinates = feedbackData.coordinates
        feedback.difficulty = feedbackData.difficulty
        feedback.objectId = feedbackData.taskId
        feedback.operatorName = feedbackData.carrier
        feedback.picTmpId = feedbackData.picTmpId
        feedback.signalStrength = feedbackData.signalStrength
        return feedback.toSingle()
    }

    fun submitPlayerFeedback(feedbackData: PlayerFeedback): Completable {
        val feedback = SavePlayerFeedback()
        feedback.comment = feedbackData.comment
        feedback.coordinates = feedbackData.userLocation
        feedback.exifCoordinates = feedbackData.exifLocation
        // Player feedback is always sent with the fixed value neutral, since nothing from
        // PlayerFeedback is copied into this field.
        feedback.feedback = "neutral"
        feedback.objectId = feedbackData.taskId
        feedback.options = feedbackData.options
        feedback.tmpId = feedbackData.picTmpId

        // ignoreElement drops the response, so callers see only success or error. Scheduling is
        // set here as well as in the repository, and the inner subscribeOn takes precedence.
        return feedback.toSingle().ignoreElement()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getFeedbackOptions(): Single<List<FeedbackOption>> {
        // Emits only the options list from the response, with no schedulers applied, so the
        // subscriber's threads are used.
        return GetFeedbackOptions().toSingle().map { it.options }
    }
}
