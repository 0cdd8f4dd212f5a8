/*
 * Drives the team screen for one event, keeping online status, the event, the shown team and a
 * code-activation status in one immutable State that setState replaces. The constructor starts
 * every subscription. Whether the viewed team is the user's own decides what gets loaded: its
 * editable settings from the event's team, or only the team's public info. Teammate actions and
 * invite removal go to the event repository, and joinAnotherTeam returns a Completable that marks
 * status LOADING when it is subscribed.
 */
package com.privevan.ui.teams

import com.privevan.App
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.network.NetworkStatus
import com.privevan.ui.elements.TeammateActionListener
import com.privevan.ui.events.EventRepository
import com.privevan.ui.events.EventsViewModel
import com.privevan.ui.events.data.Event
import com.privevan.ui.events.data.Team
import com.privevan.ui.events.data.TeamInfoLight
import com.privevan.user.UserRepository
import io.reactivex.Completable
import io.reactivex.annotations.CheckReturnValue
import kotlin.collections.emptyList

class TeamsViewModel(
    networkStatus: NetworkStatus,
    private val userRepository: UserRepository,
    private val eventRepository: EventRepository,
    internal val teamRepository: TeamRepository,
    val eventId: Int,
    teamId: Int
) : BaseViewModel<TeamsViewModel.State>(State()), TeammateActionListener {

    /**
     * Every subscription goes into subs, and the connectivity flag in state follows each emission
     * of isOnline.
     */
    init {
        subs.add(
            networkStatus.isOnline().subscribe(
                { s -> setState(state_.copy(isOnline = s)) },
                ::onError
            )
        )

        // getEvent yields an optional, and its event and the user's team are unwrapped into a pair
        // before the branch below.
        subs.add(
            eventRepository
                .getEvent(eventId)
                .map { eventOpt -> Pair(eventOpt.get().event, eventOpt.get().team) }
                .subscribe(
                    { (event, team) ->
                        if (team != null && teamId == team.id) {
                            // The viewed team counts as the user's own only when teamId matches
                            // the event's team. With ticketPerPerson set, maxPlayers comes from
                            // the team, otherwise from the event, so a team of 4 in an event of 20
                            // gives 4 or 20.
                            setState(
                                state_.copy(
                                    isMyTeam = true,
                                    event = event,
                                    maxPlayers = if (event.settings.ticketPerPerson) team.maxPlayers else event.maxPlayers,
                                    teamInfoLight = toTeamInfoLight(team),
                                    teamMisc = toTeamMisc(team),
                                )
                            )
                        } else {
                            // Another team: load its public info, all team actions disabled
                            subs.add(
                                teamRepository
                                    .getTeamInfoLight(teamId)
                                    .subscribe(
                                        {
                                            // This inner subscription is made again for each event
                                            // that getEvent emits. Every TeamMisc permission is
                                            // false, and the invite list and invite strings are
                                            // empty.
                                            setState(
                                                state_.copy(
                                                    isMyTeam = false,
                                                    event = event,
                                                    maxPlayers = event.maxPlayers,
                                                    teamInfoLight = it,
                                                    teamMisc = TeamMisc(
                                                        false, false, false, false, false, false,
                                                        emptyList(), "", "", ""
                                                    )
                                                )
                                            )
                                        },
                                        ::onError
                                    )
                            )
                        }
                    },
                    ::onError
                )
        )
    }

    /**
     * The event id comes from the constructor, not from the team.
     */
    private fun toTeamInfoLight(team: Team): TeamInfoLight =
        TeamInfoLight(team.id, eventId, team.name, team.captain, team.members, team.image)

    private fun toTeamMisc(team: Team): TeamMisc =
        TeamMisc(
            canChangeTitle = team.canChangeTitle,
            canChangeImage = team.canChangeImage,
            canEditMembers = team.canEditMembers,
            canJoinAnotherTeam = team.canJoinAnotherTeam,
            canInvite = team.canInvite,
            canLeaveTeam = team.canLeaveTeam,
            invites = team.invites,
            inviteLink = team.inviteLink,
            inviteCode = team.inviteCode,
            inviteText = team.inviteText
        )

    fun removeInvite(email: String) {
        subs.add(
            eventRepository.removeInvite(email).subscribe({}, ::onError)
        )
    }

    override fun assignCaptain(userId: Int) {
        subs.add(
            eventRepository.assignCaptain(userId).subscribe({}, ::onError)
        )
    }

    /**
     * Only leaving the team navigates, opening the game selection menu on success. None of these
     * actions writes its result into state.
     */
    override fun leaveTeam() {
        subs.add(
            eventRepository.leaveTeam().subscribe(
                { App.openGameSelectionMenu() },
                ::onError
            )
        )
    }

    override fun removeTeamMember(userId: Int) {
        subs.add(
            eventRepository.removeTeamMember(userId).subscribe({}, ::onError)
        )
    }

    /**
     * The defaults describe a screen that is online, not yet loaded and has no code activation in
     * progress.
     */
    data class State(
        val isOnline: Boolean = true,
        val isMyTeam: Boolean = false,
        val event: Event? = null,
        val maxPlayers: Int = 0,
        val teamInfoLight: TeamInfoLight? = null,
        val teamMisc: TeamMisc? = null,
        val status: EventsViewModel.CodeActivationStatus = EventsViewModel.CodeActivationStatus.NONE
    ) : BaseViewModel.BaseState()

    /**
     * Nothing runs until the caller subscribes. Status becomes LOADING on subscription, and
     * activateCode's result is then replaced by a refresh of events. This method never moves
     * status past LOADING.
     */
    @CheckReturnValue
    fun joinAnotherTeam(code: String): Completable =
        userRepository
            .activateCode(code)
            .doOnSubscribe {
                setState(state_.copy(status = EventsViewModel.CodeActivationStatus.LOADING))
            }
            .flatMapCompletable { eventRepository.refreshEvents() }

    /**
     * This is the only other place here that changes status, so any outcome after LOADING is set
     * through it.
     */
    fun setStatus(codeActivationStatus: EventsViewModel.CodeActivationStatus) {
        setState(state_.copy(status = codeActivationStatus))
    }
}
