/*
 * Builds a started, timed game whose team has canAddContent and enters it. The test then follows
 * the add-content button from the app's request for an authorized URL to the page loaded in
 * WebViewActivity's WebView.
 */
package com.privevan.ui.webview

import android.view.View
import android.webkit.WebView
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.enterGame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A team that may add content gets the map's add-content button, which opens the server's authorized page. */
@RunWith(RobolectricTestRunner::class)
class AddContentTest : AppTest() {

    @Test
    fun theAddContentButtonOpensTheAuthorizedPageInTheWebView() {
        answer("Privevan__GetAuthorizedUrl", """{"_t":1119,"url":"https://games.example/en/user-content/add?token=t1"}""")
        // A started, timed game on the map, whose team may add content.
        val started = team(9, "Night Owls", listOf(user()), "canAddContent").replace("\"isStarted\":false", "\"isStarted\":true,\"endTime\":1924992000")
        val game = item(302, "Night Run", started).apply { getJSONObject("event").getJSONObject("settings").put("noTimeLimit", false) }
        val main = enterGame(game)

        val button = main.findViewById<View>(R.id.tester_add_pin_button)
        awaitMain { button.isShown }
        // The app asks for a URL ending in en/user-content/add; the server's answer adds a token,
        // and that full URL is what the WebView loads.
        assertTrue(lastCall("Privevan__GetAuthorizedUrl").params["url"].asString.endsWith("en/user-content/add"))
        button.performClick()
        val page = AppHost.follow(shadowOf(AppHost.app).nextStartedActivity, quietMs = 500)
        assertEquals(WebViewActivity::class.java, page.javaClass)
        assertEquals("https://games.example/en/user-content/add?token=t1", shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }
}
