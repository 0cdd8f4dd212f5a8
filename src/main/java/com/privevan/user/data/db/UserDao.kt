package com.privevan.user.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.privevan.ui.tasks.groupie.data.Image
import com.privevan.user.data.User

import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface UserDao {
    /**
     * A user stored again under the same id replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun _insert(user: DbUser)

    @Insert
    fun _insertImage(image: com.privevan.ui.tasks.groupie.data.Image): Long

    // Stores the user's image first and links it by its id, or -1 without an image.
    fun insert(user: User) =
            _insert(
                    user.toDbUser(user.image()?.let { _insertImage(it).toInt() }
                            ?: -1))

    /**
     * Not one transaction: a failure partway keeps the users already inserted.
     */
    fun insert(users: List<User>) =
            users.forEach(::insert)

    @Query("select * from Users where id is :id LIMIT 1")
    fun getByIdObservable(id: Int): Observable<User>

    /**
     * Errors with EmptyResultSetException when no row matches.
     */
    @Query("select * from Users where id is :id LIMIT 1")
    fun getByIdSingle(id: Int): Single<User>

    @Query("select * from Users where id is :id LIMIT 1")
    fun getById(id: Int): User?

    @Query("select * from Users where id in (:ids)")
    fun getByIds(ids: List<Int>): List<User>?

    @Query("update Users set hints = hints - 1 where id is :userId")
    fun decrementHints(userId: Long)
}
