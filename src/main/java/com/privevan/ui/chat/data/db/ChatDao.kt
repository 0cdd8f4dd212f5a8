/*
 * Room data-access interface for chat messages, drafts and rooms. Message reads return rows
 * newest-first by descending id, and pages are fetched by passing the smallest id of the previous
 * page to getMessagesOlderThanThis. Every insert replaces the existing row on a key clash. Two
 * default methods run several queries in one transaction: deleteMessageFully closes the gap in
 * sequence numbers before deleting, and insertRooms makes the rooms table match a given list.
 */
package com.privevan.ui.chat.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.privevan.ui.chat.data.Room
import com.privevan.ui.chat.sendimage.Draft
import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface ChatDao {
    @Query("SELECT * FROM messages WHERE roomId = :roomId ORDER BY id DESC LIMIT :pageSize")
    fun getLatestMessages(roomId: String, pageSize: Int): Single<List<DbMessage>>

    @Query("SELECT * FROM messages WHERE roomId = :roomId AND id >= :oldestMessageId AND id <= :newestMessageId ORDER BY id DESC")
    fun getMessageRange(roomId: String, newestMessageId: Int, oldestMessageId: Int): Single<List<DbMessage>>

    @Query("SELECT * FROM messages WHERE roomId = :roomId ORDER BY id DESC")
    fun getAllMessages(roomId: String): Single<List<DbMessage>>

    /**
     * The strict less-than keeps the boundary message out of the next page: after a page with ids
     * 50 down to 41, passing 41 returns ids from 40 down.
     */
    @Query("SELECT * FROM messages WHERE id < :messageId AND roomId = :roomId ORDER BY id DESC LIMIT :pageSize")
    fun getMessagesOlderThanThis(
        roomId: String,
        messageId: Int,
        pageSize: Int
    ): Single<List<DbMessage>>

    @Query("SELECT * FROM messages where id = :messageId")
    fun getMessage(messageId: Int): DbMessage

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(dbMessage: DbMessage)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(messages: List<DbMessage>)

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(draft: Draft): Long


    /**
     * deleteMessageFully passes a sequence value here, so every later message in that room moves
     * down by one.
     */
    @Query("UPDATE messages SET sequence = sequence - 1 where sequence > :messageId AND roomId = :roomId")
    fun updateSequences(messageId: Int, roomId: String)

    /**
     * The row must be read before it is deleted, because its sequence and roomId drive the shift.
     * Deleting sequence 2 from 1, 2, 3 leaves 1, 2.
     */
    @Transaction
    fun deleteMessageFully(messageId: Int) {
        val message = getMessage(messageId)
        updateSequences(message.sequence, message.roomId)
        deleteMessage(messageId)
    }

    @Transaction
    @Query("DELETE FROM messages WHERE id = :messageId")
    fun deleteMessage(messageId: Int)

    @Query("DELETE FROM messages WHERE id IN (:ids)")
    fun deleteMessages(ids: List<Int>)

    @Query("DELETE FROM messages")
    fun deleteMessages()


    /**
     * The correlated subquery picks the row with the room's highest id. The Observable emits again
     * whenever the messages table changes.
     */
    @Query("SELECT * FROM messages AS m WHERE m.id = (SELECT MAX(id) FROM messages AS m1 WHERE m1.roomId = m.roomId) AND m.roomId = :roomId")
    fun getLatestMessage(roomId: String): Observable<DbMessage>

    /**
     * Returns one row per room, mapped into LatestMessage by the column names roomId and
     * messageId.
     */
    @Query("SELECT roomId, MAX(id) as messageId FROM messages GROUP BY roomId")
    fun getLatestMessagesId(): Observable<List<LatestMessage>>


    @Query("select * from drafts where id = :id")
    fun getDraft(id: Int): Single<Draft>

    @Query("DELETE FROM rooms")
    fun deleteAllRooms()

    @Query("SELECT * FROM rooms")
    fun getRooms(): Observable<List<Room>>

    @Transaction
    fun insertRooms(rooms: List<Room>) {
        _deleteRoomsWhereIdNotInList(rooms.map { it.id })
        _insert(rooms)
    }

    @Query("DELETE FROM rooms where id not in (:ids)" )
    fun _deleteRoomsWhereIdNotInList(ids: List<String>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun _insert(rooms: List<Room>)

    @Query("DELETE FROM drafts where id = :id")
    fun deleteDraft(id: Int)
}
