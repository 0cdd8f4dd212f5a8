/*
 * Tests the verification link from an email. The link is resolved through the package manager,
 * which checks the manifest's filter, and then shown as ProcessEmailActivity. That activity sends
 * hash, id and key to Users__VerifyEmail, stores the returned API key and moves to
 * RegistrationFinishedActivity. An error answer on a second opening still reaches that screen. A
 * non-numeric id is refused before any call.
 */
package com.privevan.ui.deeplink

import android.content.Intent
import android.net.Uri
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.click
import com.privevan.nextScreen
import com.privevan.preferences.Preferences
import com.privevan.show
import com.privevan.ui.events.EventsActivity
import com.privevan.ui.profile.register.RegistrationFinishedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Email verification: the mailed link opens the app, which verifies it and then goes on to the events. */
@RunWith(RobolectricTestRunner::class)
class EmailLinkTest : AppTest() {

    /**
     * resolveActivity returns the manifest's handler for the link, and setClassName makes the
     * intent explicit so show can start that activity.
     */
    private fun openLink(link: String) = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).let {
        show(it.setClassName(AppHost.app, AppHost.app.packageManager.resolveActivity(it, 0)!!.activityInfo.name))
    }

    @Test
    fun theVerificationLinkConfirmsTheEmail() {
        answerEvents(item(201, "Harbour Walk"))
        // The answer's apiKey key-3 must end up in Preferences.apiKey.
        answer("Users__VerifyEmail", """{"_t":1055,"apiKey":"key-3","wasTempUser":false,"user":${user(id = 7)}}""")
        answer("Users__SavePushToken", """{"_t":1046,"ok":true}""")
        val link = openLink("https://www.quizplatform.example/verify_email.php?hash=h1&id=7&key=k1")
        assertEquals(ProcessEmailActivity::class.java, link.javaClass)

        val finished = show(nextScreen())
        assertEquals(RegistrationFinishedActivity::class.java, finished.javaClass)
        assertEquals("Email confirmed", ShadowToast.getTextOfLatestToast())
        val sent = lastCall("Users__VerifyEmail").params
        // The three query values reach the server unchanged and as strings.
        assertEquals(listOf("h1", "7", "k1"), listOf("hash", "id", "key").map { sent[it].asString })
        assertEquals("key-3", Preferences.apiKey)
        // The continue button starts EventsActivity, read from the started intent.
        finished.click(R.id.continue_button)
        assertEquals(EventsActivity::class.java.name, nextScreen().component!!.className)

        // The link opened a second time: the server says so, and the app still counts the email as confirmed.
        answer("Users__VerifyEmail", """[null,"already verified"]""")
        openLink("https://www.quizplatform.example/verify_email.php?hash=h1&id=7&key=k1")
        assertEquals(RegistrationFinishedActivity::class.java.name, nextScreen().component!!.className)
    }

    @Test
    fun aLinkWhoseIdIsNoNumberIsRefused() {
        // id=abc is no number, so the app shows a toast and finishes without any server call.
        val link = openLink("https://www.quizplatform.example/verify_email.php?hash=h1&id=abc&key=k1")
        assertEquals("This link is not valid", ShadowToast.getTextOfLatestToast())
        assertTrue(link.isFinishing)
        assertTrue(server.getCalls("Users__VerifyEmail").isEmpty())
    }
}
