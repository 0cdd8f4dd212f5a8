/*
 * Keeps expert tasks in a local database that the UI observes, and fills it from the API and from
 * websocket pushes. Callers read through getExpertTasks, which starts an API load when the stored
 * list is empty. Answers, seen marks and hints first go to the API or database, and the stored
 * rows are then updated. Each fire-and-forget database write is added to subs, so clear() can
 * dispose pending work before it wipes the table.
 */
package com.privevan.ui.tasks.expert

import androidx.lifecycle.Lifecycle

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.privevan.api.ApiError
import com.privevan.api.brainteaser.UseHint
import com.privevan.common.base.isAuthError
import com.privevan.common.base.isInvalidApiKey
import com.privevan.common.base.repository.ApiRepository
import com.privevan.common.base.repository.CachingRepository
import com.privevan.common.base.repository.RefreshOnResumeRepository
import com.privevan.common.base.repository.WebSocketRepository
import com.privevan.common.rx.mapApiExceptions
import com.privevan.ui.tasks.expert.data.ExpertDbDataSource
import com.privevan.ui.tasks.expert.data.ExpertTaskApiDataSource
import com.privevan.websocket.WebSocketClient
import com.privevan.websocket.WebSocketMessage

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import com.privevan.App
import com.privevan.preferences.Preferences

import timber.log.Timber

class ExpertRepository(
	override val appLifecycle: Lifecycle,
	private val api: ExpertTaskApiDataSource,
	private val db: ExpertDbDataSource,
	override val webSocketClient: WebSocketClient
) : ApiRepository,
	CachingRepository,
	RefreshOnResumeRepository,
	WebSocketRepository {

	override var isRefreshing: Boolean = false
	override val subs: CompositeDisposable = CompositeDisposable()

	init { init() }

	/**
	 * Event-not-active, auth and invalid-API-key errors are logged, recorded in Crashlytics and
	 * reported as handled with true. Any other throwable returns false.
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
	 * The database insert starts inside doOnNext and is not chained, so the returned Observable
	 * emits the fetched tasks without waiting for the write.
	 */
	override fun refreshDataFromApi(): Observable<*> =
		api.getExpertTasks()
			.toObservable()
			.doOnNext { tasks ->
				subs.add(db.insertTasks(tasks)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe({}, ::onError)
				)
			}
			.observeOn(AndroidSchedulers.mainThread())

	/**
	 * Both message kinds carry a full task, and each is upserted so the stored row matches the
	 * pushed version.
	 */
	override fun onWsMessage(message: WebSocketMessage) {
		super.onWsMessage(message)
		when (message) {
			is WebSocketMessage.ExpertAnswered -> subs.add(insertNewExpert(message.task))
			is WebSocketMessage.NewExpert -> subs.add(insertNewExpert(message.task))
			else -> Unit
		}
	}

	private fun insertNewExpert(expert: Expert): Disposable =
		db.upsertTask(expert)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({}, ::onError)

	/**
	 * Each empty emission starts a separate refresh. The list itself passes through unchanged.
	 */
	fun getExpertTasks(): Observable<List<Expert>> =
		db.getExpertTasks()
			.map {
				// Nothing cached yet: load the tasks from the API
				if (it.isEmpty()) subs.add(refreshDataFromApi()
					.mapApiExceptions()
					.subscribe({}, ::onError))
				it
			}
			.observeOn(AndroidSchedulers.mainThread())

	/**
	 * The answer is stored locally only after the API call succeeds, and the returned Completable
	 * does not wait for that write.
	 */
	fun answerExpertTask(id: Int, answerNumber: Int): Completable =
		api.answerExpertTask(id, answerNumber)
			.doOnSuccess {
				subs.add(db.setExpertAnswered(id, answerNumber)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe({}, ::onError))
			}
			.ignoreElement()
			.observeOn(AndroidSchedulers.mainThread())

	fun markExpertTaskAsSeen(tasks: List<Expert>) {
		subs.add(db.markExpertTaskAsSeen(tasks.map { it.id })
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({}, ::onError)
		)
	}

	/**
	 * Disposing subs first stops pending writes from re-inserting rows. blockingAwait then holds
	 * the calling thread until the delete finishes.
	 */
	override fun clear() {
		appLifecycle.removeObserver(this)
		subs.clear()
		db.deleteAll().blockingAwait()
	}

	/**
	 * The hint response becomes an Expert and is upserted on the io scheduler. Only after that
	 * write completes is the hint logged and the user's hint count decremented.
	 */
	fun useHint(taskId: Int) {
		subs.add(
			UseHint().apply { questionId = taskId }.toSingle()
				.observeOn(Schedulers.io())
				.flatMapCompletable { db.upsertTask(it.toExpert()) }
				.subscribe({
					App.component().stats().log("hint_used")
					App.component().database().userDao()
						.decrementHints(Preferences.userId!!.toLong())
				}, ::onError)
		)
	}
}
