/*
 * Shows the result details of one question task. open() puts an ItemQuestion into the intent, and
 * injectDependencies reads it back to build QuestionTaskResultDetailModule for the Dagger
 * component that injects vm. Each Success state from the view model carries a list of items, which
 * applyState submits to the adapter that onCreate attaches to the RecyclerView. A toolbar info
 * action opens the rules screen with "question".
 */
package com.privevan.ui.results.questiontask.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.privevan.App
import com.privevan.R
import com.privevan.api.objects.struct.ItemQuestion
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.ui.results.questiontask.detail.di.DaggerQuestionTaskResultDetailComponent
import com.privevan.ui.results.questiontask.detail.di.QuestionTaskResultDetailModule
import com.privevan.ui.results.questiontask.detail.list.Adapter
import com.privevan.ui.rules.RulesActivity
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_question_task_result_detail.*
import java.io.Serializable
import javax.inject.Inject

class QuestionTaskResultDetailActivity :
    BaseActivity<QuestionTaskResultDetailViewModel, QuestionTaskResultDetailViewModel.State>(),
    HasComponent, HasToolbar {

    companion object {
        private const val ITEM_QUESTION_KEY = "item_question_key"

        fun open(context: Context, itemQuestion: ItemQuestion) {
            val intent = Intent(context, QuestionTaskResultDetailActivity::class.java).apply {
                // The cast to Serializable selects the serializable putExtra overload, and
                // injectDependencies reads the extra back under the same key.
                putExtra(ITEM_QUESTION_KEY, itemQuestion as Serializable)
            }
            context.startActivity(intent)
        }
    }

    override val layoutRes = R.layout.activity_question_task_result_detail
    override val subs = CompositeDisposable()
    override val toolbarId = R.id.toolbar

    /**
     * Created once on first use, so every state update submits its list to the same adapter that
     * onCreate attached.
     */
    private val adapter by lazy { Adapter() }

    @Inject
    lateinit override var vm: QuestionTaskResultDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From here on the RecyclerView shows whatever list applyState submits.
        recyclerView.adapter = adapter
    }

    override fun injectDependencies() {
        DaggerQuestionTaskResultDetailComponent.builder()
            .gameComponent(App.gameComponent())
            .activityModule(ActivityModule(this))
            .questionTaskResultDetailModule(QuestionTaskResultDetailModule(intent.getSerializableExtra(ITEM_QUESTION_KEY) as ItemQuestion))
            .build().inject(this)
    }

    override fun onCreateOptionsMenu(menu: Menu?) =
        true.also { menuInflater.inflate(R.menu.toolbar_task_details, menu) }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        // Returns true to mark the info click as handled once the rules screen has been started.
        R.id.info -> true.also { RulesActivity.open(this, "question") }
        else -> super.onOptionsItemSelected(item)
    }

    override fun applyState(state: QuestionTaskResultDetailViewModel.State) {
        when (state) {
            is QuestionTaskResultDetailViewModel.State.Success -> {
                adapter.submitList(state.items)
            }
        }
    }

    /**
     * Returns false for every throwable, so this activity handles no error itself.
     */
    override fun handleError(throwable: Throwable): Boolean = false
}
