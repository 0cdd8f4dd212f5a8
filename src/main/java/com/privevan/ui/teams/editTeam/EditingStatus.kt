/*
 * Progress of a title or picture edit, set around each request.
 */
package com.privevan.ui.teams.editTeam

enum class EditingStatus {
    NONE, SENDING, SUCCESS, ERROR
}
