package com.privevan

import android.app.Activity
import android.os.Looper
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/** A timed game with results shown, so MainActivity offers the results tab. */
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
