/*
 * Wraps the event API requests in RxJava Singles and turns the returned event and team into the
 * UI's EventWithTeam model. Each request object is configured with apply and given its selections.
 * Event-specific calls pass the event id to toSingleOutsideOfGame, while replay, pause and end
 * carry no id. Game calls map their response through convertToEventWithTeam, which uses
 * getEventState to pick the state and then derives tracking and permission flags from it. Every
 * public call except getEvents switches delivery to the Android main thread.
 */
package com.privevan.ui.events.data

import com.privevan.api.events.EndGame
import com.privevan.api.events.Enroll
import com.privevan.api.events.GetEvent
import com.privevan.api.events.GetEventRegion
import com.privevan.api.events.GetEventsList
import com.privevan.api.events.GetTimeExtension
import com.privevan.api.events.PauseGame
import com.privevan.api.events.Replay
import com.privevan.api.events.StartGame
import com.privevan.api.events.select.EventSelect
import com.privevan.api.events.struct.Event
import com.privevan.api.events.struct.EventsList
import com.privevan.api.events.struct.GetTimeExtensionRe
import com.privevan.api.privevan.select.ImageSelect
import com.privevan.api.privevan.struct.Coordinates
import com.privevan.api.teams.select.TeamSelect
import com.privevan.api.users.select.UserSelect
import com.privevan.api.toSingleOutsideOfGame
import com.privevan.common.extensions.cutLongText
import com.privevan.common.utils.CorrectTime
import com.privevan.preferences.Preferences
import com.privevan.ui.tasks.groupie.data.toImage
import com.privevan.user.data.toUser

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.CheckReturnValue

class EventsApiDataSource {

    /**
     * A null typeFilter leaves the request's type unset. No observeOn is applied, so results
     * arrive on whatever thread the request emits on, unlike the game calls below.
     */
    @CheckReturnValue
    fun getEvents(typeFilter: String? = null): Single<EventsList> {
        val getEventsApi = GetEventsList().apply {
            type = typeFilter
            addSelect(EventSelect().all(), ImageSelect().all(), TeamSelect().all(), UserSelect().all())
        }
        return getEventsApi.toSingle()
    }

    /**
     * Adds only the event and image selections, fewer than the team-returning calls below.
     */
    @CheckReturnValue
    private fun getEvent(id: Int): Single<Event> {
        val getEventApi = GetEvent().apply {
            addSelect(EventSelect().all(), ImageSelect().all())
            eventId = id
        }
        return getEventApi.toSingle()
    }

