/*
 * Holds the state for a tester feedback screen: online status, the task's pin, and either question
 * or image-match data with the pin's original location. The screen calls initialize with a task
 * id, records edits to location, difficulty and the attached file, then calls submitData, which
 * builds a TesterFeedback and tracks upload status and progress. Every change goes through
 * setState on a copy of state_, and each subscription is added to subs.
 */
package com.privevan.ui.feedback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.maps.model.LatLng
import com.privevan.api.privevan.struct.Coordinates
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.network.NetworkStatus
import com.privevan.map.ImageMatchRepository
import com.privevan.map.MapRepository
import com.privevan.map.QuestionData
import com.privevan.map.QuestionRepository
import com.privevan.map.data.TaskPin
import com.privevan.ui.feedback.repository.FeedbackRepository
import com.privevan.ui.tasks.pindetails.data.TaskImage

import java.io.File

class TesterFeedbackViewModel(
    networkStatus: NetworkStatus,
    private val mapRepository: MapRepository,
    private val questionRepository: QuestionRepository,
    private val imageMatchRepository: ImageMatchRepository,
    private val feedbackRepository: FeedbackRepository
) : BaseViewModel<TesterFeedbackViewModel.State>(State()) {
    data class State(
        val isOnline: Boolean = true,
        val uploadStatus: ProgressState = ProgressState.NONE,
        val uploadProgress: Int = 0,
        val file: File? = null,
        val questionData: QuestionData? = null,
        val taskImage: TaskImage? = null,
        val originalLatLng: LatLng? = null,
        val updatedLatLng: LatLng? = null,
        val updatedDifficulty: Int? = null,
        val pin: TaskPin? = null
    ) : BaseViewModel.BaseState()

    enum class ProgressState {
        NONE, IN_PROGRESS, ERROR, COMPLETE
    }

    /**
     * Set by initialize and read by submitData, so feedback submitted before initialize carries
     * task id 0.
     */
    private var taskId = 0
    init {
        subs.add(networkStatus.isOnline().subscribe({ isOnline ->
            setState(state_.copy(isOnline = isOnline))
        }, this::onError))
    }

    fun initialize(taskId: Int) {
        this.taskId = taskId
        // Type-specific data is requested only after the pin arrives; a pin of neither type leaves
        // originalLatLng null.
        subs.add(mapRepository.getPin(taskId).subscribe({ pin ->
            setState(state_.copy(pin = pin))
            // Type 2: question task
            if (pin.type == TaskPin.TYPE_QUESTION) {
                // firstOrError takes just the first emission and fails if the stream completes
                // empty, which reaches onError and marks uploadStatus ERROR.
                subs.add(questionRepository.getQuestionData(taskId).firstOrError().subscribe({ data ->
                    setState(state_.copy(questionData = data, originalLatLng = data.pin.latLng()))
                }, this::onError))
            }
            // Type 1: image match task
            if (pin.type == TaskPin.TYPE_IMAGE_MATCH) {
                subs.add(imageMatchRepository.getGameDataRx(taskId).firstOrError().subscribe({ data ->
                    setState(state_.copy(taskImage = data.correctImage, originalLatLng = data.pin.latLng()))
                }, this::onError))
            }
        }, this::onError))
    }

    val latLng: LatLng get() {
        // The tester's edited location wins over the original; with neither set, such as before
        // the task data loads, this throws.
        return state_.updatedLatLng ?: state_.originalLatLng ?: throw IllegalArgumentException("Pin had no location")
    }

    val editedLatLng: LatLng? get() {
        return state_.updatedLatLng
    }

    fun updateLatLng(latLng: LatLng?) {
        setState(state_.copy(updatedLatLng = latLng))
    }

    fun updateDifficulty(d: Int) {
        setState(state_.copy(updatedDifficulty = d))
    }

    var file: File? get() {
        return state_.file
    }
    set(file) {
        setState(state_.copy(file = file))
    }

    fun submitData(isBadSignal: Boolean, signalStrength: Int, comment: String, carrier: String) {
        // Coordinates are sent only when the tester moved the pin, and each double is narrowed to
        // Float.
        val coordinates = state_.updatedLatLng?.let { latLng ->
            Coordinates().apply {
                latitude = latLng.latitude.toFloat()
                longitude = latLng.longitude.toFloat()
            }
        }
        val feedback = TesterFeedback(
            isBadSignal,
            taskId,
            signalStrength,
            carrier,
            state_.updatedDifficulty,
            null,
            coordinates,
            comment,
        )
        val (single, progress) = feedbackRepository.submitTesterFeedback(feedback, state_.file)
        // doOnSubscribe marks IN_PROGRESS when the upload starts; on failure both doOnError and
        // onError set ERROR.
        subs.add(single
            .doOnError { setState(state_.copy(uploadStatus = ProgressState.ERROR)) }
            .doOnSubscribe { setState(state_.copy(uploadStatus = ProgressState.IN_PROGRESS)) }
            .subscribe({ setState(state_.copy(uploadStatus = ProgressState.COMPLETE)) }, this::onError))
        // Without a progress stream, uploadProgress keeps its previous value, 0 unless an earlier
        // upload changed it.
        progress?.let {
            subs.add(it.subscribe({ progress ->
                setState(state_.copy(uploadProgress = progress))
            }, this::onError))
        }
    }

    /**
     * Failures from the network status, pin loading and task data loading land here too, so any of
     * them shows as an upload error.
     */
    override fun onError(throwable: Throwable) {
        setState(state_.copy(uploadStatus = ProgressState.ERROR))
        super.onError(throwable)
    }

    class Factory(
        private val networkStatus: NetworkStatus,
        private val mapRepository: MapRepository,
        private val questionRepository: QuestionRepository,
        private val imageMatchRepository: ImageMatchRepository,
        private val rulesRepository: FeedbackRepository
    ) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // Builds a TesterFeedbackViewModel from the stored repositories whatever modelClass is
            // requested.
            return TesterFeedbackViewModel(networkStatus, mapRepository, questionRepository, imageMatchRepository, rulesRepository) as T
        }
    }
}
