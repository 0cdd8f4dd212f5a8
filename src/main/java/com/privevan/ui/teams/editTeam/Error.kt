/*
 * Title check results; isTitleValid returns every value except GENERAL.
 */
package com.privevan.ui.teams.editTeam

enum class Error {
    NONE, TOO_LONG, SAME_TITLE, TOO_SHORT, GENERAL
}
