/*
 * Lists each selectable rules entry with its icon, its title, the string id passed on when it is
 * tapped, and the header group it belongs to. The selection adapter compares the headers of
 * neighbouring entries to place group titles, dividers and extra padding, so entries that share a
 * header must sit next to each other in a list. The selection screen builds its list only from the
 * NONE-header game entries, filtered by event settings.
 */
package com.privevan.ui.rules.selection

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.privevan.R
import com.privevan.ui.rules.selection.RuleHeader.GENERAL
import com.privevan.ui.rules.selection.RuleHeader.NONE

enum class RuleSection(@DrawableRes val icon: Int,
        @StringRes val title: Int,
        val sectionId: String,
        val header: RuleHeader) {
  ABOUT(R.drawable.ic_how_to_play, R.string.how_to_play_question, "how_to_play", GENERAL),
  GAMES(R.drawable.ic_small_dark_games, R.string.included_games, "games", GENERAL),
  TRACKER(R.drawable.ic_tracker_rules, R.string.tracker, "tracker", GENERAL),
  START(R.drawable.ic_small_dark_start, R.string.start, "start", GENERAL),
  FINISH(R.drawable.ic_small_dark_finish, R.string.finish, "finish", GENERAL),
  PRIZES(R.drawable.ic_small_dark_prizes, R.string.prizes, "prizes", GENERAL),
  HELP(R.drawable.ic_assistance, R.string.road_assistance, "help_on_road", GENERAL),
  RADIO(R.drawable.ic_small_dark_radio, R.string.radio, "radio", GENERAL),
  RULES(R.drawable.ic_tos, R.string.game_rules, "rules", GENERAL),

  /**
   * These use header GAMES, whose title resource is R.string.general. CHOOSE_COUNTRY, in the
   * middle, uses NONE, so a list laid out in this order would end the GAMES group at EDIT_PROFILE,
   * and LANG_SWITCH would get the GAMES title again.
   */
  APP_INFO(R.drawable.ic_assistance, R.string.ar_switch_label, "appInfo", RuleHeader.GAMES),
  EDIT_PROFILE(R.drawable.ic_small_dark_profile, R.string.edit_profile, "editProfile", RuleHeader.GAMES),
  CHOOSE_COUNTRY(R.drawable.ic_small_dark_globe, R.string.available_games_country_introduction_label, "countrySwitch",
                 NONE),
  LANG_SWITCH(R.drawable.ic_small_dark_language, R.string.menu_option_language, "langSwitch", RuleHeader.GAMES),
  CONTACT(R.drawable.ic_small_dark_email, R.string.contact_us, "contactUs", RuleHeader.GAMES),
  RATE_US(R.drawable.ic_small_dark_rate, R.string.rate_us, "rateUs", RuleHeader.GAMES),
  PRIVACY(R.drawable.ic_small_dark_privacy_policy, R.string.privacy_policy, "privacy_policy", RuleHeader.GAMES),
  /**
   * LOGOUT has its own header, which makes the adapter use the logout layout that shows the app
   * version.
   */
  LOGOUT(R.drawable.ic_log_out, R.string.logout, "logout", RuleHeader.LOGOUT),

  MATCH_MAKER(R.drawable.ic_small_dark_photo_task, R.string.photo_task, "photo", NONE),
  EXPLORER(R.drawable.ic_small_dark_question_task, R.string.question_task, "question", NONE),
  GSPOT(R.drawable.ic_small_dark_gspot, R.string.hot_cold, "hotcold", NONE),
  GROUPIE(R.drawable.ic_small_dark_groupie, R.string.crazy_wolves, "crazywolf", NONE),
  EXPERT(R.drawable.ic_small_dark_expert, R.string.brainteaser, "brainteaser", NONE),
  SPRINTER(R.drawable.ic_small_dark_sprinter, R.string.sprinter, "pacman", NONE),
  CODER(R.drawable.ic_small_dark_coder, R.string.coder, "coder", NONE),
  TREASURE(R.drawable.ic_small_dark_treasure, R.string.treasure_hunt, "treasure", NONE),
  DETECTIVE(R.drawable.ic_small_dark_detective, R.string.detective, "detective", NONE),
  GOLD_DIGGER(R.drawable.ic_small_dark_gold_digger, R.string.golddigger, "golddigger", NONE)
}
