/*
 * Immutable app-side model of an event, built from the API event by toEvent. It holds times,
 * player limits, media, region, ticket and the derived game type.
 */
package com.privevan.ui.events.data

import com.privevan.api.events.struct.Settings
import com.privevan.ui.events.payment.domain.Ticket
import com.privevan.ui.tasks.groupie.data.Image

/**
 * Country arrives upper-cased and languages lower-cased from toEvent; every recommending team
 * carries this event's id.
 */
data class Event(val id: Int,
                 val country: String,
                 val languages: List<String>,
                 val title: String,
                 val description: String,
                 val startTime: Int,
                 val endTime: Int,
                 val finishTime: Int,
                 val image: Image?,
                 val gallery: List<Image>,
                 val minPlayers: Int,
                 val maxPlayers: Int,
                 val introData: IntroData,
                 val region: Region,
                 val seoTitle: String,
                 val settings: Settings,
                 val ticket: Ticket,
                 val showResults: Boolean,
                 val recommendingTeams: List<TeamInfoLight>,
                 val type: EVENT_TYPE
)
