/*
 * Wraps a Google map that arrives asynchronously from a SupportMapFragment and offers camera,
 * overlay, pin and position-tracker operations on it. Every map call goes through withMap, which
 * queues the lambda in pendingActions until onMap has stored the map, run setupMap and drained the
 * queue in FIFO order; after that, lambdas run at once. setPins diffs each new pin list against
 * pinsHashSet, and mapMarkersHashMap keeps the marker and optional radius circle of each pin so
 * they can be removed later. showTracker keeps one flat marker plus an accuracy circle for the
 * current position. Clicks on markers carrying a Pin are emitted as PinClicked events.
 */
package com.privevan.map.views

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.content.res.Resources
import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.androidmapsextensions.Circle
import com.androidmapsextensions.CircleOptions
import com.androidmapsextensions.ClusteringSettings
import com.androidmapsextensions.GoogleMap
import com.androidmapsextensions.Marker
import com.androidmapsextensions.MarkerOptions
import com.androidmapsextensions.PolygonOptions
import com.androidmapsextensions.PolylineOptions
import com.androidmapsextensions.SupportMapFragment
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.tasks.OnFailureListener
import com.google.gson.Gson
import com.privevan.R
import com.privevan.common.Dates
import com.privevan.common.Pin
import com.privevan.common.UiEvent
import com.privevan.common.UiView
import com.privevan.common.dp
import com.privevan.common.extensions.bitmapFromVector
import com.privevan.data.db.SprinterTask
import com.privevan.data.tasks.treasure.TreasureTask
import com.privevan.location.toCamera
import com.privevan.location.toLatLng
import com.privevan.map.animation.MarkerAnimation
import com.privevan.map.data.SpeedingPin
import com.privevan.map.data.TaskPin
import com.privevan.preferences.Preferences
import com.privevan.ui.tasks.detective.CluePin
import java.util.LinkedList

/**
 * When isSprinter is set, the zoom argument is ignored in favour of ZOOM_DEFAULT_PACMAN and the
 * compass is turned off; hasTracking starts a location-settings check during init.
 */
