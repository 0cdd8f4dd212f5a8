/*
 * Summarises a team within an event by eventId, building players as members plus the captain last.
 */
package com.privevan.ui.events.data

import com.privevan.ui.tasks.groupie.data.Image
import com.privevan.user.data.User

data class TeamInfoLight(
    val teamId: Int,
    val eventId: Int,
    val title: String,
    val captain: User,
    val members: List<User>,
    val image: Image
) {

    val players: List<User>
        get() = members + captain
}
