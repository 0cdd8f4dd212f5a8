/*
 * Goes through registration step by step: a name, an email the server checks, a password typed
 * twice, then the success step. The email step is answered first with an "exists" error and then
 * accepted. That checks that the error is shown and that only the accepted address is registered.
 * After registering, the api key and user id from the reply must be stored in preferences.
 */
package com.privevan.ui.profile.register

import android.app.Activity
import android.view.View
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.click
import com.privevan.nextScreen
import com.privevan.preferences.Preferences
import com.privevan.settle
import com.privevan.show
import com.privevan.text
import com.privevan.ui.elements.EditField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Registration: name, email (checked by the server), password, then the success step. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest : AppTest() {

    private fun Activity.type(id: Int, text: String) {
        // Waits only for the field to exist, not for it to be shown, before setting its text and
        // running pending main-thread work.
        awaitMain { findViewById<View>(id) != null }
        findViewById<EditField>(id).enteredText = text
        settle()
    }

    @Test
    fun aNewUserRegistersStepByStep() {
        answerEvents(item(201, "Harbour Walk"))
        launch().click(R.id.login_button)
        show(nextScreen()).click(R.id.register_button)
        val registration = show(nextScreen())

        registration.type(R.id.edit_name_editfield, "Ann")
        registration.click(R.id.edit_name_button)

        registration.type(R.id.edit_email_editfield, "taken@example.com")
        // Each check-email reply is set before the tap that sends the request.
        answer("Users__CheckEmail", """{"_t":1046,"ok":false,"error":"exists"}""")
        registration.click(R.id.edit_email_button)
        awaitMain { "This email is already registered" in texts(registration) }
        registration.type(R.id.edit_email_editfield, "ann@example.com")
        answer("Users__CheckEmail", """{"_t":1046,"ok":true}""")
        registration.click(R.id.edit_email_button)

        registration.type(R.id.new_password_editfield, "secret123")
        // Checked after the email step has moved on to the password, so the last check-email call
        // is the accepted one.
        assertEquals("ann@example.com", lastCall("Users__CheckEmail").params["email"].asString)
        registration.type(R.id.repeated_password_editfield, "secret123")
        answer("Users__Register", """{"_t":1183,"apiKey":"key-2","errors":{},"user":${user(id = 7)}}""")
        // A reply for the push-token call is set as well, alongside the register reply.
        answer("Users__SavePushToken", """{"_t":1046,"ok":true}""")
        registration.click(R.id.edit_password_button)
        // The success description appears only after a successful register reply, and it must name
        // the new email.
        awaitMain { registration.findViewById<View>(R.id.registration_successful_description) != null }

        assertTrue(registration.text(R.id.registration_successful_description).contains("ann@example.com"))
        val sent = lastCall("Users__Register").params
        assertEquals(listOf("Ann", "ann@example.com", "secret123"), listOf("name", "email", "password").map { sent[it].asString })
        assertEquals("key-2", Preferences.apiKey)
        assertEquals(7, Preferences.userId)
    }

    private fun texts(activity: Activity) = com.privevan.AppHost.visibleTexts(activity)
}
