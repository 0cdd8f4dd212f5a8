/*
 * Room access for Payment rows: REPLACE makes an insert with an existing id overwrite that row,
 * and getLatest returns the highest-id row or null.
 */
package com.privevan.ui.events.pay

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PaymentDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(payment: Payment)

    @Query("SELECT * FROM payment ORDER BY id DESC LIMIT 1")
    fun getLatest(): Payment?
}
