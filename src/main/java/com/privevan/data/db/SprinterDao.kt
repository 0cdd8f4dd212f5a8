/*
 * Room access to the sprinter_games and sprinter_dots tables: a SprinterTask is read as a game row
 * with its related dots and written as a game row plus dot rows. The default methods convert with
 * toDbSprinterTask and call the underscore inserts, and insertGames first deletes stored games
 * missing from the new list.
 */
package com.privevan.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Observable

@Dao
interface SprinterDao {
    /**
     * Transaction keeps the game row and its relation's dot rows read as one consistent set.
     */
    @Transaction
    @Query("select * from sprinter_games")
    fun selectAllGames(): Observable<List<SprinterTask>>

    @Transaction
    @Query("select * from sprinter_games where id = :id")
    fun findGameById(id: Int): Observable<SprinterTask>
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun _insertGame(game: DbSprinterTask)

    fun insertGame(game: SprinterTask) {
        // The game row goes in before its dots, because each dot's gameId must already exist in
        // sprinter_games for the foreign key.
        _insertGame(game.toDbSprinterTask())
        _insertDots(game.dots)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun _insertGames(games: List<DbSprinterTask>)

    @Transaction
    fun insertGames(games: List<SprinterTask>) {
        // Stored games missing from the new list are removed first
        val ids = games.map { it.id }
        deleteAllPinsNotOnList(ids)
        games.forEach { insertGame(it) }
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun _insertDot(dot: SprinterDot)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun _insertDots(dots: List<SprinterDot>)

    @Query("delete from sprinter_games where id not in (:ids)")
    fun deleteAllPinsNotOnList(ids: List<Int>)

    @Query("update sprinter_dots set isVisited = 1 where id = :id")
    fun setDotVisited(id: Int)

    @Query("delete from sprinter_games")
    fun deleteTasks()

    @Query("delete from sprinter_dots")
    fun deleteDots()

    fun deleteAll() {
        deleteTasks()
        deleteDots()
    }
}
