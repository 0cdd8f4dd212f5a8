/*
 * Shows one coder task pin: the pin id from the launching intent goes to the injected view model,
 * and each State the view model produces is drawn by applyState. The loaded task's coordinates
 * drive the navigate button. Its info title and text are passed to a CoderInfoDialog, and its
 * content becomes list items laid out in a two-column grid. The injected fields are filled by
 * injectDependencies through the Dagger component. applyState relies on adapter, which
 * setupRecycler creates in onCreate, so no state should be applied before that.
 */
package com.privevan.ui.tasks.coder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.privevan.App
import com.privevan.GlideApp
import com.privevan.R
import com.privevan.api.events.struct.Settings
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.common.extensions.getIntExtraFromIntent
import com.privevan.common.extensions.navigateTo
import com.privevan.map.data.CoderTaskPin
import com.privevan.map.views.PinHeaderView
import com.privevan.ui.GameStorage
import com.privevan.ui.rules.RulesActivity
import com.privevan.ui.tasks.coder.di.DaggerCoderComponent
import com.privevan.ui.tasks.pindetails.list.Adapter
import com.privevan.ui.tasks.pindetails.list.Item
import com.privevan.ui.tasks.pindetails.list.Items
import com.privevan.ui.tasks.pindetails.list.SpanSizeLookup
import com.privevan.ui.tasks.pindetails.list.ViewHolder

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class CoderActivity : BaseActivity<CoderViewModel, CoderViewModel.State>(),
    HasComponent,
    HasToolbar, ViewHolder.OnItemClickListener {

    @Inject
    override lateinit var vm: CoderViewModel

    @Inject
    lateinit var eventSettings: Settings

    @Inject
    lateinit var gameStorage : GameStorage
    /**
     * Assigned only in setupRecycler; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: Adapter

    override val subs = CompositeDisposable()
    override val layoutRes = R.layout.activity_task_coder
    override val toolbarId = R.id.toolbar

    /**
     * Each view is looked up on first access, so none of these may be touched before the
     * activity's layout is in place.
     */
    private val rv: RecyclerView by lazy { findViewById<RecyclerView>(R.id.pin_details_recycler_view) }
    private val navigateButton: Button by lazy { findViewById<Button>(R.id.navigate_button) }
    private val openDetailsButton: Button by lazy { findViewById<Button>(R.id.open_details_button) }
    private val noConnectionTv : TextView by lazy { findViewById<TextView>(R.id.no_connection_tv) }
    /**
     * Set when the info dialog is first shown and never reset in this class, so the automatic
     * opening in applyState happens at most once per activity instance.
     */
    private var dialog : CoderInfoDialog? = null

    override fun injectDependencies() {
        DaggerCoderComponent.builder()
            .gameComponent(App.gameComponent())
            .activityModule(ActivityModule(this))
            .build().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The pin id arrives under the same key that open puts into the intent.
        vm.setTaskId(getIntExtraFromIntent(EXTRA_PIN_ID))
        navigateButton.setOnClickListener { navigateClicked() }
        openDetailsButton.setOnClickListener {
            // While the task has not loaded yet, coderTask is null and the tap does nothing.
            vm.stateValue.coderTask?.run {
                dialog = CoderInfoDialog.getInstance(infoTitle, infoText)
                dialog?.show(supportFragmentManager, "CoderInfoDialog")
            }
        }
        findViewById<Button>(R.id.back_button).setOnClickListener { finish() }

        setupRecycler()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model's onCleared is called directly when the activity is destroyed.
        vm.onCleared()
    }

    private fun navigateClicked() {
        vm.stateValue.coderTask?.run {
            navigateTo(latitude, longitude)
        }
    }

    override fun applyState(state: CoderViewModel.State) {
        noConnectionTv.visibility =
            if (!state.isOnline) View.VISIBLE else View.GONE

        // Everything below runs only once a task is present; with a null task, only the offline
        // label is updated.
        state.coderTask?.let { task ->
            openDetailsButton.run {
                // An empty info title hides the button, since there is nothing to open.
                visibility = if (task.infoTitle.isNotEmpty()) View.VISIBLE else View.GONE
                text = task.infoTitle
            }

            // The dialog is opened by simulating a tap, which reuses the click listener above; the
            // null check stops each later state from opening it again.
            if (state.shouldOpenDialog && dialog == null) openDetailsButton.performClick()

            bindBackButton(task)

            bindButtons(task)

            // After the new list is submitted, notifyDataSetChanged forces every visible row to
            // rebind.
            adapter.submitList(Items.fromCoderTask(task))
            adapter.notifyDataSetChanged()

            findViewById<PinHeaderView>(R.id.pin_header_view).setPin(task, false, false)
        }
    }

    override fun handleError(throwable: Throwable) = false

    override val isToolbarTitleDisplayed = false

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_pin_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Opens the rules screen for the "coder" section and returns true to mark the menu
            // event as handled.
            R.id.info -> RulesActivity.open(this, "coder").let { true }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun bindBackButton(task: CoderTaskPin) {
        findViewById<Button>(R.id.back_button).run {
            // The back button is shown only after the task is complete.
            visibility = if (task.isComplete) View.VISIBLE else View.GONE
        }
    }

    private fun bindButtons(task: CoderTaskPin) {
        navigateButton.run {
            // For example, with canNavigate true and an unfinished task the button is visible;
            // once the task is complete, or when navigation is disabled, it is hidden.
            visibility = if (eventSettings.canNavigate && !task.isComplete) View.VISIBLE else View.GONE
        }
    }

    private fun setupRecycler() {
        adapter = Adapter(this, GlideApp.with(this))
        rv.adapter = adapter
        // The grid has two columns, and the adapter-backed SpanSizeLookup decides how many of them
        // each item takes.
        val gridLayoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        gridLayoutManager.spanSizeLookup = SpanSizeLookup(adapter)
        rv.layoutManager = gridLayoutManager
    }

    companion object {
        private const val EXTRA_PIN_ID = "EXTRA_PIN_ID"

        fun open(context: Context, pinId: Int) {
            Intent(context, CoderActivity::class.java).run {
                putExtra(EXTRA_PIN_ID, pinId)
                context.startActivity(this)
            }
        }
    }

    /**
     * Tapping any list item closes the screen, whatever the item is.
     */
    override fun onItemClick(item: Item?) {
        finish()
    }
}
