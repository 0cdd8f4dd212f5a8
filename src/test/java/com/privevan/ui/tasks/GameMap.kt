package com.privevan.ui.tasks

import android.location.Location
import android.location.LocationManager
import com.androidmapsextensions.GoogleMap
import com.androidmapsextensions.Marker
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.common.Pin
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/** A stored event whose team has started playing (the map, not the intro), with these task features switched on. */
fun AppTest.startedGame(id: Int, title: String, vararg features: String): JSONObject =
    item(id, title, AppTest.team().replace("\"isStarted\":false", "\"isStarted\":true")).apply {
        val settings = getJSONObject("event").getJSONObject("settings").put("noTimeLimit", false)
        features.forEach { settings.put(it, true) }
    }

/** The marker whose pin has this id and type. */
inline fun <reified P : Pin> GoogleMap.marker(id: Int): Marker = markers.first { (it.data as? P)?.id == id }

/** Taps [marker] as a user's tap reaches it: through the click listener that the app set on the map. */
fun GoogleMap.tap(marker: Marker) {
    val listener = GoogleMap::class.java.getDeclaredField("onMarkerClickListener").apply { isAccessible = true }.get(this)
    (listener as GoogleMap.OnMarkerClickListener).onMarkerClick(marker)
}

/** A GPS fix, as the device reports one. */
fun locate(latitude: Double, longitude: Double) {
    val manager = AppHost.app.getSystemService(LocationManager::class.java)
    shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude; this.longitude = longitude; accuracy = 5f; time = System.currentTimeMillis()
    })
}
