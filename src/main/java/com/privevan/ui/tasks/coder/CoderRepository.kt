/*
 * Keeps an in-memory list of coder task pins in a BehaviorSubject, fills it from the API on
 * refresh and patches single tasks when CoderUpdate web socket messages arrive. Observers get
 * either the whole list, limited to located tasks, or one task paired with whether it was seen
 * before. Lifecycle callbacks delegate to RefreshOnResumeRepository, and clear detaches from the
 * lifecycle, empties the list and disposes subscriptions.
 */
package com.privevan.ui.tasks.coder

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.privevan.api.ApiError
import com.privevan.common.base.isAuthError
import com.privevan.common.base.isInvalidApiKey
import com.privevan.common.base.repository.ApiRepository
import com.privevan.common.base.repository.CachingRepository
import com.privevan.common.base.repository.RefreshOnResumeRepository
import com.privevan.common.base.repository.WebSocketRepository
import com.privevan.map.data.CoderTaskPin
import com.privevan.ui.tasks.coder.data.CoderApiDataSource
import com.privevan.websocket.WebSocketClient
import com.privevan.websocket.WebSocketMessage
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

class CoderRepository(
    override val appLifecycle: Lifecycle,
    private val api: CoderApiDataSource,
    override val webSocketClient: WebSocketClient
) : ApiRepository, CachingRepository, RefreshOnResumeRepository, WebSocketRepository {

    override var isRefreshing: Boolean = false

    override val subs: CompositeDisposable = CompositeDisposable()

    /**
     * Starts as an empty list, and empty means nothing is loaded yet for getCoderTasks and
     * getTask.
     */
    private val coderTasksSubject = BehaviorSubject.createDefault<List<CoderTaskPin>>(emptyList())

    /**
     * Task ids already handed out by getTask; clear does not reset this set.
     */
    private val openedTasks = mutableSetOf<Int>()

    init {
        init()
    }

    override fun handleError(throwable: Throwable): Boolean {
        // Only these three error kinds are recorded and reported as handled (true); any other
        // error returns false.
        val eventMissed = throwable is ApiError.EventNotActiveException || throwable.isAuthError() || throwable.isInvalidApiKey()
        if (eventMissed) {
            FirebaseCrashlytics.getInstance().recordException(throwable)
            Timber.d(throwable)
        }
        return eventMissed
    }

    /**
     * Returns whether the id was present before this call and then adds it, so the first call for
     * id 5 gives false and every later call gives true.
     */
    private fun hasBeenOpened(taskId: Int) =
        openedTasks.contains(taskId).also {
            openedTasks.add(taskId)
        }

    /**
     * Empty lists are dropped. Otherwise the task must be in the cached list, or first() throws
     * and the stream ends with an error.
     * Each emission marks the task as opened.
     */
    fun getTask(taskId: Int): Observable<Pair<CoderTaskPin, Boolean>> = coderTasksSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .toObservable()
        .filter { it.isNotEmpty() }
        .map { it.first { ct -> ct.id == taskId } }
        .map { it to hasBeenOpened(it.id) }

    fun getCoderTasks(): Observable<List<CoderTaskPin>> {
        // A load starts only when the list is empty; a list holding only unlocated tasks is
        // non-empty, so it does not trigger one.
        if (coderTasksSubject.value.isNullOrEmpty()) refresh()

        return coderTasksSubject
            .toFlowable(BackpressureStrategy.LATEST)
            .toObservable()
            .map { it.filter { ct ->  // Only tasks with a set location are kept
                ct.latitude != 0f && ct.longitude != 0f
            } }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart() {
        super<RefreshOnResumeRepository>.onStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() {
        super<RefreshOnResumeRepository>.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop() {
        super<RefreshOnResumeRepository>.onStop()
    }

    override fun refreshDataFromApi() =
        api.getTasks().toObservable().doOnNext {
            // Every open getTask and getCoderTasks stream re-emits with the new list.
            coderTasksSubject.onNext(it)
        }

    override fun clear() {
        appLifecycle.removeObserver(this)
        // getTask streams skip this empty emission, while getCoderTasks streams emit an empty
        // list.
        coderTasksSubject.onNext(emptyList())
        subs.clear()
    }

    override fun onWsMessage(message: WebSocketMessage) {
        super.onWsMessage(message)
        if (message !is WebSocketMessage.CoderUpdate) return

        val tasks = coderTasksSubject.value ?: emptyList()
        if (tasks.isEmpty()) return

        // Updates for ids not in the list are ignored.
        val task = tasks.firstOrNull { it.id == message.taskId } ?: return
        val updatedTask = task
            .copy(
                points = message.points,
                completed = message.completed
            )

        // The updated copy is appended at the end, so the task moves to the last position in the
        // list.
        coderTasksSubject.onNext(
            tasks.minus(task).plus(updatedTask)
        )
    }
}
