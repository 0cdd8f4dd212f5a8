/*
 * Wraps GroupieDao calls in RxJava types whose database work runs on the io scheduler once
 * subscribed. Completable.fromAction defers each write until then, so nothing is written unless
 * the caller subscribes.
 */
package com.privevan.ui.tasks.groupie.data.db

import com.privevan.ui.tasks.groupie.data.Groupie

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.schedulers.Schedulers

class GroupiesDbDataSource(
    private val dao: GroupieDao
) {
    @CheckReturnValue
    fun getTasks(): Flowable<List<Groupie>> {
        return dao.getTasks()
            .subscribeOn(Schedulers.io())
    }

    @CheckReturnValue
    fun insertTasks(tasks: List<Groupie>): Completable {
        return Completable.fromAction {
            dao.insertTasks(tasks)
        }.subscribeOn(Schedulers.io())
    }

    @CheckReturnValue
    fun insertTask(task: Groupie): Completable {
        return Completable.fromAction {
            dao.insertTask(task)
        }.subscribeOn(Schedulers.io())
    }

    @CheckReturnValue
    fun markTasksAsSeen(tasks: List<Groupie>): Completable {
        return Completable.fromAction {
            // Only the ids are passed on, and the other fields of the given tasks are ignored.
            dao.setTasksSeen(tasks.map { it.id })
        }.subscribeOn(Schedulers.io())
    }

    @CheckReturnValue
    fun deleteAll(): Completable {
        return Completable.fromAction {
            dao.deleteAll()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Unlike the other methods, this one delivers its result on the Android main thread. The
     * others emit on io threads unless the caller switches.
     */
    @CheckReturnValue
    fun getTask(id: Int): Single<Groupie> {
        return Single.fromCallable {
            dao.getTask(id)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
