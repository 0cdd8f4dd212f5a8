package com.privevan

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.runner.lifecycle.ActivityLifecycleCallback
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The intent of the screen the app started last (waiting for it on the main looper). */
fun nextScreen(): Intent {
    awaitMain { shadowOf(AppHost.app).peekNextStartedActivity() != null }
    return shadowOf(AppHost.app).nextStartedActivity
}

/** Shows the screen of [intent], as the platform does for the app's startActivity. */
@Suppress("UNCHECKED_CAST")
fun show(intent: Intent): Activity =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

fun Activity.click(id: Int) = findViewById<View>(id).performClick()

fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** Runs the main looper past the debounce of the app's text fields. */
fun settle(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Recreates [activity] as a rotation does, and returns the new instance. */
fun recreate(activity: Activity): Activity {
    var created: Activity? = null
    val callback = ActivityLifecycleCallback { newActivity, stage -> if (stage == Stage.CREATED) created = newActivity }
    ActivityLifecycleMonitorRegistry.getInstance().addLifecycleCallback(callback)
    activity.recreate()
    shadowOf(Looper.getMainLooper()).idle()
    ActivityLifecycleMonitorRegistry.getInstance().removeLifecycleCallback(callback)
    return created!!
}
