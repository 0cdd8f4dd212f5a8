package com.privevan.data.tasks.detective

import androidx.lifecycle.Lifecycle

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.privevan.api.ApiError
import com.privevan.api.detective.struct.Case
import com.privevan.api.detective.struct.Clue
import com.privevan.common.base.isAuthError
import com.privevan.common.base.isInvalidApiKey
import com.privevan.common.base.repository.ApiRepository
import com.privevan.common.base.repository.CachingRepository
import com.privevan.common.base.repository.RefreshOnResumeRepository
import com.privevan.common.base.repository.WebSocketRepository
import com.privevan.common.rx.mapApiExceptions
import com.privevan.ui.tasks.detective.CluePin
import com.privevan.ui.tasks.detective.toPin
import com.privevan.websocket.WebSocketClient
import com.privevan.websocket.WebSocketMessage

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import timber.log.Timber

/**
 * Class implementing Detective Cases repository.
 *
 * @param appLifecycle [Lifecycle] of the app.
 * @param api instance of [DetectiveApiDataSource] used to fetch data from API endpoint.
 * @param webSocketClient instance of [WebSocketClient].
 */
class DetectiveRepository(
    override val appLifecycle: Lifecycle,
    private val api: DetectiveApiDataSource,
    override val webSocketClient: WebSocketClient
) : ApiRepository, CachingRepository, RefreshOnResumeRepository, WebSocketRepository {
    override var isRefreshing = false

    override val subs = CompositeDisposable()

    private val availableTasksSubject = BehaviorSubject.createDefault<List<Case>>(emptyList())

    override fun handleError(throwable: Throwable): Boolean = when {
        // These errors are recorded and logged, and returning true reports them as handled. Every
        // other error returns false.
        throwable is ApiError.EventNotActiveException || throwable.isAuthError() || throwable.isInvalidApiKey() -> {
            FirebaseCrashlytics.getInstance().recordException(throwable)
            Timber.d(throwable)
            true
        }
        else -> false
    }

    /**
     * [Observable] emitting the list of available (active) tasks. When subscribed, immediately returns
     * the already available list. If a new list is subsequently retrieved from API endpoint, the list
     * will be also emitted. If there are no active tasks, the Observable will not emit any values.
     *
     * @see [refreshDataFromApi]
     *
     * @return An [Observable] with the list of [Case].
     */
    @CheckReturnValue
    fun getTasksRx(): Observable<List<Case>> {
        // Fetches only while the cache is empty, so callers reuse the cached list. The fetch is
        // added to subs so that clear() disposes it if it is still running.
        if (availableTasksSubject.value!!.isEmpty()) subs.addAll(refreshDataFromApi().mapApiExceptions().subscribe({}, ::onError))

        return availableTasksSubject.toFlowable(BackpressureStrategy.LATEST).toObservable()
            .filter { it.isNotEmpty() }
    }

    /**
     * Returns [Observable] emitting detective clue from the first case.
     *
     * @param clueId id of the requested clue.
     *
     * @return [Observable] emitting detective clue.
     */
    @CheckReturnValue
    fun getClue(clueId: Int): Observable<Clue> {
        // Only the first case is searched. If it has no clue with clueId, the stream errors with
        // NoSuchElementException.
        return getTasksRx()
            .map { tasksList ->
                tasksList.first().clues.first { it.id == clueId }
            }
    }

    /**
     * Returns [Observable] emitting list of clue pins of the first detective case.
     *
     * @return [Observable] emitting a list of clue pins.
     */
    @CheckReturnValue
    fun getClues(): Observable<List<CluePin>> {
        // The clues are mapped to pins on the io scheduler, and the result is delivered on the
        // main thread.
        return getTasksRx()
            .observeOn(Schedulers.io())
            .map { tasksList ->
                tasksList.first().clues.map { it.toPin(false) }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns the first detective case.
     *
     * @param clueId id of the clue.
     *
     * @return [Observable] emitting detective case.
     */
    @CheckReturnValue
    fun getCaseByClueId(clueId: Int): Observable<Case> {
        return getTasksRx()
            .map {
                it.first()
            }
    }

    @CheckReturnValue
    fun collectClue(clueId: Int): Completable =
        api.collectClue(clueId)
            .doOnSuccess { refresh() }
            .ignoreElement()

    /**
     * Replaces the whole cache with the single case the API returns, so afterwards only that case
     * is cached.
     */
    @CheckReturnValue
    fun sendGuess(caseId: Int, answer: String): Completable =
        api.sendGuess(caseId, answer)
            .doOnSuccess { availableTasksSubject.onNext(listOf(it)) }
            .ignoreElement()

    override fun refreshDataFromApi(): Observable<*> =
        api.getTasks()
            .doOnSuccess { tasks ->
                availableTasksSubject.onNext(tasks)
            }.toObservable()

    override fun clear() {
        appLifecycle.removeObserver(this)
        // Resetting to an empty list makes the next getTasksRx() fetch again. Current subscribers
        // get nothing from this emission because getTasksRx() filters out empty lists.
        availableTasksSubject.onNext(emptyList())
        subs.clear()
    }

    override fun onWsMessage(message: WebSocketMessage) {
        super.onWsMessage(message)
        when (message) {
            is WebSocketMessage.ClueCollected -> refresh()
            is WebSocketMessage.DetectiveAnswered -> {
                val cases = availableTasksSubject.value ?: return
                // Ignores the message if the cached list has no case with this id.
                val case = cases.firstOrNull { it.id == message.caseId } ?: return
                case.apply {
                    submissions = message.submissions
                    answer = message.answer
                    canAnswer = message.canAnswer
                    isAnswered = true
                }
                // Re-emits the same list instance after its case was changed in place, so
                // subscribers get the updated fields.
                availableTasksSubject.onNext(cases)
            }
            else -> Unit
        }
    }
}
