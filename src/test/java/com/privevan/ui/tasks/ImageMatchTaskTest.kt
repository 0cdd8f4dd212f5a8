/*
 * Runs the photo-matching task from the map in three tests. startOnMap stores a game holding a
 * match task (id 41, photos 71 and 72) and a question, and answers the object and image calls.
 * openPin taps pin 41 and follows the screen it starts. tapPhoto forces the photo list to lay out,
 * taps one photo and checks that the photo's own screen opened; photoId reads which photo that
 * screen shows. An answer is checked through the last Objects__SubmitAnswer call, whose objectId
 * must be 41 and whose answer is the photo id.
 */
package com.privevan.ui.tasks

import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.privevan.App
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.map.data.TaskPin
import com.privevan.ui.tasks.pindetails.ImageMatchActivity
import com.privevan.ui.tasks.pindetails.ImageMatchStreetViewActivity
import com.privevan.ui.tasks.pindetails.imagedetail.MatchMakerImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The match maker: a photo pin offers its photos; one is opened, looked at and sent as the answer, or the task is given up. */
@RunWith(RobolectricTestRunner::class)
class ImageMatchTaskTest : AppTest() {

    private val match = """{"_t":1017,"id":41,"type":1,"difficulty":2,"points":20,"radius":30,"link":"","images":[71,72],
            "isAnswered":false,"isGivenUp":false,"wasHintUsed":false,"coordinates":{"_t":1006,"latitude":56.95,"longitude":24.11}}"""

    private fun startOnMap(chosen: org.json.JSONObject): FragmentActivity {
        // Builds one entry of the images map, keyed by the photo's id in quotes.
        val photo = { id: Int -> """"$id":{"_t":1021,"id":$id,"image":$IMAGE,"isUsed":false}""" }
        answerEvents(chosen)
        // With two objects, the map holds the match pin and a question pin; only pin 41 is tapped.
        answer("Objects__GetObjects", """{"_t":1015,"objects":[$match,${question(31, "Which colour is the tower?", """["Red"]""")}]}""")
        answer("Objects__GetImages", """{"_t":1019,"images":{${photo(71)},${photo(72)}}}""")
        signIn()
        storeGame(chosen)
        return (launch() as FragmentActivity).also { resumeProcess() }
    }

    private fun openPin(map: FragmentActivity): FragmentActivity {
        tapMarker(mapOf(map)) { (it as? TaskPin)?.id == 41 }
        return followNext()
    }

    /** Taps the photo at [position] of the screen's [list] and follows to the photo's own screen. */
    private fun FragmentActivity.tapPhoto(list: Int, position: Int): FragmentActivity {
        val rv = findViewById<RecyclerView>(list)
        // Under Robolectric the list has no size until it is measured and laid out. Each retry
        // lays it out at 1080 by 1920 until the holder at that position is bound.
        awaitMain { rv.measure(0, 0); rv.layout(0, 0, 1080, 1920); rv.findViewHolderForAdapterPosition(position) != null }
        // Clicks the image inside the row when the row has one, otherwise the row itself.
        val photo = rv.findViewHolderForAdapterPosition(position)!!.itemView
        (photo.findViewById<View>(R.id.image_view) ?: photo).performClick()
        return followNext().also { assertEquals(MatchMakerImageActivity::class.java, it.javaClass) }
    }

    /**
     * Returns 0 when the screen was started without an image extra.
     */
    private fun FragmentActivity.photoId() = intent.getIntExtra("EXTRA_IMAGE_ID", 0)

    private fun assertSent(photo: Int) {
        assertEquals(41, lastCall("Objects__SubmitAnswer").params.get("objectId").asInt)
        assertEquals(photo, lastCall("Objects__SubmitAnswer").params.get("answer").asInt)
    }

    @Test
    fun aPhotoIsLookedAtThenAnotherIsSentAsTheAnswer() {
        // The plain match screen opens here, unlike in the virtual game below.
        val task = openPin(startOnMap(game(303, "Old Town Photos", "hasPhotoMatching")))
        assertEquals(ImageMatchActivity::class.java, task.javaClass)

        // The first photo is only looked at: going back sends nothing.
        val looked = task.tapPhoto(R.id.pin_details_recycler_view, 1)
        looked.findViewById<Button>(R.id.close_button).performClick()
        assertTrue(looked.isFinishing)

        // Positions 1 and 2 hold the two photos, as the set check below shows; the test assumes no
        // order between them.
        val chosen = task.tapPhoto(R.id.pin_details_recycler_view, 2)
        assertEquals(setOf(71, 72), setOf(looked.photoId(), chosen.photoId()))
        chosen.findViewById<Button>(R.id.confirm_button).performClick()
        assertTrue(chosen.isFinishing)
        awaitMain { server.getCalls("Objects__SubmitAnswer").isNotEmpty() && "Answer submitted" in AppHost.visibleTexts(task) }
        // A count of one shows that closing the first photo sent nothing.
        assertEquals(1, server.getCalls("Objects__SubmitAnswer").size)
        assertSent(chosen.photoId())
    }

    @Test
    fun inAVirtualGameThePhotosShowBesideStreetViewAndTheAnswerStaysOnScreen() {
        // A virtual transport gives the street view screen, which has its own photo list id.
        val task = openPin(startOnMap(game(304, "Old Town Photos Online", "hasPhotoMatching", transport = "virtual")))
        assertEquals(ImageMatchStreetViewActivity::class.java, task.javaClass)
        assertTrue("Which photo was taken here?" in AppHost.visibleTexts(task))
        assertTrue("No internet connection" !in AppHost.visibleTexts(task))

        val chosen = task.tapPhoto(R.id.matchmaker_images_recycler_view, 1)
        chosen.findViewById<Button>(R.id.confirm_button).performClick()
        // Here the photo screen stays open after confirming, and the submitted text appears on it
        // rather than on the task.
        assertTrue(!chosen.isFinishing)
        awaitMain { server.getCalls("Objects__SubmitAnswer").isNotEmpty() && "Answer submitted" in AppHost.visibleTexts(chosen) }
        assertSent(chosen.photoId())
    }

    @Test
    fun givingUpDisablesThePinAndOpensTheCorrectPhoto() {
        val task = openPin(startOnMap(game(305, "Old Town Photos", "hasPhotoMatching", "canGiveUp")))
        // The give-up reply marks the task given up and names 72 as the correct photo, which is
        // the photo screen opened next.
        answer("Objects__GiveUp", match.replace("\"isGivenUp\":false", "\"isGivenUp\":true,\"correctAnswer\":72"))
        task.giveUp()

        val correct = followNext()
        assertEquals(MatchMakerImageActivity::class.java, correct.javaClass)
        assertEquals(72, correct.photoId())
        assertEquals(41, lastCall("Objects__GiveUp").params.get("objectId").asInt)
        // Waits until the stored pin 41 is marked disabled in the database.
        awaitMain { App.component().database().mapDao().getPins().blockingFirst().single { it.id == 41 }.isDisabled }
    }
}
