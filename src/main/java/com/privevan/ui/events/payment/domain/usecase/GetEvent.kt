/*
 * Reads an event from the events repository by id, either with its team or as the bare event taken
 * from that same lookup.
 */
package com.privevan.ui.events.payment.domain.usecase

import com.privevan.ui.events.AllEventsRepository
import com.privevan.ui.events.data.Event
import com.privevan.ui.events.data.EventWithTeam

class GetEvent(
        private val repo: AllEventsRepository
) {
    fun getEventWithTeam(eventId: Int) : EventWithTeam {
        return repo.getEventWithTeam(eventId)
    }
    fun getEvent(eventId: Int) : Event {
        return repo.getEventWithTeam(eventId).event
    }
}
