/*
 * Tests opening an event from a link as a device would. Each link is matched against the
 * manifest's filters, and the one matching activity is started. AppHost.follow then returns the
 * last screen reached. Invite links call Teams__ProcessInvite and event links call
 * Events__GetEventBySeoTitle, and an error answer for an event falls back to the events list with
 * a toast.
 */
package com.privevan.ui.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.ui.events.EventsActivity
import com.privevan.ui.events.eventdetails.EventDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** An invite link and an event link, resolved through the manifest's filters as a device would, open the event. */
@RunWith(RobolectricTestRunner::class)
class LinksTest : AppTest() {

    /** The app's screen that a tap on [link] opens, and each screen it goes on to. */
    private fun open(link: String): Activity {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // single() fails unless exactly one activity handles the link.
        val found = AppHost.app.packageManager.queryIntentActivities(view, 0).single().activityInfo
        return AppHost.follow(view.setClassName(found.packageName, found.name))
    }

    @Test
    fun inviteAndEventLinksOpenTheirEventAndAMissingEventFallsBackToTheList() {
        answerEvents(item(301, "Harbour Walk"), item(302, "Castle Quest"))

        // The invite answer names event 302, which the toast and the details screen show.
        answer("Teams__ProcessInvite", """{"_t":1192,"event":{"_t":1002,"id":302,"title":"Castle Quest"}}""")
        val invited = open("https://www.quizplatform.example/x/invite/k3y")
        assertEquals("k3y", lastCall("Teams__ProcessInvite").params["key"].asString)
        // The invite is sent with forceJoin set to true.
        assertTrue(lastCall("Teams__ProcessInvite").params["forceJoin"].asBoolean)
        assertEquals("You have joined a team in Castle Quest", ShadowToast.getTextOfLatestToast())
        assertEquals(EventDetailsActivity::class.java, invited.javaClass)
        assertTrue(AppHost.visibleTexts(invited).contains("Castle Quest"))

        answer("Events__GetEventBySeoTitle", """{"_t":1002,"id":301}""")
        // A custom-scheme link: only the path's last segment becomes the seoTitle, and the utm
        // query is dropped.
        val event = open("privevan://open/x/event/harbour-walk?utm_source=mail")
        assertEquals("harbour-walk", lastCall("Events__GetEventBySeoTitle").params["seoTitle"].asString)
        assertEquals(EventDetailsActivity::class.java, event.javaClass)
        assertTrue(AppHost.visibleTexts(event).contains("Harbour Walk"))

        // An error answer for the lookup leaves the user on the events list with a toast.
        answer("Events__GetEventBySeoTitle", """[null,"no event"]""")
        val missing = open("https://www.quizplatform.example/x/event/old-walk")
        assertEquals("This game does not exist", ShadowToast.getTextOfLatestToast())
        assertEquals(EventsActivity::class.java, missing.javaClass)
    }
}