class MapViewContainer(
        private val context: Context,
        supportMapFragment: SupportMapFragment,
        private val isSprinter: Boolean = false,
        hasTracking: Boolean = false,
        zoom: Float = ZOOM_DEFAULT
) : UiView<MapViewContainer.MapUiEvent>() {
    sealed class MapUiEvent : UiEvent() {
        data class PinClicked(val pin: Pin) : MapUiEvent()
    }

    /**
     * Becomes true only in onMap, and together with a non-null map it decides whether withMap runs
     * a lambda now or queues it.
     */
    private var isMapLoaded = false
    private var map: GoogleMap? = null
    /**
     * Lambdas queued by withMap before the map is ready, run in the order they were added.
     */
    private val pendingActions: LinkedList<(GoogleMap) -> Unit> = LinkedList()
    /**
     * Used as the default zoom for moveCamera(Location), and updated from the real camera zoom
     * each time the camera goes idle.
     */
    internal var currentZoom = if (isSprinter) ZOOM_DEFAULT_PACMAN else zoom

    /**
     * The tracker marker and its circle are created by the first showTracker call and reused after
     * that.
     */
    private var tracker: Marker? = null
    private var trackerCircle: Circle? = null
    /**
     * Both icons are loaded in onMap before the queue drains, and they stay null if the vector
     * drawable cannot be turned into a bitmap.
     */
    private var descriptor: BitmapDescriptor? = null
    private var descriptorNoBearing: BitmapDescriptor? = null
    private var mapSetUp = false
    /**
     * Holds the last list passed to setPins, so the diff depends on how Pin implements equals and
     * hashCode.
     */
    private val pinsHashSet = HashSet<Pin>()
    /**
     * Maps each pin to its marker and circle; the circle is null for pin types that have no
     * radius.
     */
    internal val mapMarkersHashMap = HashMap<Pin, Pair<Marker, Circle?>>()

    /**
     * Lazy so that dp conversion and colour lookup happen once, when the first circle is built.
     */
    private val circleStrokeWidth: Float by lazy {
        CIRCLE_STROKE_WIDTH.dp().toFloat()
    }
    private val circleStrokeColor: Int by lazy {
        ContextCompat.getColor(context, CIRCLE_STROKE_COLOR)
    }
    private val circleFillColor: Int by lazy {
        ContextCompat.getColor(context, CIRCLE_FILL_COLOR)
    }

    companion object {
        const val ZOOM_MINIMUM_PACMAN = 14F
        const val ZOOM_MINIMUM = 6f
        const val ZOOM_DEFAULT = 12f
        const val ZOOM_DEFAULT_PACMAN = 16f
        const val ZOOM_STREETS = 15F
        const val ZOOM_DETECTIVE_CLUE_OVERVIEW = 17F
        const val ZOOM_BUILDINGS = 20F
        const val ZOOM_RESULTS = 8f

        private val CIRCLE_STROKE_COLOR = R.color.map_pin_circle_stroke
        private const val CIRCLE_STROKE_WIDTH = 2
        private val CIRCLE_FILL_COLOR = R.color.bright_teal_10
    }

    /**
     * currentZoom is stored at once, but the camera only zooms when the map is ready.
     */
    private fun setZoom(zoom: Float) {
        currentZoom = zoom
        withMap {
            it.moveCamera(CameraUpdateFactory.zoomTo(zoom))
        }
    }

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        withMap { it.setPadding(left, top, right, bottom) }
    }

    /**
     * The zoom default is read when the call is made, so later zoom changes do not affect a move
     * that is already queued.
     */
    fun moveCamera(location: Location, zoom: Float = currentZoom, animate: Boolean = false) {
        moveCamera(location.toCamera(zoom), animate)
    }

    fun moveCamera(newCameraPosition: CameraPosition, animate: Boolean = false) {
        withMap {
            val update = CameraUpdateFactory.newCameraPosition(newCameraPosition)
            if (animate) {
                it.animateCamera(update)
            } else {
                it.moveCamera(update)
            }
        }
    }

    /**
     * Any exception from moveCamera is dropped, so a bounds update the map cannot apply yet leaves
     * the camera unchanged.
     */
    private fun moveCamera(cameraUpdate: CameraUpdate) {
        withMap {
            try {
                it.moveCamera(cameraUpdate)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Not queued: returns null until onMap has stored the map.
     */
    fun getCameraPosition(): CameraPosition? {
        return map?.cameraPosition
    }

    fun setLocationEnabled(enabled: Boolean) {
        withMap { it.isMyLocationEnabled = enabled }
    }

    /**
     * Each call adds another polyline, and nothing here removes earlier ones.
     */
    fun drawLines(locations: List<LatLng>) {
        withMap {
            val options = PolylineOptions()
            options.color(context.resources.getColor(R.color.faded_red))
            options.width(3f)
            options.addAll(locations)
            it.addPolyline(options)
        }
    }

    fun drawPolygons(polygonCoords: List<LatLng>) {
        withMap {
            val polygons = it.polygons
            // Any polygon already on the map makes this call do nothing, so only the first polygon
            // is drawn and framed.
            if (polygons.isNotEmpty()) {
                // Polygon already set.
                return@withMap
            }
            it.addPolygon(
                PolygonOptions().addAll(polygonCoords)
                    .fillColor(context.resources.getColor(R.color.map_region_fill))
                    .strokeColor(context.resources.getColor(R.color.map_region_stroke))
                    .strokeWidth(5f)
            )
            val builder = LatLngBounds.builder()
            for (lng in polygonCoords) builder.include(lng)
            // Fits the camera to every coordinate of the polygon with 10 px padding.
            it.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 10))
        }
    }

    /**
     * The camera only moves when the first non-empty list arrives: for example, 3 pins centre on
     * the first pin at currentZoom, while 6 or more are fitted inside one bounds box.
     */
    fun setPins(updatedPinList: List<Pin>) {
        if (pinsHashSet.isEmpty() && updatedPinList.isNotEmpty()) {
            if (updatedPinList.size < 6) {
                moveCamera(updatedPinList[0].location)
            } else {
                val builder = LatLngBounds.builder()
                updatedPinList.forEach { builder.include(it.latLng()) }
                val update = CameraUpdateFactory.newLatLngBounds(builder.build(), 10)
                moveCamera(update)
            }
        }

        // Set differences use equality, so a pin that no longer equals its old version counts as
        // deleted and as new.
        val pinsToDelete = pinsHashSet - updatedPinList
        val newOrChangedPins = updatedPinList - pinsHashSet
        // Only the first pin is checked; a speeding list installs the speeding info window adapter
        // on every call.
        if (updatedPinList.firstOrNull() is SpeedingPin) {
            setCustomSnippetLayout()
        }
        // The set is replaced before the queued lambda runs, so later setPins calls diff against
        // this list even while the map is still loading.
        pinsHashSet.clear()
        pinsHashSet.addAll(updatedPinList)

        // Each new pin's old entry is removed before it is added, so one key never ends up owning
        // two markers.
        withMap { googleMap ->
            newOrChangedPins.forEach { pin ->
                removePinAndMarker(pin)
                addMarkerAndCircle(googleMap, pin)
            }
            pinsToDelete.forEach {
                removePinAndMarker(it)
            }
        }
    }

    /**
     * Storing the pin as marker data is what lets onMarkerClickListener emit PinClicked; only the
     * four radius-bearing pin types get a circle, sized in metres.
     */
    private fun addMarkerAndCircle(map: GoogleMap, pin: Pin) {
        val marker = map.addMarker(pin.getMarkerOptions())
        marker.data = pin
        var circle: Circle? = null
        val circleOptions = when (pin) {
            is TaskPin -> createCircleOptions(pin.latLng(), pin.radius)
            is TreasureTask -> createCircleOptions(pin.latLng(), pin.radius)
            is CluePin -> createCircleOptions(pin.latLng(), pin.radius)
            is SprinterTask -> createCircleOptions(pin.latLng(), pin.radius)
            else -> null
        }
        if (circleOptions != null) {
            circle = map.addCircle(circleOptions)
        }
        mapMarkersHashMap[pin] = Pair(marker, circle)
    }

    /**
     * Does nothing if the pin has no entry.
     */
    private fun removePinAndMarker(pin: Pin) {
        mapMarkersHashMap.remove(pin)?.let {
            it.first.remove()
            it.second?.remove()
        }
    }

    /**
     * The camera follows the position only while no pins are set; the circle uses realLocation's
     * accuracy when present, and with isTracker the rotation comes from realLocation's bearing.
     */
    fun showTracker(location: Location, realLocation: Location?, isTracker: Boolean) {
        withMap { googleMap ->
            if (pinsHashSet.isEmpty()) {
                moveCamera(location)
            }

            val latLng = location.toLatLng()
            val radius = (realLocation ?: location).accuracy.toDouble()
            var newRotation = location.bearing
            if (isTracker) {
                realLocation?.let {
                    newRotation = realLocation.bearing
                }
            }
            // The first call builds the marker with the no-bearing icon and clears the flag to
            // match.
            if (tracker == null) {
                mLastDescriptorWithBearing = false
                tracker = googleMap.addMarker(
                    MarkerOptions()
                        .position(latLng)
                        .icon(descriptorNoBearing)
                        .anchor(0.5f, 0.5f)
                        .rotation(newRotation)
                        .zIndex(0f)
                        .flat(true)
                )

                trackerCircle = googleMap.addCircle(
                    CircleOptions()
                        .center(latLng)
                        .radius(radius)
                        .strokeWidth(0f)
                        .fillColor(circleFillColor)
                )
            } else {
                tracker?.run {
                    isVisible = true
                    // A zero bearing keeps the previous rotation rather than turning the marker
                    // back to north.
                    if (newRotation != 0f) {
                        rotation = newRotation
                    }
                    if (markerAnimation == null) {
                        markerAnimation = MarkerAnimation(this)
                    }
                    if (isTracker) {
                        realLocation?.let {
                            // Overwrites the bearing on the caller's Location so the animation
                            // below uses realLocation's bearing.
                            location.bearing = realLocation.bearing
                        }
                    }
                    // Icons change only when the bearing moves between zero and non-zero, so
                    // setIcon is not called on every update.
                    if (newRotation == 0f) {
                        if (mLastDescriptorWithBearing) {
                            mLastDescriptorWithBearing = false
                            setIcon(descriptorNoBearing)
                        }
                    } else {
                        if (!mLastDescriptorWithBearing) {
                            mLastDescriptorWithBearing = true
                            setIcon(descriptor)
                        }
                    }
                    // The marker moves through MarkerAnimation, while the circle jumps straight to
                    // the new centre and radius.
                    markerAnimation!!.animateMarker(location.bearing, location.toLatLng())
                    trackerCircle?.center = latLng
                    trackerCircle?.radius = radius
                }
            }
        }
    }

    /**
     * Queued actions run here in FIFO order. The map is assigned and set up before this first
     * drain, so any withMap call made by a queued action runs at once.
     */
    private fun onMap(map: GoogleMap) {
        isMapLoaded = true

        // The icons are set before the queue drains so that a queued showTracker already has them.
        context.bitmapFromVector(R.drawable.ic_tracker_no_circle)?.let {
            descriptor = BitmapDescriptorFactory.fromBitmap(it)
        }
        context.bitmapFromVector(R.drawable.ic_tracker_no_bearing)?.let {
            descriptorNoBearing = BitmapDescriptorFactory.fromBitmap(it)
        }
        map.setClustering(ClusteringSettings().enabled(false).addMarkersDynamically(true))
        this.map = map
        // The flag keeps setupMap from running again if this callback fires a second time.
        if (!mapSetUp) {
            setupMap(map)
        }

        while (pendingActions.isNotEmpty()) {
            pendingActions.pop()(map)
        }

        while (pendingActions.isNotEmpty()) {
            pendingActions.pop()(map)
        }
    }

    /**
     * Created on the first tracker update after the marker exists.
     */
    private var markerAnimation: MarkerAnimation? = null
    private var mLastDescriptorWithBearing = true

    /**
     * Each call installs a fresh adapter that reads the marker snippet as JSON of a SpeedingPin
     * and fills the speeding layout from it.
     */
    private fun setCustomSnippetLayout() {
        withMap { it.setInfoWindowAdapter(
            object : GoogleMap.InfoWindowAdapter {
                override fun getInfoWindow(marker: Marker?): View? {
                    val data = marker?.snippet
                    val pin = Gson().fromJson(data, SpeedingPin::class.java)
                    val inflater = LayoutInflater.from(context)
                    val view = inflater.inflate(R.layout.snippet_speeding, null)
                    val time = view.findViewById<TextView>(R.id.time)
                    val speed = view.findViewById<TextView>(R.id.speed)
                    val speedLimit = view.findViewById<TextView>(R.id.speed_limit)
                    time.text = Dates.formatDateTime(
                        time.resources,
                        pin.ts!!, "HH:mm:ss"
                    )
                    speedLimit.text = String.format(context.getString(R.string.km_per_hour), pin.speedLimit)
                    speed.text = String.format(context.getString(R.string.km_per_hour), pin.speed.toInt())
                    // The speed text turns to the dark colour only when it is under the limit, so
                    // speeding values keep the layout's colour.
                    if (pin.speedLimit > pin.speed) {
                        speed.setTextColor(context.resources.getColor(R.color.dark))
                    }
                    return view
                }

                // Returning null here is fine because getInfoWindow already supplies the whole
                // window.
                override fun getInfoContents(marker: Marker?): View? {
                    return null
                }
            }
        ) }
    }

    /**
     * Not queued, so it has no effect before the map loads; setupMap applies it once the map
     * exists.
     */
    fun setMapType() {
        map?.mapType = Preferences.getMapType()
    }

    private fun createCircleOptions(latLng: LatLng, radiusMeters: Int): CircleOptions {
        return CircleOptions()
            .center(latLng)
            .radius(radiusMeters.toDouble())
            .strokeWidth(circleStrokeWidth)
            .strokeColor(circleStrokeColor)
            .fillColor(circleFillColor)
    }

    /**
     * Runs inside onMap after the map is stored and isMapLoaded is set, so setZoom's withMap call
     * runs at once.
     */
    private fun setupMap(map: GoogleMap) {
        setMapType()
        setZoom(currentZoom)
        map.uiSettings.isMapToolbarEnabled = false
        map.uiSettings.isMyLocationButtonEnabled = false
        map.uiSettings.isCompassEnabled = !isSprinter
        // Pin clicks are handled by onMarkerClickListener, which is assigned further down as a
        // lambda.
        map.setOnMarkerClickListener(onMarkerClickListener)

        // Radius circles show only above ZOOM_STREETS and only for markers in view: at zoom 16 an
        // on-screen marker's circle shows, while at 15 every pin circle hides; the tracker circle
        // is not in the map and is unaffected.
        map.setOnCameraIdleListener(object : GoogleMap.OnCameraIdleListener {
            override fun onCameraIdle() {
                currentZoom = map.cameraPosition.zoom

                withMap {
                    val projection = it.projection
                    val mapBounds = projection.visibleRegion.latLngBounds
                    mapMarkersHashMap.values.forEach { (marker, circle) ->
                        circle?.isVisible = currentZoom > ZOOM_STREETS &&
                                mapBounds.contains(marker.position)
                    }
                }
            }
        })

        // A missing style resource leaves the default map style.
        try {
            map.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    context, R.raw.map_style
                )
            )
        } catch (e: Resources.NotFoundException) {
        }

        mapSetUp = true
    }

    /**
     * Before the map is ready the lambda is queued, and onMap runs it later in FIFO order.
     */
    internal fun withMap(f: (GoogleMap) -> Unit) {
        if (map == null || !isMapLoaded) {
            pendingActions.add(f)
        } else {
            f(map!!)
        }
    }

    /**
     * Returning true consumes the click and skips the map's default marker handling, while markers
     * without a Pin, such as the tracker, return false and keep it.
     */
    private val onMarkerClickListener = { marker: Marker ->
        when (val pin = marker.data) {
            is Pin -> {
                emit(MapUiEvent.PinClicked(pin))
                true
            }
            else -> false
        }
    }

    init {
        // The map arrives asynchronously, and every call made before then is queued by withMap.
        supportMapFragment.getExtendedMapAsync { map -> onMap(map) }
        if (hasTracking) {
            showWarningIfGpsTurnedOff()
        }
    }

    /**
     * Checks whether the device meets a high-accuracy location request; a resolvable failure
     * starts the system resolution dialog from the context as an Activity with request code 8234.
     */
    private fun showWarningIfGpsTurnedOff() {
        val locationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
        val task = LocationServices.getSettingsClient(context).checkLocationSettings(builder.build())

        task.addOnFailureListener(object : OnFailureListener {
            override fun onFailure(e: Exception) {
                if (e is ResolvableApiException){
                    try {
                        val activity = context as Activity
                        e.startResolutionForResult(activity, 8234)
                    } catch (sendEx: IntentSender.SendIntentException) {
                        // Ignore the error.
                    }
                }
            }
        })

        task.addOnSuccessListener {
            it.locationSettingsStates
        }
    }
}
