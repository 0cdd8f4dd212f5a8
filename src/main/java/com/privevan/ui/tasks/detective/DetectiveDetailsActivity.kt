/*
 * Shows one detective case: its clue list, its question, and the controls for answering it. Dagger
 * injection supplies the view model, the game storage and the event settings. applyState then maps
 * each view-model state onto the views, switching between an unanswered layout and an answered
 * layout. Either answer button opens the same answer dialog, and the dialog's answer goes to
 * vm.sendGuess, whose subscription is kept in subs. Taps on clues and clue images open other
 * activities, and a one-time tooltip is offered on create for virtual events.
 */
package com.privevan.ui.tasks.detective

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.privevan.App
import com.privevan.GlideApp
import com.privevan.R
import com.privevan.api.events.struct.Settings
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.main.TooltipDialog
import com.privevan.ui.GameStorage
import com.privevan.ui.elements.CircledTextView
import com.privevan.ui.events.data.isVirtual
import com.privevan.ui.image.ViewImageActivity
import com.privevan.ui.rules.RulesActivity
import com.privevan.ui.tasks.detective.di.DaggerDetectiveComponent
import com.privevan.ui.tasks.detective.list.ClueAdapter

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class DetectiveDetailsActivity : BaseActivity<DetectiveDetailsViewModel, DetectiveDetailsViewModel.State>(), HasToolbar, HasComponent {
    override val layoutRes = R.layout.activity_detective_details
    override val toolbarId = R.id.toolbar
    override val subs = CompositeDisposable()

    /**
     * The tag is used both to show the answer dialog and to find and dismiss it later once the
     * case is answered.
     */
    val DETECTIVE_DIALOG_TAG = "detective_dialog"
    /**
     * Built on first access, which is onCreate attaching it to the RecyclerView, so
     * GlideApp.with(this) is given the activity after it has been constructed.
     */
    private val adapter by lazy {
        ClueAdapter(object : ClueClickedListener {
            override fun onImageClicked(imageUrl: String) {
                ViewImageActivity.open(this@DetectiveDetailsActivity, imageUrl, null)
            }

            override fun onClueClicked(clueId: Int) {
                ClueDetailsActivity.open(this@DetectiveDetailsActivity, clueId)
            }
        }, GlideApp.with(this))
    }

    @Inject
    override lateinit var vm: DetectiveDetailsViewModel

    @Inject
    lateinit var gameStorage: GameStorage
    
    @Inject
    lateinit var eventSettings: Settings

    override fun injectDependencies() {
        DaggerDetectiveComponent.builder()
                .gameComponent(App.gameComponent())
                .activityModule(ActivityModule(this))
                .build()
                .inject(this)
    }

    companion object {
        private const val EXTRA_OBJECT_ID = "EXTRA_OBJECT_ID"
        /**
         * The case id travels as an Int extra under EXTRA_OBJECT_ID.
         */
        fun open(context: FragmentActivity, detectiveCaseId: Int) {
            context.startActivity(Intent(context, DetectiveDetailsActivity::class.java)
                    .apply { putExtra(EXTRA_OBJECT_ID, detectiveCaseId) })
        }
    }

    /**
     * While detective is null, only the offline banner is updated; the clue list and both layouts
     * keep whatever they last showed.
     */
    override fun applyState(state: DetectiveDetailsViewModel.State) {
        findViewById<View>(R.id.no_connection_tv).visibility = if (!state.isOnline) View.VISIBLE else View.GONE
        state.detective?.let { detective ->
            adapter.submitList(state.clueItems)
            if (detective.isAnswered) {
                findViewById<ConstraintLayout>(R.id.not_completed_detective).visibility = View.GONE
                findViewById<LinearLayout>(R.id.completed_detective).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.detective_logo_iv2).visibility = View.VISIBLE
                findViewById<Button>(R.id.button_enter_answer).visibility = View.GONE
                findViewById<Button>(R.id.back_button).visibility = View.VISIBLE
                findViewById<TextView>(R.id.submitted_answer).visibility = View.VISIBLE
                findViewById<TextView>(R.id.submitted_answer).text = detective.answer
                findViewById<TextView>(R.id.answer_availability_count).visibility = View.GONE
                // Once the state reports an answer, any answer dialog still open is closed, so the
                // answered layout is not hidden behind it.
                supportFragmentManager.findFragmentByTag(DETECTIVE_DIALOG_TAG)?.let {
                    (it as? DialogFragment)?.dismiss()
                }
                // In the answered layout the change-answer button and its counter appear only
                // while canAnswer holds; offline, the button stays visible but disabled.
                val answerAvailable = detective.canAnswer
                findViewById<Button>(R.id.change_answer_button).visibility = if (answerAvailable) View.VISIBLE else View.GONE
                findViewById<Button>(R.id.change_answer_button).isEnabled = state.isOnline
                findViewById<CircledTextView>(R.id.change_answer_attempts).visibility = if (answerAvailable) View.VISIBLE else View.GONE
                // For example, submissionCount 3 and submissions 1 give the label "2x".
                val restAttempts = detective.submissionCount - detective.submissions
                findViewById<CircledTextView>(R.id.change_answer_attempts).text = "${restAttempts}x"
                findViewById<TextView>(R.id.detective_main_question2).text = detective.question
            } else {
                findViewById<ConstraintLayout>(R.id.not_completed_detective).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.completed_detective).visibility = View.GONE
                findViewById<ImageView>(R.id.detective_logo_iv2).visibility = View.GONE
                findViewById<Button>(R.id.button_enter_answer).visibility = View.VISIBLE
                val answerAvailable = detective.canAnswer
                // In the unanswered layout the enter button is always visible but enabled only
                // when answering is allowed and the device is online.
                findViewById<Button>(R.id.button_enter_answer).isEnabled = answerAvailable && state.isOnline
                findViewById<Button>(R.id.back_button).visibility = View.GONE
                findViewById<TextView>(R.id.submitted_answer).visibility = View.GONE
                val clues = detective.clues
                findViewById<TextView>(R.id.detective_main_question).text = detective.question
                // Counts only collected clues, so with 2 collected and minClues 5 the counter
                // reads "2/5".
                val clueCount = clues.filter { it.isCollected }.count()
                val minClues = detective.minClues
                if (answerAvailable) {
                    findViewById<TextView>(R.id.answer_availability_count).visibility = View.GONE
                } else {
                    // The collected/required counter is hidden when no minimum is set or no clues are required
                    findViewById<TextView>(R.id.answer_availability_count).visibility = if (minClues != null && minClues != 0) View.VISIBLE else View.GONE
                    findViewById<TextView>(R.id.answer_availability_count).text = "$clueCount/$minClues"
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<RecyclerView>(R.id.clue_list_rv).adapter = adapter
        findViewById<Button>(R.id.back_button).setOnClickListener { finish() }
        // One listener serves both answer buttons; it reads the current state at click time and
        // does nothing if no detective is loaded yet.
        val openAnswerDialogListener: (View) -> Unit = {
            vm.stateValue.detective?.let {
                val remainingAttempts = it.submissionCount - it.submissions
                // remainingAttempts is computed the same way as the "x" counter, so the dialog and
                // the label show the same number.
                DetectiveAnswerDialog(it.question, object : AnswerSentListener {
                    override fun onAnswerSent(answer: String) {
                        // Failures are passed to onError; the subscription is added to subs so it
                        // is held with the activity's other disposables.
                        vm.sendGuess(answer).subscribe({}, { onError(it) }).apply { subs.add(this) }
                    }
                }, remainingAttempts).show(supportFragmentManager, DETECTIVE_DIALOG_TAG)
            }
        }
        findViewById<Button>(R.id.button_enter_answer).setOnClickListener(openAnswerDialogListener)
        findViewById<Button>(R.id.change_answer_button).setOnClickListener(openAnswerDialogListener)
        // Runs on every onCreate, including recreation; repeats are avoided only by the manager's
        // seen flag.
        showTooltip()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.toolbar_task_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            when (item.itemId) {
                R.id.info -> {
                    // The "detective" key selects which rules the rules screen shows.
                    RulesActivity.open(this, "detective")
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }

    /**
     * Does nothing unless the event is virtual, a tooltip manager exists and it returns a tooltip
     * for the key; the tooltip is marked seen immediately after being shown.
     */
    private fun showTooltip() {
        if (eventSettings.isVirtual()) {
            gameStorage.tooltipManager?.let {
                it.getTooltip("detective_tooltip_streetview")?.let { tooltip ->
                    TooltipDialog.getInstance(tooltip).show(supportFragmentManager, "TooltipDialog")
                    it.markAsSeen("detective_tooltip_streetview")
                }
            }
        }

    }

    /**
     * Returns false for every throwable.
     */
    override fun handleError(throwable: Throwable) = false

    /**
     * Implemented by the adapter's listener: a clue tap opens ClueDetailsActivity with that clue's
     * id, and an image tap opens ViewImageActivity with the image URL.
     */
    interface ClueClickedListener {
        fun onClueClicked(clueId: Int)
        fun onImageClicked(imageUrl: String)
    }

    /**
     * Receives the text entered in the answer dialog.
     */
    interface AnswerSentListener {
        fun onAnswerSent(answer: String)
    }

}
