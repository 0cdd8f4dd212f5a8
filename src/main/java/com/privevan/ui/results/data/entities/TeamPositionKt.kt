/*
 * Flattens an API Team into a TeamPosition using its small image URL, with resultsType defaulting
 * to POINTS.
 */
package com.privevan.ui.results.data.entities

import com.privevan.api.results.struct.Team
import com.privevan.ui.results.data.ResultsType

fun Team.toTeamPosition(
    resultsType: ResultsType = ResultsType.POINTS
) = TeamPosition(
    team.id,
    team.title,
    place,
    points,
    team.image.small,
    resultsType,
    disqualified
)
