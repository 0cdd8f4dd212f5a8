/*
 * Shows the details screen for one gold digger task. The task id comes from the launching intent
 * and is passed to the injected view model. Each state the view model emits is drawn as a pin
 * header, a three-line checklist, footer texts and a description list. On every start the screen
 * asks again whether AR is available and stores the answer in the view model. The action button
 * reads the view model's current state to open the AR game either with or without AR. vm is filled
 * by injectDependencies, which must run before onCreate reads it.
 */
package com.privevan.ui.tasks.golddigger.info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.ar.core.ArCoreApk
import com.privevan.App
import com.privevan.GlideApp
import com.privevan.R
import com.privevan.api.golddigger.struct.Task
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.common.extensions.getIntExtraFromIntent
import com.privevan.ui.rules.RulesActivity
import com.privevan.ui.rules.list.Adapter
import com.privevan.ui.tasks.golddigger.info.di.DaggerGoldDiggerTaskComponent
import com.privevan.ui.tasks.treasure.ArcoreDialog
import com.privevan.ui.tasks.treasure.treasureHunt.ArGameActivity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_gold_digger_info.*

class GoldDiggerTaskActivity :
    BaseActivity<GoldDiggerTaskViewModel, GoldDiggerTaskViewModel.State>(), HasComponent, HasToolbar {

    companion object {
        private const val EXTRA_TASK_ID = "EXTRA_TASK_ID"

        /**
         * Puts the task id under EXTRA_TASK_ID, the same key that onCreate reads back, so callers
         * need no other setup.
         */
        fun open(context: Context, taskId: Int) {
            val intent = Intent(context, GoldDiggerTaskActivity::class.java)
            intent.putExtra(EXTRA_TASK_ID, taskId)
            context.startActivity(intent)
        }
    }

    override val toolbarId: Int = R.id.toolbar
    override val subs: CompositeDisposable = CompositeDisposable()
    override val layoutRes: Int = R.layout.activity_gold_digger_info

    @Inject
    override lateinit var vm: GoldDiggerTaskViewModel

    // Created on its first access in onCreate; its Glide request manager is bound to this
    // activity's lifecycle.
    private val adapter: Adapter by lazy {
        Adapter(GlideApp.with(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model needs the id before any state that belongs to this task can be applied.
        val taskId = getIntExtraFromIntent(EXTRA_TASK_ID)
        vm.setTaskId(taskId)

        task_close_button.setOnClickListener({ finish() })

        task_action_button.setOnClickListener({ playGame() })

        golddigger_description_recycler_view.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        golddigger_description_recycler_view.adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start rather than once, so availability that changed while the screen was
        // in the background is picked up again.
        checkAr()
    }

    private fun checkAr() {
        // Adding the subscription to subs ties it to the activity's disposable set; failures go to
        // onError instead of updating availability.
        subs.add(App.getArAvailabilityRx(this)
            .subscribe(Consumer { vm.setArAvailability(it) }, Consumer { onError(it) }))
    }

    private fun playGame() {
        // Reads a snapshot of the current state at tap time, so the task and availability used
        // below are the ones shown at that moment.
        val state = vm.stateValue

        // Taps before a task has loaded are ignored.
        if (state.task == null) {
            return
        }

        // Only SUPPORTED_INSTALLED opens the game with the last argument false. Every other value,
        // including the unsupported and not-installed ones, goes through the dialog.
        if (state.availability == ArCoreApk.Availability.SUPPORTED_INSTALLED) {
            // AR Core is installed launch full experience.
            ArGameActivity.open(this, state.task, false)
        } else {
            // Need to install components for AR experience.
            ArcoreDialog(
                state.availability,
                object : ArcoreDialog.OnPlayWithoutArListener {
                    override fun onPlayWithoutAr() {
                        // Uses the state captured when the button was tapped, not the state at
                        // dialog time, and passes true to start the game without AR.
                        ArGameActivity.open(this@GoldDiggerTaskActivity, state.task, true)
                    }
                }).show(supportFragmentManager, "")
        }
    }

    override fun injectDependencies() {
        // Builds the component from the app-wide game component and this activity's module, then
        // injects vm.
        DaggerGoldDiggerTaskComponent.builder()
            .gameComponent(App.gameComponent())
            .activityModule(ActivityModule(this))
            .build()
            .inject(this)
    }

    override val isToolbarTitleDisplayed = false

    override fun applyState(state: GoldDiggerTaskViewModel.State) {
        // A state that lacks either the task or the pin leaves the whole screen as it was last
        // drawn.
        if (state.task == null || state.pin == null) {
            return
        }

        pin_header_view.setPin(state.pin, false, false)

        refreshCheckboxesAndTexts(state.task.status, state.task.code)

        task_action_button.tag = state.task

        adapter.submitList(state.descriptionItems)
    }

    // The three checklist titles are reset on each call. After that, at most one of the four
    // status branches runs. Any other status keeps the icons, footer texts and buttons from the
    // previous call.
    private fun refreshCheckboxesAndTexts(status: Int, code: String) {
        checkbox_checked_in.setText(R.string.golddigger_checklist_first_line_title)

        checkbox_answered.setText(R.string.golddigger_checklist_second_line_title)

        checkbox_firstcomer.setText(R.string.golddigger_checklist_third_line_title)

        // Outside.
        if (status == Task.STATUS_NOT_FOUND) {
            checkbox_checked_in.setButtonDrawable(R.drawable.ic_checkmark_hasnt_checked_in)

            checkbox_answered.setButtonDrawable(R.drawable.ic_checkmark_hasnt_checked_in)
            checkbox_firstcomer.setButtonDrawable(R.drawable.ic_checkmark_answer_locked)

            task_action_title.setText(R.string.golddigger_footer_title_not_found)
            task_action_subtitle.setText(R.string.golddigger_footer_description_not_found)

            // Not found: both the action button and the close button are hidden, so no button
            // remains in the footer.
            task_action_button.isEnabled = false
            task_action_button.visibility = View.GONE
            task_close_button.visibility = View.GONE
        }

        // Inside.
        if (status == Task.STATUS_INSIDE) {
            checkbox_checked_in.setButtonDrawable(R.drawable.ic_checkmark_checked_in)

            checkbox_answered.setButtonDrawable(R.drawable.ic_checkmark_hasnt_checked_in)
            checkbox_firstcomer.setButtonDrawable(R.drawable.ic_checkmark_answer_locked)

            task_action_title.setText(R.string.golddigger_footer_title_inside)
            task_action_subtitle.setText(R.string.golddigger_footer_description_inside)

            // Inside: the action button is shown but disabled until the status reaches close.
            task_action_button.isEnabled = false
            task_action_button.visibility = View.VISIBLE
            task_close_button.visibility = View.GONE
        }

        // Close.
        if (status == Task.STATUS_CLOSE) {
            checkbox_checked_in.setButtonDrawable(R.drawable.ic_checkmark_checked_in)
            checkbox_answered.setButtonDrawable(R.drawable.ic_checkmark_checked_in)
            checkbox_firstcomer.setButtonDrawable(R.drawable.ic_checkmark_answer_unlocked)

            task_action_title.setText(R.string.golddigger_footer_title_close)
            // The task code is inserted into the formatted description string.
            task_action_subtitle.text =
                getString(R.string.golddigger_footer_description_close, code)

            // Close is the only status that enables the action button.
            task_action_button.isEnabled = true
            task_action_button.visibility = View.VISIBLE
            task_close_button.visibility = View.GONE
        }

        // Completed.
        if (status == Task.STATUS_COMPLETED) {
            checkbox_checked_in.setButtonDrawable(R.drawable.ic_checkmark_checked_in)
            checkbox_answered.setButtonDrawable(R.drawable.ic_checkmark_checked_in)
            checkbox_firstcomer.setButtonDrawable(R.drawable.ic_checkmark_answer_submitted_has_tracking)

            task_action_title.setText(R.string.golddigger_footer_title_completed)
            task_action_subtitle.setText(R.string.golddigger_footer_description_completed)

            // Completed leaves isEnabled as it was but hides the action button and shows the close
            // button, which finishes the activity.
            task_action_button.visibility = View.GONE
            task_close_button.visibility = View.VISIBLE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.toolbar_task_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The info item opens the rules screen with the key "golddigger". Any other item falls
        // through to the default handling.
        return if (item.itemId == R.id.info) {
            RulesActivity.open(this, "golddigger")
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun handleError(throwable: Throwable): Boolean {
        return false
    }

}
