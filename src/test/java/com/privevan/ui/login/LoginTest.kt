/*
 * Walks the login hub opened from the events list. Each social button must start its provider's
 * activity, and email login must fail on a wrong password and then succeed. The push token is
 * issued through MessagingService before anyone signs in, so a successful email login is expected
 * to send it afterwards with Users__SavePushToken. Server answers are stubbed before each tap that
 * calls the server, and the final checks read the stored API key and user id.
 */
package com.privevan.ui.login

import android.view.View
import android.widget.TextView
import com.facebook.FacebookActivity
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.click
import com.privevan.nextScreen
import com.privevan.preferences.Preferences
import com.privevan.show
import com.privevan.text
import com.privevan.ui.events.EventsActivity
import com.privevan.ui.notifications.data.firebase.MessagingService
import com.privevan.ui.webview.DraugiemLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Login: the hub from the events list, email login, and the Google, Facebook and Draugiem steps. */
@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTest() {

    @Test
    fun theHubSignsInByEmailAndReachesEachProvider() {
        answerEvents(item(201, "Harbour Walk"))
        val events = launch()
        // The push service issues the device's token, as it does at a first start, before anyone signs in.
        Robolectric.buildService(MessagingService::class.java).create().get().onNewToken("push-1")
        events.click(R.id.login_button)
        val hub = show(nextScreen())
        assertEquals("Sign up", hub.text(R.id.register_button))

        hub.click(R.id.google_login_button)
        assertEquals(SignInHubActivity::class.java.name, nextScreen().component!!.className)
        hub.click(R.id.facebook_login_button)
        assertEquals(FacebookActivity::class.java.name, nextScreen().component!!.className)
        // The hub asks the server for the web login address and passes it to DraugiemLoginActivity
        // under KEY_URL.
        answer("Users__GetDraugiemAuthUrl", """{"_t":1058,"url":"https://login.draugiem.example/auth?app=1"}""")
        hub.click(R.id.draugiem_login_button)
        val draugiem = nextScreen()
        assertEquals(DraugiemLoginActivity::class.java.name, draugiem.component!!.className)
        assertEquals("https://login.draugiem.example/auth?app=1", draugiem.getStringExtra("KEY_URL"))

        hub.click(R.id.email_login_button)
        val login = show(nextScreen())
        login.findViewById<TextView>(R.id.email).text = "ann@example.com"
        // The sign-in button stays disabled until a password is entered as well.
        assertFalse(login.findViewById<View>(R.id.sign_in).isEnabled)
        login.findViewById<TextView>(R.id.password).text = "not-my-password"
        answer("Users__AuthWithMail", """[null,"invalid data"]""")
        login.click(R.id.sign_in)
        // The refused login shows the password error and stores no API key.
        awaitMain { login.findViewById<View>(R.id.password_error).visibility == View.VISIBLE }
        assertEquals(null, Preferences.apiKey)

        login.findViewById<TextView>(R.id.password).text = "secret123"
        answer("Users__AuthWithMail", """{"_t":1055,"apiKey":"key-1","wasTempUser":false,"user":${user()}}""")
        answer("Users__SavePushToken", """{"_t":1046,"ok":true}""")
        login.click(R.id.sign_in)
        assertEquals(EventsActivity::class.java.name, nextScreen().component!!.className)
        assertEquals("secret123", lastCall("Users__AuthWithMail").params["password"].asString)
        awaitMain { server.getCalls("Users__SavePushToken").isNotEmpty() }
        // Filtering the call log to these two methods checks their order: the token is saved only
        // after the successful login, not after the refused one.
        assertEquals(listOf("Users__AuthWithMail", "Users__AuthWithMail", "Users__SavePushToken"),
            server.getCalls().map { it.method }.filter { it == "Users__AuthWithMail" || it == "Users__SavePushToken" })
        assertEquals("push-1", lastCall("Users__SavePushToken").params["token"].asString)
        assertEquals("key-1", Preferences.apiKey)
        assertEquals(1, Preferences.userId)
        // The email login screen finishes itself once the events list has been started.
        assertTrue(login.isFinishing)
    }
}
