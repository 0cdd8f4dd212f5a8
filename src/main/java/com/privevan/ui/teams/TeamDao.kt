package com.privevan.ui.teams

import com.privevan.user.data.db.DbTeam

import io.reactivex.Single

/**
 * Team rows: lookup by id is reactive, upsert returns nothing.
 */
interface TeamDao {

    fun getById(id: Int): Single<DbTeam>

    fun upsert(item: DbTeam)
}
