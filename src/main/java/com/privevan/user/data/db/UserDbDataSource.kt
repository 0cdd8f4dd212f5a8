/*
 * Wraps UserDao reads and writes in RxJava types that subscribe on the io scheduler, so the Room
 * work runs off the calling thread.
 */
package com.privevan.user.data.db

import com.privevan.user.data.User

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.schedulers.Schedulers

class UserDbDataSource(
        private val dao: UserDao
) {
    @CheckReturnValue
    fun getById(id: Int): Single<User> =
            dao.getByIdSingle(id)
                    .subscribeOn(Schedulers.io())

    @CheckReturnValue
    fun getByIdObservable(id: Int): Observable<User> =
            dao.getByIdObservable(id)
                    .subscribeOn(Schedulers.io())

    /**
     * Because fromAction defers the action, the insert runs only when the Completable is
     * subscribed.
     */
    @CheckReturnValue
    fun insert(user: User) =
            Completable.fromAction { dao.insert(user) }
                    .subscribeOn(Schedulers.io())

    /**
     * The DAO inserts the list one user at a time, storing each user's image before its row.
     */
    @CheckReturnValue
    fun insert(users: List<User>) =
            Completable.fromAction { dao.insert(users) }
                    .subscribeOn(Schedulers.io())
}
