/*
 * Drives the chat tab inside the main screen against the test server. resumeApp cycles the process
 * lifecycle so the chat fetches again after each change in the served answers. Sends are checked
 * through the server's recorded call parameters. A socket message for another room marks that
 * room's tab. The last test step runs the image path: a camera result goes to SendImageActivity,
 * which uploads the file and then sends the text with the picture id.
 */
package com.privevan.ui.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.material.tabs.TabLayout
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.ui.chat.sendimage.SendImageActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Chat: the chat tab's rooms and messages, sending text and an image, and the rooms' unread marks. */
@RunWith(RobolectricTestRunner::class)
class ChatTest : AppTest() {

    @Test
    fun theChatTabShowsRoomsSendsMessagesAndImagesAndMarksUnreadRooms() {
        // Gives the event a time limit by setting noTimeLimit to false.
        val game = item(301, "River Hunt", team()).apply { getJSONObject("event").getJSONObject("settings").put("noTimeLimit", false) }
        answerEvents(game)
        // Signs in before launch, so sent messages come from the user() account.
        signIn()
        storeGame(game)
        // The tab titles come from the room type: "team" shows as "My team" and "general" as
        // "General", in the answered order.
        answer("Chat__GetRooms", """{"_t":1090,"rooms":[${room("team-9", "team")},${room("general-1", "general")}]}""")
        // The first page is empty, so the messages below can only come from a later fetch.
        answer("Chat__GetMessages", """{"_t":1087,"lastReadMessageId":0,"messages":[]}""")
        val main = launch() as FragmentActivity
        main.findViewById<View>(R.id.navigation_chat).performClick()
        // Cycles the process lifecycle so the chat fetches rooms and messages now that the tab is
        // open.
        resumeApp()
        // single() fails unless exactly one ChatFragment is attached.
        val chat = main.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().single().requireView()
        val rooms = chat.findViewById<TabLayout>(R.id.rooms)
        awaitMain { rooms.tabCount == 2 }

        // A page fetched after the room is shown: both of its messages show, not only the newest.
        answer("Chat__GetRooms", """{"_t":1090,"rooms":[${room("team-9", "team")}]}""")
        // The page lists the newer message first (12, then 11); both must show. The rooms answer
        // now omits general-1, yet its tab stays, as the assertion below shows.
        answer("Chat__GetMessages", """{"_t":1087,"lastReadMessageId":11,"messages":[${message(12, "At the bridge")},${message(11, "Where are you?")}]}""")
        resumeApp()
        awaitMain { AppHost.visibleTexts(main).containsAll(listOf("Where are you?", "At the bridge")) }
        assertEquals(listOf("My team", "General"), (0..1).map { rooms.getTabAt(it)!!.text.toString() })

        // A blank message sends nothing; a typed one is sent to the shown room and shows.
        val input = chat.findViewById<EditText>(R.id.input)
        input.setText("   ")
        chat.findViewById<View>(R.id.send_button).performClick()
        // The answer is set only after the blank send, and the single recorded call below shows
        // the blank text was never sent.
        answer("Chat__SendMessage", message(14, "On my way", user()))
        input.setText("On my way")
        chat.findViewById<View>(R.id.send_button).performClick()
        awaitMain { AppHost.visibleTexts(main).contains("On my way") }
        assertEquals(1, server.getCalls("Chat__SendMessage").size)
        // The message goes to team-9, the room of the first tab, which is shown.
        assertEquals("team-9", lastCall("Chat__SendMessage").params["roomId"].asString)

        // Another room's message from the socket marks that room; reading it there clears the mark.
        awaitMain { server.getRequests("wss/game").isNotEmpty() }
        // The server's return value for this send is checked to be 1.
        assertEquals(1, server.sendWebSocketMessage("""{"type":"chat","data":{"action":"new","roomId":"general-1",
            "message":{"id":13,"type":"text","message":"Bring a torch","senderName":"Bo","ts":1700000000,"sequence":13}}}"""))
        // An unread message appends " •" to the tab title, turning "General" into "General •".
        awaitMain { rooms.getTabAt(1)!!.text == "General •" }
        // Answered before the tab switch, so the read call finds a reply.
        answer("Chat__SetLastRead", """{"_t":1046,"status":"ok"}""")
        rooms.getTabAt(1)!!.view.performClick()
        awaitMain { AppHost.visibleTexts(main).contains("Bring a torch") }
        // The read call is awaited only after this touch drag on the list.
        drag(chat.findViewById(R.id.recycler_view))
        awaitMain { server.getCalls("Chat__SetLastRead").isNotEmpty() }
        // Both the room and the message id (13) are sent as strings.
        assertEquals(listOf("general-1", "13"), lastCall("Chat__SetLastRead").params.let { listOf(it["roomId"].asString, it["messageId"].asString) })
        rooms.getTabAt(0)!!.view.performClick()
        // Leaving the read room clears its mark, and the title turns back to plain "General".
        awaitMain { rooms.getTabAt(1)!!.text == "General" }

        // An image: the typed text goes with it through SendImageActivity, which uploads it and sends its id.
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.CAMERA)
        // The text typed before the image button should reach SendImageActivity's own input.
        input.setText("Look!")
        chat.findViewById<View>(R.id.image_button).performClick()
        // The image button starts an activity whose result is delivered next.
        awaitMain { shadowOf(AppHost.app).peekNextStartedActivity() != null }
        // A small 64-byte file in the data folder serves as the taken photo.
        val photo = File(data.root, "photo.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // Returns RESULT_OK with the file's URI to the main screen as the answer to the activity
        // it started.
        shadowOf(main).receiveResult(shadowOf(AppHost.app).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        awaitMain { shadowOf(AppHost.app).peekNextStartedActivity()?.component?.className == SendImageActivity::class.java.name }
        // Builds SendImageActivity from the intent the main screen just started, so it gets the
        // same extras.
        val sendImage = Robolectric.buildActivity(SendImageActivity::class.java, shadowOf(AppHost.app).nextStartedActivity).setup().get()
        awaitMain { sendImage.findViewById<EditText>(R.id.input).text.toString() == "Look!" }
        // The upload path upl/api.php is answered from this file, and the picture id 77 in it must
        // come back as picTmpId.
        File(data.root, "upl_api.php.json").writeText("""{"pic":{"id":77}}""")
        answer("Chat__SendMessage", message(15, "Look!", user()))
        sendImage.findViewById<View>(R.id.send_button).performClick()
        // The activity finishes by itself once upload and send are done, setting RESULT_OK.
        awaitMain { sendImage.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(sendImage).resultCode)
        assertEquals(1, server.getRequests("upl/api.php").size)
        assertEquals(listOf("Look!", "77"), lastCall("Chat__SendMessage").params.let { listOf(it["message"].asString, it["picTmpId"].asString) })
    }

    /**
     * A room with no messages yet; type decides the tab title.
     */
    private fun room(id: String, type: String) = """{"_t":1089,"id":"$id","type":"$type","lastMessageId":0}"""

    /**
     * Sequence equals the id; the sender defaults to user 2, which is not the signed-in user.
     */
    private fun message(id: Int, text: String, from: String = user(2, "Bo")) =
        """{"_t":1086,"id":$id,"type":"text","message":"$text","ts":1700000000,"sequence":$id,"user":$from}"""

    /** The app's lifecycle comes back to the foreground, as after the user leaves and returns: its repositories refresh. */
    private fun resumeApp() = (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).run {
        // A LifecycleRegistry already RESUMED ignores another ON_RESUME, so a pause first makes
        // the resume a real state change that observers receive.
        handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    /** A finger drags the list down a little, as the user scrolling through the messages. */
    private fun drag(view: View) {
        // One timestamp serves both the down time and the event time of every event, as a single
        // quick gesture.
        val time = SystemClock.uptimeMillis()
        // The finger moves from y 100 to y 200, a 100-pixel downward drag.
        listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 200f).forEach { (action, y) ->
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 50f, y, 0))
        }
    }
}
