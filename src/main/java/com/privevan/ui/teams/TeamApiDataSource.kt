/*
 * Wraps the team API requests for an event as Rx streams. Each call builds a request object, sets
 * its fields and sends it with toSingleOutsideOfGame(eventId). Most calls drop the reply with
 * ignoreElement and return a Completable, so callers see only success or error. removeInvite,
 * sendInvites and leaveTeam first turn a reply whose ok flag is false into an ApiError thrown
 * inside doOnSuccess, which Rx delivers as onError. changeTeamTitle alone returns the updated
 * Team.
 */
package com.privevan.ui.teams

import com.privevan.api.ApiError
import com.privevan.api.teams.ChangeTitle
import com.privevan.api.teams.Leave
import com.privevan.api.teams.RemoveInvite
import com.privevan.api.teams.RemoveUser
import com.privevan.api.teams.SendInvites
import com.privevan.api.teams.SetCaptain
import com.privevan.api.teams.struct.Team
import com.privevan.api.toSingleOutsideOfGame

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue

class TeamApiDataSource {

    @CheckReturnValue
    fun assignCaptain(
        userId: Int,
        eventId: Int
    ) = SetCaptain().apply { this.userId = userId }.toSingleOutsideOfGame(eventId).ignoreElement()

    @CheckReturnValue
    fun removeInvite(email: String, eventId: Int) =
        RemoveInvite().apply { this.email = email }.toSingleOutsideOfGame(eventId)
            .doOnSuccess { status ->
                if (!status.ok) {
                    // The error is keyed by the email, so the caller can tell which address
                    // failed.
                    throw ApiError.InviteEmailFailError(mapOf(email to status.error))
                }
            }
            .ignoreElement()

    @CheckReturnValue
    fun removeTeamMember(
        userId: Int,
        eventId: Int
    ): Completable = RemoveUser().apply {
        this.userId = userId
    }.toSingleOutsideOfGame(eventId).ignoreElement()


    @CheckReturnValue
    fun sendInvites(emails: List<String>, eventId: Int) = SendInvites().apply { this.emails = emails }
        .toSingleOutsideOfGame(eventId).doOnSuccess { response ->
            if (!response.ok) {
                // The server's per-address errors are passed through unchanged.
                throw ApiError.InviteEmailFailError( response.errors)
            }
        }.ignoreElement()

    @CheckReturnValue
    fun changeTeamTitle(newTitle: String, eventId: Int): Single<Team> =
        ChangeTitle().apply { title = newTitle }.toSingleOutsideOfGame(eventId)

    @CheckReturnValue
    fun leaveTeam(eventId: Int) = Leave().toSingleOutsideOfGame(eventId).doOnSuccess { status ->
        if (!status.ok) {
            throw ApiError(status.error, "", Leave()._CL)
        }
    }.ignoreElement()

}
