/*
 * Wraps the DAO calls in RxJava types that run on the io scheduler, so callers can subscribe from
 * any thread. Writes are deferred Completables: nothing touches the database until subscription,
 * and each new subscription repeats the work. Domain Expert objects become rows here, with their
 * answers split off into a separate list.
 */
package com.privevan.ui.tasks.expert.data

import com.privevan.ui.tasks.expert.Expert
import com.privevan.ui.tasks.expert.toDbExpert
import com.privevan.ui.tasks.pindetails.data.Answer
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.schedulers.Schedulers

class ExpertDbDataSource(private val dao: ExpertDao) {

    @CheckReturnValue
    fun getExpertTasks(): Observable<List<Expert>> {
        // Results are not moved to the main thread here, so callers must switch threads before
        // touching views.
        return dao.getExpertTasks()
            .subscribeOn(Schedulers.io())
    }

    @CheckReturnValue
    fun insertTasks(tasks: List<Expert>): Completable {
        return Completable.fromAction {
            val dbTasks = mutableListOf<DbExpert>()
            val answers = mutableListOf<Answer>()
            // Every task's answers go into one flat list, so the DAO can replace the whole answer
            // set in one transaction.
            for (task in tasks) {
                dbTasks.add(task.toDbExpert())
                answers.addAll(task.answers)
            }
            dao.insertExpertTasksAndAnswers(dbTasks, answers)
        }.subscribeOn(Schedulers.io())
    }

    @CheckReturnValue
    fun upsertTask(task: Expert): Completable {
        return Completable.fromAction {
            dao.upsertTaskAndAnswers(task.toDbExpert(), task.answers)
        }.subscribeOn(Schedulers.io())
    }

    @CheckReturnValue
    fun setExpertAnswered(id: Int, answerNumber: Int): Completable {
        // The DAO call's Unit result is discarded, and any failure of the update reaches the
        // subscriber through onError.
        return Completable.fromCallable {
            dao.setExpertAnswered(id, answerNumber)
        }.subscribeOn(Schedulers.io())
    }

    @CheckReturnValue
    fun markExpertTaskAsSeen(ids: List<Int>): Completable {
        return Completable.fromAction {
            dao.markExpertAsSeen(ids)
        }.subscribeOn(Schedulers.io())
    }

    @CheckReturnValue
    fun deleteAll(): Completable {
        return Completable.fromAction {
            dao.deleteAll()
        }.subscribeOn(Schedulers.io())
    }
}
