/*
 * Lets the user pick one of five UI languages and applies it. onCreate fills and pre-checks the
 * radio buttons via initialSetup before attaching listeners. chosenLang is the state shared by the
 * radio listener, which writes it, and the confirm button, which reads it. Confirming sends the
 * code to the API, stores it, sets the Lokalise locale, then routes onward.
 */
package com.privevan.ui.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import com.lokalise.sdk.Lokalise
import com.privevan.App
import com.privevan.R
import com.privevan.api.PrivevanApi
import com.privevan.common.base.activity.BaseLocalizedActivity
import com.privevan.common.extensions.startActivityAsTop
import com.privevan.preferences.Preferences
import com.privevan.ui.events.LocalizationUtils

class LanguageChoiceActivity : BaseLocalizedActivity() {

    /**
     * Selected language code: the stored override, or an empty string when there is none, then
     * replaced on each radio check.
     */
    private lateinit var chosenLang: String

    companion object {
        fun open(context: Context) {
            context.startActivity(Intent(context, LanguageChoiceActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_choice)

        // This runs before the listeners are attached, so pre-checking the saved language fires no
        // listener and confirm stays disabled.
        initialSetup()

        findViewById<RadioGroup>(R.id.languages_radio_group).setOnCheckedChangeListener { _, id ->
            chosenLang = when (id) {
                R.id.lang_choice_en -> "en"
                R.id.lang_choice_lv -> "lv"
                R.id.lang_choice_ru -> "ru"
                R.id.lang_choice_et -> "et"
                R.id.lang_choice_lt -> "lt"
                else -> throw IllegalArgumentException("No such language")
            }
            // Confirm is enabled only for a change: with stored UI language lv, tapping lv
            // disables it and tapping ru enables it.
            findViewById<Button>(R.id.confirm_button).isEnabled = chosenLang != Preferences.getUiLanguage(this)
        }

        findViewById<Button>(R.id.confirm_button).setOnClickListener {
            PrivevanApi.setLanguage(chosenLang)
            Preferences.setUiLanguage(chosenLang)
            Lokalise.setLocale(chosenLang)
            // Routing happens only after the code is saved: finished onboarding goes to the game
            // menu, otherwise onboarding opens on top.
            when (Preferences.isOnboardingDone()) {
                true -> App.openGameSelectionMenu()
                false -> startActivityAsTop(OnBoardingActivity::class.java)
            }
        }
    }

    private fun initialSetup() {
        chosenLang = Preferences.getLanguageOverride(this) ?: ""
        findViewById<RadioButton>(R.id.lang_choice_en).text = LocalizationUtils.getLanguageTitle(this, "en")
        findViewById<RadioButton>(R.id.lang_choice_lv).text = LocalizationUtils.getLanguageTitle(this, "lv")
        findViewById<RadioButton>(R.id.lang_choice_ru).text = LocalizationUtils.getLanguageTitle(this, "ru")
        findViewById<RadioButton>(R.id.lang_choice_et).text = LocalizationUtils.getLanguageTitle(this, "et")
        findViewById<RadioButton>(R.id.lang_choice_lt).text = LocalizationUtils.getLanguageTitle(this, "lt")
        findViewById<RadioButton>(R.id.lang_choice_en).isChecked = chosenLang == "en"
        findViewById<RadioButton>(R.id.lang_choice_lv).isChecked = chosenLang == "lv"
        findViewById<RadioButton>(R.id.lang_choice_ru).isChecked = chosenLang == "ru"
        findViewById<RadioButton>(R.id.lang_choice_et).isChecked = chosenLang == "et"
        findViewById<RadioButton>(R.id.lang_choice_lt).isChecked = chosenLang == "lt"
        findViewById<Button>(R.id.confirm_button).isEnabled = false
    }
}
