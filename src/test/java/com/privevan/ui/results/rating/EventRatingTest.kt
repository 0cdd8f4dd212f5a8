/*
 * Drives the rating sheet through two tests on a launched screen, with the server's rating call
 * answered by event JSON so each submit gets a reply. The helper rate opens a fresh sheet, waits
 * until it is resumed, checks that the submit button starts hidden and taps one star; type sets
 * the comment. Both helpers idle the main looper after acting, so work the listeners posted has
 * run before the asserts. Server calls are counted across the whole test, so each later wait
 * expects one more call than the one before.
 */
package com.privevan.ui.results.rating

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The event rating sheet (nothing in the app opens it): below 4 stars a comment is needed, then the rating is sent; "Not now" sends none. */
@RunWith(RobolectricTestRunner::class)
class EventRatingTest : AppTest() {

    @Test
    fun aLowRatingNeedsACommentAndEachRatingIsSent() {
        answerEvents(item(201, "Harbour Walk"))
        answer("Events__AddUserRating", item(201, "Harbour Walk").getJSONObject("event").toString())
        val screen = launch() as FragmentActivity

        // Two stars: the button shows but stays off until a comment is given. The title is "Night
        // Run", the one passed to open, not the stored event's.
        val low = rate(screen, 2)
        val submit = low.findViewById<Button>(R.id.submit_rating_button)
        assertEquals("Night Run", low.findViewById<TextView>(R.id.event_title_tv).text.toString())
        assertEquals(View.VISIBLE, submit.visibility)
        assertFalse(submit.isEnabled)
        // A two-letter comment padded with spaces still leaves the button off; a full sentence
        // turns it on.
        type(low, "  ok  ")
        assertFalse(submit.isEnabled)
        type(low, "Too many stairs")
        assertTrue(submit.isEnabled)
        submit.performClick()
        // Waits for the first rating call, then checks that it carried the two stars and the
        // comment as typed.
        awaitMain { server.getCalls("Events__AddUserRating").size == 1 }
        lastCall("Events__AddUserRating").params.let {
            assertEquals(2, it["rating"].asInt)
            assertEquals("Too many stairs", it["comment"].asString)
        }

        // Five stars need no comment: the button is on at once, and this becomes the second rating
        // call.
        val high = rate(screen, 5)
        assertTrue(high.findViewById<Button>(R.id.submit_rating_button).isEnabled)
        high.findViewById<Button>(R.id.submit_rating_button).performClick()
        awaitMain { server.getCalls("Events__AddUserRating").size == 2 }
        assertEquals(5, lastCall("Events__AddUserRating").params["rating"].asInt)
    }

    @Test
    fun notNowSendsNothingAndACommentTypedAfterAPauseCounts() {
        answerEvents(item(201, "Harbour Walk"))
        answer("Events__AddUserRating", item(201, "Harbour Walk").getJSONObject("event").toString())
        val screen = launch() as FragmentActivity

        // The first sheet is dismissed with "Not now"; idling lets it close before the next sheet
        // opens.
        rate(screen, 2).findViewById<View>(R.id.cancel_rating_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = rate(screen, 2)
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<EventRatingDialog>().single()
        // Drops the dialog to STARTED and brings it back to RESUMED, as a pause and return would,
        // before the comment is typed.
        listOf(Lifecycle.State.STARTED, Lifecycle.State.RESUMED).forEach {
            screen.supportFragmentManager.beginTransaction().setMaxLifecycle(dialog, it).commitNow()
        }
        type(sheet, "Too many stairs")
        sheet.findViewById<Button>(R.id.submit_rating_button).performClick()
        awaitMain { server.getCalls("Events__AddUserRating").any { it.params["comment"]?.asString == "Too many stairs" } }
        // A count of exactly one shows that the dismissed sheet sent nothing.
        assertEquals(1, server.getCalls("Events__AddUserRating").size)
    }

    /** Opens the sheet over [screen] and taps its [stars]th star. */
    private fun rate(screen: FragmentActivity, stars: Int): View {
        val dialog = EventRatingDialog.open(screen, "Night Run")
        awaitMain { dialog.isResumed }
        val view = dialog.requireView()
        assertEquals(View.GONE, view.findViewById<Button>(R.id.submit_rating_button).visibility)
        // Star n is the n-th id in this list; for example, 2 picks R.id.star2.
        view.findViewById<View>(listOf(R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5)[stars - 1]).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return view
    }

    private fun type(sheet: View, text: String) {
        sheet.findViewById<EditText>(R.id.rating_comments_edit_text).setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
