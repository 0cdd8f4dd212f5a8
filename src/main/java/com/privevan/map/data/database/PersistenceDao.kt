/*
 * Room access to the PersistedRequest table of queued requests: an Rx upsert for adding one, and
 * blocking get and status updates, which run on the calling thread.
 */
package com.privevan.map.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.privevan.ui.tasks.pindetails.data.ActionStatus
import com.privevan.ui.tasks.pindetails.data.PersistedRequest
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue

@Dao
interface PersistenceDao {
    /**
     * Emits the row id of the inserted or replaced row.
     */
    @CheckReturnValue
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsert(persistedRequest: PersistedRequest) : Single<Long>

    @Query("SELECT * FROM PersistedRequest WHERE id == :id")
    fun get(id: Long) : PersistedRequest

    @Query("UPDATE PersistedRequest SET status = :status WHERE id = :id")
    fun updateStatus(id: Long, status: ActionStatus)

    @CheckReturnValue
    @Query("DELETE FROM PersistedRequest")
    fun deleteAll(): Completable
}
