/*
 * Collects a player's feedback on a task, made of chosen option ids, an optional comment, a file
 * and an optional image location, and submits it together with the device's last known location.
 * Callers fill in taskId, setImage, setOptions and file before calling submitData. Submission
 * status and upload progress are published as State through setState, and all subscriptions go
 * into subs.
 */
package com.privevan.ui.user_feedback

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.LatLng
import com.privevan.api.objects.struct.FeedbackOption
import com.privevan.api.privevan.struct.Coordinates
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.network.NetworkStatus
import com.privevan.location.data.LocationRepository
import com.privevan.ui.feedback.repository.FeedbackRepository
import java.io.File

class PlayerFeedbackViewModel(
    private val feedbackRepository: FeedbackRepository,
    private val locationRepository: LocationRepository,
    networkStatus: NetworkStatus
) : BaseViewModel<PlayerFeedbackViewModel.State>(State()) {

    init {

        // The online flag is mirrored into State; an error here also reaches onError and so sets
        // submissionStatus to ERROR.
        subs.add(
            networkStatus.isOnline()
                .subscribe(
                    { setState(state_.copy(isOnline = it)) },
                    ::onError
                )
        )

        // Errors while loading the feedback options are ignored
        subs.add(
            feedbackRepository.getFeedbackOptions()
                .subscribe(
                    { setState(state_.copy(feedbackOptions = it)) },
                    { }
                )
        )
    }

    /**
     * Sent as the task id; stays 0 unless assigned before submitData.
     */
    var taskId = 0

    private var uri: Uri? = null

    var exifLatLng: LatLng? = null

    /**
     * Both values are replaced, so passing null for exifLatLng clears the location from an earlier
     * image.
     */
    fun setImage(uri: Uri?, exifLatLng: LatLng?) {
        this.uri = uri
        this.exifLatLng = exifLatLng
    }

    /**
     * Replaces the previous list rather than adding to it.
     */
    fun setOptions(options: List<Int>) {
        setState(state_.copy(options = options))
    }

    /**
     * Backed by State, so setting it publishes a new state, and submitData reads the same value.
     */
    var file: File?
        get() = state_.file
        set(value) = setState(state_.copy(file = value))

    fun submitData(comment: String? = null) {

        val completable = locationRepository.getLastLocation()
            .flatMapCompletable { deviceLatLng ->
                val deviceLocation = Coordinates().apply {
                    // Converting Double to Float keeps about seven significant digits, so
                    // 52.3702159 is sent as roughly 52.37022.
                    latitude = deviceLatLng.latitude.toFloat()
                    longitude = deviceLatLng.longitude.toFloat()
                }

                // Null when no image location was set; the device location is still sent.
                val exifLocation = exifLatLng?.let {
                    Coordinates().apply {
                        latitude = it.latitude.toFloat()
                        longitude = it.longitude.toFloat()
                    }
                }

                // Options and file are read only when the location arrives, so changes made after
                // submitData but before then are included.
                val data = PlayerFeedback(
                    taskId,
                    comment,
                    state_.options,
                    exifLocation,
                    deviceLocation,
                    null
                )

                val (submit, progress) = feedbackRepository
                    .submitPlayerFeedback(data, state_.file)

                // Subscribed apart from submit so that upload progress reaches State while the
                // upload runs.
                progress?.let {
                    subs.add(
                        it.subscribe(
                            { value -> setState(state_.copy(uploadProgress = value)) },
                            ::onError
                        )
                    )
                }

                return@flatMapCompletable submit
            }.doOnError { setState(state_.copy(submissionStatus = ProgressState.ERROR)) }
            .doOnSubscribe {
                setState(state_.copy(submissionStatus = ProgressState.IN_PROGRESS))
            }

        // doOnSubscribe marks IN_PROGRESS before the location lookup finishes; success marks
        // COMPLETE.
        subs.add(
            completable.subscribe(
                { setState(state_.copy(submissionStatus = ProgressState.COMPLETE)) },
                ::onError
            )
        )
    }

    /**
     * Applies to every stream subscribed with ::onError, not only submission.
     */
    override fun onError(throwable: Throwable) {
        setState(state_.copy(submissionStatus = ProgressState.ERROR))
        super.onError(throwable)
    }

    data class State(
        val isOnline: Boolean = true,
        val file: File? = null,
        val options: List<Int> = emptyList(),
        val submissionStatus: ProgressState = ProgressState.NONE,
        val uploadProgress: Int = 0,
        val feedbackOptions: List<FeedbackOption> = emptyList()
    ) : BaseViewModel.BaseState()

    enum class ProgressState { NONE, IN_PROGRESS, ERROR, COMPLETE }

    class Factory(
        private val rulesRepository: FeedbackRepository,
        private val locationRepository: LocationRepository,
        private val networkStatus: NetworkStatus
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is not checked; every request returns a PlayerFeedbackViewModel.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return PlayerFeedbackViewModel(
                rulesRepository,
                locationRepository,
                networkStatus
            ) as T
        }
    }
}
