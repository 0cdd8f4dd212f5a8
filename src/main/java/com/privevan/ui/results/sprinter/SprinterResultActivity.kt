/*
 * Shows sprinter game results on a map. Creation asks the view model to load results, and each
 * Success state draws one marker per game and shows the total points. While markers are drawn, the
 * view model is told which marker belongs to which game. A marker tap asks the view model for that
 * game, which comes back through the gameOpened stream as an Event and opens the detail screen.
 * Error toasts arrive the same way on a separate stream.
 */
package com.privevan.ui.results.sprinter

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
import com.privevan.api.pacman.struct.Game
import com.privevan.common.Event
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.common.extensions.toast
import com.privevan.ui.results.sprinter.SprinterResultViewModel.State
import com.privevan.ui.results.sprinter.detail.SprinterResultDetailActivity
import com.privevan.ui.results.sprinter.di.DaggerSprinterResultComponent
import com.privevan.ui.results.sprinter.di.SprinterResultModule
import com.privevan.ui.rules.RulesActivity
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_sprinter_result.*

class SprinterResultActivity : BaseActivity<SprinterResultViewModel, State>(),
    HasComponent, HasToolbar,
    GoogleMap.OnMarkerClickListener {

    // Null until the async map callback delivers a map; renderSuccessState checks it to choose
    // between requesting the map and just redrawing.
    private var googleMap: GoogleMap? = null

    @Inject
    override lateinit var vm: SprinterResultViewModel

    override val layoutRes = R.layout.activity_sprinter_result

    override val toolbarId: Int = R.id.toolbar
    override val subs = CompositeDisposable()

    companion object {
        fun open(context: Context) {
            context.startActivity(Intent(context, SprinterResultActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm.getSprinterResult(this)
    }

    override fun onResume() {
        super.onResume()
        // Both streams carry Event wrappers, and the handlers act only when contentIfNotHandled is
        // non-null, so a value read once is not acted on again.
        subs.add(vm.gameOpened().subscribe(::onGameOpened, ::onError))
        subs.add(vm.errorToast.subscribe(::onErrorToast))
    }

    private fun onErrorToast(event: Event<Any>) {
        if (event.contentIfNotHandled != null) {
            toast(R.string.check_internet_connection_description, Toast.LENGTH_LONG)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.toolbar_task_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.info -> {
                RulesActivity.open(this, "pacman")
                true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun applyState(state: State) {
        if (state is State.Success) {
            renderSuccessState(state)
        }
    }

    private fun renderSuccessState(state: State.Success) {
        // With no games, nothing is drawn and the score view keeps whatever visibility it already
        // had.
        if (state.games.isEmpty()) return

        // Only the first success requests the map and moves the camera; later states redraw
        // markers without moving the view.
        if (googleMap == null) {
            supportFragmentManager.findFragmentById(R.id.map_fragment)?.let {
                (it as? SupportMapFragment)?.getExtendedMapAsync { map ->
                    googleMap = map
                    // Markers are drawn before the camera move, and both happen inside the
                    // callback because the map is not available earlier.
                    updateMapState(state)
                    map.moveCamera(state.games.getCameraUpdate())
                }
            }
        } else {
            updateMapState(state)
        }

        // The plural form depends on the point count, so 1 and 5 pick different strings, and the
        // count is also passed as the format argument.
        score.text = resources.getQuantityString(R.plurals.points, state.point, state.point)
        score.visibility = View.VISIBLE
    }

    private fun updateMapState(state: State.Success) {
        // Clearing first removes the previous markers, so redrawing the same state does not stack
        // duplicates.
        googleMap?.clear()
        googleMap?.let {
            state.games.forEach { pair ->
                it.setOnMarkerClickListener(this)
                val mapMarker = it.addMarker(pair.first)
                // Links the newly created marker to its option and game pair so that a later tap
                // on it can be resolved through vm.getGame.
                vm.updateMarkerMapping(mapMarker, pair)
            }
        }
    }

    override fun injectDependencies() {
        DaggerSprinterResultComponent.builder()
            .gameComponent(App.gameComponent())
            .activityModule(ActivityModule(this))
            .sprinterResultModule(SprinterResultModule())
            .build()
            .inject(this)
    }

    override fun onMarkerClick(marker: Marker?): Boolean {
        marker?.let { vm.getGame(it) }
        // Returning false lets the map also run its default marker-click behaviour after the game
        // lookup is started.
        return false
    }

    private fun onGameOpened(event: Event<Game>) {
        event.contentIfNotHandled?.let { game -> SprinterResultDetailActivity.open(this, game) }
    }

    override fun handleError(throwable: Throwable): Boolean = false
}
