/*
 * Shows a question task's results as one map marker per question plus a points total. onCreate
 * asks the view model to load results, and each Success state is drawn by renderSuccessState,
 * which waits for the map on first use and then places the markers. Marker taps go back to the
 * view model, which looks up the question and emits it on a stream this screen subscribes to in
 * onResume; that opens the detail screen, plus street view in virtual games. Unresolvable-host
 * failures arrive as a separate toast event.
 */
package com.privevan.ui.results.questiontask

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import com.androidmapsextensions.GoogleMap
import com.androidmapsextensions.Marker
import com.androidmapsextensions.SupportMapFragment
import com.privevan.App
import com.privevan.R
import com.privevan.api.objects.struct.ItemQuestion
import com.privevan.common.Event
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.common.extensions.toast
import com.privevan.ui.events.data.isVirtual
import com.privevan.ui.results.questiontask.detail.QuestionTaskResultDetailActivity
import com.privevan.ui.results.questiontask.di.DaggerQuestionTaskResultComponent
import com.privevan.ui.results.questiontask.di.QuestionTaskResultModule
import com.privevan.ui.rules.RulesActivity
import com.privevan.ui.tasks.pindetails.QuestionStreetViewActivity

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_question_task_result.*

class QuestionTaskResultActivity : BaseActivity<QuestionTaskResultViewModel, QuestionTaskResultViewModel.State>(), HasComponent, HasToolbar, GoogleMap.OnMarkerClickListener {

    override val layoutRes: Int = R.layout.activity_question_task_result

    override val toolbarId: Int = R.id.toolbar

    override val subs: CompositeDisposable = CompositeDisposable()

    // Null until the map fragment's async callback delivers the map; once set, the map is ready
    // and the camera has already been positioned once.
    private var googleMap: GoogleMap? = null

    // Filled only by the inject call in injectDependencies, so that call must have run before
    // onCreate reaches vm.
    @Inject
    override lateinit var vm: QuestionTaskResultViewModel

    companion object {

        fun open(context: Context) = context.startActivity(Intent(context, QuestionTaskResultActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes this activity as the Context the view model uses to turn pin vector icons into
        // bitmaps.
        vm.getQuestionMatchResult(this)
    }

    override fun onResume() {
        super.onResume()
        // BehaviorSubject replays its latest event to each new subscriber, so an already seen
        // question event can arrive again here; onQuestionMatchOpened opens nothing when
        // contentIfNotHandled yields null.
        subs.add(vm.itemQuestionOpened()
                .subscribe(::onQuestionMatchOpened, ::onError))
        subs.add(vm.errorToast.subscribe(::onErrorToast))
    }

    private fun onErrorToast(event: Event<Any>) {
        // The content is a bare Any, so only its presence matters: any unhandled error event shows
        // the same long connection toast.
        with(event.contentIfNotHandled){
            if (this != null){
                this@QuestionTaskResultActivity.toast(R.string.check_internet_connection_description, Toast.LENGTH_LONG)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.toolbar_task_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.info -> {
            RulesActivity.open(this, "question")
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun injectDependencies() =
            DaggerQuestionTaskResultComponent.builder()
                    .gameComponent(App.gameComponent())
                    .activityModule(ActivityModule(this))
                    .questionTaskResultModule(QuestionTaskResultModule())
                    .build()
                    .inject(this)

    override fun applyState(state: QuestionTaskResultViewModel.State) {
        when (state) {
            is QuestionTaskResultViewModel.State.Success -> renderSuccessState(state)
        }
    }

    private fun renderSuccessState(successState: QuestionTaskResultViewModel.State.Success) {

        // An empty list is the initial default state; returning here also keeps getCameraUpdate
        // from building bounds with no points, which LatLngBounds rejects.
        if (successState.questionMatches.isEmpty()) return

        // First render only: the camera is moved inside this callback, so later states redraw
        // markers without moving the view.
        if (googleMap == null) {
            (supportFragmentManager.findFragmentById(R.id.map_fragment) as? SupportMapFragment)?.getExtendedMapAsync { googleMap ->
                this.googleMap = googleMap

                updateMapState(successState)

                googleMap.moveCamera(successState.questionMatches.getCameraUpdate())
            }

        } else {
            updateMapState(successState)
        }

        // points both picks the plural form and fills the format, so 1 gives the singular string
        // showing 1.
        score.text = resources.getQuantityString(R.plurals.points, successState.points, successState.points)
        score.visibility = View.VISIBLE

    }

    private fun updateMapState(successState: QuestionTaskResultViewModel.State.Success) {
        // Clearing first keeps markers from a previous state from piling up on the map.
        googleMap?.clear()

        googleMap?.apply {
            successState.questionMatches.forEach { pair ->
                setOnMarkerClickListener(this@QuestionTaskResultActivity)
                // Records the Marker that addMarker returns against its options and question, so a
                // later tap can be mapped back to the question.
                vm.updateMarkerMapping(addMarker(pair.first), pair)
            }
        }
    }

    override fun onMarkerClick(marker: Marker?): Boolean {
        // The view model ignores markers it has no mapping for.
        marker?.let(vm::getItemQuestion)

        // Returning false leaves the map's default tap handling in place, which moves the camera
        // to the marker and shows any info window.
        return false
    }

    private fun onQuestionMatchOpened(question: Event<ItemQuestion>) {
        question.contentIfNotHandled?.let {
            // Game mode is read from the app-wide game component at tap time, not taken from the
            // state.
            if (App.gameComponent().gameSettings().isVirtual()) {
                QuestionTaskResultDetailActivity.open(this, it)

                // Virtual games also show the question's street view
                QuestionStreetViewActivity.open(this, it.id, true)
            } else {
                QuestionTaskResultDetailActivity.open(this, it)
            }
        }
    }

    // Reports every throwable as not handled at this level; the connection case reaches the user
    // through errorToast instead.
    override fun handleError(throwable: Throwable): Boolean = false
}
