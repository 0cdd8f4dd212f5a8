/*
 * Shows a map of clue pins for a finished detective game, along with the player's point total. The
 * view model is injected through a Dagger component built from the app-wide game component, and
 * each state it emits reaches applyState, where only a Success state draws anything. Drawing waits
 * for the map fragment's asynchronous callback, then installs a marker click listener, adds the
 * markers and fills in the score. Tapping a marker that carries an Int index opens that clue's
 * detail screen, and the toolbar's info item opens the rules.
 */
package com.privevan.ui.results.detective

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.androidmapsextensions.GoogleMap
import com.androidmapsextensions.Marker
import com.androidmapsextensions.OnMapReadyCallback
import com.androidmapsextensions.SupportMapFragment
import com.privevan.App
import com.privevan.R
import com.privevan.common.Event
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.common.extensions.toast
import com.privevan.ui.results.detective.di.DaggerGameResultComponent
import com.privevan.ui.rules.RulesActivity
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_detective_map_result.*
import javax.inject.Inject

class DetectiveMapResultActivity : BaseActivity<DetectiveResultViewModel, DetectiveResultViewModel.State>(),
        HasComponent,
        HasToolbar {

    @Inject
    override lateinit var vm: DetectiveResultViewModel

    companion object {
        /**
         * Starts the screen without extras, so all data comes from the injected view model.
         */
        fun open(context: Context) = context.startActivity(Intent(context, DetectiveMapResultActivity::class.java))
    }

    override val subs = CompositeDisposable()

    override val layoutRes = R.layout.activity_detective_map_result

    override val toolbarId = R.id.toolbar

    override fun injectDependencies() {
        // Must run before vm is read, because vm is lateinit and is filled only by inject(this).
        DaggerGameResultComponent.builder()
                .gameComponent(App.gameComponent())
                .activityModule(ActivityModule(this))
                .build()
                .inject(this)
    }

    override fun applyState(state: DetectiveResultViewModel.State) {
        // Non-success states leave the screen unchanged.
        when(state) {
            is DetectiveResultViewModel.State.Success -> renderSuccessState(state)
            else -> Unit
        }
    }

    override fun handleError(throwable: Throwable) = false

    override fun onCreateOptionsMenu(menu: Menu) = true.also { menuInflater.inflate(R.menu.toolbar_task_details, menu) }

    /**
     * The info item opens the rules for the "detective" game and consumes the event; other items
     * fall back to the base handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) = if (item.itemId == R.id.info) {
        RulesActivity.open(this, "detective")
        true
    } else super.onOptionsItemSelected(item)

    override fun onResume() {
        super.onResume()
        subs.add(vm.errorToast.subscribe { onErrorToast(it) })
    }

    private fun onErrorToast(event: Event<Any>) {
        // A long toast is shown only when contentIfNotHandled yields non-null content.
        if (event.contentIfNotHandled != null) toast(R.string.check_internet_connection_description, Toast.LENGTH_LONG)
    }

    private fun renderSuccessState(successState: DetectiveResultViewModel.State.Success) {
        (supportFragmentManager.findFragmentById(R.id.map_fragment) as SupportMapFragment)
                .getExtendedMapAsync(object : OnMapReadyCallback {
                    override fun onMapReady(googleMap: GoogleMap) {
                        googleMap.setOnMarkerClickListener(object : GoogleMap.OnMarkerClickListener {
                            override fun onMarkerClick(marker: Marker): Boolean {
                                // A marker built with an Int index as its data leads to that
                                // clue's detail screen, and returning true consumes the click;
                                // markers without data return false, leaving the map's default
                                // marker handling in place.
                                val index = marker.getData<Int?>()
                                if (index != null) {
                                    DetectiveResultActivity.open(this@DetectiveMapResultActivity, index)
                                    return true
                                }
                                return false
                            }

                        })
                        // Only the marker options of each pair are used, and the state's camera
                        // update is applied after each marker is added.
                        successState.getCluePinMarkers(this@DetectiveMapResultActivity)
                                .forEach { (options, _) ->
                                    googleMap.addMarker(options)
                                    googleMap.moveCamera(successState.getCameraUpdate(this@DetectiveMapResultActivity))
                                }
                        val points = successState.detectiveResults.points
                        score.visibility = View.GONE
                        // points both picks the plural form and fills the format argument, so 1
                        // selects the singular string and 5 the plural one, each showing the
                        // number.
                        score.text = resources.getQuantityString(R.plurals.points, points, points)
                        score.visibility = View.VISIBLE
                    }

                })
    }

}
