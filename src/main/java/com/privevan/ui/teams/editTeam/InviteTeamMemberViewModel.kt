/*
 * Keeps the state of an invite screen: the network status decides whether invites can be sent, the
 * loaded event and its team decide whether another email may be added, and sending moves the
 * invitation status through SENDING to SUCCESS or ERROR. setEventId should load before
 * updateInvites can allow more invitees, and every subscription is added to subs.
 */
package com.privevan.ui.teams.editTeam

import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.network.NetworkStatus
import com.privevan.ui.events.EventRepository
import com.privevan.ui.events.data.EventWithTeam
import javax.inject.Inject

class InviteTeamMemberViewModel @Inject constructor(
    networkStatus: NetworkStatus, private val eventRepository: EventRepository
) : BaseViewModel<InviteTeamMemberViewModel.State>(State()) {

    init {
        // Each emission copies the online flag into canSendInvites.
        val sub = networkStatus.isOnline().subscribe { isOnline ->
            setState(state_.copy(canSendInvites = isOnline))
        }
        subs.add(sub)
    }

    fun sendInvites() {
        // With no event loaded yet, nothing is sent.
        state_.eventWithTeam?.let { event ->
            val sub = eventRepository
                .sendInvites(state_.enteredEmails, event.event.id)
                .doOnSubscribe { setState(state_.copy(invitationStatus = InvitationStatus.SENDING)) }
                .subscribe(
                    {
                        setState(state_.copy(invitationStatus = InvitationStatus.SUCCESS))
                    },
                    {
                        setState(state_.copy(invitationStatus = InvitationStatus.ERROR))
                    })
            subs.add(sub)
        }
    }

    fun setEventId(eventId: Int) {
        val sub = eventRepository.getEvent(eventId).subscribe(
            {
                // An empty result leaves the state as it was, and errors are ignored by the empty
                // handler.
                val event = it.orNull()
                if (event != null) {
                    setState(
                        state_.copy(
                            eventWithTeam = event,
                            canAddAnotherInvitee =
                                canAddAnotherInvitee(event, state_.enteredEmails.count())
                        )
                    )
                }
            },
            {})
        subs.add(sub)
    }

    /**
     * Call setEventId and let it load first, otherwise no further invitee can be added.
     */
    fun updateInvites(enteredEmails: List<String>) {
        // Without a loaded event, canAddAnotherInvitee is false.
        setState(
            state_.copy(
                enteredEmails = enteredEmails,
                canAddAnotherInvitee = state_.eventWithTeam
                    ?.let { canAddAnotherInvitee(it, enteredEmails.count()) } ?: false
            )
        )
    }

    private fun canAddAnotherInvitee(
        eventWithTeam: EventWithTeam,
        enteredEmailsCount: Int
    ): Boolean {
        // Without a team, no invitee can be added.
        if (eventWithTeam.team == null) {
            return false
        }
        val maxPlayers = eventWithTeam.event.maxPlayers
        val teamPlayers = eventWithTeam.team.players.count()
        val invitees = eventWithTeam.team.invites.count()
        // Example: maxPlayers 5, 3 players, 1 pending invite and 0 entered emails give 4 < 5, so
        // true; one entered email gives 5 < 5, so false.
        return teamPlayers + invitees + enteredEmailsCount < maxPlayers
    }

    data class State(
        val isOnline: Boolean = true,
        val enteredEmails: List<String> = emptyList(),
        val eventWithTeam: EventWithTeam? = null,
        val canAddAnotherInvitee: Boolean = false,
        val canSendInvites: Boolean = false,
        val invitationStatus: InvitationStatus = InvitationStatus.NONE
    ) : BaseState()
}
