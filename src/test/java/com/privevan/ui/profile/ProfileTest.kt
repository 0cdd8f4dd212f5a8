/*
 * Drives the profile editor opened from the events list. Its overview rows open editors for name,
 * email and password; each is saved through the edit-profile call and followed by a return to the
 * overview. Tapping the avatar picks a gallery photo, which is then uploaded. Helpers wait on the
 * main looper until a view is shown before typing or tapping, because the editors swap inside the
 * same activity. Steps must run in this order, since each answer sets the reply for the requests
 * that follow it.
 */
package com.privevan.ui.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.click
import com.privevan.nextScreen
import com.privevan.recreate
import com.privevan.settle
import com.privevan.show
import com.privevan.ui.elements.EditField
import java.io.ByteArrayInputStream
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Profile: the overview from the events list, then name, email, password and a photo from the gallery. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest : AppTest() {

    private fun Activity.texts() = AppHost.visibleTexts(this)

    /** Taps the overview's row with this label. */
    private fun Activity.row(label: String) {
        // Waits until the label is shown, then taps the first clickable_container whose
        // rules_section text equals it.
        awaitMain { label in texts() }
        rows(window.decorView).first { it.findViewById<TextView>(R.id.rules_section).text == label }.performClick()
    }

    /**
     * Depth-first list of every view with id clickable_container; a matching view is returned
     * without searching inside it.
     */
    private fun rows(view: View): List<View> = when {
        view.id == R.id.clickable_container -> listOf(view)
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun Activity.type(id: Int, text: String) {
        // isShown requires the view and all its ancestors to be visible, so this waits until the
        // editor for id is on screen.
        awaitMain { findViewById<View>(id)?.isShown == true }
        findViewById<EditField>(id).enteredText = text
        // Runs pending main-thread work, so that effects of the new text, such as the too-short
        // message checked below, are on screen.
        settle()
    }

    /**
     * The round user image being shown marks the return to the overview.
     */
    private fun Activity.backOnOverview() = awaitMain { findViewById<View>(R.id.user_circle_image)?.isShown == true }

    /**
     * An edit-profile reply with no errors that carries the given user JSON.
     */
    private fun edited(user: String) = answer("Users__EditProfile", """{"_t":1185,"errors":{},"user":$user}""")

    @Test
    fun theOverviewEditsNameEmailPasswordAndPhoto() {
        signIn()
        answerEvents(item(201, "Harbour Walk"))
        val events = launch()
        events.click(R.id.profile_picture)
        events.click(R.id.edit_profile_button)
        var profile = show(nextScreen())
        awaitMain { profile.texts().containsAll(listOf("Name", "Ann", "Email", "ann@example.com", "Password", "Change password")) }

        profile.row("Name")
        profile.type(R.id.edit_name_editfield, "A")
        // A single letter is rejected with a too-short message.
        assertTrue("The text is too short" in profile.texts())
        profile.type(R.id.edit_name_editfield, "Anna")
        // The typed name outlives a recreation, as on a rotation.
        profile = recreate(profile)
        // Lets the recreated screen restore its state before the field is read.
        settle()
        assertEquals("Anna", profile.findViewById<EditField>(R.id.edit_name_editfield).enteredText)
        edited(user(name = "Anna"))
        profile.click(R.id.edit_name_button)
        profile.backOnOverview()
        awaitMain { "Anna" in profile.texts() }
        assertEquals("Anna", lastCall("Users__EditProfile").params["name"].asString)

        profile.row("Email")
        profile.type(R.id.edit_email_editfield, "anna@example.com")
        // The email step uses the check-email call as well as edit-profile, so both replies are
        // set before the tap.
        answer("Users__CheckEmail", """{"_t":1046,"ok":true}""")
        edited(user(name = "Anna"))
        profile.click(R.id.edit_email_button)
        profile.backOnOverview()
        assertEquals("We sent a confirmation link to your new email", ShadowToast.getTextOfLatestToast())
        assertEquals("anna@example.com", lastCall("Users__EditProfile").params["email"].asString)

        profile.row("Password")
        profile.type(R.id.new_password_editfield, "newsecret1")
        profile.type(R.id.repeated_password_editfield, "newsecret1")
        // The server fails the first try; the button takes the second.
        answer("Users__EditProfile", """[null,"server error"]""")
        // Counts edit-profile calls, so the wait can tell when the failing one has been sent.
        val sent = server.getCalls("Users__EditProfile").size
        profile.click(R.id.edit_password_button)
        // Waits both for the failed call and for the button to be enabled again, so that it can be
        // tapped a second time.
        awaitMain { server.getCalls("Users__EditProfile").size > sent && profile.findViewById<View>(R.id.edit_password_button).isEnabled }
        edited(user(name = "Anna"))
        settle(2000)
        profile.click(R.id.edit_password_button)
        profile.backOnOverview()
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast())
        assertEquals("newsecret1", lastCall("Users__EditProfile").params["password"].asString)

        // Grants camera and storage up front, so tapping the avatar goes straight to the picker.
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        profile.click(R.id.user_circle_image)
        val picker = nextScreen()
        val photo = Uri.parse("content://media/external/images/media/42")
        // Registers 2500 bytes under the photo URI, so the app can read the picked file through
        // the content resolver.
        shadowOf(AppHost.app.contentResolver).registerInputStream(photo, ByteArrayInputStream(ByteArray(2500) { 1 }))
        // The upload replies with picture id 77, and a GetMyData reply is ready for the user
        // reload that comes after it.
        answer("upl_api.php", """{"pic":{"id":77}}""")
        answer("Users__GetMyData", """{"_t":1101,"user":${user(name = "Anna")}}""")
        // Delivers the picker's result to the profile screen as if a photo had been chosen.
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, Intent().setData(photo))
        // The app waits 3 s on the main looper after the upload's reply: its clock moves on while the reply comes.
        awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); ShadowToast.getTextOfLatestToast() == "Picture updated" }
        val upload = server.getRequests("upl/api.php").single()
        // There must be exactly one upload request, and its query must carry apiKey key-1, type 2
        // and id 1.
        assertEquals(listOf("key-1", "2", "1"), listOf("apiKey", "type", "id").map { upload.query[it] })
    }
}
