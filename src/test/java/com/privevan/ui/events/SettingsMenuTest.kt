/*
 * Drives the events list's settings menu under Robolectric, first as a visitor and then as a
 * signed-in tester, and compares the visible texts in order. openSettings launches the events
 * list, taps the menu button and follows the activity that tap starts, so server answers must be
 * stubbed before it runs. The tester half also stubs Users__GetMyData, then taps the server row
 * and checks the toast, the stored server name and the redrawn row.
 */
package com.privevan.ui.events

import android.app.Activity
import android.view.View
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.preferences.Preferences
import com.privevan.tapText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The settings menu of the events list, for a visitor and for a signed-in tester, who may switch servers. */
@RunWith(RobolectricTestRunner::class)
class SettingsMenuTest : AppTest() {

    private fun openSettings(): Activity {
        val events = launch()
        events.findViewById<View>(R.id.open_l10n_menu_button).performClick()
        return AppHost.follow(shadowOf(AppHost.app).nextStartedActivity)
    }

    @Test
    fun aVisitorSeesLanguageAndContactAndATesterAlsoProfileAndTheServerSwitch() {
        answerEvents(item(201, "Harbour Walk"), item(202, "Castle Quest"))
        val visitor = openSettings()
        // The menu fills its rows after launch, so the test waits for the last row before
        // comparing the whole list.
        awaitMain { AppHost.visibleTexts(visitor).contains("Contact us") }
        assertEquals(listOf("Language and country", "Latvia", "Language", "English", "Contact us", "App version v1.0.82 (build 3064)"),
            AppHost.visibleTexts(visitor))
        visitor.finish()

        val tester = user(name = "Tess", tester = true)
        signIn(tester)
        answer("Users__GetMyData", """{"_t":1101,"user":$tester}""")
        val menu = openSettings()
        tapText(menu, "Server")
        assertEquals("Please, restart the app for switch to take effect!", ShadowToast.getTextOfLatestToast())
        assertEquals("dev", Preferences.getServerName())
        awaitMain { AppHost.visibleTexts(menu).contains("dev") }
        assertEquals(listOf("Language and country", "Latvia", "Edit profile", "Server", "dev", "Language", "English", "Contact us",
            "Log out", "App version v1.0.82 (build 3064)"), AppHost.visibleTexts(menu))
    }
}
