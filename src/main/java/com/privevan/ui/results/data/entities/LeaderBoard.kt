/*
 * Immutable leaderboard state, where withMorePositions returns a copy with the new positions
 * appended after the existing ones.
 */
package com.privevan.ui.results.data.entities

data class LeaderBoard(
    val myTeamPosition: TeamPosition?,
    val allTeamPositions: List<TeamPosition>,
    val hasFullyLoaded: Boolean
) {
    fun withMorePositions(positionsToAdd: List<TeamPosition>) =
        copy(allTeamPositions = allTeamPositions + positionsToAdd)
}
