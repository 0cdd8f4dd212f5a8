/*
 * Keeps question tasks for the map. refreshDataFromApi stores each loaded question's pin and task
 * on the io scheduler, and web socket Answer and GiveUpUpdate messages update stored rows.
 * getQuestionData reads a task back on io and delivers it on the main thread. An answer is written
 * to the database, then queued as an offline SubmitAnswer request, and only then is the pin marked
 * completed. Hints and giving up store what their request returns. Background work goes into subs,
 * which clear empties before deleting the stored data.
 */
package com.privevan.map

import androidx.lifecycle.Lifecycle

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.privevan.App
import com.privevan.api.ApiError
import com.privevan.api.objects.SubmitAnswer
import com.privevan.api.objects.UseHint
import com.privevan.common.base.isAuthError
import com.privevan.common.base.isInvalidApiKey
import com.privevan.common.base.repository.ApiRepository
import com.privevan.common.base.repository.CachingRepository
import com.privevan.common.base.repository.WebSocketRepository
import com.privevan.map.data.MapApiDataSource
import com.privevan.map.data.TaskPin
import com.privevan.map.data.database.MapDbDataSource
import com.privevan.map.data.database.PersistenceDbDataSource
import com.privevan.map.data.database.QuestionDao
import com.privevan.preferences.Preferences
import com.privevan.ui.tasks.pindetails.data.RequestPriority
import com.privevan.websocket.WebSocketClient
import com.privevan.websocket.WebSocketMessage

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * Question tasks: pins, tasks and answers come from the API into the database, and the screens
 * read them back from there. Answers go out as persisted requests, so they survive being offline.
 * MapRepository refreshes this repository on resume.
 */
class QuestionRepository(
    lifecycle: Lifecycle,
    apiDataSource: MapApiDataSource,
    dbDataSource: MapDbDataSource,
    private val dbRewardsDataSource: PersistenceDbDataSource,
    questionDao: QuestionDao,
    override val webSocketClient: WebSocketClient
) : ApiRepository, CachingRepository, WebSocketRepository {

    override val appLifecycle = lifecycle
    private val api = apiDataSource
    private val db = dbDataSource
    private val dao = questionDao

    override var isRefreshing = false

    override val subs = CompositeDisposable()

    init {
        init()
    }

    /**
     * An inactive event, an auth error or an invalid API key is logged, recorded in Crashlytics
     * and reported as handled; anything else returns false.
     */
    override fun handleError(throwable: Throwable): Boolean {
        return when {
            throwable is ApiError.EventNotActiveException ||
            throwable.isAuthError() ||
            throwable.isInvalidApiKey() -> {
                Timber.d(throwable)
                FirebaseCrashlytics.getInstance().recordException(throwable)
                true
            }
            else -> false
        }
    }

    /**
     * observeOn puts both writes on the io scheduler, whatever thread the API call finishes on.
     * The pins stored are the ones carried by each question.
     */
    override fun refreshDataFromApi(): Observable<*> =
        api.loadQuestionTasks()
            .observeOn(Schedulers.io())
            .doOnSuccess { questions ->
                db.insertPins(questions.map { it.pin }, TaskPin.TYPE_QUESTION, true)
                dao.upsertAll(questions, true)
            }
            .toObservable()

    /**
     * After super.onWsMessage, only Answer and GiveUpUpdate messages change stored rows, each on
     * the io scheduler.
     */
    override fun onWsMessage(message: WebSocketMessage) {
        super.onWsMessage(message)
        // An id that is no question task updates no row.
        when (message) {
            is WebSocketMessage.Answer -> subs.add(
                Completable.fromAction { dao.setAnswer(message.objectId, message.answerId) }
                    .subscribeOn(Schedulers.io())
                    .subscribe(SetAnswerAction, Function1Consumer { onError(it as Throwable) }))
            is WebSocketMessage.GiveUpUpdate -> subs.add(
                Completable.fromAction { dao.setGivenUp(message.objectId, message.answerId) }
                    .subscribeOn(Schedulers.io())
                    .subscribe(SetGivenUpAction, Function1Consumer { onError(it as Throwable) }))
            else -> Unit
        }
    }

    /**
     * Observer removal and subs.clear come before the delete is added, so clearing does not cancel
     * the delete.
     */
    override fun clear() {
        appLifecycle.removeObserver(this)
        subs.clear()
        subs.add(Completable.fromAction { dao.deleteEverything() }
            .subscribeOn(Schedulers.io())
            .subscribe({}, ::onError))
    }

    fun getQuestionData(taskId: Int): Observable<QuestionData> =
        dao.getQuestionData(taskId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Stores the answer at once and queues it for the server.
     */
    fun submitAnswer(taskId: Int, answerId: Int) {
        // If storing the answer throws, the offline action is never subscribed, so nothing is
        // queued and onError gets the error. The pin is marked completed only after the request is
        // queued.
        subs.add(Completable.fromAction { dao.setAnswer(taskId, answerId) }
            .andThen(dbRewardsDataSource.initiateOfflineAction(SubmitAnswer().apply {
                objectId = taskId
                answer = answerId
            }, RequestPriority.IMMEDIATELY))
            .subscribeOn(Schedulers.io())
            .subscribe({ subs.add(db.setCompleted(taskId, TaskPin.TYPE_QUESTION)) }, ::onError))
    }

    /**
     * The server answers with the task, whose link the hint opens; the user's hint count goes
     * down by one.
     */
    fun useHint(taskId: Int) {
        // The returned item is cast to Item and its link is stored with the task. Only after that
        // do the stats event and the hint decrement run.
        subs.add(UseHint().apply { objectId = taskId }
            .toSingle()
            .observeOn(Schedulers.io())
            .subscribe(Function1Consumer { item ->
                dao.useHint(taskId, (item as com.privevan.api.objects.struct.Item).link)
                App.component().stats().log("hint_used")
                // Preferences.userId must be non-null here, since !! throws otherwise.
                App.component().database().userDao().decrementHints(Preferences.userId!!.toLong())
            }, Function1Consumer { onError(it as Throwable) }))
    }

    /**
     * Stores the given-up task with its answers and disables its pin.
     */
    fun giveUp(taskId: Int): Completable =
        api.giveUpQuestionTask(taskId)
            .observeOn(Schedulers.io())
            .doOnSuccess { data ->
                dao.upsertTask(data.task)
                dao.upsertAnswers(data.answers)
                // The task and its answers are stored before the pin is disabled, and the pin
                // update is its own disposable in subs. Callers get only completion, on the main
                // thread, not the data.
                subs.add(db.setDisabled(taskId))
            }
            .ignoreElement()
            .observeOn(AndroidSchedulers.mainThread())
}
