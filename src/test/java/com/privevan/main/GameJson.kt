package com.privevan.main

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.privevan.AppTest
import com.privevan.awaitMain
import org.json.JSONObject

/** A team (as AppTest.team) with these rights, started at [startedAt] (seconds) and ending at [endTime], or not started. */
fun teamJson(vararg rights: String, startedAt: Long? = null, endTime: Long? = null, paused: Boolean = false): JSONObject =
    JSONObject(AppTest.team(9, "Night Owls", listOf(AppTest.user()), *rights)).apply {
        getJSONObject("team").put("isStarted", startedAt != null).put("startTime", startedAt).put("endTime", endTime).put("isPaused", paused)
    }

fun nowSecs() = System.currentTimeMillis() / 1000

/** A game-call answer (StartGame, PauseGame, EndGame, Replay): the event of [item] with this team. */
fun gameAnswer(t: Int, item: JSONObject, team: JSONObject) =
    JSONObject().put("_t", t).put("event", item.getJSONObject("event")).put("team", team.getJSONObject("team")).toString()

/** The view [id] of the page or dialog of class [T] that the screen shows, once it shows one. */
inline fun <reified T : Fragment> FragmentActivity.viewIn(id: Int): View {
    awaitMain { supportFragmentManager.fragments.any { it is T && it.view != null } }
    return supportFragmentManager.fragments.first { it is T && it.view != null }.requireView().findViewById(id)
}

inline fun <reified T : DialogFragment> FragmentActivity.dialogShown(): Boolean =
    supportFragmentManager.fragments.any { it is T && it.dialog?.isShowing == true }
