/*
 * Shows expert questions in two tabs, unanswered and answered, and redraws the screen from each
 * ExpertViewModel.State passed to applyState. Tab changes, answer taps and submit taps are
 * forwarded to the view model, and its error stream, subscribed in onResume, shows a toast. The
 * adapter calls back into this activity for question actions and for opening the hint purchase
 * dialog. Payment results arriving in onActivityResult are completed through the payment
 * repository, and those subscriptions are kept in subsOnDestroy, which is cleared in onDestroy.
 */
package com.privevan.ui.tasks.expert

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.privevan.App
import com.privevan.R
import com.privevan.api.ApiError
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.map.data.TaskPin
import com.privevan.ui.elements.showFailureToast
import com.privevan.ui.elements.showSuccessToast
import com.privevan.ui.events.pay.Payment
import com.privevan.ui.rules.RulesActivity
import com.privevan.ui.tasks.expert.di.DaggerExpertComponent
import com.privevan.ui.tasks.expert.questionlist.Adapter
import com.privevan.ui.tasks.expert.questionlist.Item
import com.privevan.ui.tasks.pindetails.PurchaseHintsDialog

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class ExpertListActivity : BaseActivity<ExpertViewModel, ExpertViewModel.State>(),
    HasComponent, HasToolbar, Adapter.QuestionInteractionListener {

    companion object {
        fun getIntent(context: Context) = Intent(context, ExpertListActivity::class.java)

        fun open(context: Context) {
            context.startActivity(getIntent(context))
        }
    }

    @Inject
    override lateinit var vm: ExpertViewModel
    override val layoutRes: Int = R.layout.activity_task_list_expert
    override val toolbarId: Int = R.id.toolbar

    override val subs = CompositeDisposable()
    /**
     * Holds only payment-completion subscriptions, so they outlive pause and resume and are
     * dropped in onDestroy.
     */
    private val subsOnDestroy = CompositeDisposable()

    /**
     * Looked up on first access, so it must not be read before the layout is set.
     */
    private val noConnectionTv: TextView by lazy { findViewById<TextView>(R.id.no_connection_tv) }
    /**
     * The adapter gets this activity as its QuestionInteractionListener, so its callbacks arrive
     * in onAnswerClicked, onSubmitClicked and onOpenPurchaseHintsDialog.
     */
    private val adapter = Adapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupRecycler()
        setupTabs()
    }

    private fun setupTabs() {
        // The listener is registered before any tab is added because TabLayout selects the first
        // added tab and notifies listeners, which triggers vm.switchTab(false) for the initial
        // state.
        findViewById<TabLayout>(R.id.tab_layout_expert).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 0 is the unanswered tab and 1 the answered tab; any other position
                // throws, so a third tab needs a new branch here.
                val showCompletedTasks = when (tab.position) {
                    0 -> false
                    1 -> true
                    else -> throw IllegalArgumentException("Unknown tab")
                }
                vm.switchTab(showCompletedTasks)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        val tabLayout = findViewById<TabLayout>(R.id.tab_layout_expert)
        val firstTab = tabLayout.newTab().setText(getString(R.string.not_completed_expert_tasks))
        tabLayout.addTab(firstTab)
        val secondTab = tabLayout.newTab().setText(getString(R.string.completed_expert_tasks))
        tabLayout.addTab(secondTab)
    }

    override fun onResume() {
        super.onResume()

        // Every emitted error shows the same submit-failure toast, whatever the error is.
        subs.add(vm.errors.subscribe {
            Toast.makeText(this, R.string.failed_submit_answer, Toast.LENGTH_LONG).show()
        })
    }


    /**
     * Builds the component from the app-wide game component and an ActivityModule for this
     * activity, and inject sets vm.
     */
    override fun injectDependencies() {
        DaggerExpertComponent.builder()
            .gameComponent(App.gameComponent())
            .activityModule(ActivityModule(this))
            .build()
            .inject(this)
    }

    override fun applyState(state: ExpertViewModel.State) {
        noConnectionTv.isVisible = !state.isOnline

        // Splits on isAnswered; for tasks answered true, false, true, completed holds two and
        // notCompleted one.
        val (completed, notCompleted) = state.expertTasks.partition { it.isAnswered }

        // Only the list for the current tab is shown and the other half is dropped.
        if (state.isTabWithCompletedTasks) {
            // With an empty list the recycler is hidden but its adapter keeps the previous list;
            // each tab has its own empty image and text.
            if (completed.isEmpty()) {
                findViewById<RecyclerView>(R.id.recycler_view).isVisible = false
                findViewById<LinearLayout>(R.id.empty_list_info).isVisible = true
                findViewById<ImageView>(R.id.empty_tab_iv).setImageResource(R.drawable.im128_empty)
                findViewById<TextView>(R.id.empty_tab_title).setText(R.string.no_experts_done_title)
                findViewById<TextView>(R.id.empty_tab_description).setText(R.string.no_experts_done_description)
            } else {
                findViewById<RecyclerView>(R.id.recycler_view).isVisible = true
                findViewById<LinearLayout>(R.id.empty_list_info).isVisible = false
                // Sorted by order ascending, so orders 3, 1, 2 display as 1, 2, 3.
                val list =  completed
                    .sortedBy { it.order }
                    .map { expert -> Item.ExpertItem(expert) }
                adapter.submitList(list)
            }
        } else {
            if (notCompleted.isEmpty()) {
                findViewById<RecyclerView>(R.id.recycler_view).isVisible = false
                findViewById<LinearLayout>(R.id.empty_list_info).isVisible = true
                findViewById<ImageView>(R.id.empty_tab_iv).setImageResource(R.drawable.im128_good_job_colorless)
                findViewById<TextView>(R.id.empty_tab_title).setText(R.string.all_experts_done_title)
                findViewById<TextView>(R.id.empty_tab_description).setText(R.string.all_experts_done_description)
            } else {
                findViewById<RecyclerView>(R.id.recycler_view).isVisible = true
                findViewById<LinearLayout>(R.id.empty_list_info).isVisible = false
                // The unanswered list starts with a TopTextItem header, so adapter positions are
                // one past the task index; the answered list has no header.
                val list = arrayListOf<Item>(Item.TopTextItem)
                list.addAll(notCompleted.sortedBy { it.order }.map { expert -> Item.ExpertItem(expert) })
                adapter.submitList(list)
            }
        }

    }

    override fun onAnswerClicked(expertId: Int, answerNumber: Int) {
        vm.selectAnswer(expertId, answerNumber)
    }

    override fun onSubmitClicked(expertId: Int) {
        vm.submitAnswer(expertId)
    }

    override fun onOpenPurchaseHintsDialog() {
        // Opens the hint purchase dialog for the expert task type under the tag
        // PurchaseHintsDialog.
        PurchaseHintsDialog.getInstance(0, true, TaskPin.TYPE_EXPERT)
            .show(supportFragmentManager, "PurchaseHintsDialog")
    }

    private fun setupRecycler() {
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu comes from toolbar_pin_details, and only its info item is handled below.
        menuInflater.inflate(R.menu.toolbar_pin_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.info -> {
                // Opens the rules screen with the key brainteaser.
                RulesActivity.open(this, "brainteaser")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The payment repository comes from the app component, not from this activity's injected
        // component.
        val paymentRepository = App.component().paymentRepository()

        // Only request codes the payment repository recognises are handled; any other result stops
        // after super.
        if (paymentRepository.isPaymentData(requestCode)) {
            subsOnDestroy.add(paymentRepository.finishPayment(resultCode, data)
                .subscribe(
                    { transactionState ->
                        if (transactionState != null && transactionState == Payment.STATUS_SUCCESS) {
                            showSuccessToast(this, getString(R.string.payment_successful))
                        }
                    },
                    { error ->
                        if (error is ApiError.PaymentError) {
                            showFailureToast(this, error.errorDescription)
                        } else {
                            showFailureToast(this, getString(R.string.unknown_error_message))
                            onError(error)
                        }
                    })
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes pending payment subscriptions so their callbacks cannot touch the
        // destroyed activity.
        subsOnDestroy.clear()
    }

    override fun handleError(throwable: Throwable): Boolean {
        return false
    }

}
