/*
 * Forwards an event id to the events repository held by the app component and returns that
 * EventWithTeam.
 */
package com.privevan.ui.events

import com.privevan.App
import com.privevan.ui.events.data.EventWithTeam

class AllEventsRepository {
    fun getEventWithTeam(eventId: Int): EventWithTeam {
        return App.component().eventsRepository().getEventAtOnce(eventId)
    }
}
