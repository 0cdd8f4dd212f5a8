/*
 * Exposes SprinterDao through RxJava: reads return the DAO's Observables, and each write wraps a
 * blocking DAO call in Completable.fromAction. All of them subscribe on the io scheduler, so
 * database work leaves the calling thread, and nothing runs until the result is subscribed.
 */
package com.privevan.data.db

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.schedulers.Schedulers

class SprinterDbDataSource(private val dao: SprinterDao) {

    @CheckReturnValue
    fun getAllGames(): Observable<List<SprinterTask>> {
        return dao.selectAllGames().subscribeOn(Schedulers.io())
    }

    fun getGame(id: Int): Observable<SprinterTask> {
        return dao.findGameById(id).subscribeOn(Schedulers.io())
    }

    @CheckReturnValue
    fun insertGames(games: List<SprinterTask>): Completable {
        return Completable.fromAction { dao.insertGames(games) }.subscribeOn(Schedulers.io())
    }

    @CheckReturnValue
    fun insertGame(game: SprinterTask): Completable {
        return Completable.fromAction { dao.insertGame(game) }.subscribeOn(Schedulers.io())
    }

    @CheckReturnValue
    fun insertDot(dot: SprinterDot): Completable {
        // Unlike insertGame, this writes one dot row directly, so its game row must already exist
        // for the foreign key.
        return Completable.fromAction { dao._insertDot(dot) }.subscribeOn(Schedulers.io())
    }

    @CheckReturnValue
    fun setDotVisited(id: Int): Completable {
        return Completable.fromAction { dao.setDotVisited(id) }.subscribeOn(Schedulers.io())
    }

    @CheckReturnValue
    fun deleteAll(): Completable {
        return Completable.fromAction { dao.deleteAll() }.subscribeOn(Schedulers.io())
    }
}
