/*
 * Keeps the notifications screen state in one immutable State that every result updates by copy. A
 * page counter feeds a switchMap that fetches event notifications for the newest requested page,
 * while global notifications load separately; both fetches pass markAsRead. Errors only clear the
 * loading flag. loadMore pushes the next page number, and refresh reloads the latest of both
 * kinds.
 */
package com.privevan.ui.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.ui.events.EventRepository
import com.privevan.ui.notifications.data.Notification
import com.privevan.ui.notifications.data.NotificationRepository

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class NotificationsViewModel(private val events: EventRepository, private val notifications: NotificationRepository) :
        BaseViewModel<NotificationsViewModel.State>(State()) {

    data class State(
            val isLoading: Boolean = false,
            val page: Int = 1,
            val globalNotifications: List<Notification> = emptyList(),
            val eventNotifications: List<Notification> = emptyList()
    ) : BaseState()

    /**
     * Seeded with 1, so the subscription made in init fetches the first page at once.
     */
    private val page: BehaviorSubject<Int> = BehaviorSubject.createDefault(1)

    init {
        subscribeToPaginatedNotifications()
    }

    fun loadMore() {
        page.onNext(state_.page + 1)
    }

    override fun handleError(throwable: Throwable): Boolean {
        setState(state_.copy(isLoading = false))
        // Clears isLoading so that a failed fetch does not leave the state marked as loading.
        return false
    }

    private fun subscribeToPaginatedNotifications() {
        // LATEST backpressure and switchMap drop a page fetch still in flight when a newer page
        // number arrives, so only the latest request reaches the state.
        subs.add(page.toFlowable(BackpressureStrategy.LATEST).toObservable().switchMap {
            loadUpToPage(it)
                    .map { notis -> it to notis }
        }.subscribe({ (page, notis) ->
            // Keep the previous page number when the last request brought nothing new
            val anyAdded = state_.eventNotifications.size < notis.size
            // For example, with 20 event notifications held, a page-3 result of 20 stores page 2,
            // so the next loadMore asks for page 3 again.
            setState(state_.copy(isLoading = false, page = if (anyAdded) page else page - 1, eventNotifications = notis))
        }, ::onError))

        subs.add(notifications.loadLatestNotifications(isGlobal = true, markAsRead = true)
                .subscribe({ notis ->
                    setState(state_.copy(isLoading = false, globalNotifications = notis))
                }, ::onError))
    }

    fun refresh() {
        subs.add(notifications.loadLatestNotifications(isGlobal = true, markAsRead = true)
                .subscribe({ notis ->
                    setState(state_.copy(isLoading = false, globalNotifications = notis))
                }, ::onError))
        // Replaces eventNotifications without touching page.
        subs.add(notifications.loadLatestNotifications(isGlobal = false, markAsRead = true)
                .subscribe({ notis ->
                    setState(state_.copy(isLoading = false, eventNotifications = notis))
                }, ::onError))
    }

    private fun loadUpToPage(page: Int): Observable<List<Notification>> {
        // Runs once for each page number the switchMap receives, before that page's fetch starts.
        setState(state_.copy(isLoading = true))
        return notifications.fetchNotifications(page = page, isGlobal = false, markAsRead = true)
    }

    class Factory(private val events: EventRepository, private val notifications: NotificationRepository) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Ignores modelClass and always builds a NotificationsViewModel from the two repositories
         * it holds.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T =
                NotificationsViewModel(events, notifications) as T
    }
}
