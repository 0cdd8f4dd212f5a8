package com.privevan.ui.tasks.golddigger

import android.Manifest
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.main.MainActivity
import com.privevan.ui.tasks.golddigger.data.GoldDiggerPin
import com.privevan.ui.tasks.golddigger.info.GoldDiggerTaskActivity
import com.privevan.ui.tasks.golddigger.safe.SafeLockFragment
import com.privevan.ui.tasks.locate
import com.privevan.ui.tasks.mapOf
import com.privevan.ui.tasks.marker
import com.privevan.ui.tasks.startedGame
import com.privevan.ui.tasks.tap
import com.privevan.ui.tasks.treasure.treasureHunt.ArGameActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Gold digger: the map's control and pins open the task, and the safe opens with the task's code. */
@RunWith(RobolectricTestRunner::class)
class GoldDiggerTest : AppTest() {

    private fun task(id: Int, status: Int, code: String) =
        """{"_t":1274,"id":$id,"status":$status,"points":${id * 10},"code":"$code","description":"[]",
            "coordinates":{"_t":1006,"latitude":56.95,"longitude":24.1$id}}"""

    @Test
    fun theControlOpensTheOpenTaskAndItsSafeOpensWithItsCode() {
        val game = startedGame(231, "Gold Rush", "hasGoldDigger")
        answerEvents(game)
        storeGame(game)
        answer("GoldDigger__GetTasks", """{"_t":1275,"tasks":[${task(5, 3, "11")},${task(7, 2, "24")}]}""")
        val main = launch() as MainActivity

        // The control shows for the task not yet completed and opens it; each pin opens its own task.
        val control = main.findViewById<View>(R.id.button_open_gold_digger)
        assertEquals(View.VISIBLE, control.visibility)
        control.performClick()
        val opened = shadowOf(AppHost.app).nextStartedActivity
        assertEquals(7, opened.getIntExtra("EXTRA_TASK_ID", 0))
        val map = mapOf(main)
        map.tap(map.marker<GoldDiggerPin>(5))
        val pinned = shadowOf(AppHost.app).nextStartedActivity
        assertEquals(GoldDiggerTaskActivity::class.java.name, pinned.component!!.className)
        assertEquals(5, pinned.getIntExtra("EXTRA_TASK_ID", 0))

        // The open task's screen gives its code; playing on the map leads to the safe.
        val info = AppHost.follow(opened)
        assertTrue(AppHost.visibleTexts(info).contains("Open it with the code 24."))
        info.findViewById<View>(R.id.task_action_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (info as FragmentActivity).supportFragmentManager.fragments.last()
        dialog.requireView().findViewById<Button>(R.id.button_play_without_arcore).performClick()
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val arGame = AppHost.follow(shadowOf(AppHost.app).nextStartedActivity, quietMs = 500) as ArGameActivity
        locate(56.95, 24.1)
        locate(56.9503, 24.1)
        awaitMain { arGame.supportFragmentManager.findFragmentById(R.id.safe_lock_fragment) is SafeLockFragment }
        val safe = arGame.supportFragmentManager.findFragmentById(R.id.safe_lock_fragment)!!.requireView()
        val code = safe.findViewById<TextView>(R.id.code_iv)

        // A wrong digit (3) leaves the code untouched; 2 then 4 open the safe, and the server's answer shows it opened.
        val dial = safe.findViewById<View>(R.id.lock_circle_view)
        turnTo(dial, 3)
        assertEquals("24", code.text.toString())
        assertEquals(View.VISIBLE, safe.findViewById<View>(R.id.number_indicator_1).visibility)
        turnTo(dial, 2)
        assertEquals(View.VISIBLE, safe.findViewById<View>(R.id.number_indicator_2).visibility)
        answer("GoldDigger__EnterCode", task(7, 3, "24"))
        turnTo(dial, 4)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        awaitMain { AppHost.visibleTexts(arGame).contains("Safe opened!") }
        assertEquals("24", lastCall("GoldDigger__EnterCode").params["code"].asString)
        assertEquals(7, lastCall("GoldDigger__EnterCode").params["taskId"].asInt)
    }

    /** Drags the dial so that it points at [digit] (36° a notch), as a finger does, and waits out the lock's pause. */
    private var angle = 0f

    private fun turnTo(dial: View, digit: Int) {
        // The fragment turns the dial by 0.2° a pixel of drag, and reads the negated rotation.
        val dx = (-(digit * 36f) - angle) / 0.2f
        angle = -(digit * 36f)
        val now = SystemClock.uptimeMillis()
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500f, 100f, 0))
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 500f + dx, 100f, 0))
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 500f + dx, 100f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
    }
}
