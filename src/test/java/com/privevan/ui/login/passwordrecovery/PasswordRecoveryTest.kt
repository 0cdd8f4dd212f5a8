/*
 * Drives password recovery under Robolectric: from the events screen to the login choice, then the
 * email login, then the recovery screen. It checks that the email typed on the login screen is
 * carried over. It then answers the recovery call twice, first with a failure and then with
 * success, and waits on the main thread for the error or success view before asserting. Each
 * answer is set before the tap that sends the request, so the reply the screen gets matches that
 * step.
 */
package com.privevan.ui.login.passwordrecovery

import android.view.View
import android.widget.TextView
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.click
import com.privevan.nextScreen
import com.privevan.show
import com.privevan.text
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Password recovery: from the email login, with the typed email, an unknown one, then a known one. */
@RunWith(RobolectricTestRunner::class)
class PasswordRecoveryTest : AppTest() {

    @Test
    fun recoverySendsTheEmailAndSaysWhenNoUserHasIt() {
        answerEvents(item(201, "Harbour Walk"))
        launch().click(R.id.login_button)
        show(nextScreen()).click(R.id.email_login_button)
        val login = show(nextScreen())
        // Typed before tapping forgot-password so the recovery screen can be checked for the same
        // value.
        login.findViewById<TextView>(R.id.email).text = "nobody@example.com"
        login.click(R.id.forgot_password)
        val recovery = show(nextScreen())
        assertEquals("nobody@example.com", recovery.text(R.id.email))

        answer("Users__ForgotPassword", """{"_t":1046,"ok":false,"error":"not found"}""")
        recovery.click(R.id.send)
        // The reply arrives asynchronously, so awaitMain polls until the error view is visible
        // instead of asserting straight after the click.
        awaitMain { recovery.findViewById<View>(R.id.error).visibility == View.VISIBLE }
        assertEquals("No user has this email", recovery.text(R.id.error))

        recovery.findViewById<TextView>(R.id.email).text = "ann@example.com"
        answer("Users__ForgotPassword", """{"_t":1046,"ok":true}""")
        recovery.click(R.id.send)
        awaitMain { recovery.findViewById<View>(R.id.success).visibility == View.VISIBLE }
        // The error left from the first attempt must be hidden again once the second attempt
        // succeeds.
        assertEquals(View.GONE, recovery.findViewById<View>(R.id.error).visibility)
        assertEquals("ann@example.com", lastCall("Users__ForgotPassword").params["email"].asString)
    }
}
