/*
 * Checks the More tab of an entered game: each item it lists and the screen or intent that item
 * starts. It also checks the rules screen, which is built from JSON blocks the server sends. The
 * rules reply nests the block list as a string under data, beside an images map keyed by the id
 * that the media block names. The rules screen must therefore resolve that id to the image's
 * sizes. Items are tapped through opens, which takes the next started intent from Robolectric's
 * shadow application and checks its target class. Logging out is checked last because it clears
 * the stored user.
 */
package com.privevan.ui.more

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.enterGame
import com.privevan.preferences.Preferences
import com.privevan.tapTab
import com.privevan.tapText
import com.privevan.ui.events.EventsActivity
import com.privevan.ui.image.ViewImageActivity
import com.privevan.ui.onboarding.LanguageChoiceActivity
import com.privevan.ui.profile.ProfileActivity
import com.privevan.ui.rules.RulesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The More tab's items, and a rules section rendered from the server's JSON. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1500dp")
class MoreTest : AppTest() {

    /**
     * Four blocks: an h2 heading, a paragraph whose middle run is strong, a separator, and an img
     * whose contents point at image 3. The paragraph's runs are expected joined into one text,
     * "Walk to each pin and answer.".
     */
    private val rulesJson = """[{"type":"heading","tag":"h2","contents":[{"type":"text","content":"Find the stops"}]},
        {"type":"paragraph","contents":[{"type":"text","content":"Walk to each "},{"type":"formatting","tag":"strong",
        "contents":[{"type":"text","content":"pin"}]},{"type":"text","content":" and answer."}]},
        {"type":"separator"},{"type":"media","tag":"img","contents":[{"id":3}]}]"""

    @Test
    fun theMoreTabOpensRulesLanguageProfileMailAndLogsOut() {
        // The entry for image 3, with small, medium and large URLs; the viewer is expected to
        // receive the large one.
        val image = """{"w":4,"h":3,"small":"https://img.example/s.jpg","medium":"https://img.example/m.jpg","large":"https://img.example/l.jpg","original":""}"""
        // Built with JSONObject so that rulesJson goes into data as an escaped string value, not
        // as nested JSON.
        answer("Events__GetRules", org.json.JSONObject().put("_t", 1096).put("rules", org.json.JSONObject()
            .put("how_to_play", org.json.JSONObject("""{"_t":1095,"type":"how_to_play","images":{"3":$image}}""").put("data", rulesJson)))
            .toString())
        val main = enterGame()
        tapTab(main, R.id.navigation_more)
        // The tab fills from the server's reply, so this waits for the rules item's title before
        // checking the other items.
        awaitMain { AppHost.visibleTexts(main).contains("How to play?") }
        assertTrue(AppHost.visibleTexts(main).containsAll(listOf("Night Run", "Included games", "Start", "Finish",
            "Game rules", "Language", "Edit profile", "Contact us", "Privacy policy", "Log out")))

        // The How to play item must start RulesActivity with rule_type how_to_play; follow then
        // starts that intent, with quietMs set to 500.
        val rules = AppHost.follow(opens(main, "How to play?", RulesActivity::class.java).also {
            assertEquals("how_to_play", it.getStringExtra("rule_type"))
        }, quietMs = 500)
        awaitMain { AppHost.visibleTexts(rules).contains("Find the stops") }
        assertTrue(AppHost.visibleTexts(rules).containsAll(listOf("How to play?", "Find the stops", "Walk to each pin and answer.")))
        // The rules request must carry event id 301, the entered game's event.
        assertEquals("301", lastCall("Events__GetRules").eventId)
        // The rendered list must hold exactly one clickable ImageView, the media block's image;
        // tapping it starts the image viewer.
        imageViews(rules.findViewById(R.id.recycler_view)).single().performClick()
        val viewer = AppHost.follow(shadowOf(AppHost.app).nextStartedActivity)
        assertEquals(ViewImageActivity::class.java, viewer.javaClass)
        assertEquals("https://img.example/l.jpg", viewer.intent.getParcelableArrayListExtra<ViewImageActivity.ImageItem>("URL")!!.single().uri)
        viewer.findViewById<View>(R.id.close).performClick()
        assertTrue(viewer.isFinishing)

        // Game rules opens the same RulesActivity and differs only by its rule_type extra.
        assertEquals("rules", opens(main, "Game rules", RulesActivity::class.java).getStringExtra("rule_type"))
        opens(main, "Language", LanguageChoiceActivity::class.java)
        opens(main, "Edit profile", ProfileActivity::class.java)

        // Registers a mail app for the SENDTO mailto intent, so the package manager can resolve it
        // and the Contact us tap can start it.
        shadowOf(AppHost.app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@quizplatform.example")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "Compose" } })
        tapText(main, "Contact us")
        shadowOf(AppHost.app).nextStartedActivity.let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            assertEquals("mailto:support@quizplatform.example", it.dataString)
        }

        tapText(main, "Log out")
        // Logging out starts the events screen; peek leaves that intent queued, and the stored
        // user id must be cleared by then.
        awaitMain { shadowOf(AppHost.app).peekNextStartedActivity()?.component?.className == EventsActivity::class.java.name }
        assertNull(Preferences.userId)
    }

    /** Taps the item showing [text]; the intent it starts must open [screen]. */
    private fun opens(main: Activity, text: String, screen: Class<out Activity>): Intent {
        tapText(main, text)
        // nextStartedActivity removes and returns the oldest started intent, so this sees the
        // intent from this tap only when earlier ones were already taken.
        val next = shadowOf(AppHost.app).nextStartedActivity
        assertEquals(screen.name, next.component!!.className)
        return next
    }

    /**
     * Collects clickable ImageViews below view, depth first in child order; an ImageView without a
     * click listener yields nothing, and other leaf views yield nothing.
     */
    private fun imageViews(view: View): List<View> = when (view) {
        is ImageView -> listOf(view).filter { it.hasOnClickListeners() }
        is ViewGroup -> (0 until view.childCount).flatMap { imageViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
