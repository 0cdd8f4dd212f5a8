/*
 * Shows one result on a map with an optional score line and a toolbar menu that opens the rules.
 * Dagger injects the view model in injectDependencies using GameComponent and this activity's
 * module. BaseActivity then feeds states to applyState, which only acts on Success. Error events
 * from the view model become a connectivity toast, and each event shows at most once.
 */
package com.privevan.ui.results.gspot

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView

import com.androidmapsextensions.SupportMapFragment
import com.privevan.App
import com.privevan.R
import com.privevan.common.Event
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.common.extensions.toast
import com.privevan.ui.results.gspot.di.DaggerGspotResultComponent
import com.privevan.ui.results.gspot.di.GspotResultModule
import com.privevan.ui.rules.RulesActivity

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class GspotResultActivity : BaseActivity<GspotResultViewModel, GspotResultViewModel.State>(), HasComponent, HasToolbar {

    companion object {

        /**
         * Starts the screen without extras; the view model loads its own data.
         */
        fun open(context: Context) {
            context.startActivity(Intent(context, GspotResultActivity::class.java))
        }
    }

    @Inject
    override lateinit var vm: GspotResultViewModel

    override val layoutRes = R.layout.activity_gspot_result

    override val subs = CompositeDisposable()

    override val toolbarId = R.id.toolbar

    override fun applyState(state: GspotResultViewModel.State) {
        if (state is GspotResultViewModel.State.Success) {
            renderSuccessState(state)
        }
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.toolbar_task_details, menu)
        return true

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.info -> {
                // The key string selects which rules page RulesActivity shows.
                RulesActivity.open(this, "hotcold")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    }

    override fun onResume() {
        super.onResume()
        // The subscription goes into subs, which holds it in a CompositeDisposable.
        subs.add(vm.errorToast.subscribe(this::onErrorToast))
    }

    private fun onErrorToast(event: Event<Any>) {
        // getContentIfNotHandled returns null once the event was consumed, so a replayed event
        // after resume shows no second toast.
        if (event.getContentIfNotHandled() != null) {
            toast(R.string.check_internet_connection_description, Toast.LENGTH_LONG)
        }
    }

    /**
     * Rendering happens in the map callback, so it waits until the map is ready; without the map
     * fragment nothing is drawn, not even the score.
     */
    private fun renderSuccessState(successState: GspotResultViewModel.State.Success) {
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map_fragment) as? SupportMapFragment
        mapFragment?.getExtendedMapAsync { googleMap ->
            for ((marker, circles) in successState.getGspotMarkers(this)) {
                googleMap.addMarker(marker)
                for (circle in circles) {
                    googleMap.addCircle(circle)
                }
                googleMap.moveCamera(successState.getCameraUpdate(this))
            }
            // The score is hidden first so a state without points leaves it hidden. When points
            // exist, for example 3, the quantity string uses 3 to pick the plural form and to fill
            // the number.
            findViewById<AppCompatTextView>(R.id.score).visibility = View.GONE
            successState.gspot?.points?.toInt()?.apply {
                findViewById<AppCompatTextView>(R.id.score).text = resources.getQuantityString(R.plurals.points, this, this)
                findViewById<AppCompatTextView>(R.id.score).visibility = View.VISIBLE
            }
        }
    }

    override fun injectDependencies() {
        DaggerGspotResultComponent.builder()
                .gameComponent(App.gameComponent())
                .activityModule(ActivityModule(this))
                .gspotResultModule(GspotResultModule())
                .build()
                .inject(this)
    }

    override fun handleError(throwable: Throwable): Boolean {
        return false
    }

}
