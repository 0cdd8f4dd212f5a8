/*
 * Holds a team's permission flags plus its invite list, link and optional invite code and text.
 */
package com.privevan.ui.teams

data class TeamMisc(
    val canChangeTitle: Boolean,
    val canChangeImage: Boolean,
    val canEditMembers: Boolean,
    val canJoinAnotherTeam: Boolean,
    val canInvite: Boolean,
    val canLeaveTeam: Boolean,
    val invites: List<String>,
    val inviteLink: String,
    val inviteCode: String?,
    val inviteText: String?,
)
