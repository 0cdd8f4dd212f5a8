package com.privevan.ui.results.data.entities

import com.privevan.api.results.struct.Task

/** UI structure to house team info and task results. */
data class TeamResult(
    val teamPosition: TeamPosition,
    val taskScores: List<Task>
)
