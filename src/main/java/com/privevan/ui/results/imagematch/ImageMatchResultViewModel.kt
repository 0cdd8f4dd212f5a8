/*
 * Backs the image-match results map by loading every result from the repository, pairing each with
 * marker options built from its pin's position and icon, and publishing them with the final score
 * as a Success state. The screen calls updateMarkerMapping for each marker it places. A later
 * getItemImageMatch on a tapped marker can then look up its result and emit it through
 * itemImageMatchOpened. An UnknownHostException during loading becomes an errorToast event instead
 * of an error report.
 */
package com.privevan.ui.results.imagematch

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.androidmapsextensions.Marker
import com.androidmapsextensions.MarkerOptions
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.privevan.common.Event
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.extensions.bitmapFromVector
import com.privevan.map.ImageMatchRepository
import com.privevan.map.MMResultsData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.net.UnknownHostException

/**
 * The starting state already carries the repository's current final score with an empty result
 * list, so the score exists before getImageMatchResult finishes.
 */
class ImageMatchResultViewModel(private val imageMatchRepo: ImageMatchRepository) :
    BaseViewModel<ImageMatchResultViewModel.State>(
        initialState = State.Success(points = imageMatchRepo.getFinalScore())
    ) {

    //----------------------------------------------------------------------------------------------
    // State
    //----------------------------------------------------------------------------------------------

    sealed class State : BaseViewModel.BaseState() {

        data class Success(
            val results: List<Pair<MarkerOptions, MMResultsData>> = listOf(),
            val points: Int
        ) : State()

    }

    /**
     * Receives a payload-free event for each UnknownHostException; as a BehaviorSubject it also
     * hands the latest event to a new subscriber.
     */
    val errorToast: BehaviorSubject<Event<Any>> = BehaviorSubject.create()

    //----------------------------------------------------------------------------------------------
    // Properties & fields
    //----------------------------------------------------------------------------------------------

    private val markers = HashMap<Marker, Pair<MarkerOptions, MMResultsData>>()
    private val imageMatchOpened: BehaviorSubject<Event<MMResultsData>> = BehaviorSubject.create()

    /**
     * Subscribers receive opened results on the Android main thread.
     */
    fun itemImageMatchOpened(): Observable<Event<MMResultsData>> = imageMatchOpened
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    //----------------------------------------------------------------------------------------------
    // Events
    //----------------------------------------------------------------------------------------------

    fun getItemImageMatch(marker: Marker) {
        // A marker never registered through updateMarkerMapping is ignored, and nothing is
        // emitted.
        markers[marker]?.let {
            val result = it.second
            imageMatchOpened.onNext(Event(result))
        }
    }

    fun updateMarkerMapping(marker: Marker, info: Pair<MarkerOptions, MMResultsData>) {
        markers[marker] = info
    }

    /**
     * The context is captured by the subscriber only to turn each pin's vector icon into a bitmap.
     * The subscription is added to subs.
     */
    fun getImageMatchResult(context: Context) {
        subs.add(
            imageMatchRepo.getAllResultsRx()
                .subscribe({ onImageMatchResult(context, it) },
                    { onError(it) })
        )
    }

    private fun onImageMatchResult(context: Context, resultsData: List<MMResultsData>) {
        val results = resultsData.map { Pair(getMarkerOptions(it, context), it) }
        // The score is read again after loading instead of reusing the value from the initial
        // state.
        val finalScore = imageMatchRepo.getFinalScore()
        setState(State.Success(results, finalScore))
    }

    private fun getMarkerOptions(data: MMResultsData, context: Context) = MarkerOptions()
        .position(data.pin.latLng())
        .icon(BitmapDescriptorFactory.fromBitmap(bitmapFromVector(context, data.pin.iconRes)))

    /**
     * Returns true only for UnknownHostException, after pushing the toast event; every other
     * throwable is reported as not handled here.
     */
    override fun handleError(throwable: Throwable): Boolean {
        return when (throwable) {
            is UnknownHostException -> {
                errorToast.onNext(Event(Any()))
                true
            }
            else -> false
        }
    }

    class Factory(private val imageMatchRepository: ImageMatchRepository) :
        ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // The factory ignores modelClass and always builds this view model, then casts it to
            // T.
            return ImageMatchResultViewModel(imageMatchRepository) as T
        }

    }

}
