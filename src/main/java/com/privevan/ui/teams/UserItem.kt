/*
 * One team-list row: a member, or an invited email when user is null.
 */
package com.privevan.ui.teams

import com.privevan.user.data.User

data class UserItem(
    val user: User?,
    val isCaptain: Boolean,
    val invitedEmail: String?,
    val canPerformAction: Boolean
)
