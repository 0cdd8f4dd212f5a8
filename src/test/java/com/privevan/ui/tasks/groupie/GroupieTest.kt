package com.privevan.ui.tasks.groupie

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.privevan.App
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.ui.tasks.tap
import com.privevan.ui.tasks.startedGame
import com.privevan.ui.tasks.viewWithText
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Groupie: the consent asked once a task is done, the task list, and a photo sent through the upload queue. */
@RunWith(RobolectricTestRunner::class)
class GroupieTest : AppTest() {

    private fun task(id: Int, text: String, status: Int?) =
        """{"_t":1041,"id":$id,"type":1,"status":$status,"completed":${status == 1},"points":${id * 10},"text":"$text",
            "order":$id}"""

    @Test
    fun theConsentIsGivenAndAPhotoIsUploadedThroughTheQueue() {
        signIn()
        val game = startedGame(271, "Wolf Walk", "hasCrazyWolves", "showCrazyWolvesConsentScreen")
        answerEvents(game)
        storeGame(game)
        answer("CrazyWolf__GetConsent", """{"_t":1231,"consent":null,"title":"Your photos","text":"May we show them?"}""")
        answer("CrazyWolf__SetConsent", """{"_t":1046,"status":"ok"}""")
        answer("CrazyWolf__GetTasks", """{"_t":1042,"tasks":[${task(1, "A photo with a busker", null)},
            ${task(2, "A photo at the fountain", 1)}]}""")
        val main = launch()
        main.findViewById<View>(R.id.button_open_groupies).performClick()
        val groupies = AppHost.follow(shadowOf(AppHost.app).nextStartedActivity, quietMs = 500) as FragmentActivity
        fun shows(text: String) = viewWithText(groupies.window.decorView, text) != null

        // A completed task brings the consent dialog; agreeing sends the consent and closes it.
        awaitMain { groupies.supportFragmentManager.findFragmentByTag("ConsentDialog") != null }
        val consent = groupies.supportFragmentManager.findFragmentByTag("ConsentDialog") as DialogFragment
        assertTrue(viewWithText(consent.requireView(), "May we show them?") != null)
        consent.requireView().findViewById<View>(R.id.button_agree).performClick()
        awaitMain { server.getCalls("CrazyWolf__SetConsent").isNotEmpty() }
        assertEquals(true, lastCall("CrazyWolf__SetConsent").params["consent"].asBoolean)
        awaitMain { groupies.supportFragmentManager.findFragmentByTag("ConsentDialog") == null }
        assertTrue(shows("A photo with a busker"))

        // A cancelled pick sends nothing; a photo from the gallery is queued and uploaded for its task.
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        pick(groupies, Activity.RESULT_CANCELED, null)
        val photo = File(data.root, "busker.jpg").apply { writeText("jpeg bytes") }
        answer("upl_crazywolf.php", """{"_t":1045,"task":${task(1, "A photo with a busker", 0)}}""")
        pick(groupies, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        awaitMain { server.getRequests("upl/crazywolf.php").isNotEmpty() }
        val upload = server.getRequests("upl/crazywolf.php").single() // the cancelled pick sent nothing
        assertEquals(listOf("key-1", "271", "1"), listOf("apiKey", "eventId", "taskId").map { upload.query[it] })
        assertTrue(upload.bodyText().contains("jpeg bytes"))
        // The server's answer is stored as the task's new state (submitted, status 0).
        awaitMain { App.component().database().groupieDao().getTasks().blockingFirst().single { it.id == 1 }.status == 0 }
    }

    /** Taps the task's "Add a photo" and gives back what the camera or gallery returns. */
    private fun pick(activity: Activity, result: Int, data: Intent?) {
        activity.tap("Add a photo")
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, result, data)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
