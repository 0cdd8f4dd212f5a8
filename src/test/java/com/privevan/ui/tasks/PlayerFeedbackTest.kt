/*
 * Goes from an answered question on the map to the feedback screen and sends everything that
 * screen collects. The replies give question 33, already answered with option 1, two feedback
 * options and an empty save reply. A file holds the reply for the upload request. The test picks
 * option 2, types a comment, delivers a gallery photo as an activity result and gives the device a
 * GPS fix. It then checks the save call and the upload request.
 */
package com.privevan.ui.tasks

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.map.data.TaskPin
import com.privevan.ui.user_feedback.PlayerFeedbackActivity
import java.io.ByteArrayInputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Feedback on an answered question: options, a comment and a gallery photo go to the server. */
@RunWith(RobolectricTestRunner::class)
class PlayerFeedbackTest : AppTest() {

    @Test
    fun feedbackSendsTheChosenOptionsTheCommentAndAPhoto() {
        val chosen = game(305, "Old Town", "canGiveUp")
        answerEvents(chosen)
        val answered = question(33, "Which colour is the tower?", """{"1":"Red","2":"Green"}""")
            .replace("\"isAnswered\":false", "\"isAnswered\":true,\"answer\":1")
        answer("Objects__GetObjects", """{"_t":1015,"objects":[$answered,${question(34, "How many bells?", """["Two"]""")}]}""")
        answer("Objects__GetFeedbackOptions", """{"_t":1214,"options":[{"_t":1213,"id":1,"caption":"Wrong place"},
            {"_t":1213,"id":2,"caption":"Unclear question"}]}""")
        answer("Objects__SavePlayerFeedback", """{"_t":1216}""")
        // Reply served for the request to upl/api.php. The photo's id 555 must come back as tmpId,
        // and its type 26 must go out as the upload's type query.
        File(data.root, "upl_api.php.json").writeText("""{"pic":{"id":555,"type":26}}""")
        signIn()
        storeGame(chosen)
        val map = (launch() as FragmentActivity).also { resumeProcess() }

        tapMarker(mapOf(map)) { (it as? TaskPin)?.id == 33 }
        // The answered question's screen offers "Send feedback", which starts the feedback screen.
        followNext().tap("Send feedback")
        val screen = followNext()
        assertEquals(PlayerFeedbackActivity::class.java, screen.javaClass)

        // Nothing can be sent before an option is chosen.
        val send = screen.findViewById<Button>(R.id.submit_user_feedback_button)
        awaitMain { "Unclear question" in AppHost.visibleTexts(screen) }
        assertFalse(send.isEnabled)
        // The option "Unclear question" has id 2, so options is sent as the JSON array [2].
        screen.tap("Unclear question")
        awaitMain { send.isEnabled }
        screen.findViewById<EditText>(R.id.comments).setText("The tower is behind the church")

        // A photo from the gallery, delivered to the screen as the picker's result.
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Both permissions were granted above, so this tap is expected to start the picker for a
        // result.
        screen.findViewById<View>(R.id.add_image_view).performClick()
        awaitMain { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val pick = shadowOf(screen).nextStartedActivityForResult
        val photo = Uri.parse("content://media/external/images/media/7")
        // Gives the picked URI 2500 bytes of content so the screen can read the photo.
        shadowOf(screen.contentResolver).registerInputStream(photo, ByteArrayInputStream(ByteArray(2500) { 7 }))
        // Hands the screen RESULT_OK with the photo's URI, as a picker returns it. The screen then
        // offers to remove the picture.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        awaitMain { "Remove the picture" in AppHost.visibleTexts(screen) }

        // A GPS fix is given before sending.
        shadowOf(screen.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 56.95; longitude = 24.1; accuracy = 5f })
        send.performClick()
        awaitMain { server.getCalls("Objects__SavePlayerFeedback").isNotEmpty() }
        val sent = lastCall("Objects__SavePlayerFeedback").params
        assertEquals(33, sent.get("objectId").asInt)
        assertEquals("[2]", sent.get("options").toString())
        assertEquals("The tower is behind the church", sent.get("comment").asString)
        assertEquals(555, sent.get("tmpId").asInt)
        assertEquals("26", server.getRequests("upl/api.php").single().query["type"])
        // The screen shows its submitted view once the save call is done.
        awaitMain { screen.findViewById<View>(R.id.feedback_submitted_view).isShown }
    }
}
