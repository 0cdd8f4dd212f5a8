/*
 * Keeps image match tasks for the map. refreshDataFromApi loads tasks from the API and hands them
 * to PinsAndImagesFromApiMapper. Web socket Answer and GiveUpUpdate messages update stored rows,
 * and the screen-facing getters read from the DAO on the io scheduler and deliver on the main
 * thread. submitAnswer writes to the database first, then queues a SubmitAnswer action through the
 * persistence data source before marking the pin completed. Background work goes into subs, which
 * clear empties before deleting the stored data. finalScore is the only in-memory state:
 * getAllResultsRx sets it and getFinalScore reads it.
 */
package com.privevan.map

import androidx.lifecycle.Lifecycle

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.privevan.App
import com.privevan.api.ApiError
import com.privevan.api.objects.SubmitAnswer
import com.privevan.common.base.isAuthError
import com.privevan.common.base.isInvalidApiKey
import com.privevan.common.base.repository.ApiRepository
import com.privevan.common.base.repository.CachingRepository
import com.privevan.common.base.repository.WebSocketRepository
import com.privevan.map.data.ImageMatchTask
import com.privevan.map.data.MapApiDataSource
import com.privevan.map.data.TaskPin
import com.privevan.map.data.database.ImageMatchDao
import com.privevan.map.data.database.MapDbDataSource
import com.privevan.map.data.database.PersistenceDbDataSource
import com.privevan.preferences.Preferences
import com.privevan.ui.tasks.pindetails.data.RequestPriority
import com.privevan.ui.tasks.pindetails.data.TaskImage
import com.privevan.websocket.WebSocketClient
import com.privevan.websocket.WebSocketMessage

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * Image match ("photo") tasks: pins, tasks and images come from the API into the database, and
 * the screens read them back from there. Answers go out as persisted requests, so they survive
 * being offline. MapRepository refreshes this repository on resume.
 */
class ImageMatchRepository(
    lifecycle: Lifecycle,
    apiDataSource: MapApiDataSource,
    dbDataSource: MapDbDataSource,
    private val dbRewardsDataSource: PersistenceDbDataSource,
    imageMatchDao: ImageMatchDao,
    override val webSocketClient: WebSocketClient
) : ApiRepository, CachingRepository, WebSocketRepository {

    override val appLifecycle = lifecycle
    /**
     * ImagesSuccessConsumer reads dao through mapper.repository, which needs these members to be
     * public.
     */
    val api = apiDataSource
    val db = dbDataSource
    val dao = imageMatchDao

    override var isRefreshing = false

    override val subs = CompositeDisposable()

    /**
     * Points of the last loaded results; 0 until getAllResultsRx has loaded them.
     */
    private var finalScore = 0

    init {
        init()
    }

    /**
     * Returns true for an inactive event, an auth error or an invalid API key, after logging it
     * and recording it in Crashlytics. Any other error returns false and is not logged here.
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
     * The mapper receives this repository, so it can reach its dao for storing what the API
     * returned.
     */
    override fun refreshDataFromApi(): Observable<*> =
        api.loadImageMatchTasks()
            .flatMap(PinsAndImagesFromApiMapper(this))
            .toObservable()

    /**
     * super.onWsMessage runs first. Then an Answer or GiveUpUpdate message writes its answer id to
     * the task row on the io scheduler; other message types change nothing here.
     */
    override fun onWsMessage(message: WebSocketMessage) {
        super.onWsMessage(message)
        // An id that is no image match task updates no row.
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
     * The observer is removed and subs is cleared before the delete is added, so clearing does not
     * cancel the delete. finalScore returns to 0, so getFinalScore reads as it did before any
     * results.
     */
    override fun clear() {
        appLifecycle.removeObserver(this)
        subs.clear()
        finalScore = 0
        subs.add(Completable.fromAction { dao.deleteEverything() }
            .subscribeOn(Schedulers.io())
            .subscribe({}, ::onError))
    }

    fun getGameDataRx(taskId: Int): Observable<MMGameData> =
        dao.getTaskGameData(taskId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun getResultDataRx(taskId: Int): Single<MMResultsData> =
        dao.getResultData(taskId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Loads the results from the API, stores them and their score, then reads every result back
     * from the database.
     */
    fun getAllResultsRx(): Single<List<MMResultsData>> =
        api.loadImageMatchResults()
            .doOnSuccess { results ->
                db.insertPins(results.pins, TaskPin.TYPE_IMAGE_MATCH, false)
                dao.upsertTasks(results.tasks)
                dao.insertImages(results.tasks, results.image)
                // Set only when the API call succeeds, so a failed load keeps the previous score.
                finalScore = results.points
            }
            .flatMap { dao.getAllResultsRx() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Returns 0 until getAllResultsRx has succeeded, and again after clear.
     */
    fun getFinalScore(): Int = finalScore

    fun getImageById(imageId: Int): Single<TaskImage> =
        dao.getImageById(imageId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Stores the answer at once and queues it for the server.
     */
    fun submitAnswer(taskId: Int, answerImageId: Int) {
        // The chosen image is marked used in the same action as storing the answer. If either
        // write throws, andThen never subscribes to the offline action, so nothing is queued and
        // onError gets the error.
        subs.add(Completable.fromAction {
            dao.setAnswer(taskId, answerImageId)
            dao.setImageUsed(answerImageId)
        }
            .andThen(dbRewardsDataSource.initiateOfflineAction(SubmitAnswer().apply {
                objectId = taskId
                answer = answerImageId
            }, RequestPriority.IMMEDIATELY))
            .subscribeOn(Schedulers.io())
            .subscribe({ subs.add(db.setCompleted(taskId, TaskPin.TYPE_IMAGE_MATCH)) }, ::onError))
    }

    /**
     * The server returns the task with its hint; the user's hint count goes down by one.
     */
    fun useHint(taskId: Int) {
        // The task update, the stats event and the hint decrement run only after the request
        // succeeds.
        subs.add(api.useHint(taskId)
            .subscribe(Function1Consumer { task ->
                dao.upsertTask(task as ImageMatchTask)
                App.component().stats().log("hint_used")
                // Preferences.userId must be non-null here, since !! throws otherwise.
                App.component().database().userDao().decrementHints(Preferences.userId!!.toLong())
            }, Function1Consumer { onError(it as Throwable) }))
    }

    /**
     * Stores the given-up task and disables its pin; emits the id of the correct image.
     */
    fun giveUp(taskId: Int): Single<Int> =
        api.giveUpImageMatchTask(taskId)
            .observeOn(Schedulers.io())
            .doOnSuccess { task ->
                dao.upsertTask(task)
                // The task row is stored before the pin is disabled. The pin update runs as its
                // own disposable in subs, so clear cancels it.
                subs.add(db.setDisabled(taskId))
            }
            .map(CorrectAnswerExtractor)
            .observeOn(AndroidSchedulers.mainThread())
}
