/*
 * Four progress stages, named the same as in EditingStatus.
 */
package com.privevan.ui.teams.editTeam

enum class InvitationStatus {
    NONE, SENDING, SUCCESS, ERROR
}
