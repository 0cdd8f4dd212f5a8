package com.privevan.ui.results.data.entities

import com.privevan.ui.results.data.ResultsType

/** UI-specific team data needed by Results UI. */
data class TeamPosition(
    val id: Int,
    val title: String,
    val place: Int,
    val pointsTotal: Int,
    val imageUrl: String?,
    val resultsType: ResultsType,
    val disqualified: Boolean
)
