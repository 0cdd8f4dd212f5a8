/*
 * Maps Results to a LeaderBoard and tags each position with resultsType, and hasFullyLoaded is the
 * negation of fullPg.
 */
package com.privevan.ui.results.data.entities

import com.privevan.api.results.struct.Results
import com.privevan.ui.results.data.ResultsType

fun Results.toLeaderboard(resultsType: ResultsType) =
    LeaderBoard(
        myTeam?.toTeamPosition(resultsType),
        teams.map { it.toTeamPosition(resultsType) },
        !fullPg
    )
