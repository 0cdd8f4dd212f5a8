package com.privevan.ui.events.data

/**
 * An event as the app shows it, with the player's team in it (null when the player has no team
 * there). Built by EventsApiDataSource.convertToEventWithTeam.
 */
data class EventWithTeam(val event: Event, val team: Team?) {

    /**
     * The team's remaining game time in seconds, as the server gave it; null without a team or
     * before the time is known.
     */
    val remainingSeconds: Long?
        get() = team?.remainingTime

    fun hasPlayerFinishedPlaying(): Boolean = team?.eventState == EventState.AFTER
}
