/*
 * Loads a detective result from the repository as soon as the view model is built and publishes it
 * as a Success state. That state turns each clue into a map marker and a camera position. An
 * UnknownHostException becomes a toast event instead of a state change. The nested factory lets
 * the DI module create the view model.
 */
package com.privevan.ui.results.detective

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.androidmapsextensions.CircleOptions
import com.androidmapsextensions.MarkerOptions
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import com.privevan.R
import com.privevan.api.results.struct.Detective
import com.privevan.common.Event
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.extensions.bitmapFromVector
import com.privevan.ui.results.detective.repository.DetectiveResultRepository
import com.privevan.ui.tasks.detective.toPin

import io.reactivex.subjects.BehaviorSubject

import java.net.UnknownHostException

class DetectiveResultViewModel(
    private val detectiveResultRepository: DetectiveResultRepository
) : BaseViewModel<DetectiveResultViewModel.State>(State.NotLoaded) {

    /**
     * A BehaviorSubject replays its last event to a new subscriber, so a toast raised before the
     * screen subscribes still arrives.
     */
    val errorToast: BehaviorSubject<Event<Any>> = BehaviorSubject.create()

    init {
        // Loading starts in the constructor, so the state is NotLoaded only until the repository
        // emits.
        getGspotResult()
    }

    sealed class State : BaseState() {

        object NotLoaded : State()
        object OpenClue : Event<Boolean>(true)

        data class Success(
            val detectiveResults: Detective
        ) : State() {

            /**
             * Flattens the clues of all cases, in case order, into one marker per clue. Each
             * marker is placed at the clue's pin, tagged with the clue id and given an icon based
             * on isCollected. Each marker is paired with an empty circle list.
             */
            fun getCluePinMarkers(context: Context): List<Pair<MarkerOptions, List<CircleOptions>>> =
                detectiveResults.cases.map { case -> case.clues }.flatten()
                    .map { clue ->
                        MarkerOptions()
                            .position(clue.toPin(false).latLng())
                            .data(clue.id)
                            .icon(
                                BitmapDescriptorFactory.fromBitmap(
                                    context.bitmapFromVector(
                                        if (clue.isCollected) R.drawable.ic_pin_detective_pinned_results_completed
                                        else R.drawable.ic_pin_detective_pinned_results_not_completed
                                    )
                                )
                            ) to emptyList()
                    }

            /**
             * Centres on the middle of the clue bounds at a fixed zoom of 8 rather than fitting
             * the bounds. For example, clues at latitudes 10 and 20 give a centre latitude of 15.
             */
            fun getCameraUpdate(context: Context): CameraUpdate {
                val boundBuilder = LatLngBounds.builder()
                getCluePinMarkers(context).forEach { markerOption ->
                    boundBuilder.include(markerOption.first.position)
                }
                // build() throws IllegalStateException when no point was included, which happens
                // when no case has any clue.
                val bounds: LatLngBounds = boundBuilder.build()

                return CameraUpdateFactory.newCameraPosition(
                    CameraPosition.fromLatLngZoom(
                        bounds.center,
                        8f
                    )
                )
            }
        }
    }

    private fun getGspotResult() {
        // A result sets the state to Success, and a failure goes to onError.
        subs.add(
            detectiveResultRepository.getDetectiveResult()
                .subscribe(
                    { setState(State.Success(it)) },
                    ::onError
                )
        )
    }

    /**
     * Returns true only for UnknownHostException, after pushing a new toast event. It returns
     * false for every other throwable.
     */
    override fun handleError(throwable: Throwable): Boolean {
        return when(throwable) {
            is UnknownHostException -> {
                errorToast.onNext(Event(Any()))
                true
            }
            else -> false
        }
    }

    class Factory constructor(
        private val detectiveResultRepository: DetectiveResultRepository
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is not checked, so a DetectiveResultViewModel is returned for any request.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T =
            DetectiveResultViewModel(detectiveResultRepository) as T
    }
}
