package com.privevan

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.privevan.api.SERVER_OVERRIDE_PROPERTY
import com.privevan.stub.server.GameServer
import java.nio.file.Path
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The host's part of a run under Robolectric, which a device would do: the game server (its stand-in on 127.0.0.1),
 * the network ([HostNetwork]), the libraries' content providers, and showing each screen that the app starts.
 */
object AppHost {
    val app: App get() = ApplicationProvider.getApplicationContext()

    fun startServer(data: Path): GameServer = GameServer(data).also {
        System.setProperty(SERVER_OVERRIDE_PROPERTY, it.start())
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        newProcess()
        HostNetwork.connect()
    }

    /**
     * A device runs each start in a new process, whose lifecycle follows the app's screens from none started. The JVM
     * keeps one ProcessLifecycleOwner, so the last test's screen counts and state are set back.
     */
    private fun newProcess() {
        val owner = ProcessLifecycleOwner.get()
        mapOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
        val registry = owner.lifecycle as LifecycleRegistry
        if (registry.currentState.isAtLeast(Lifecycle.State.STARTED)) registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    /** Ends what outlives one Robolectric application in this JVM. */
    fun stop(server: GameServer) {
        server.stop()
        System.clearProperty(SERVER_OVERRIDE_PROPERTY)
        WorkManagerImpl.setDelegate(null)
    }

    /** Starts the intent's screen, then each screen the app opens, until one stays for quietMs. */
    fun follow(intent: Intent, quietMs: Long = 2000): Activity {
        var activity = start(intent)
        var since = System.currentTimeMillis()
        while (System.currentTimeMillis() - since < quietMs) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(app).nextStartedActivity
            if (next != null) {
                activity = start(next)
                since = System.currentTimeMillis()
            } else {
                Thread.sleep(20)
            }
        }
        return activity
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    fun visibleTexts(activity: Activity): List<String> = texts(activity.window.decorView)

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
