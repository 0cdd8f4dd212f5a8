/*
 * Shows the user's tasks in two tabs, open and completed, and renders whatever state the view
 * model publishes. Picking a tab calls vm.switchTab, and applyState then fills the shared recycler
 * with a header item plus the sorted tasks of the chosen tab, or shows an empty placeholder.
 * Adding content runs as a round trip: a row click goes to vm.addContentClicked, the view model
 * emits RequestContentForTask, onAction remembers the task and opens the media picker, and
 * onActivityResult passes the picked uri or file back through vm.onContentForTask.
 */
package com.privevan.ui.tasks.groupie

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.google.android.material.tabs.TabLayout
import com.privevan.App
import com.privevan.GlideApp
import com.privevan.common.UploadView
import com.privevan.common.base.ListensForVmActions
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.base.viewmodel.EmitsActions
import com.privevan.common.di.ActivityModule
import com.privevan.common.extensions.openVideo
import com.privevan.ui.image.ViewImageActivity
import com.privevan.ui.rules.RulesActivity
import com.privevan.ui.tasks.groupie.data.Groupie
import com.privevan.ui.tasks.groupie.di.DaggerGroupiesComponent
import com.privevan.ui.tasks.groupie.tasklist.Adapter
import com.privevan.ui.tasks.groupie.tasklist.Item
import com.privevan.ui.tasks.groupie.tasklist.TaskInteractionListener
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class GroupiesActivity : BaseActivity<GroupiesViewModel, GroupiesViewModel.State>(),
		HasComponent, HasToolbar, ListensForVmActions, ConsentActionListener, TaskInteractionListener {

	companion object {
		/**
		 * Shared by requestUpload in onAction and the check in onActivityResult, so only this
		 * picker's results are handled.
		 */
		private const val REQUEST_CODE_PICK_OR_CAPTURE_MEDIA = 5936

		fun getIntent(context: Context): Intent = Intent(context, GroupiesActivity::class.java)

		fun open(context: Context) {
			context.startActivity(getIntent(context))
		}
	}

	override val layoutRes: Int = com.privevan.R.layout.activity_groupies
	override val toolbarId: Int = com.braintreepayments.api.R.id.toolbar

	@Inject lateinit var rxPermissions: RxPermissions
	@Inject override lateinit var vm: GroupiesViewModel

	override val subs: CompositeDisposable = CompositeDisposable()

	/**
	 * Lazy because findViewById only works once the layout is set, which is after construction.
	 */
	private val noConnectionTv: TextView by lazy { findViewById<TextView>(com.privevan.R.id.no_connection_tv) }
	private val uploadView: UploadView by lazy { UploadView() }


	private lateinit var adapter: Adapter

	/**
	 * Non-null once the dialog has been shown; it is never set back to null here, so the dialog
	 * appears at most once per activity instance.
	 */
	private var consentDialog: ConsentDialog? = null

	/**
	 * Task waiting for a picker result: set in onAction, read in onActivityResult, cleared there
	 * when nothing was picked.
	 */
	private var requestingContentForTask: Groupie? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Hides the debug text view that the signal and permission consumers write to.
		findViewById<TextView>(com.privevan.R.id.debug_info).visibility = View.GONE

		setupRecycler()
		setupTabs()
	}

	private fun setupTabs() {
		// The listener is attached before the tabs are added, so when TabLayout auto-selects the
		// first added tab, vm.switchTab(false) already runs.
		findViewById<TabLayout>(com.privevan.R.id.tab_layout_groupies).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
			override fun onTabSelected(tab: TabLayout.Tab) {
				// Position 0 means open tasks and 1 means completed; only these two tabs are added
				// below.
				val showCompleted = when (tab.position) {
					0 -> false
					1 -> true
					else -> throw  IllegalArgumentException("Unknown tab")
				}

				vm.switchTab(showCompleted)
			}

			override fun onTabReselected(tab: TabLayout.Tab) {
			}

			override fun onTabUnselected(tab: TabLayout.Tab) {
			}

		})

		findViewById<TabLayout>(com.privevan.R.id.tab_layout_groupies).apply {
			// The order of these addTab calls fixes the positions that onTabSelected maps.
			addTab(newTab().setText(getString(com.privevan.R.string.not_completed_expert_tasks)))
			addTab(newTab().setText(getString(com.privevan.R.string.completed_expert_tasks)))
		}
	}

	override fun onResume() {
		super.onResume()
	}

	override fun injectDependencies() {
		// Builds the Dagger component from the app's game component and this activity's module,
		// which fills the @Inject fields.
		DaggerGroupiesComponent.builder()
				.gameComponent(App.gameComponent())
				.activityModule(ActivityModule(this))
				.build()
				.inject(this)
	}

	override fun applyState(state: GroupiesViewModel.State) {

		noConnectionTv.visibility = if (state.isOnline) View.GONE else View.VISIBLE

		// Requires consent data with no consent recorded yet, and that no dialog has been shown
		// before.
		if (consentDialog == null && state.consentData != null && state.consentData?.consent == null) {
			// status -1 marks a task that is not completed yet
			if (state.tasks.any { it.status != Groupie.STATUS_NEVER_SUBMITTED }) {
				consentDialog = ConsentDialog.getInstance(state.consentData, this)
				consentDialog?.show(supportFragmentManager, "ConsentDialog")
			}
		}

		// The first list gets tasks still at STATUS_NEVER_SUBMITTED and the second gets all
		// others; for example statuses [NEVER, 2, NEVER] give 2 open tasks and 1 completed.
		val (notCompletedTasks, completedTasks) = state.tasks.partition { it.status == Groupie.STATUS_NEVER_SUBMITTED }

		// Both tabs use the same recycler and placeholder views, so each branch sets visibility on
		// both and swaps the placeholder image and texts.
		if (state.isTabWithCompletedTasks) {
			if (completedTasks.isEmpty()) {
				findViewById<RecyclerView>(com.privevan.R.id.recycler_view).visibility = View.GONE
				findViewById<LinearLayout>(com.privevan.R.id.empty_list_info).visibility = View.VISIBLE
				findViewById<ImageView>(com.privevan.R.id.empty_tab_iv).setImageResource(com.privevan.R.drawable.im128_empty)
				findViewById<TextView>(com.privevan.R.id.empty_tab_title).setText(com.privevan.R.string.no_groupies_done_title)
				findViewById<TextView>(com.privevan.R.id.empty_tab_description).setText(com.privevan.R.string.no_groupies_done_description)
			} else {
				findViewById<RecyclerView>(com.privevan.R.id.recycler_view).visibility = View.VISIBLE
				findViewById<LinearLayout>(com.privevan.R.id.empty_list_info).visibility = View.GONE
				// The header text item always comes first, followed by the tasks in ascending
				// order; completed rows always get false as the flag.
				val completedItems = mutableListOf<Item>(
						Item.TopTextItem(
								com.privevan.R.string.groupie_tasks_done_description
						)
				)
				completedItems.addAll(
						completedTasks
								.sortedBy { it.order }
								.map { Item.TaskItem(it, false) }
				)
				adapter.submitList(completedItems)
			}
		} else {
			if (notCompletedTasks.isEmpty()) {
				findViewById<RecyclerView>(com.privevan.R.id.recycler_view).visibility = View.GONE
				findViewById<LinearLayout>(com.privevan.R.id.empty_list_info).visibility = View.VISIBLE
				findViewById<ImageView>(com.privevan.R.id.empty_tab_iv).setImageResource(com.privevan.R.drawable.im128_good_job_colorless)
				findViewById<TextView>(com.privevan.R.id.empty_tab_title).setText(com.privevan.R.string.all_groupies_done_title)
				findViewById<TextView>(com.privevan.R.id.empty_tab_description).setText(com.privevan.R.string.all_groupies_done_description)
			} else {
				findViewById<RecyclerView>(com.privevan.R.id.recycler_view).visibility = View.VISIBLE
				findViewById<LinearLayout>(com.privevan.R.id.empty_list_info).visibility = View.GONE
				val openItems = mutableListOf<Item>(
						Item.TopTextItem(
								com.privevan.R.string.groupie_task_description
						)
				)
				openItems.addAll(
						notCompletedTasks
								.sortedBy { it.order }
								.map { Item.TaskItem(it, it.video()?.isReady ?: false) }
				)
				adapter.submitList(openItems)
			}
		}

	}

	override fun onConsent(agreed: Boolean) {
		App.component().stats().log(if (agreed) "groupie_consent_agree" else "groupie_consent_disagree")

		// The dialog is dismissed on success and on error alike, and errors go to App.onError; the
		// subscription is kept in subs.
		subs.add(vm.setConsent(agreed).subscribe({
			consentDialog?.dismiss()
		}, {
			consentDialog?.dismiss()
			App.onError(it)
		}))
	}

	override fun onAction(action: EmitsActions.Action) {
		when (action) {
			is GroupiesViewModel.Action.RequestContentForTask -> {
				requestingContentForTask = action.task
				// The last argument is true only for video tasks, so the picker knows which kind
				// of media to request.
				uploadView.requestUpload(this, REQUEST_CODE_PICK_OR_CAPTURE_MEDIA, action.task.type == Groupie.TYPE_VIDEO)
			}
		}
	}

	// TaskInteractionListener implementation
	override fun onAddGroupieClicked(task: Groupie) {
		// Resets the stored uri, then lets the view model decide whether to emit
		// RequestContentForTask.
		uri = null
		vm.addContentClicked(task)
	}

	override fun onVideoClicked(url: String) {
		openVideo(url)
	}

	override fun onImageClicked(url: String) {
		ViewImageActivity.open(this, url, null)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (requestCode == REQUEST_CODE_PICK_OR_CAPTURE_MEDIA) {
			// If both uri and file are null, nothing was picked and the pending task is dropped.
			// Otherwise the task id is sent with them and the task stays set. Results that arrive
			// with no pending task are ignored.
			val (uri, file) = uploadView.processResult(this, resultCode, data)
			requestingContentForTask?.let {
				if (uri == null && file == null) {
					requestingContentForTask = null
				} else {
					vm.onContentForTask(requestingContentForTask!!.id, uri, file)
				}
			}
		}
	}
	//end TaskInteractionListener implementation

	private var uri: Uri? = null

	override fun handleError(throwable: Throwable): Boolean {
		return false
	}

	private fun setupRecycler() {
		adapter = Adapter(this, GlideApp.with(this))

		findViewById<RecyclerView>(com.privevan.R.id.recycler_view).adapter = adapter
		// A vertical list. Change animations are turned off right after this, so rows that get
		// rebound after submitList do not crossfade.
		findViewById<RecyclerView>(com.privevan.R.id.recycler_view).layoutManager = LinearLayoutManager(this, LinearLayout.VERTICAL, false)
		(findViewById<RecyclerView>(com.privevan.R.id.recycler_view).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		// Inflates the menu whose info item is handled in onOptionsItemSelected.
		menuInflater.inflate(com.privevan.R.menu.toolbar_pin_details, menu)
		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			com.privevan.R.id.info -> {
				// The info item opens the rules screen with a fixed key; any other item falls back
				// to the default handling.
				RulesActivity.open(this, "crazywolf")
				true
			}
			else -> super.onOptionsItemSelected(item)
		}
	}
}
