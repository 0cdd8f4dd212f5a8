/*
 * Header groups for rule sections, pairing a title resource with an order.
 */
package com.privevan.ui.rules.selection

import com.privevan.R

enum class RuleHeader(val title: Int, val order: Int) {
    GENERAL(R.string.about_game, 1), GAMES(R.string.general, 2), NONE(0, 3), LOGOUT(0, 4)
}
