/*
 * Shows a finished route on a map: on creation it asks the view model for the route, and each
 * Success state is drawn as polylines with start and finish pins, the camera is centred on all
 * points, and the distance is written in kilometres. The map arrives asynchronously, so the latest
 * Success state is kept and replayed once the map is ready, which lets either event come first.
 * Dependencies are injected through a Dagger component built from the app's game component.
 */
package com.privevan.ui.results.route

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import com.androidmapsextensions.GoogleMap
import com.androidmapsextensions.MarkerOptions
import com.androidmapsextensions.PolylineOptions
import com.androidmapsextensions.SupportMapFragment
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.privevan.App
import com.privevan.R
import com.privevan.common.Event
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.common.extensions.bitmapFromLayout
import com.privevan.common.extensions.toast
import com.privevan.ui.results.route.di.DaggerResultRouteComponent
import com.privevan.ui.rules.RulesActivity
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class ResultRouteActivity : BaseActivity<ResultRouteViewModel, ResultRouteViewModel.State>(),
    HasComponent,
    HasToolbar {

    companion object {
        fun open(context: Context) {
            context.startActivity(
                Intent(context, ResultRouteActivity::class.java)
            )
        }
    }

    /**
     * Stays null until the map fragment's async callback delivers the map, so every map call in
     * this class is null-guarded.
     */
    private var googleMap: GoogleMap? = null

    /**
     * Holds the most recent Success state so that the map callback can draw it if the state
     * arrived before the map did.
     */
    private var lastSuccessState: ResultRouteViewModel.State.Success? = null

    @Inject
    override lateinit var vm: ResultRouteViewModel

    override val layoutRes: Int = R.layout.activity_result_route

    override val toolbarId: Int = R.id.toolbar

    override val subs: CompositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(supportFragmentManager) {
            val fragment = findFragmentById(R.id.map_fragment) as? SupportMapFragment

            // The fragment may be absent, and then no map is ever drawn, although the distance
            // text is still set.
            fragment?.getExtendedMapAsync {
                googleMap = it
                lastSuccessState?.let(::renderSuccessState)
            }
        }

        // Requested after the map callback is registered; rendering works in either order because
        // both paths go through renderSuccessState.
        vm.getRoute()
    }

    override fun handleError(throwable: Throwable): Boolean {
        return false
    }

    private fun onErrorToast(event: Event<*>) {
        if (event.getContentIfNotHandled() != null) {
            toast(R.string.check_internet_connection_description, Toast.LENGTH_LONG)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.toolbar_task_details, menu)
        with(menu) {
            // The inflated menu contains an info item, which is hidden here right after inflation.
            this?.findItem(R.id.info)?.setVisible(false)
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.info -> {
                RulesActivity.open(this, "pacman")

                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun applyState(state: ResultRouteViewModel.State) {
        when (state) {
            is ResultRouteViewModel.State.Success -> renderSuccessState(state)
            else -> Unit
        }
    }

    /**
     * Always records the state and updates the distance label, but only touches the map once it
     * exists; otherwise the map callback replays the state later.
     */
    private fun renderSuccessState(successState: ResultRouteViewModel.State.Success) {
        lastSuccessState = successState
        // A local copy lets the null check hold for the map calls below, even if the field
        // changes.
        val googleMap = googleMap

        if (googleMap != null) {
            googleMap?.moveCamera(
                getCameraUpdate(
                    successState.paths.flatten()
                )
            )

            updateMapState(
                successState.paths,
                successState.start,
                successState.finish
            )
        }

        // Meters are divided by 1000 and rounded to two decimals, so 12345 becomes "12.35 km".
        findViewById<TextView>(R.id.route_distance_title).text =
            "%.2f km".format(successState.distanceMeters / 1000F)
    }

    private fun updateMapState(
        path: List<List<LatLng>>,
        start: LatLng,
        finish: LatLng
    ) {
        // Clearing first removes the lines and pins of an earlier render, so a repeated state does
        // not draw duplicates.
        googleMap?.clear()

        googleMap?.let {
            // Each inner list becomes its own polyline; the eight-digit colour string is read as
            // ARGB, so the leading pair sets partial transparency.
            path.forEach { way ->
                it.addPolyline(
                    PolylineOptions().addAll(way).width(8F).color(Color.parseColor("#a00EB380"))
                )
            }

            // An anchor of 0.5, 0.5 centres the pin image on the coordinate instead of placing its
            // bottom edge there.
            val startPin = MarkerOptions()
                .position(start)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmapFromLayout(this, R.layout.element_map_pin_start)))
                .anchor(0.5F, 0.5F)

            val finishPin = MarkerOptions()
                .position(finish)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmapFromLayout(this, R.layout.element_map_pin_finish)))
                .anchor(0.5F, 0.5F)

            it.addMarker(startPin)
            it.addMarker(finishPin)
        }
    }

    override fun injectDependencies() {
        DaggerResultRouteComponent.builder()
            .gameComponent(
                App.gameComponent()
            )
            .activityModule(ActivityModule(this))
            .build()
            .inject(this)
    }

    /**
     * Only the centre of the bounds is used, with a fixed zoom of 8; for points at latitudes 10
     * and 20 the camera centres on latitude 15, whatever the route's size.
     */
    private fun getCameraUpdate(path: List<LatLng>): CameraUpdate {
        val bounds = LatLngBounds.Builder().also {
            path.forEach(it::include)
        }.build()

        return CameraUpdateFactory.newCameraPosition(
            CameraPosition.fromLatLngZoom(bounds.center, 8F)
        )
    }
}
