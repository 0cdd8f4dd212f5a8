/*
 * Room queries on the local Notification table: read a limited list, insert, clear everything, and
 * mark rows up to an id as seen.
 */
package com.privevan.ui.notifications.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.privevan.ui.notifications.data.Notification
import io.reactivex.Observable

@Dao
interface NotificationDao {

    /**
     * Rows with isNew set come first, then higher ids; Room re-emits the list whenever the table
     * changes.
     */
    @Query("SELECT * FROM Notification ORDER BY isNew DESC, id DESC LIMIT :limit")
    fun get(limit: Int): Observable<List<Notification>>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(notifications: List<Notification>)

    @Query("DELETE FROM Notification")
    fun deleteAll()

    /**
     * Every row with id at or below newestId loses its new flag, for example ids 3 and 5 when
     * newestId is 5.
     */
    @Query("UPDATE Notification SET isNew = 0 WHERE id <= :newestId")
    fun markAsSeen(newestId: Int)

}
