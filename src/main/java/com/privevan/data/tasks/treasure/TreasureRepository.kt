/*
 * Keeps the current list of treasure tasks in a BehaviorSubject that starts empty. The list is
 * filled from TreasureApiDataSource, then patched by claim results and websocket messages. Callers
 * observe it through getTreasuresRx or getTreasureRx, and an empty list triggers a load. Lifecycle
 * callbacks delegate to the WebSocketRepository and RefreshOnResumeRepository defaults. clear()
 * detaches the observer and resets the list to empty.
 */
package com.privevan.data.tasks.treasure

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
import com.privevan.common.rx.mapApiExceptions
import com.privevan.websocket.WebSocketClient
import com.privevan.websocket.WebSocketMessage

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

import timber.log.Timber

/**
 * The callbacks annotated with OnLifecycleEvent run only while this instance is registered as an
 * observer of appLifecycle, and clear() removes it.
 */
class TreasureRepository(
    override val appLifecycle: Lifecycle,
    private val api: TreasureApiDataSource,
    override val webSocketClient: WebSocketClient
) : ApiRepository, CachingRepository, RefreshOnResumeRepository, WebSocketRepository {
    override var isRefreshing: Boolean = false
    override val subs: CompositeDisposable = CompositeDisposable()
    /**
     * It starts with an empty list, so value is never null, which every value!! read below relies
     * on. Empty also stands for nothing loaded yet.
     */
    private val availableTasksSubject: BehaviorSubject<List<TreasureTask>> =
        BehaviorSubject.createDefault(listOf())

    init {
        // This runs after subs and availableTasksSubject are initialised, because property
        // initialisers and init blocks run in declaration order.
        init()
    }

    /**
     * Event-not-active, auth and invalid-API-key errors are recorded to Crashlytics and logged at
     * debug level, then return true. Any other error returns false.
     */
    override fun handleError(throwable: Throwable): Boolean =
        when {
            throwable is ApiError.EventNotActiveException ||
                throwable.isAuthError() ||
                throwable.isInvalidApiKey() -> {
                FirebaseCrashlytics.getInstance().recordException(throwable)
                Timber.d(throwable)
                true
            }
            else -> false
        }

    fun getTreasuresRx(): Observable<List<TreasureTask>> {
        // Load the tasks from the API on first access
        if (availableTasksSubject.value!!.isEmpty()) {
            // Each call made while the list is still empty starts another request, and failures go
            // to onError.
            subs.addAll(refreshDataFromApi().mapApiExceptions().subscribe({}, ::onError))
        }
        return availableTasksSubject.toFlowable(BackpressureStrategy.LATEST).toObservable()
    }

    /**
     * Empty lists are dropped. Errors the stream with NoSuchElementException when no loaded task
     * has this id.
     */
    fun getTreasureRx(id: Int): Observable<TreasureTask> =
        getTreasuresRx().filter { it.isNotEmpty() }.map { tasks -> tasks.first { it.id == id } }

    /**
     * updateTaskInList runs on whatever thread the API Single emits on. Only completion is moved
     * to the main thread, and nothing happens until the Completable is subscribed.
     */
    fun claimTreasure(id: Int): Completable =
        api.claimTreasure(id)
            .doOnSuccess(::updateTaskInList)
            .toCompletable()
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The old task is removed and the new one appended, so it moves to the end: ids [1,2,3]
     * claiming 1 gives [2,3,1]. It works on a copy, so the list already emitted is untouched. A
     * task not in the list is ignored.
     */
    private fun updateTaskInList(task: TreasureTask) {
        val newList = availableTasksSubject.value!!.toMutableList()
        val oldPin = newList.firstOrNull { it.id == task.id } ?: return
        newList.remove(oldPin)
        newList.add(task)
        availableTasksSubject.onNext(newList)
    }

    /**
     * Each callback names which interface's default implementation runs.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart() {
        super<WebSocketRepository>.onStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() {
        super<RefreshOnResumeRepository>.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop() {
        super<WebSocketRepository>.onStop()
    }

    override fun refreshDataFromApi(): Observable<*> {
        // observeOn comes before doOnSuccess, so the subject is updated and subscribers are
        // notified on the main thread.
        return api.getTasks().observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { availableTasksSubject.onNext(it) }.toObservable()
    }

    override fun clear() {
        appLifecycle.removeObserver(this)
        availableTasksSubject.onNext(listOf())
        // CompositeDisposable.clear disposes current subscriptions but leaves subs usable for
        // later loads.
        subs.clear()
    }

    override fun onWsMessage(message: WebSocketMessage) {
        super.onWsMessage(message)

        // The list is read once. The branches below mutate tasks inside it and re-emit that same
        // instance so observers see the change.
        val tasks = availableTasksSubject.value!!

        when (message) {
            is WebSocketMessage.TreasurePointsUpdate -> {
                // With nothing loaded there is no task to patch, so a full refresh is requested
                // instead.
                if (tasks.isEmpty()) {
                    refresh()
                } else {
                    // Ignored if pinId is not in the loaded list.
                    val task = tasks.firstOrNull { it.id == message.pinId } ?: return
                    task.nextPoints = message.nextPoints
                    availableTasksSubject.onNext(tasks)
                }
            }
            is WebSocketMessage.TreasureTaken -> {
                if (tasks.isEmpty()) {
                    refresh()
                } else {
                    val task = tasks.firstOrNull { it.id == message.pinId } ?: return
                    task.isFound = true
                    task.isFoundByYou = message.isFoundByYou
                    // A missing pointsEarned counts as 0, and a taken treasure has no next points.
                    task.points = message.pointsEarned ?: 0
                    task.nextPoints = 0
                    availableTasksSubject.onNext(tasks)
                }
            }
            is WebSocketMessage.NewTreasure -> {
                // A new treasure is appended even to an empty list, which then makes
                // getTreasuresRx skip its initial load.
                availableTasksSubject.onNext(tasks + message.treasureTask)
            }
            else -> Unit
        }
    }
}
