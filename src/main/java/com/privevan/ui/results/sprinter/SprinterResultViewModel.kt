/*
 * Loads a sprinter result from the repository and turns each game into a map pin paired with that
 * game, then publishes the pins with the points as a Success state. After placing a pin, the view
 * records its Marker through updateMarkerMapping. A later getGame call looks that marker up and
 * emits the paired game on gameOpened, so a marker only opens a game once its mapping exists.
 * Unknown-host errors become an errorToast event.
 */
package com.privevan.ui.results.sprinter

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.androidmapsextensions.Marker
import com.androidmapsextensions.MarkerOptions
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.privevan.App
import com.privevan.R
import com.privevan.api.pacman.struct.Game
import com.privevan.api.results.struct.Pacman
import com.privevan.api.privevan.struct.Coordinates
import com.privevan.common.Event
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.extensions.bitmapFromVector
import com.privevan.ui.results.sprinter.repository.SprinterResultRepository

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.net.UnknownHostException

class SprinterResultViewModel(
    private val sprinterResultRepository: SprinterResultRepository
) : BaseViewModel<SprinterResultViewModel.State>(State.Success()) {

    /**
     * Keyed by placed Marker; registering the same marker again replaces its pair, and entries are
     * never removed here.
     */
    private val markers = hashMapOf<Marker, Pair<MarkerOptions, Game>>()

    val errorToast: BehaviorSubject<Event<Any>> = BehaviorSubject.create()
    /**
     * As a BehaviorSubject it replays the last emitted game to each new subscriber.
     */
    private val gameOpened: BehaviorSubject<Event<Game>> = BehaviorSubject.create()

    /**
     * Observers receive events on the Android main thread.
     */
    fun gameOpened(): Observable<Event<Game>> = gameOpened
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    fun getGame(marker: Marker) {
        // A marker with no recorded mapping emits nothing.
        markers[marker]?.second?.also { gameOpened.onNext(Event(it)) }
    }

    fun updateMarkerMapping(marker: Marker, info: Pair<MarkerOptions, Game>) {
        markers[marker] = info
    }

    /**
     * The context is only passed through to build pin icons; failures go to App.onError.
     */
    fun getSprinterResult(context: Context) {
        subs.add(
            sprinterResultRepository.getSprinterResult()
                .subscribe(
                    { onSprinterResult(context, it) },
                    { App.onError(it) }))
    }

    private fun onSprinterResult(context: Context, result: Pacman) {
        // Pins keep the order of result.games, and result.points lands in the state's point field.
        setState(State.Success(
            result.games.map { getMarkerOptions(it, context) to it },
            result.points))
    }

    /**
     * Each game gets its own bitmap decoded from the vector drawable.
     */
    private fun getMarkerOptions(game: Game, context: Context) = MarkerOptions().apply {
        position(latLng(game.location))
        icon(BitmapDescriptorFactory.fromBitmap(bitmapFromVector(context, R.drawable.ic_pin_sprinter_pinned_result)))
    }

    /**
     * Coordinates holds Float, so each coordinate is already rounded to single precision. Near 52
     * degrees one step is about 0.0000038 degrees, roughly 0.4 m.
     */
    private fun latLng(location: Coordinates) = LatLng(
        location.latitude.toDouble(),
        location.longitude.toDouble()
    )

    /**
     * Returns true only for UnknownHostException, after pushing a toast event; every other
     * throwable returns false.
     */
    override fun handleError(throwable: Throwable) =
        if (throwable is UnknownHostException) {
            errorToast.onNext(Event(Any()))
            true
        } else false

    /**
     * Success is the only state; its defaults of no games and zero points form the initial state.
     */
    sealed class State : BaseState() {
        data class Success(
            val games: List<Pair<MarkerOptions, Game>> = emptyList(),
            val point: Int = 0
        ) : State()
    }

    /**
     * Ignores modelClass and always builds this view model, hence the unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    class Factory(
        private val sprinterResultRepository: SprinterResultRepository
    ) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel?> create(modelClass: Class<T>): T =
            SprinterResultViewModel(sprinterResultRepository) as T
    }

}