    /**
     * The event id goes to toSingleOutsideOfGame rather than onto the request object, and the
     * event and team are converted before the switch to the main thread.
     */
    @CheckReturnValue
    fun startGame(eventId: Int): Single<EventWithTeam> {
        val startGameApi = StartGame().apply {
            addSelect(EventSelect().all(), ImageSelect().all(), TeamSelect().all(), UserSelect().all())
        }
        return startGameApi.toSingleOutsideOfGame(eventId)
                .map { convertToEventWithTeam(it.event, it.team) }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Replay, pause and end take no event id and use plain toSingle, but they share startGame's
     * selections and conversion.
     */
    @CheckReturnValue
    fun replayGame(): Single<EventWithTeam> {
        val replayApi = Replay().apply {
            addSelect(EventSelect().all(), ImageSelect().all(), TeamSelect().all(), UserSelect().all())
        }
        return replayApi.toSingle()
                .map { convertToEventWithTeam(it.event, it.team) }
                .observeOn(AndroidSchedulers.mainThread())
    }

    @CheckReturnValue
    fun pauseGame(): Single<EventWithTeam> {
        val pauseGameApi = PauseGame().apply {
            addSelect(EventSelect().all(), ImageSelect().all(), TeamSelect().all(), UserSelect().all())
        }
        return pauseGameApi.toSingle()
                .map { convertToEventWithTeam(it.event, it.team) }
                .observeOn(AndroidSchedulers.mainThread())
    }

    @CheckReturnValue
    fun endGame(): Single<EventWithTeam> {
        val endGameApi = EndGame().apply {
            addSelect(EventSelect().all(), ImageSelect().all(), TeamSelect().all(), UserSelect().all())
        }
        return endGameApi.toSingle()
                .map { convertToEventWithTeam(it.event, it.team) }
                .observeOn(AndroidSchedulers.mainThread())
    }

    @CheckReturnValue
    fun getEventRegion(eventId: Int): Single<List<Coordinates>> {
        val getEventRegionApi = GetEventRegion()
        return getEventRegionApi.toSingleOutsideOfGame(eventId)
                .map { it.points }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The default Preferences.eventId!! is evaluated on each call that omits the argument, so such
     * a call with no stored event id throws NullPointerException before any request is built.
     */
    @CheckReturnValue
    fun getTimeExtensionInfo(eventId: Int = Preferences.eventId!!): Single<GetTimeExtensionRe> {
        val getTimeExtension = GetTimeExtension()
        return getTimeExtension.toSingleOutsideOfGame(eventId)
                .observeOn(AndroidSchedulers.mainThread())
    }

    @CheckReturnValue
    fun enrollGame(eventId: Int): Single<EventWithTeam> {
        val enrollApi = Enroll().apply {
            addSelect(EventSelect().all(), ImageSelect().all(), TeamSelect().all(), UserSelect().all())
        }
        return enrollApi.toSingleOutsideOfGame(eventId)
                .map { convertToEventWithTeam(it.event, it.team) }
                .observeOn(AndroidSchedulers.mainThread())
    }

    // Race events follow the event status; other events follow the team's own progress
    private fun getEventState(event: Event, team: com.privevan.api.teams.struct.Team): EventState {
        if (event.settings.isRace) {
            return when (event.status) {
                "not_started" -> EventState.INTRO
                "registration" -> EventState.INTRO
                "started" -> EventState.MAP
                "ended" -> EventState.AFTER
                "finished" -> EventState.AFTER
                else -> {
                    // Any status other than the five listed throws. Inside the Rx map of the
                    // callers, this becomes an error of the returned Single.
                    throw IllegalArgumentException()
                }
            }
        }

        // For a non-race event, a team that has not started stays on the intro. Once started, it
        // moves to AFTER only when endTime is set and the current time is strictly past it:
        // endTime 1000 gives MAP at 1000 and AFTER at 1001, and a null endTime keeps it on MAP.
        return if (!team.isStarted) {
            EventState.INTRO
        } else if ((team.endTime != null) && (CorrectTime.currentSecs() > team.endTime!!)) {
            EventState.AFTER
        } else {
            EventState.MAP
        }
    }

    fun convertToEventWithTeam(event: Event, team: com.privevan.api.teams.struct.Team?): EventWithTeam {
        val eventData = event.toEvent()
        // This is a var so the let block can assign it. It stays null when no team is given, while
        // the event is converted either way.
        var teamData: com.privevan.ui.events.data.Team? = null
        team?.let {
            val state = getEventState(event, it)

            // The finish phase is AFTER with a finish location while the status is not yet
            // "finished". A race with status "ended" and a finish location gives isFinish true,
            // while "finished" gives false.
            val hasFinishLocation = (state == EventState.AFTER) && event.settings.hasFinishLocation
            val isFinish = hasFinishLocation && event.status != "finished"

            // Tracking needs the event setting and runs during MAP or the finish phase. Members
            // exclude the captain by id, and the title goes through cutLongText with a limit of
            // 16. Start or pause is allowed only when the team may start and the event uses manual
            // start.
            teamData = Team(
                id = it.id,
                name = cutLongText(it.title, 16).toString(),
                image = it.image.toImage(),
                isTestTeam = it.isTestTeam,
                eventState = state,
                shouldTrackTeam = event.settings.hasTracking && ((state == EventState.MAP) || isFinish),
                isStarted = it.isStarted,
                isPaused = it.isPaused,
                startTime = it.startTime,
                remainingTime = it.remainingTime?.toLong(),
                endTime = it.endTime,
                maxPlayers = it.maxPlayers,
                captain = it.captain.toUser(),
                invites = it.invites,
                members = it.users.map { it.toUser() }.filter { user -> user.id != it.captain.id },
                inviteLink = it.inviteLink,
                inviteCode = it.code,
                inviteText = it.inviteText,
                canAddContent = it.canAddContent,
                canInvite = it.canInvite,
                canChangeImage = it.canChangeImage,
                canChangeTitle = it.canChangeTitle,
                canJoinAnotherTeam = it.canJoinAnother,
                canLeaveTeam = it.canLeave,
                canEditMembers = it.canChangeUsers,
                canEnd = it.canEnd,
                canExtendTime = it.canExtendTime,
                canStartOrPause = it.canStart && event.settings.manualStart,
                canPause = it.canPause,
            )
        }
        return EventWithTeam(eventData, teamData)
    }
}
