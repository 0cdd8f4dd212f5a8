/*
 * Turns a finished game into map markers and a points total for the result detail screen. The game
 * arrives through Factory and never changes. Until getGameState is called with a Context,
 * observers see the default Success state with no markers and zero points.
 */
package com.privevan.ui.results.sprinter.detail

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.androidmapsextensions.MarkerOptions
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.privevan.R
import com.privevan.api.pacman.struct.Game
import com.privevan.api.pacman.struct.Location
import com.privevan.api.privevan.struct.Coordinates
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.extensions.bitmapFromVector

class SprinterResultDetailViewModel(private val game: Game?) : BaseViewModel<SprinterResultDetailViewModel.State>(State.Success()) {

    /**
     * A null game, or one without locations, publishes an empty marker list and 0 points. A game
     * with three locations, one of them visited, gives three markers, one of which has a filled
     * diamond.
     */
    fun getGameState(context: Context) {
        // Declared locally so it can use the caller's context to draw the vector drawable as a
        // bitmap.
        fun getMarkerIcon(location: Location): BitmapDescriptor =
                BitmapDescriptorFactory.fromBitmap(
                        bitmapFromVector(
                                context,
                                if (location.visited) {
                                    R.drawable.ic_diamond
                                } else {
                                    R.drawable.ic_diamond_empty
                                })
                )

        val markers = game?.locations?.map { location ->
            MarkerOptions()
                    .position(location.location.latLng())
                    .icon(getMarkerIcon(location))
        }.orEmpty()

        val points = game?.points ?: 0

        setState(State.Success(
                markers = markers,
                points = points
        ))
    }

    /**
     * LatLng takes doubles, so both coordinates are converted first.
     */
    private fun Coordinates.latLng(): LatLng = LatLng(latitude.toDouble(), longitude.toDouble())

    override fun handleError(throwable: Throwable): Boolean {
        return false
    }

    sealed class State : BaseViewModel.BaseState() {
        data class Success(val markers: List<MarkerOptions> = listOf(), val points: Int = 0) : State()
    }

    /**
     * ViewModelProviders calls create only when the owner holds no stored instance, so the game is
     * read once per owner.
     */
    class Factory(private val game: Game?) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T =
                SprinterResultDetailViewModel(game) as T
    }
}
