/*
 * Game modes, each with a numeric id for storage or transfer.
 */
package com.privevan.ui.tasks.treasure

enum class GameRegime(val regimeId: Int) {
    NOT_CHOSEN(0),
    AR(1),
    MAP(2),
}
