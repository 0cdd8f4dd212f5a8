/*
 * Room access to stored PostLocation rows, where the status column moves each row from added
 * through uploading to success.
 */
package com.privevan.location.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface LocationDao {

    /**
     * REPLACE overwrites any row with the same id; the returned Long is the row id, newly assigned
     * when id is 0.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(location: PostLocation): Long

    @Query("SELECT * FROM postLocation WHERE status = :status")
    fun getLocations(status: Int): Single<List<PostLocation>>

    /**
     * Because limit comes before status, a caller relying on the default of 500 must pass status
     * by name.
     */
    @Query("SELECT * FROM postLocation WHERE status = :status LIMIT :limit")
    fun getNextLocations(limit: Int = 500, status: Int): Flowable<List<PostLocation>>

    /**
     * Returns the number of rows changed; ids without a row are skipped.
     */
    @Query("UPDATE postLocation SET status = :status WHERE id IN (:locationIds)")
    fun updateStatus(locationIds: List<Long>, status: Int): Int

    @Delete
    fun deleteLocations(locations: List<PostLocation>): Completable

    @Query("DELETE FROM postLocation")
    fun deleteAll()
}
