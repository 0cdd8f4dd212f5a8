/*
 * Room access to the TaskPin table, which holds map pins grouped by an integer type. Pins are read
 * as a whole-table stream, one at a time, or as unvisited pins near a point. insertAll syncs one
 * type's pins with a fresh list in a single transaction. Each flag setter returns a Completable,
 * so it does nothing until subscribed.
 */
package com.privevan.map.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.privevan.map.data.TaskPin
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface MapDao {
    @Query("SELECT * FROM TaskPin")
    fun getPins() : Observable<List<TaskPin>>

    @Query("SELECT * FROM TaskPin WHERE id == :id")
    fun getPin(id: Int) : Single<TaskPin>

    /**
     * This is a square box of ±0.01 degrees per axis, not a radius. Strict < excludes a pin
     * exactly 0.01 away. Pins already checked in are skipped.
     */
    @Query("SELECT * FROM TaskPin WHERE isCheckedIn = 0 AND abs(latitude - :latitude) < 0.01 AND abs(longitude - :longitude) < 0.01")
    fun getNonVisitedPinsNearby(latitude: Float, longitude: Float) : Single<List<TaskPin>>

    /**
     * With deleteOthers, the stale pins of this type are removed before the upserts, and both
     * steps commit together. An empty pins list with deleteOthers true clears every pin of that
     * type, because NOT IN over an empty list matches all rows.
     */
    @Transaction
    fun insertAll(pins: List<TaskPin>, type: Int, deleteOthers: Boolean) {
        if (deleteOthers) {
            deleteAllPinsNotOnList(pins.map { it.id }, type)
        }

        pins.forEach { pin -> upsertPin(pin) }
    }

    /**
     * REPLACE rewrites the whole row, so flags set locally, such as isCheckedIn, are lost unless
     * the incoming pin carries them. Returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertPin(pin: TaskPin) : Long

    /**
     * Only pins of the given type are deleted; pins of other types stay.
     */
    @Query("DELETE FROM TaskPin WHERE id NOT IN (:ids) AND type = :type")
    fun deleteAllPinsNotOnList(ids: List<Int>, type: Int)

    @Query("DELETE FROM TaskPin")
    fun deleteAll(): Completable

    @Query("UPDATE TaskPin SET isCheckedIn = 1, userName = :checkedInUser WHERE id = :pinId")
    fun setCheckedIn(pinId: Int, checkedInUser: String): Completable

    /**
     * Both id and type must match, so an id stored under another type is left unchanged.
     */
    @Query("UPDATE TaskPin SET isCompleted = 1 WHERE id = :pinId AND type = :type")
    fun setCompleted(pinId: Int, type:Int): Completable

    @Query("UPDATE TaskPin SET isDisabled = 1 WHERE id = :pinId")
    fun setDisabled(pinId: Int): Completable

    @Query("UPDATE TaskPin SET foundByYourTeam = :foundByYourTeam WHERE id = :pinId")
    fun setFirstcomerData(pinId: Int, foundByYourTeam: Boolean): Completable
}
