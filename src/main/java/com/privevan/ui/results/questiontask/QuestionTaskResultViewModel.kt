/*
 * Loads a question task's results from the repository, pairs each question with marker options
 * built from its coordinates and pin icon, and publishes them with the points as a Success state.
 * It also keeps a Marker-to-question table that the activity fills as it adds markers, so a tap
 * can be turned into an event on questionMatchOpened. Unresolvable-host failures become errorToast
 * events rather than errors left unhandled.
 */
package com.privevan.ui.results.questiontask

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.androidmapsextensions.Marker
import com.androidmapsextensions.MarkerOptions
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.privevan.api.objects.struct.ItemQuestion
import com.privevan.api.results.struct.Questions
import com.privevan.api.privevan.struct.Coordinates
import com.privevan.common.Event
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.extensions.bitmapFromVector
import com.privevan.map.data.toPin
import com.privevan.ui.results.questiontask.repository.QuestionTaskResultRepository

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.net.UnknownHostException

class QuestionTaskResultViewModel constructor(private val questionTaskResultRepository: QuestionTaskResultRepository) : BaseViewModel<QuestionTaskResultViewModel.State>(State.Success()) {

    /**
     * Keyed by the Marker objects the map returns; entries are only added, one per
     * updateMarkerMapping call.
     */
    private val markers = HashMap<Marker, Pair<MarkerOptions, ItemQuestion>>()

    val errorToast = BehaviorSubject.create<Event<Any>>()
    private val questionMatchOpened = BehaviorSubject.create<Event<ItemQuestion>>()
    /**
     * Events are delivered on the main thread so the subscriber can start activities directly.
     */
    fun itemQuestionOpened(): Observable<Event<ItemQuestion>> =
            questionMatchOpened.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun getItemQuestion(marker: Marker) {
        // A marker with no mapping emits nothing.
        markers[marker]?.let {
            questionMatchOpened.onNext(Event(it.second))
        }
    }

    fun updateMarkerMapping(marker: Marker, info: Pair<MarkerOptions, ItemQuestion>) {
        markers[marker] = info
    }

    fun getQuestionMatchResult(context: Context) {
        // The context is carried only into marker icon creation; failures go to onError.
        subs.add(questionTaskResultRepository.getQuestionTaskResult()
                .subscribe({ onQuestionMatchResult(context, it) }, ::onError))
    }

    private fun onQuestionMatchResult(context: Context, questionsResult: Questions) {
        // Keeps the repository's order; each pair holds marker options first and the question
        // second, the order the activity and getCameraUpdate read.
        val questionMatches = questionsResult.questions.map {
            getMarkerOptions(it, context) to it
        }

        setState(State.Success(questionMatches, questionsResult.points))
    }

    private fun getMarkerOptions(item: ItemQuestion, context: Context): MarkerOptions {
        // Only the pin's icon resource is used; the position comes straight from the question's
        // coordinates.
        val pin = item.toPin(true, true)

        return MarkerOptions()
                .position(item.coordinates.latLng())
                .icon(BitmapDescriptorFactory.fromBitmap(context.bitmapFromVector(pin.iconRes)))
    }

    private fun Coordinates.latLng() =
            LatLng(latitude.toDouble(), longitude.toDouble())

    override fun handleError(throwable: Throwable): Boolean {
        // Only an unresolvable host counts as handled: it becomes a toast event and returns true,
        // while every other throwable returns false.
        if (throwable is UnknownHostException){
            errorToast.onNext(Event(Any()))
            return true
        }
        return false
    }

    sealed class State : BaseViewModel.BaseState() {

        /**
         * The defaults form the initial empty state handed to BaseViewModel, which the activity's
         * render skips.
         */
        data class Success(val questionMatches: List<Pair<MarkerOptions, ItemQuestion>> = emptyList(), val points: Int = 0) : State()
    }

    class Factory(private val questionTaskResultRepository: QuestionTaskResultRepository) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // Ignores modelClass and always builds this view model, so the factory must only be
            // asked for QuestionTaskResultViewModel.
            return QuestionTaskResultViewModel(questionTaskResultRepository) as T
        }
    }
}

// Centers the camera on the bounds of all markers at a fixed zoom level.
fun List<Pair<MarkerOptions, ItemQuestion>>.getCameraUpdate(): CameraUpdate {
    val bounds = LatLngBounds.builder()
    // For example, markers at (10, 20) and (12, 24) give bounds centred on (11, 22), shown at zoom
    // 8 however far apart the markers are.
    map { it.first.position }.forEach { bounds.include(it) }
    val latlngBounds = bounds.build()
    return CameraUpdateFactory
        .newCameraPosition(CameraPosition.fromLatLngZoom(latlngBounds.center, 8F))
}
