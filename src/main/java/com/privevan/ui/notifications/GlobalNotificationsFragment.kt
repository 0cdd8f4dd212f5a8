/*
 * Shows the global notifications in a vertical list that has no paging. Each time the fragment
 * resumes, it requests the global notifications, passing markAsRead = true. It wraps the result in
 * a NotificationsViewModel.State that is never loading, and pushes that state into the shared list
 * Adapter. The subscription is cleared when the fragment pauses. Taps on an item go through the
 * Adapter.Callback to the app navigator.
 */
package com.privevan.ui.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.privevan.App
import com.privevan.R
import com.privevan.common.recyclerview.KeepScrollOnDataChangesPositionListener
import com.privevan.common.recyclerview.OnScrolledToEndListener
import com.privevan.common.views.NoContentView
import com.privevan.ui.notifications.data.Notification
import com.privevan.ui.notifications.data.api.NotificationApiDataSource
import com.privevan.ui.notifications.list.Adapter
import io.reactivex.disposables.CompositeDisposable

class GlobalNotificationsFragment : Fragment(),
	Adapter.Callback
{
	// Holds only the subscription that onResume starts. Clearing it in onPause drops a response
	// that arrives late, so it never touches a paused view.
	val subs = CompositeDisposable()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_notifications, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupRecycler()
	}

	override fun onResume() {
		super.onResume()

		// Reloads on every resume; the subscription is cleared again in onPause. Loading is
		// always false in the built state. On error nothing is applied, so the list keeps what it
		// last showed.
		subs.add(NotificationApiDataSource()
			.getNotifications(isGlobal = true, markAsRead = true)
			.subscribe({ notifications ->
				applyState(
					NotificationsViewModel.State(
						false,
						0,
						notifications
					)
				)
			}, {}))
	}

	override fun onPause() {
		subs.clear()
		super.onPause()
	}

	// The empty view and the list are shown in turn, never together. For example, loading false
	// with 0 items shows empty_view and hides recycler_view. Loading true with 0 items hides
	// empty_view and shows the list with its loading row.
	fun applyState(state: NotificationsViewModel.State) {
		adapter.setItems(state.globalNotifications)
		adapter.setShowLoading(state.isLoading)

		val noContent = !state.isLoading && state.globalNotifications.isEmpty()
		requireView().findViewById<NoContentView>(R.id.empty_view)?.isVisible = noContent
		requireView().findViewById<RecyclerView>(R.id.recycler_view)?.isVisible = !noContent
	}

	// Built on first access, normally in setupRecycler. Later calls to applyState fill this same
	// instance.
	private val adapter by lazy { Adapter(this) }

	override fun onNotificationClicked(notification: Notification) {
		App
			.navigator()
			.onNotificationClicked(requireActivity(), notification)
	}

	// Calls requireView(), so it must run once the view exists; that is why onViewCreated calls
	// it.
	private fun setupRecycler() {
		requireView().findViewById<RecyclerView>(R.id.recycler_view).also { recycler ->
			recycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
			recycler.adapter = adapter
			(recycler.itemAnimator as? SimpleItemAnimator)?.let { it.supportsChangeAnimations = false }

			KeepScrollOnDataChangesPositionListener(recycler)
			// global notifications are loaded in one request, nothing more to load
			OnScrolledToEndListener(recycler, {})
		}
	}
}
