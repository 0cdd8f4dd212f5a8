/*
 * Shows the event notifications followed by the global ones in one paged list, driven by an
 * injected NotificationsViewModel. The base ViewPagerFragment supplies the layout, calls
 * setupViews and injectDependencies, and delivers states to applyState. Scrolling to the end asks
 * the model for more items. Each resume refreshes the model and sets a dark status bar through the
 * activity's MainViewModel. That MainViewModel is set in onActivityCreated and must exist before
 * onResume or any click uses it.
 */
package com.privevan.ui.notifications

import android.os.Bundle
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.privevan.App
import com.privevan.R
import com.privevan.common.base.ListensForVmActions
import com.privevan.common.base.fragment.AppliesWindowInsets
import com.privevan.common.base.fragment.ViewPagerFragment
import com.privevan.common.base.viewmodel.EmitsActions
import com.privevan.common.di.FragmentModule
import com.privevan.common.recyclerview.KeepScrollOnDataChangesPositionListener
import com.privevan.common.recyclerview.OnScrolledToEndListener
import com.privevan.common.views.NoContentView
import com.privevan.main.MainViewModel
import com.privevan.ui.events.data.EventState
import com.privevan.ui.notifications.data.Notification
import com.privevan.ui.notifications.di.DaggerNotificationsComponent
import com.privevan.ui.notifications.list.Adapter
import javax.inject.Inject

class NotificationsFragment : ViewPagerFragment<NotificationsViewModel, NotificationsViewModel.State>(),
	ListensForVmActions,
	Adapter.Callback,
	AppliesWindowInsets
{
	// Set by the Dagger component in injectDependencies, so it is only usable after that call.
	@Inject
	override lateinit var vm : NotificationsViewModel
	// Shared with the host activity. Reading it before onActivityCreated throws
	// UninitializedPropertyAccessException.
	private lateinit var vmMain: MainViewModel

	override val layoutRes: Int
		get() = R.layout.fragment_notifications

	override fun setupViews(savedState: Bundle?) {
		setupRecycler()
	}

	override fun injectDependencies() {
		super.injectDependencies()

		DaggerNotificationsComponent
			.builder()
			.gameComponent(App.gameComponent())
			.fragmentModule(FragmentModule(this))
			.build()
			.inject(this)
	}

	override fun applyState(state: NotificationsViewModel.State) {
		// Event items always come first. For example, 2 event and 3 global notifications give 5
		// rows, with the 2 event rows at the top.
		val items = state.eventNotifications + state.globalNotifications
		adapter.setItems(items)
		adapter.setShowLoading(state.isLoading)

		val noContent = !state.isLoading && items.isEmpty()
		requireView().findViewById<NoContentView>(R.id.empty_view)?.isVisible = noContent
		requireView().findViewById<RecyclerView>(R.id.recycler_view)?.isVisible = !noContent
	}

	override fun handleError(throwable: Throwable) = false

	override fun onAction(action: EmitsActions.Action) {

	}

	private val adapter by lazy { Adapter(this) }

	override fun onNotificationClicked(notification: Notification) {
		// With a null team the check fails and navigation proceeds. Only types 4 and 5 are
		// dropped, and only once the team's eventState is AFTER.
		val cabinetTeam = vmMain.stateValue.eventWithTeam.team
		if (cabinetTeam?.eventState == EventState.AFTER &&
			(notification.type == 4 || notification.type == 5)) {
			return
		}

		App
			.navigator()
			.onNotificationClicked(requireActivity(), notification)
	}

	private fun setupRecycler() {
		requireView().findViewById<RecyclerView>(R.id.recycler_view).also { recycler ->
			recycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
			recycler.adapter = adapter
			(recycler.itemAnimator as? SimpleItemAnimator)?.let { it.supportsChangeAnimations = false }

			KeepScrollOnDataChangesPositionListener(recycler)
			// Paging is driven by scrolling: each time the end of the list is reached, the model
			// is asked for the next page.
			OnScrolledToEndListener(recycler, {
				vm.loadMore()
			})
		}
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		// Scoped to the activity, so this is the same MainViewModel instance the activity and its
		// other fragments get.
		vmMain = ViewModelProviders.of(requireActivity()).get(MainViewModel::class.java)
	}

	override fun applyWindowInsets(insets: WindowInsets) {
		// Moves only the top padding to the system window's top inset and keeps the other sides.
		// For example, an inset of 24 px sets paddingTop to 24. If the root view is missing,
		// nothing changes.
		val rootView = requireView().findViewById<FrameLayout>(R.id.notifications_root_view) ?: return
		rootView.setPadding(
			rootView.paddingStart,
			insets.systemWindowInsetTop,
			rootView.paddingEnd,
			rootView.paddingBottom
		)
	}

	override fun onResume() {
		super.onResume()
		// Reloads on every resume, so the list is current after returning from a notification's
		// target screen.
		vm.refresh()
		vmMain.setStatusBarColor(MainViewModel.StatusBar.DARK)
	}
}
