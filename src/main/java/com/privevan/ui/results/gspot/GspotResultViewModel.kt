/*
 * Holds the screen state for one gspot result and turns it into map drawing options. Construction
 * starts a single repository fetch; its result replaces the state through setState, and failures
 * go through onError. A network lookup failure is turned into an event on errorToast. The Success
 * state builds a pin and a stack of concentric circles for each location, and a camera update
 * centred on those pins.
 */
package com.privevan.ui.results.gspot

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.androidmapsextensions.CircleOptions
import com.androidmapsextensions.MarkerOptions
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.privevan.R
import com.privevan.api.hotcold.struct.Point
import com.privevan.api.results.struct.HotCold
import com.privevan.common.Event
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.extensions.bitmapFromVector
import com.privevan.ui.results.gspot.repository.GspotResultRepository
import io.reactivex.subjects.BehaviorSubject
import java.net.UnknownHostException

class GspotResultViewModel(private val gspotResultRepository: GspotResultRepository) : BaseViewModel<GspotResultViewModel.State>(State.Success()) {

    /**
     * A BehaviorSubject replays its latest event to each new subscriber, so a view that subscribes
     * after the failure still gets the toast signal.
     */
    val errorToast = BehaviorSubject.create<Event<Any>>()

    init {
        // Runs once per ViewModel instance, so a retained instance does not fetch again.
        getGspotResult()
    }

    private fun getGspotResult() {
        subs.add(gspotResultRepository.getGspotResult()
                .subscribe(
                        { setState(State.Success(it)) },
                        { onError(it) }
                )
        )
    }

    /**
     * Returns true only for UnknownHostException, after emitting one toast event; any other
     * throwable returns false.
     */
    override fun handleError(throwable: Throwable): Boolean {
        if (throwable is UnknownHostException) {
            errorToast.onNext(Event(Any()))
            return true
        }
        return false
    }

    sealed class State : BaseState() {
        data class Success(val gspot: HotCold? = null) : State() {
            /**
             * Gives one pair per location: a pin whose icon depends on isCompleted, and its
             * circles. Each location needs non-null isCompleted and radius. A null gspot or null
             * locations gives an empty list.
             */
            fun getGspotMarkers(context: Context): List<Pair<MarkerOptions, List<CircleOptions>>> {
                return gspot?.locations?.map { point ->
                    Pair(
                            MarkerOptions()
                                    .position(latLng(point))
                                    .icon(BitmapDescriptorFactory.fromBitmap(bitmapFromVector(
                                            context,
                                            if (point.isCompleted!!) R.drawable.ic_pin_gspot_pinned_completed else R.drawable.ic_pin_gspot_pinned_not_completed
                                    ))),
                            CIRCLE_RADIUS_LIST.map {
                                // With a point radius of 100, this draws seven circles of radius
                                // 100, 80, 65, 50, 32, 12 and 10 around the same centre.
                                CircleOptions()
                                        .center(latLng(point))
                                        .radius(it * point.radius!!.toInt())
                                        .strokeColor(ContextCompat.getColor(context, android.R.color.transparent))
                                        .fillColor(ContextCompat.getColor(context, R.color.watermelon_10))
                            }
                    )
                } ?: emptyList()
            }

            /**
             * Centres on the middle of the pins' bounds at a fixed zoom of 8 rather than fitting
             * the bounds. With no markers, building empty bounds throws IllegalStateException.
             */
            fun getCameraUpdate(context: Context): CameraUpdate {
                val boundsBuilder = LatLngBounds.builder()
                getGspotMarkers(context).forEach { boundsBuilder.include(it.first.position) }

                return CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(boundsBuilder.build().center, 8f))
            }

            /**
             * A missing location or coordinate becomes 0.0.
             */
            private fun latLng(point: Point) = LatLng(point.location?.latitude?.toDouble() ?: 0.0, point.location?.longitude?.toDouble() ?: 0.0)
        }
    }

    class Factory(private val gspotResultRepository: GspotResultRepository) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and always builds this ViewModel with the injected repository.
            return GspotResultViewModel(gspotResultRepository) as T
        }
    }

    companion object {
        /**
         * Fractions of each point's radius, from largest to smallest.
         */
        private val CIRCLE_RADIUS_LIST = listOf(1.0, 0.8, 0.65, 0.5, 0.32, 0.12, 0.1)
    }
}
