/*
 * Describes one team in an event: its timing, roster, invite details and the flags that allow or
 * block each team action.
 */
package com.privevan.ui.events.data

import com.privevan.ui.tasks.groupie.data.Image
import com.privevan.user.data.User

/**
 * As a data class, its equals, hashCode and copy cover only constructor fields, so players is
 * always rebuilt from them.
 */
data class Team(
    val id: Int,
    val name: String,
    val image: Image,
    val isTestTeam: Boolean,
    val eventState: EventState,
    val shouldTrackTeam: Boolean,
    val isStarted: Boolean,
    val isPaused: Boolean,
    val startTime: Int?,
    val remainingTime: Long?,
    val endTime: Int?,
    val maxPlayers: Int,
    val captain: User,
    val members: List<User>,
    val invites: List<String>,
    val inviteLink: String,
    val inviteCode: String?,
    val inviteText: String?,
    val canAddContent: Boolean,
    val canInvite: Boolean,
    val canChangeImage: Boolean,
    val canChangeTitle: Boolean,
    val canJoinAnotherTeam: Boolean,
    val canLeaveTeam: Boolean,
    val canEditMembers: Boolean,
    val canEnd: Boolean,
    val canExtendTime: Boolean,
    val canStartOrPause: Boolean,
    val canPause: Boolean,
    // Only MainViewModel.refusePaymentAndSeeResults, which nothing calls, clears it; nothing here sets it.
    val isPaymentRequired: Boolean = false
) {

    /**
     * Builds a new list on each read with the captain last, so two members give three players; a
     * captain also listed in members appears twice.
     */
    val players: List<User>
        get() = members + captain
}
