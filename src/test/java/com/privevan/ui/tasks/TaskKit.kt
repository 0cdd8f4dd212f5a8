package com.privevan.ui.tasks

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.androidmapsextensions.GoogleMap
import com.androidmapsextensions.Marker
import com.androidmapsextensions.SupportMapFragment
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/** A started, timed game with these settings switched on (e.g. "hasHints"), whose team [me] leads. */
fun AppTest.game(id: Int, title: String, vararg on: String, transport: String = "foot", me: String = AppTest.user()): JSONObject =
    item(id, title, AppTest.team(users = listOf(me))).apply {
        getJSONObject("team").getJSONObject("team").put("isStarted", true)
        getJSONObject("event").getJSONObject("settings").put("noTimeLimit", false).put("transportType", transport)
            .apply { on.forEach { put(it, true) } }
    }

/** An Objects item (ItemQuestion, _t 1018) at a point of Riga's old town. */
fun question(id: Int, text: String, answers: String, extra: String = "") =
    """{"_t":1018,"id":$id,"type":2,"difficulty":1,"points":10,"radius":30,"link":"","question":"$text",
        "answers":$answers,"isAnswered":false,"isGivenUp":false,"wasHintUsed":false$extra,
        "coordinates":{"_t":1006,"latitude":56.9496,"longitude":24.105$id}}"""

/** The process moves to resumed again, as when the app comes back to the foreground. */
fun resumeProcess() {
    val registry = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
    if (registry.currentState.isAtLeast(Lifecycle.State.STARTED)) registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
}

/** The map that the screen's map fragment shows (the maps stand-in hands it back at once). */
fun mapOf(activity: Activity): GoogleMap {
    fun all(fs: List<Fragment>): List<Fragment> = fs + fs.flatMap { all(it.childFragmentManager.fragments) }
    val fragment = all((activity as FragmentActivity).supportFragmentManager.fragments).filterIsInstance<SupportMapFragment>().first()
    lateinit var map: GoogleMap
    fragment.getExtendedMapAsync { map = it }
    return map
}

/** Waits for the marker whose data [matches], and taps it through the click listener the app set on the map. */
fun tapMarker(map: GoogleMap, matches: (Any?) -> Boolean) {
    var marker: Marker? = null
    awaitMain { marker = map.markers.firstOrNull { matches(it.data) }; marker != null }
    map.tap(marker!!)
}

/** The shown view whose text is [text], or null. */
fun viewWithText(root: View, text: String): View? = when {
    !root.isShown -> null
    root is TextView && root.text.toString() == text -> root
    root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { viewWithText(root.getChildAt(it), text) }.firstOrNull()
    else -> null
}

/** Taps the shown view whose text is [text], once the screen shows it. */
fun Activity.tap(text: String) {
    awaitMain { viewWithText(window.decorView, text) != null }
    viewWithText(window.decorView, text)!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Gives the open task up: its "Give up" button, then the dialog's give-up button. */
fun FragmentActivity.giveUp() {
    tap("Give up")
    val dialog = supportFragmentManager.findFragmentByTag("TaskGiveUpDialog") as DialogFragment
    dialog.requireView().findViewById<Button>(R.id.do_give_up_button).performClick()
}

/** Follows the screen the app opened last, once it has opened one, and lets it settle. */
fun followNext(): FragmentActivity {
    awaitMain { shadowOf(AppHost.app).peekNextStartedActivity() != null }
    return AppHost.follow(shadowOf(AppHost.app).nextStartedActivity, 300) as FragmentActivity
}
