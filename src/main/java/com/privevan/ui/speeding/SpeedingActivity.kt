/*
 * Shows the locations of one speeding record on a map and offers a way into chat about it. open()
 * passes only the id as an intent extra. onCreate builds the map container first, reads the id (0
 * when absent), asks the view model to load that record and wires the chat button. A loaded item
 * reaches setLocations both through the fetch callback and through applyState, and each call
 * redraws the numbered pins, the connecting lines and the camera.
 */
package com.privevan.ui.speeding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button

import com.androidmapsextensions.SupportMapFragment
import com.privevan.App
import com.privevan.R
import com.privevan.api.speeding.struct.Item
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.location.toCamera
import com.privevan.main.MainViewModel
import com.privevan.map.data.toPin
import com.privevan.map.views.MapViewContainer
import com.privevan.ui.chat.ChatFragment
import com.privevan.ui.speeding.di.DaggerSpeedingComponent
import com.privevan.ui.speeding.di.SpeedingModule

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import javax.inject.Inject

class SpeedingActivity : BaseActivity<SpeedingViewModel, SpeedingViewModel.State>(),
    HasToolbar, HasComponent {

    companion object {
        private const val SPEEDING_ID = "SPEEDING_ID"

        /**
         * Only the id goes into the intent, so the activity loads the record itself through the
         * view model.
         */
        fun open(context: Context, speedingId: Int) {
            val intent = Intent(context, SpeedingActivity::class.java)
            intent.putExtra(SPEEDING_ID, speedingId)
            context.startActivity(intent)
        }
    }

    @Inject
    override lateinit var vm: SpeedingViewModel

    @Inject
    lateinit var vmMain: MainViewModel

    override val toolbarId: Int = R.id.toolbar
    override val layoutRes: Int = R.layout.activity_speeding_details
    override val subs: CompositeDisposable = CompositeDisposable()

    private lateinit var mapViewContainer: MapViewContainer

    override fun injectDependencies() {
        DaggerSpeedingComponent.builder()
            .gameComponent(App.gameComponent())
            .activityModule(ActivityModule(this))
            .speedingModule(SpeedingModule())
            .build()
            .inject(this)
    }

    override fun applyState(state: SpeedingViewModel.State) = setLocations(state.item)

    /**
     * Needs an item with at least one location, because the !! and pins[0] have no fallback. For
     * example, three locations become pins 1, 2 and 3, lines are drawn through their points in
     * list order, and the camera centres on pin 1 at zoom 12.
     */
    private fun setLocations(locationItem: Item?) {
        // pins are numbered starting from 1
        val pins = locationItem?.locations?.mapIndexed { index, location ->
            location.toPin(index + 1)
        }!!
        val points = pins.map { it.latLng() }
        mapViewContainer.setPins(pins)
        mapViewContainer.drawLines(points)
        mapViewContainer.moveCamera(pins[0].location.toCamera(12f))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before the fetch, because setLocations uses the lateinit mapViewContainer.
        setupMapView()
        val speedingId = intent.getIntExtra(SPEEDING_ID, 0)
        vm.getSpeedingInfo(speedingId, Consumer { setLocations(it) })
        setListeners(speedingId)
    }

    private fun setListeners(speedingId: Int){
        // The chat fragment replaces the container and is added to the back stack, so Back returns
        // to the map.
        findViewById<Button>(R.id.chat).setOnClickListener {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, ChatFragment.newInstance(true, speedingId))
                .addToBackStack(SpeedingActivity::class.java.simpleName)
                .commit()
        }
    }

    private fun setupMapView() {
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.speeding_map_fragment) as SupportMapFragment
        mapViewContainer = MapViewContainer(this, mapFragment)
    }

    override fun handleError(throwable: Throwable): Boolean = true
}
