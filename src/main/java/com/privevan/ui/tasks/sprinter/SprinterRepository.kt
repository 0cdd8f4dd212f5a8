/*
 * Keeps Sprinter games in a local database and serves them to the UI as streams, and getGames and
 * getGame read only from that database. Server calls run on the io scheduler and write their
 * results into the database, and socket pushes and refreshDataFromApi are stored the same way.
 * Subscriptions started inside a stream are held in subs, so clear() can cancel them before it
 * wipes the stored data.
 */
package com.privevan.ui.tasks.sprinter

import androidx.lifecycle.Lifecycle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.privevan.api.ApiError
import com.privevan.common.base.isAuthError
import com.privevan.common.base.isInvalidApiKey
import com.privevan.common.base.repository.ApiRepository
import com.privevan.common.base.repository.CachingRepository
import com.privevan.common.base.repository.RefreshOnResumeRepository
import com.privevan.common.base.repository.WebSocketRepository
import com.privevan.data.api.SprinterApiDataSource
import com.privevan.data.db.SprinterDbDataSource
import com.privevan.data.db.SprinterDot
import com.privevan.data.db.SprinterTask
import com.privevan.data.db.toSprinterTask
import com.privevan.websocket.WebSocketClient
import com.privevan.websocket.WebSocketMessage
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class SprinterRepository(
    override val appLifecycle: Lifecycle,
    private val api: SprinterApiDataSource,
    private val db: SprinterDbDataSource,
    override val webSocketClient: WebSocketClient
) : ApiRepository,
    CachingRepository,
    WebSocketRepository,
    RefreshOnResumeRepository {
    override var isRefreshing: Boolean = false
    override val subs = CompositeDisposable()

    /**
     * Returns true only for an inactive event, an auth error or an invalid API key, and records
     * only those in Crashlytics and the debug log; any other throwable returns false and is not
     * logged.
     */
    override fun handleError(throwable: Throwable): Boolean =
        (throwable is ApiError.EventNotActiveException || throwable.isAuthError() ||
            throwable.isInvalidApiKey()).also {
            if (it) {
                FirebaseCrashlytics.getInstance().recordException(throwable)
                Timber.d(throwable)
            }
        }

    init {
        this.init()
    }

    /**
     * Each empty list the database emits starts its own fetch, and the fetched games are written
     * to the database rather than emitted here; a fetch failure goes to onError and does not fail
     * this stream.
     */
    fun getGames(): Observable<List<SprinterTask>> = db
        .getAllGames()
        .doOnNext { games ->
            // DB is empty, eagerly fire off a fetch request from the API
            if (games.isEmpty()) subs.addAll(
                fetchGames().subscribe(
                    { },
                    {
                        this.onError(it)
                    }
                )
            )
        }
        .observeOn(AndroidSchedulers.mainThread())

    fun getGame(id: Int): Observable<SprinterTask> = db
        .getGame(id)
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * The game the server returns is stored through updateGame, so database readers such as
     * getGame get the new state; the Completable only reports success or failure.
     */
    fun startGame(id: Int): Completable = api
        .startGame(id)
        .toObservable()
        .subscribeOn(Schedulers.io())
        .map { it.toSprinterTask() }
        .doOnNext(::updateGame)
        .observeOn(AndroidSchedulers.mainThread())
        .ignoreElements()

    /**
     * The server call must succeed before the dot is marked visited locally; that write runs in
     * its own subscription held in subs, so the returned Completable can complete before the write
     * does.
     */
    fun visitDot(gameId: Int, dotId: Int, timestampSeconds: Int): Completable = api
        .visitDot(gameId, dotId, timestampSeconds)
        .toObservable()
        .subscribeOn(Schedulers.io())
        .doOnNext {
            subs.add(
                db.setDotVisited(dotId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }, ::onError)
            )
        }
        .observeOn(AndroidSchedulers.mainThread())
        .ignoreElements()

    fun endGame(): Completable = api
        .endGame()
        .toObservable()
        .subscribeOn(Schedulers.io())
        .map { it.toSprinterTask() }
        .doOnNext(::updateGame)
        .observeOn(AndroidSchedulers.mainThread())
        .ignoreElements()

    override fun refreshDataFromApi() = fetchGames().toObservable()

    override fun clear() {
        appLifecycle.removeObserver(this)
        subs.clear()
        // Blocks the calling thread until the delete completes; subs is cleared first so that no
        // pending fetch or dot write runs after the wipe.
        db.deleteAll().blockingAwait()
    }

    override fun onWsMessage(message: WebSocketMessage) {
        // The inherited handling runs first; only the two Sprinter message types are written to
        // the database, and all others fall through to Unit.
        super.onWsMessage(message)
        when (message) {
            is WebSocketMessage.SprinterUpdate -> updateGame(message.game)
            is WebSocketMessage.SprinterDotCollected -> updateDot(message.dot)
            else -> Unit
        }
    }

    // PRIVATE
    private fun fetchGames(): Single<List<SprinterTask>> = api
        .getPacmanGames()
        .doOnSuccess { games ->
            db.insertGames(games).fireAndForget()
        }

    private fun updateGame(game: SprinterTask) = db.insertGame(game).fireAndForget()

    private fun updateDot(dot: SprinterDot) = db.insertDot(dot).fireAndForget()
}
