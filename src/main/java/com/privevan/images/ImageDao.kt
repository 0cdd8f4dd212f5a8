/*
 * Room data access for the Image table: fetch one row by id, count all rows, and insert a row,
 * replacing any row with a conflicting key.
 */
package com.privevan.images

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.privevan.ui.tasks.groupie.data.Image

import io.reactivex.annotations.CheckReturnValue

@Dao
interface ImageDao {
    @Query("SELECT * FROM Image WHERE id = :id")
    fun getById(id: Int): Image

    @CheckReturnValue
    @Query("SELECT COUNT(*) FROM Image")
    fun countImages(): Long

    /**
     * Returns the row id of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(image: Image): Long
}
