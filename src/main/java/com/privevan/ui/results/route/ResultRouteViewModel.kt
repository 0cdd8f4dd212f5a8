/*
 * Loads a route from MapRepository, converts every path's Coordinates into LatLng lists and
 * publishes them as a Success state, taking start and finish from the ends of the path list. The
 * state stays None when the response has zero distance or no paths. Factory builds the view model
 * with its repository for ViewModelProvider.
 */
package com.privevan.ui.results.route

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.LatLng
import com.privevan.App
import com.privevan.api.privevan.struct.Coordinates
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.map.MapRepository
import java.net.UnknownHostException

class ResultRouteViewModel(
    private val mapRepository: MapRepository
) : BaseViewModel<ResultRouteViewModel.State>(State.None) {

    fun getRoute() {
        subs.add(mapRepository.getRoute().subscribe({
            // A zero distance or an empty path list is dropped silently and sets no new state.
            if (it.distance != 0 && it.paths.isNotEmpty()) {
                val paths = it.paths.map { it.coordinates }.map { it.map { coordinates -> latLng(coordinates) } }

                // The start is the first point of the first path and the finish is the last point
                // of the last path, so with paths [[A,B],[C,D]] the pins go on A and D.
                setState(State.Success(
                    it.distance,
                    paths,
                    paths.first().first(),
                    paths.last().last()
                ))
            }
        }, App.Companion::onError))
    }

    private fun latLng(coordinates: Coordinates): LatLng =
        LatLng(
            coordinates.latitude.toDouble(),
            coordinates.longitude.toDouble()
        )

    /**
     * Unknown-host failures are reported as handled, and every other throwable is not.
     */
    override fun handleError(throwable: Throwable): Boolean {
        return when (throwable) {
            is UnknownHostException -> true
            else -> false
        }
    }

    sealed class State: BaseViewModel.BaseState() {
        object None : State()

        data class Success(
            val distanceMeters: Int,
            val paths: List<List<LatLng>>,
            val start: LatLng,
            val finish: LatLng
        ) : State()
    }

    class Factory(
        private val mapRepository: MapRepository
    ) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T =
            ResultRouteViewModel(
                mapRepository
            ) as T
    }
}
