/*
 * Shows image-match results as markers on a map with the total score, and opens a detail screen
 * when a marker is tapped. onCreate asks the view model for the results, and each Success state
 * passed to applyState redraws the markers and the score. The map comes from the fragment
 * asynchronously on the first non-empty result and is kept in a field, so later states only
 * redraw. A tapped marker goes to the view model, which maps it back to its result and emits an
 * event. onItemImageMatchOpened turns that event into a street-view or detail screen, depending on
 * whether the game is virtual.
 */
package com.privevan.ui.results.imagematch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView

import com.androidmapsextensions.GoogleMap
import com.androidmapsextensions.Marker
import com.androidmapsextensions.SupportMapFragment
import com.privevan.App
import com.privevan.R
import com.privevan.common.Event
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.common.extensions.toast
import com.privevan.map.MMResultsData
import com.privevan.ui.events.data.isVirtual
import com.privevan.ui.results.imagematch.detail.ImageMatchResultDetailActivity
import com.privevan.ui.results.imagematch.di.DaggerImageMatchResultComponent
import com.privevan.ui.results.imagematch.di.ImageMatchResultModule
import com.privevan.ui.rules.RulesActivity
import com.privevan.ui.tasks.pindetails.ImageMatchStreetViewActivity

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class ImageMatchResultActivity : BaseActivity<ImageMatchResultViewModel, ImageMatchResultViewModel.State>(),
        HasComponent, HasToolbar, GoogleMap.OnMarkerClickListener {

    /**
     * Stays null until the fragment's async callback supplies the map; renderSuccessState checks
     * it to choose between first-time setup and a plain redraw.
     */
    private var googleMap: GoogleMap? = null

    companion object {
        fun open(context: Context) {
            val intent = Intent(context, ImageMatchResultActivity::class.java)
            context.startActivity(intent)
        }
    }

    override val toolbarId = R.id.toolbar

    override val subs = CompositeDisposable()

    @Inject
    override lateinit var vm: ImageMatchResultViewModel

    override val layoutRes: Int
        get() = R.layout.activity_image_match_result

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only starts loading; the screen is drawn later, when a Success state reaches applyState.
        vm.getImageMatchResult(this)
    }

    override fun onResume() {
        super.onResume()
        // Both subscriptions are added to subs on every resume.
        subs.add(vm.itemImageMatchOpened().subscribe(::onItemImageMatchOpened, ::onError))
        subs.add(vm.errorToast.subscribe {
            onErrorToast(it)
        })
    }

    private fun onErrorToast(errorToast: Event<Any>) {
        // A toast appears only while the event still returns non-null content.
        if (errorToast.getContentIfNotHandled() != null) {
            toast(R.string.check_internet_connection_description, Toast.LENGTH_LONG)
        }
    }

    override fun injectDependencies() {
        DaggerImageMatchResultComponent.builder()
                .gameComponent(App.gameComponent())
                .activityModule(ActivityModule(this))
                .imageMatchResultModule(ImageMatchResultModule())
                .build()
                .inject(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_task_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.info -> {
                // The "photo" argument selects which rules RulesActivity shows.
                RulesActivity.open(this, "photo")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun applyState(state: ImageMatchResultViewModel.State) {
        // Only Success is rendered; any other state leaves the screen as it is.
        when (state) {
            is ImageMatchResultViewModel.State.Success -> {
                renderSuccessState(state)
            }
        }
    }

    private fun renderSuccessState(state: ImageMatchResultViewModel.State.Success) {
        // With no results, neither the map nor the score is touched, and the camera helper never
        // sees an empty list.
        if (state.results.isEmpty()) {
            return
        }
        googleMap
                .let {
                    // On the first call, the callback stores the map, draws the markers and moves
                    // the camera once. Later calls only redraw, so the camera stays where the user
                    // left it.
                    if (it == null) {
                        val mapFragment = supportFragmentManager
                                .findFragmentById(R.id.map_fragment) as? SupportMapFragment
                        mapFragment?.getExtendedMapAsync { googleMap ->
                            this.googleMap = googleMap
                            updateMapState(state)
                            googleMap.moveCamera(
                                    state.results.map {
                                        it.first
                                    }.getCameraUpdate()
                            )
                        }
                    } else {
                        updateMapState(state)
                    }
                }
        findViewById<AppCompatTextView>(R.id.score).apply {
            // The first points picks the plural form and the second fills the number in, e.g. 1
            // gives the singular string.
            text = resources.getQuantityString(
                    R.plurals.points,
                    state.points,
                    state.points
            )
            visibility = View.VISIBLE
        }
    }

    private fun updateMapState(state: ImageMatchResultViewModel.State.Success) {
        googleMap?.run {
            // Clearing first stops repeated states from stacking duplicate markers.
            clear()
            setOnMarkerClickListener(this@ImageMatchResultActivity)
            state.results.forEach {
                val marker = addMarker(it.first)
                // Records which result each marker belongs to; onMarkerClick depends on this to
                // look up the result.
                vm.updateMarkerMapping(marker, it)
            }
        }
    }

    override fun onMarkerClick(marker: Marker?): Boolean {
        marker?.let {
            vm.getItemImageMatch(it)
        }
        // Returning false lets the map's default marker-click behaviour run as well.
        return false
    }

    private fun onItemImageMatchOpened(event: Event<MMResultsData>) {
        // An event that was already consumed opens nothing, so resubscribing does not reopen a
        // screen.
        event.getContentIfNotHandled()?.let { imageMatchResultData ->
            if(App.gameComponent()
                            .gameSettings()
                            .isVirtual) {
                ImageMatchStreetViewActivity.open(
                        this,
                        imageMatchResultData.pin.id,
                        true
                )
            } else {
                ImageMatchResultDetailActivity.open(
                        this,
                        imageMatchResultData.pin.id
                )
            }
        }
    }

    override fun handleError(throwable: Throwable): Boolean {
        // Returns false for every throwable, so this screen treats none as handled.
        return false
    }
}
