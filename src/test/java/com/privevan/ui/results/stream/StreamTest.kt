package com.privevan.ui.results.stream

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.api.events.struct.Livestream
import com.privevan.awaitMain
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The livestream screen (nothing in the app opens it) loads the stream's video once the player is ready. */
@RunWith(RobolectricTestRunner::class)
class StreamTest : AppTest() {

    @Test
    fun theStreamLoadsItsVideoAndWithoutOneTheScreenCloses() {
        answerEvents(item(201, "Harbour Walk"))
        StreamActivity.open(launch(), Livestream(JSONObject("""{"_t":1127,"liveAt":1735689600,"youtubeId":"aB3xYz"}""")))
        val screen = Robolectric.buildActivity(StreamActivity::class.java, shadowOf(AppHost.app).nextStartedActivity).setup().get()
        // The device tells the player, as every receiver of it, that the network is connected.
        AppHost.app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        val web = webView(screen.findViewById(R.id.stream))!!
        // The page's script, which a device's WebView runs, tells the bridge that the player is ready.
        val bridge = shadowOf(web).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge
        bridge.sendYouTubeIFrameAPIReady()
        bridge.sendReady()
        awaitMain { shadowOf(web).lastLoadedUrl?.startsWith("javascript:loadVideo") == true }
        assertEquals("javascript:loadVideo('aB3xYz', 0.0)", shadowOf(web).lastLoadedUrl)

        val empty = Robolectric.buildActivity(StreamActivity::class.java, Intent(AppHost.app, StreamActivity::class.java)).setup().get()
        assertTrue(empty.isFinishing)
    }

    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { webView(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }
}
