/*
 * Room access for stored teams: getById emits the one row with that id, and upsert replaces any
 * existing row with the same key. If no row matches, Room's Single fails instead of emitting.
 */
package com.privevan.ui.teams

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.privevan.user.data.db.DbTeam

import io.reactivex.Single

@Dao
interface TeamDao {

    @Transaction
    @Query("SELECT * FROM Teams WHERE id = :id LIMIT 1")
    fun getById(id: Int): Single<DbTeam>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsert(item: DbTeam)
}
