/*
 * Checks that logging out from the events list's profile menu deletes the push token on the server
 * with the old key and clears the stored session. A draft chat message is stored first, so the
 * test can confirm that logout clears it too.
 */
package com.privevan.ui.login

import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.click
import com.privevan.nextScreen
import com.privevan.preferences.Preferences
import com.privevan.ui.events.EventsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Logout: from the events list's profile menu, the push token is deleted and the session cleared. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest : AppTest() {

    @Test
    fun logoutDeletesThePushTokenAndClearsTheSession() {
        signIn()
        answerEvents(item(201, "Harbour Walk"))
        answer("Users__DeletePushToken", """{"_t":1046,"ok":true}""")
        val events = launch()
        Preferences.unsentChatMessage = "see you at the pier"
        events.click(R.id.profile_picture)
        events.click(R.id.logout_button)

        assertEquals(EventsActivity::class.java.name, nextScreen().component!!.className)
        assertEquals("key-1", lastCall("Users__DeletePushToken").apiKey)
        // The session is cleared after the server call, so the test waits for apiKey to become
        // null before checking the other fields.
        awaitMain { Preferences.apiKey == null }
        assertNull(Preferences.userId)
        assertNull(Preferences.firebaseToken)
        assertNull(Preferences.unsentChatMessage)
    }
}
