/*
 * Bundles a stored team with its users, empty by default, and an image.
 */
package com.privevan.ui.teams

import com.privevan.ui.tasks.groupie.data.Image
import com.privevan.user.data.User
import com.privevan.user.data.db.DbTeam

data class SomeTeamData(
    val dbTeam: DbTeam,
    val users: List<User> = emptyList(),
    val image: Image
)
