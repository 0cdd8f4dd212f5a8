/*
 * Walks the language screen, reached from the events list's settings menu, twice. The first
 * confirmed choice is stored both in preferences and in the API client, then continues to
 * onboarding, whose next button returns to the events list. A second choice made from there goes
 * straight back to the events list. The helpers chain screens by following each intent the app
 * starts, so calls must come in the order the screens open.
 */
package com.privevan.ui.onboarding

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.Button
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.api.PrivevanApi
import com.privevan.preferences.Preferences
import com.privevan.tapText
import com.privevan.ui.events.EventsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A language chosen from the settings menu is stored and sent; the first choice goes on through onboarding. */
@RunWith(RobolectricTestRunner::class)
class LanguageChoiceTest : AppTest() {

    /** The next screen the app starts, followed. */
    private fun next(): Activity = AppHost.follow(shadowOf(AppHost.app).nextStartedActivity)

    /** The language screen, from the events list's settings menu. */
    private fun languageChoice(events: Activity): Activity {
        // The menu button opens a settings screen whose Language row leads to the language choice.
        events.findViewById<View>(R.id.open_l10n_menu_button).performClick()
        tapText(next(), "Language")
        return next()
    }

    /** Picks [language] and confirms it; gives the screen that follows. */
    private fun confirm(choice: Activity, language: Int): Activity {
        choice.findViewById<View>(language).performClick()
        choice.findViewById<Button>(R.id.confirm_button).performClick()
        return next()
    }

    @Test
    fun theFirstChoiceGoesThroughOnboardingAndALaterOneBackToTheEvents() {
        answerEvents(item(201, "Harbour Walk"), item(202, "Castle Quest"))
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val choice = languageChoice(launch())
        // Selecting English must not enable confirm; only the Latvian pick that follows does.
        choice.findViewById<View>(R.id.lang_choice_en).performClick()
        assertFalse(choice.findViewById<Button>(R.id.confirm_button).isEnabled)
        val onboarding = confirm(choice, R.id.lang_choice_lv)
        assertEquals(OnBoardingActivity::class.java, onboarding.javaClass)
        // The choice must reach both the UI preference and the language the API client reports.
        assertEquals("lv", Preferences.getUiLanguage(AppHost.app))
        assertEquals("lv", PrivevanApi.getLanguage())

        onboarding.findViewById<View>(R.id.next).performClick()
        val back = next()
        assertEquals(EventsActivity::class.java, back.javaClass)

        // The later choice, Russian, skips onboarding and lands on the events list.
        assertEquals(EventsActivity::class.java, confirm(languageChoice(back), R.id.lang_choice_ru).javaClass)
        assertEquals("ru", Preferences.getUiLanguage(AppHost.app))
        assertEquals("ru", PrivevanApi.getLanguage())
    }
}
