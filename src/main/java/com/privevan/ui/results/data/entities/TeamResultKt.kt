/*
 * Converts a DetailedTeam to a TeamResult and puts a synthetic route task first unless the current
 * game is virtual.
 */
package com.privevan.ui.results.data.entities

import com.privevan.App
import com.privevan.api.results.struct.DetailedTeam
import com.privevan.api.results.struct.Task
import com.privevan.ui.events.data.isVirtual
import com.privevan.ui.results.tabs.teamresult.list.TYPE_ROUTE

fun DetailedTeam.toTeamResult(): TeamResult {
    val eventIsVirtual = App.gameComponent().gameSettings().isVirtual
    val fakeRoute = Task().apply {
        type = TYPE_ROUTE
        points = Int.MIN_VALUE
    }

    val allTasks = if (!eventIsVirtual) {
        // This changes the DetailedTeam's own list, so a second call inserts a second route task.
        tasks.add(0, fakeRoute)
        tasks
    } else tasks
    return TeamResult(team.toTeamPosition(), allTasks)
}
