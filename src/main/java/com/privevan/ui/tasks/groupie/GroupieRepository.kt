/*
 * Serves a task list from a local database, filling it from the API when the cached list is empty
 * or a websocket message asks for a refresh. Fetched tasks go from the API through toTask into
 * db.insertTasks, and getTasks re-emits them from the database. An upload request is stored as an
 * UploadJob row, and the new row id starts an UploadWorker. Background subscriptions share the
 * subs CompositeDisposable, which clear() empties before wiping both tables.
 */
package com.privevan.ui.tasks.groupie

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.privevan.api.ApiError
import com.privevan.api.crazywolf.GetConsent
import com.privevan.api.crazywolf.SetConsent
import com.privevan.api.crazywolf.struct.Consent
import com.privevan.api.privevan.select.ImageSelect
import com.privevan.common.base.isAuthError
import com.privevan.common.base.isInvalidApiKey
import com.privevan.common.base.repository.ApiRepository
import com.privevan.common.base.repository.CachingRepository
import com.privevan.common.base.repository.RefreshOnResumeRepository
import com.privevan.common.base.repository.WebSocketRepository
import com.privevan.common.rx.mapApiExceptions
import com.privevan.preferences.Preferences
import com.privevan.ui.tasks.groupie.data.Groupie
import com.privevan.ui.tasks.groupie.data.toTask
import com.privevan.ui.tasks.groupie.data.api.GroupiesApiDataSource
import com.privevan.ui.tasks.groupie.data.db.GroupiesDbDataSource
import com.privevan.upload.UploadWorker
import com.privevan.upload.data.UploadJob
import com.privevan.upload.data.db.UploadJobDataSource
import com.privevan.websocket.WebSocketClient
import com.privevan.websocket.WebSocketMessage
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import java.io.File

class GroupieRepository(
    override val appLifecycle: Lifecycle,
    private val api: GroupiesApiDataSource,
    private val db: GroupiesDbDataSource,
    private val jobs: UploadJobDataSource,
    override val webSocketClient: WebSocketClient
) : ApiRepository, CachingRepository, RefreshOnResumeRepository, WebSocketRepository {

    override var isRefreshing = false
    /**
     * Holds every background subscription started here, with errors routed to onError; clear()
     * disposes them.
     */
    override val subs = CompositeDisposable()

    init {
        init()
    }

    /**
     * An empty list from the database starts a background API refresh. That refresh writes into
     * the database, so the database emits again with rows. The empty list itself is still passed
     * to the subscriber first.
     */
    fun getTasks(): Observable<List<Groupie>> {
        return db.getTasks()
            .map {
                // fetch from the API when the local cache is empty
                if (it.isEmpty()) subs.add(
                    refreshDataFromApi().mapApiExceptions().subscribe({ }, ::onError)
                )
                return@map it
            }
            .toObservable()
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Runs in the background; the caller gets no completion signal, and failures go to onError.
     */
    fun markTasksAsSeen(tasks: List<Groupie>) {
        subs.add(
            db.markTasksAsSeen(tasks)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, ::onError)
        )
    }

    /**
     * A missing uri becomes Uri.EMPTY and a missing file becomes an empty path. Nothing is
     * inserted until the returned Completable is subscribed. It completes once the insert
     * finishes, after the worker has been started.
     */
    fun uploadContentForTask(eventId: Int, groupieId: Int, uri: Uri?, file: File?): Completable {
        val job = UploadJob(
            id = 0,
            eventId = eventId,
            taskId = groupieId,
            uri = uri ?: Uri.EMPTY,
            status = Int.MIN_VALUE,
            progress = 0,
            filePath = file?.absolutePath ?: "",
            workerUuid = null
        )

        // The insert emits the new job's Long id, which is passed straight to startWorker.
        return jobs.insertUploadJob(job)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { startWorker(it) }
            .ignoreElements()
    }

    /**
     * The explicit super<RefreshOnResumeRepository> call selects that interface's implementation
     * for each lifecycle callback.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart() = super<RefreshOnResumeRepository>.onStart()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() = super<RefreshOnResumeRepository>.onResume()

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop() = super<RefreshOnResumeRepository>.onStop()

    /**
     * Returning true means the error was handled here by logging it and reporting it to
     * Crashlytics. Only event-not-active, auth and invalid-API-key errors qualify; every other
     * throwable returns false.
     */
    override fun handleError(throwable: Throwable): Boolean {
        return when {
            throwable is ApiError.EventNotActiveException
                    || throwable.isAuthError()
                    || throwable.isInvalidApiKey() ->
                true.also {
                    Timber.d(throwable)
                    FirebaseCrashlytics.getInstance().recordException(throwable)
                }
            else -> false
        }
    }

    override fun onWsMessage(message: WebSocketMessage) {
        // The base interface handling runs before the message-specific handling below.
        super<WebSocketRepository>.onWsMessage(message)
        when (message) {
            is WebSocketMessage.GroupieUpdate -> refresh()
            is WebSocketMessage.NewGroupie -> refresh()
            is WebSocketMessage.GroupieProcessingFailed -> {
                // The task payload is converted only to read its id for the job row below.
                val grp = message.task.toTask()
                refresh()
                // Records a failed upload for this task as a job with status -1 and no uri or
                // file. Preferences.eventId!! throws if no event id is stored.
                subs.add(jobs.insertUploadJob(UploadJob(
                    id = 0,
                    eventId = Preferences.eventId!!,
                    taskId = grp.id,
                    uri = Uri.EMPTY,
                    status = -1,
                    progress = 0,
                    filePath = "",
                    workerUuid = null
                ))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}, ::onError))
            }
            else -> Unit
        }
    }

    /**
     * Each emitted list is written to the database in its own subscription, which is how getTasks
     * observers see new data. The returned Observable fetches nothing until subscribed.
     */
    override fun refreshDataFromApi(): Observable<*> {
        return api.getTasks().map { it.map { it.toTask() } }
            .observeOn(AndroidSchedulers.mainThread())
            .toObservable()
            .mapApiExceptions()
            .doOnNext {
                subs.add(
                    db.insertTasks(it)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ }, ::onError)
                )
            }
    }

    fun clearUploadErrors() {
        subs.add(
            jobs.clearUploadErrors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, ::onError)
        )
    }

    /**
     * Stops lifecycle callbacks first, then disposes pending work. It then blocks the calling
     * thread until both tables are deleted.
     */
    override fun clear() {
        appLifecycle.removeObserver(this)
        subs.clear()
        db.deleteAll().blockingAwait()
        jobs.deleteAll().blockingAwait()
    }

    private fun startWorker(jobId: Long) {
        UploadWorker.start(jobId)
    }

    /**
     * The request asks for the large image variant; it runs only when the Single is subscribed.
     */
    @CheckReturnValue
    fun getConsent(): Single<Consent> {
        return GetConsent()
            .addSelect(ImageSelect().large())
            .toSingle()
    }

    /**
     * Only success or failure reaches the caller; the Single's value is discarded.
     */
    @CheckReturnValue
    fun setConsent(agreed: Boolean): Completable {
        return SetConsent()
            .apply { consent = agreed }
            .toSingle()
            .ignoreElement()
    }
}
