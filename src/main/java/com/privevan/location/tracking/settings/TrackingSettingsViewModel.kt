/*
 * Drives a tracking settings screen. On construction it merges network status, the current user's
 * id and tracking info into one stream of State, and it switches tracking on or off through the
 * location repository. Each emission copies the current state, so switcherFailed carries over
 * untouched. Tracking errors whose message matches a fixed string become a one-shot switcherFailed
 * event, and other errors go to onError.
 */
package com.privevan.location.tracking.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privevan.api.teams.struct.TrackingInfo
import com.privevan.api.users.struct.User
import com.privevan.common.Event
import com.privevan.common.Option
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.network.NetworkStatus
import com.privevan.location.data.LocationRepository
import com.privevan.user.UserRepository
import io.reactivex.Observable
import io.reactivex.functions.Function3

class TrackingSettingsViewModel(
    networkStatus: NetworkStatus,
    private val location: LocationRepository,
    user: UserRepository
) : BaseViewModel<TrackingSettingsViewModel.State>(State()) {

    private val makeState: Function3<Boolean, Option<Int>, TrackingInfo, State> by lazy {
        Function3<Boolean, Option<Int>, TrackingInfo, State> { isOnline, userId, trackingInformation ->
            val user = trackingInformation.user
            // True only when a user id is present and equals the tracker's id. An empty Option or
            // a null tracker gives false.
            val followingMe: Boolean = userId.map { it == user?.id }.getOrElse { false }
            state_.copy(
                isOnline = isOnline,
                tracker = user,
                followingMe = followingMe
            )
        }
    }

    init {
        getTrackingInfo(networkStatus.isOnline(), user.getUserId(), location.getTrackingInfo())
    }

    fun activateTracking() {
        subs.add(
            location
                .activateTracking()
                .subscribe({}, ::onTrackingError)
        )
    }

    fun deactivateTracking() {
        subs.add(
            location
                .deactivateTracking()
                .subscribe({}, ::onTrackingError)
        )
    }

    private fun getTrackingInfo(
        isOnline: Observable<Boolean>,
        userId: Observable<Option<Int>>,
        trackingInfo: Observable<TrackingInfo>
    ) {
        // Emits nothing until every source has emitted once, then emits again whenever any of the
        // three changes.
        val observable = Observable.combineLatest(
            isOnline,
            userId,
            trackingInfo,
            makeState
        )
        subs.add(observable.subscribe({ setState(it) }, ::onError))
    }

    private fun onTrackingError(trackingError: Throwable) {
        // Exact message match: "active pacman" sets switcherFailed, while "Active pacman" or a
        // null message falls through to onError.
        if (trackingError.message == PACKMAN_ERROR) {
            setState(state_.copy(switcherFailed = Event(true)))
        } else {
            onError(trackingError)
        }
    }

    override fun handleError(throwable: Throwable): Boolean {
        return false
    }

    data class State(
        val isOnline: Boolean = true,
        val tracker: User? = null,
        val followingMe: Boolean = false,
        val switcherFailed: Event<Boolean>? = null
    ) : BaseViewModel.BaseState()

    class Factory(
        private val networkStatus: NetworkStatus,
        private val location: LocationRepository,
        private val user: UserRepository
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * The cast is unchecked, so any requested class gets this view model.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T =
            TrackingSettingsViewModel(networkStatus, location, user) as T
    }

    companion object {
        private const val PACKMAN_ERROR: String = "active pacman"
    }
}
