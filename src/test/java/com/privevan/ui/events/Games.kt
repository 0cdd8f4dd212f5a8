package com.privevan.ui.events

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.privevan.R
import com.privevan.awaitMain
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

/** Sets these fields of an events-list item's event settings. */
fun JSONObject.settings(vararg fields: Pair<String, Any>): JSONObject = apply {
    val settings = getJSONObject("event").getJSONObject("settings")
    fields.forEach { (name, value) -> settings.put(name, value) }
}

/** Makes an events-list item a paid game: a ticket on sale at [price] cents. */
fun JSONObject.paid(price: Int): JSONObject = settings("isFreeGame" to false).apply {
    getJSONObject("event").getJSONObject("ticket").put("canPurchase", true).put("price", price)
}

/** The event rows the events list shows, in order. */
fun rows(screen: Activity): List<View> =
    screen.findViewById<RecyclerView>(R.id.event_recycler_view).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

fun listed(screen: Activity): List<String> = rows(screen).map { it.findViewById<TextView>(R.id.event_name).text.toString() }

/** Taps the row of the event with this [title], as a user taps its picture. */
fun tapEvent(screen: Activity, title: String) =
    rows(screen).first { it.findViewById<TextView>(R.id.event_name).text == title }.findViewById<View>(R.id.event_image_background).performClick()

/** Waits for [done] frame by frame: lists diff off the main thread and lay out their rows with the next frame. */
fun awaitFrames(done: () -> Boolean) = awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); done() }

/** Waits until the events list shows these titles, or fails with what it shows. */
fun awaitListed(screen: Activity, vararg titles: String) {
    runCatching { awaitFrames { listed(screen) == titles.toList() } }
    assertEquals(titles.toList(), listed(screen))
}

val Intent.screen: String get() = component!!.className
