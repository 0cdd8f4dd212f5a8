package com.privevan

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/** A timed game with results shown, so MainActivity offers the results tab (the tab mend is not in yet). */
fun AppTest.gameItem(id: Int = 301, title: String = "Night Run", team: String = AppTest.team()): JSONObject =
    item(id, title, team).apply {
        getJSONObject("event").put("showResults", true).getJSONObject("settings").put("noTimeLimit", false)
    }

/** Signs in, stores [game] as the chosen game and starts the app from the launcher, which opens MainActivity. */
fun AppTest.enterGame(game: JSONObject = gameItem()): Activity {
    signIn()
    answerEvents(game)
    storeGame(game)
    return launch()
}

/** Taps the bottom menu's tab with this item id, as a user does. */
fun tapTab(main: Activity, itemId: Int) {
    main.findViewById<BottomNavigationView>(R.id.navigation).findViewById<View>(itemId).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The shown view, under [root], whose text is [text]. */
fun viewWithText(root: View, text: String): View = findText(root, text) ?: error("no view shows \"$text\"")

private fun findText(view: View, text: String): View? = when {
    !view.isShown -> null
    view is android.widget.TextView && view.text?.toString() == text -> view
    view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it), text) }.firstOrNull()
    else -> null
}

/** Taps the text [text] under [root]: the click reaches the nearest view around it that takes clicks, as a touch does. */
fun tapText(root: View, text: String) {
    var view: View = viewWithText(root, text)
    while (!view.hasOnClickListeners() && !view.isClickable) view = view.parent as View
    view.performClick()
}
