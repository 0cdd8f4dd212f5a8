/*
 * Shows the given location on a map with an incorrect-location pin and lets the user pan the
 * camera to the right spot. On submit the map is redrawn with a correct-location pin at the camera
 * centre and then snapshotted. The coordinates go back in the result Intent, but the bitmap is
 * kept in a companion field. The caller reads both through processResult, which empties that
 * field. Cancel returns RESULT_CANCELED with no data.
 */
package com.privevan.ui.feedback

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.Button
import com.androidmapsextensions.GoogleMap
import com.androidmapsextensions.MarkerOptions
import com.androidmapsextensions.SupportMapFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.privevan.App
import com.privevan.R
import com.privevan.common.base.activity.BaseLocalizedActivity
import com.privevan.common.extensions.bitmapFromVector

/**
 * Lets the user move the map to a corrected location and returns it together with a map snapshot.
 */
class EditLocationActivity : BaseLocalizedActivity() {

    private lateinit var googleMap: GoogleMap

    /**
     * Read on first use from the launching Intent, which open() fills; the !! throws if the
     * activity was started without it.
     */
    private val latLng by lazy { intent.getParcelableExtra<LatLng>(EXTRA_LAT_LNG)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_choose_location)

        setupMapView()

        findViewById<Button>(R.id.submit_location).setOnClickListener {
            saveDataAndFinish()
        }

        findViewById<Button>(R.id.cancel_location).setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private fun saveDataAndFinish() {
        // googleMap is set only in the async map callback, so a submit tap before the map is ready
        // does nothing.
        if (!::googleMap.isInitialized) return
        // The camera centre is taken as the chosen point, because the user moves the map under a
        // fixed centre rather than dragging the marker.
        val editedLatLng = googleMap.cameraPosition.target

        // Clearing removes the incorrect-location pin so the snapshot shows only the corrected
        // one.
        googleMap.clear()
        val markerOptions = createMarkerOptions(R.drawable.ic_pin_set_correct_location, editedLatLng)
        googleMap.addMarker(markerOptions)

        // The snapshot arrives asynchronously, so the result is set and the activity finished only
        // inside this callback, after the bitmap is stored.
        googleMap.snapshot {
            mapBitmap = it
            val resultIntent = Intent().putExtra(EXTRA_LAT_LNG, editedLatLng)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    private fun setupMapView() {
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map_fragment) as SupportMapFragment

        // This is the only place googleMap is assigned, which is what the isInitialized guard on
        // submit relies on.
        mapFragment.getExtendedMapAsync { map ->
            googleMap = map
            setupMap(map)
        }
    }

    private fun setupMap(map: GoogleMap) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))

        map.addMarker(createMarkerOptions(R.drawable.ic_pin_set_incorrect_location, latLng))

        map.uiSettings.isMapToolbarEnabled = false
        map.uiSettings.isMyLocationButtonEnabled = false
        map.uiSettings.isCompassEnabled = false
    }

    /**
     * The 0.5, 0.5 anchor centres the icon on the position instead of placing its bottom edge
     * there.
     */
    private fun createMarkerOptions(iconResource: Int, lng: LatLng): MarkerOptions {
        val icon = BitmapDescriptorFactory.fromBitmap(bitmapFromVector(App.context(), iconResource))
        return MarkerOptions()
            .position(lng)
            .anchor(0.5f, 0.5f)
            .icon(icon)
    }

    companion object {
        private const val EXTRA_LAT_LNG = "EXTRA_LAT_LNG"

        /**
         * Holds the snapshot between saveDataAndFinish and processResult; as a companion field it
         * holds only one bitmap at a time.
         */
        private var mapBitmap: Bitmap? = null

        fun open(activity: Activity, location: LatLng) {
            val intent = Intent(activity, EditLocationActivity::class.java)
            intent.putExtra(EXTRA_LAT_LNG, location)
            // The result returns to the calling activity's onActivityResult under request code
            // 9999.
            activity.startActivityForResult(intent, 9999)
        }

        /**
         * This function should be used instead of [Intent.getParcelableExtra]
         *
         * @throws IllegalArgumentException if [result] has no relative information.
         */
        fun processResult(result: Intent): Pair<LatLng, Bitmap> {
            val resultLatLng = result.getParcelableExtra<LatLng>(EXTRA_LAT_LNG) ?: throw IllegalArgumentException()
            // A missing location or missing bitmap both throw, so a second call after a successful
            // one fails because the bitmap was already cleared.
            val resultBitmap = mapBitmap ?: throw IllegalArgumentException()

            // The bitmap is handed over only once
            mapBitmap = null

            return resultLatLng to resultBitmap
        }
    }
}
