/*
 * Shows the game rule sections enabled for an event and opens the matching rules page when one is
 * tapped. Callers go through open, which writes the event Settings as JSON into the intent.
 * onCreate parses it back, keeps only the sections whose settings flag is true, gives them to
 * RuleSelectionAdapter and subscribes to its clicks.
 */
package com.privevan.ui.rules.selection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privevan.R
import com.privevan.api.events.struct.Settings
import com.privevan.common.base.activity.BaseLocalizedActivity
import com.privevan.common.extensions.setFiraSansFont
import com.privevan.ui.rules.RulesActivity
import com.privevan.ui.rules.selection.RuleSection.CODER
import com.privevan.ui.rules.selection.RuleSection.DETECTIVE
import com.privevan.ui.rules.selection.RuleSection.EXPERT
import com.privevan.ui.rules.selection.RuleSection.EXPLORER
import com.privevan.ui.rules.selection.RuleSection.GOLD_DIGGER
import com.privevan.ui.rules.selection.RuleSection.GROUPIE
import com.privevan.ui.rules.selection.RuleSection.GSPOT
import com.privevan.ui.rules.selection.RuleSection.MATCH_MAKER
import com.privevan.ui.rules.selection.RuleSection.SPRINTER
import com.privevan.ui.rules.selection.RuleSection.TREASURE
import org.json.JSONException
import org.json.JSONObject

class RuleSelectionActivity : BaseLocalizedActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // A missing extra throws IllegalArgumentException and malformed JSON makes JSONObject throw
    // JSONException, so starting the screen without open's extra crashes here.
    val settingsJSON = intent.getStringExtra(EXTRA_EVENT_SETTINGS)
      ?: throw IllegalArgumentException("Event Settings not passed")
    val settings = Settings(JSONObject(settingsJSON))
    // List order is display order. Every entry here has header NONE, so no group titles appear,
    // and only the final row gets the full divider and the 16dp bottom padding.
    val taskSections = listOf(Pair(MATCH_MAKER, settings.hasPhotoMatching),
                       Pair(EXPLORER, settings.hasQuestions),
                       Pair(GSPOT, settings.hasHotCold),
                       Pair(GROUPIE, settings.hasCrazyWolves),
                       Pair(EXPERT, settings.hasBrainTeaser),
                       Pair(SPRINTER, settings.hasPacman),
                       Pair(CODER, settings.hasCoder),
                       Pair(TREASURE, settings.hasTreasure),
                       Pair(DETECTIVE, settings.hasDetective),
                       Pair(GOLD_DIGGER, settings.hasGoldDigger)
      )

    setContentView(R.layout.activity_rule_selection)
    val rulesRecyclerView = findViewById<RecyclerView>(R.id.rule_selection_recycler_view)
    rulesRecyclerView.layoutManager = LinearLayoutManager(this)
    val adapter = RuleSelectionAdapter(layoutInflater)
    // Each emitted sectionId, such as "hotcold" for GSPOT, opens RulesActivity for that section.
    adapter.sectionSelected()
            .subscribe { sectionId -> RulesActivity.open(this, sectionId) }

    // Keeps enabled sections in their original order: with only hasQuestions and hasCoder true,
    // the list is [EXPLORER, CODER]. It is set before the adapter is attached because setList
    // triggers no refresh.
    adapter.setList(taskSections.filter { it.second }.map { it.first })
    rulesRecyclerView.adapter = adapter

    val toolbar = findViewById<Toolbar>(R.id.toolbar)

    setTitle(R.string.how_to_play_question)
    setSupportActionBar(toolbar)
    // Not null here because setSupportActionBar ran on the line above.
    supportActionBar!!.setDisplayHomeAsUpEnabled(true)

    toolbar.setFiraSansFont()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      // The toolbar's up arrow acts like the back button.
      android.R.id.home -> {
        onBackPressed()
        return true
      }
      else -> return super.onOptionsItemSelected(item)
    }
  }

  companion object {
    /**
     * These strings equal the sectionId values of RuleSection entries such as GAMES, APP_INFO and
     * LOGOUT.
     */
    const val games = "games"
    const val appInfo = "appInfo"
    const val editProfile = "editProfile"
    const val countrySwitch = "countrySwitch"
    const val langSwitch = "langSwitch"
    const val contactUs = "contactUs"
    const val rateUs = "rateUs"
    const val logout = "logout"

    const val EXTRA_EVENT_SETTINGS = "EXTRA_EVENT_SETTINGS"

    /**
     * The string written here is what onCreate parses back into Settings.
     */
    @Throws(JSONException::class)
    fun open(context: Context, eventSettings: Settings) {
      val intent = Intent(context, RuleSelectionActivity::class.java)
      intent.putExtra(EXTRA_EVENT_SETTINGS, eventSettings.toJSON().toString())
      context.startActivity(intent)
    }
  }
}
