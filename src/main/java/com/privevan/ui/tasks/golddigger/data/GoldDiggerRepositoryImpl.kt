/*
 * Keeps gold digger tasks in a BehaviorSubject cache and exposes it as a task list stream, a
 * single task stream and a pin stream. A fetch fills the cache, and the first getTasksRx call
 * starts one when the cache is empty. completeTask replaces a task with the server's reply, and
 * web socket updates change cached tasks in place. Lifecycle callbacks go to the chosen interface
 * defaults, and clear resets everything.
 */
package com.privevan.ui.tasks.golddigger.data

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.privevan.api.ApiError
import com.privevan.api.golddigger.struct.Task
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
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

class GoldDiggerRepositoryImpl(
    override val appLifecycle: Lifecycle,
    private val api: GoldDiggerApiDataSource,
    override val webSocketClient: WebSocketClient
) : GoldDiggerRepository, ApiRepository, CachingRepository, RefreshOnResumeRepository, WebSocketRepository {

    /**
     * It starts as an empty list, so value is never null and the value!! reads hold. An empty list
     * stands for not loaded yet.
     */
    private val tasksSubject: BehaviorSubject<List<Task>> = BehaviorSubject.createDefault(emptyList())

    override var isRefreshing: Boolean = false
    override val subs: CompositeDisposable = CompositeDisposable()

    /**
     * Kotlin runs initialisers and init blocks in declaration order, so subs and tasksSubject
     * already exist when init() runs.
     */
    init {
        init()
    }

    /**
     * Throws NoSuchElementException when no cached task has this ID, including when the cache is
     * empty.
     */
    private fun getTaskById(id: Int): Task {
        return tasksSubject.value!!.first { it.id == id }
    }

    @CheckReturnValue
    override fun getTasksRx(): Observable<List<Task>> {
        // Load from the API when nothing is cached yet
        if (tasksSubject.value!!.isEmpty()) {
            // The subscription is kept in subs, so clear disposes it. Errors pass through
            // mapApiExceptions and then onError.
            subs.addAll(
                refreshDataFromApi()
                    .mapApiExceptions()
                    .subscribe({}, ::onError)
            )
        }
        // The filter hides the empty list, so subscribers see nothing until tasks arrive or after
        // clear.
        return tasksSubject
            .toFlowable(BackpressureStrategy.LATEST)
            .toObservable()
            .filter { it.isNotEmpty() }
    }

    @CheckReturnValue
    override fun getTask(taskId: Int): Observable<Task> {
        // Empty lists are dropped, and no load is started. An uncached ID makes the
        // stream error with NoSuchElementException.
        return tasksSubject
            .toFlowable(BackpressureStrategy.LATEST)
            .toObservable()
            .filter { it.isNotEmpty() }
            .map { list -> list.first { it.id == taskId } }
    }

    @CheckReturnValue
    override fun getPins(): Observable<List<GoldDiggerPin>> {
        // Unlike the other streams, empty lists pass through here, so the pin list can become
        // empty.
        return tasksSubject
            .toFlowable(BackpressureStrategy.LATEST)
            .toObservable()
            .map { list ->
                list
                    .filter { it.coordinates != null }
                    .map {
                        // Radius is always 0. The !! reads throw if a task that has coordinates
                        // lacks an ID, latitude, longitude, points or status.
                        GoldDiggerPin(
                            it.id!!,
                            it.coordinates!!.latitude!!,
                            it.coordinates!!.longitude!!,
                            it.points!!,
                            0,
                            it.status!!
                        )
                    }
            }
    }

    @CheckReturnValue
    override fun completeTask(id: Int): Completable {
        // Both failures throw at call time, before any Completable exists: an uncached ID or a
        // task with no code.
        val task = getTaskById(id)
        if (task.code == null) {
            throw IllegalArgumentException("Cannot complete task without a code (ID: ${task.id})")
        }
        // On success a new list is emitted in which the reply replaces the cached task with the
        // same ID.
        return api.completeTask(task)
            .doOnSuccess { done -> tasksSubject.onNext(tasksSubject.value!!.map { if (it.id == done.id) done else it }) }
            .ignoreElement()
    }

    /**
     * Each lifecycle method names which inherited interface default it runs.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart() = super<WebSocketRepository>.onStart()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() = super<RefreshOnResumeRepository>.onResume()

    override fun refresh() = super<ApiRepository>.refresh()

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop() = super<WebSocketRepository>.onStop()

    override fun refreshDataFromApi(): Observable<*> {
        return api.getTasks()
            .doOnSuccess { tasksSubject.onNext(it) }
            .toObservable()
    }

    /**
     * Emitting the empty list lets the next getTasksRx call fetch again. Open getPins streams get
     * an empty pin list.
     */
    override fun clear() {
        appLifecycle.removeObserver(this)
        tasksSubject.onNext(emptyList())
        subs.clear()
    }

    /**
     * Only inactive event, auth and invalid API key errors are logged and return true. Any other
     * error returns false unlogged.
     */
    override fun handleError(throwable: Throwable): Boolean {
        when {
            throwable is ApiError.EventNotActiveException -> {
            }
            throwable.isAuthError() -> {
            }
            throwable.isInvalidApiKey() -> {
            }
            else -> {
                return false
            }
        }
        FirebaseCrashlytics.getInstance().recordException(throwable)
        Timber.d(throwable)
        return true
    }

    override fun onWsMessage(message: WebSocketMessage) {
        super<WebSocketRepository>.onWsMessage(message)
        when (message) {
            is WebSocketMessage.GoldDiggerUpdate -> {
                val tasks = tasksSubject.value ?: return
                // The cached task is mutated in place and the same list instance is re-emitted. An
                // uncached ID is ignored.
                val task = tasks.firstOrNull { it.id == message.id } ?: return
                task.code = message.code
                task.coordinates = message.coordinates
                task.status = message.status
                // The same mutated list is re-emitted, so getPins rebuilds its pins from the new
                // fields.
                tasksSubject.onNext(tasks)
            }
            else -> Unit
        }
    }
}
