/*
 * Shows the outcome of a detective case: the injected view model pushes states into applyState,
 * and only a Success state fills the screen with the clue list, score, question, correct answer
 * and the player's answer. The first case in the results drives every view. Error events reach the
 * screen through a stream subscribed in onResume and show as a long toast, and the toolbar info
 * item opens the detective rules.
 */
package com.privevan.ui.results.detective

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.privevan.App
import com.privevan.GlideApp
import com.privevan.R
import com.privevan.common.Event
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.common.extensions.toast
import com.privevan.ui.results.detective.di.DaggerGameResultComponent
import com.privevan.ui.rules.RulesActivity
import com.privevan.ui.tasks.detective.DetectiveDetailsActivity
import com.privevan.ui.tasks.detective.list.ClueAdapter
import com.privevan.ui.tasks.detective.list.Item
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class DetectiveResultActivity : BaseActivity<DetectiveResultViewModel, DetectiveResultViewModel.State>(), HasComponent, HasToolbar {

    @Inject
    override lateinit var vm: DetectiveResultViewModel

    override val layoutRes = R.layout.activity_detective_single_result
    override val subs = CompositeDisposable()
    override val toolbarId = R.id.toolbar

    /**
     * Built lazily on first render, with Glide tied to this activity; both click callbacks have
     * empty bodies, so tapping a clue or image does nothing here.
     */
    private val adapter: ClueAdapter by lazy {
        ClueAdapter(
            object : DetectiveDetailsActivity.ClueClickedListener {
                override fun onClueClicked(clueId: Int) {}

                override fun onImageClicked(imageUrl: String) {}
            },
            GlideApp.with(this)
        )
    }

    override fun injectDependencies() {
        DaggerGameResultComponent
            .builder()
            .gameComponent(App.gameComponent())
            .activityModule(ActivityModule(this))
            .build()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Int.MAX_VALUE lifts any line limit set in the layout, so long answers wrap in full
        // instead of being cut.
        findViewById<TextView>(R.id.detective_incorrect_answer).maxLines = Int.MAX_VALUE
        findViewById<TextView>(R.id.detective_correct_answer).maxLines = Int.MAX_VALUE
    }

    /**
     * Only Success changes views; any other state leaves the screen as it was.
     */
    override fun applyState(state: DetectiveResultViewModel.State) {
        when (state) {
            is DetectiveResultViewModel.State.Success -> {
                renderSuccessState(state)
            }
            else -> Unit
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_task_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.info) {
            RulesActivity.open(this, "detective")
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun handleError(throwable: Throwable) = false

    override fun onResume() {
        super.onResume()
        // A new subscription is added to subs on every resume.
        subs.add(vm.errorToast.subscribe(::onErrorToast))
    }

    private fun onErrorToast(event: Event<*>) {
        // A null from getContentIfNotHandled ends here with no toast, so an event whose content
        // was already taken is not shown again.
        event.getContentIfNotHandled() ?: return

        toast(R.string.check_internet_connection_description, Toast.LENGTH_LONG)
    }

    private fun renderSuccessState(successState: DetectiveResultViewModel.State.Success) {
        findViewById<RecyclerView>(R.id.clue_list_rv).apply {
            adapter = this@DetectiveResultActivity.adapter
        }

        // first() throws NoSuchElementException when cases is empty; any later cases are ignored.
        val case = successState.detectiveResults.cases.first()

        // answerAccepted is nullable, so null counts as not accepted: with points 5, accepted
        // gives "5/" and anything else "0/", each followed by the plural string for 5.
        val earnedPoints = if (case.answerAccepted == true) {
            case.points
        } else 0
        findViewById<AppCompatTextView>(R.id.score).apply {
            text = "${earnedPoints}/${resources.getQuantityString(R.plurals.points, case.points, case.points)}"
            visibility = View.VISIBLE
        }

        // Each clue is wrapped with the same fixed arguments true, false, 0.
        adapter.submitList(case.clues.map { Item.ClueItem(it, true, false, 0) })

        findViewById<TextView>(R.id.detective_correct_answer).apply {
            text = case.correctAnswer
        }

        findViewById<TextView>(R.id.detective_main_question).apply {
            text = case.question
        }

        // The player's answer appears as incorrect only when the case is answered, the answer is
        // non-null and it was not accepted. Every branch sets both visibilities explicitly, so a
        // later state cannot leave a stale view showing.
        if (case.isAnswered && case.answer != null) {
            findViewById<TextView>(R.id.answer_not_submitted_tv).apply {
                visibility = View.GONE
            }
            if (case.answerAccepted == true) {
                findViewById<TextView>(R.id.detective_incorrect_answer_subtitle).visibility = View.GONE
                findViewById<TextView>(R.id.detective_incorrect_answer).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.detective_incorrect_answer).apply {
                    text = case.answer
                }
                findViewById<TextView>(R.id.detective_incorrect_answer_subtitle).visibility = View.VISIBLE
                findViewById<TextView>(R.id.detective_incorrect_answer).visibility = View.VISIBLE
            }
        } else {
            findViewById<TextView>(R.id.answer_not_submitted_tv).apply {
                visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.detective_incorrect_answer_subtitle).visibility = View.GONE
            findViewById<TextView>(R.id.detective_incorrect_answer).visibility = View.GONE
        }

        // The correct answer is shown in every case, whatever the player submitted.
        findViewById<TextView>(R.id.detective_correct_answer_subtitle).visibility = View.VISIBLE
        findViewById<TextView>(R.id.detective_correct_answer).visibility = View.VISIBLE
    }

    companion object {
        fun open(context: Context, clueId: Int = -1) {
            // The intent carries no extras.
            context.startActivity(Intent(context, DetectiveResultActivity::class.java))
        }
    }
}
