/*
 * Hosts the groupie results screen. injectDependencies builds a component on App.gameComponent()
 * that supplies vm. applyState adds GroupieResultListFragment once a Success state arrives, each
 * unhandled error event from vm shows a connection toast, and the toolbar's info item opens the
 * groupie rules. Any state other than Success leaves the screen as it is.
 */
package com.privevan.ui.results.groupie

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import com.privevan.App
import com.privevan.R
import com.privevan.common.Event
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.common.extensions.toast
import com.privevan.ui.results.groupie.di.DaggerGroupieResultComponent
import com.privevan.ui.results.groupie.di.GroupieResultModule
import com.privevan.ui.results.groupie.fragment.GroupieResultListFragment
import com.privevan.ui.results.groupie.fragment.GroupieResultListViewModel
import com.privevan.ui.rules.RulesActivity
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Shows the team's groupie (photo and video) tasks: the list itself is GroupieResultListFragment,
 * added once the result has loaded.
 */
class GroupiesResultActivity : BaseActivity<GroupiesResultViewModel, GroupiesResultViewModel.State>(),
    HasComponent, HasToolbar {

    companion object {
        fun open(context: Context) {
            context.startActivity(Intent(context, GroupiesResultActivity::class.java))
        }
    }

    /**
     * Filled by injectDependencies; any read before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    override lateinit var vm: GroupiesResultViewModel

    override val layoutRes = R.layout.activity_groupies_result

    override val toolbarId = R.id.toolbar

    override val subs = CompositeDisposable()

    override fun onResume() {
        super.onResume()
        // The subscription's Disposable is added to subs, the CompositeDisposable this activity
        // exposes to BaseActivity.
        subs.add(vm.errorToast.subscribe(::onErrorToast))
    }

    private fun onErrorToast(event: Event<Any>) {
        // Nothing is shown when getContentIfNotHandled returns null; otherwise the content itself
        // is ignored, so every error shows the same connection text.
        if (event.getContentIfNotHandled() != null) {
            toast(R.string.check_internet_connection_description, Toast.LENGTH_LONG)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.toolbar_task_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.info -> {
                // "crazywolf" is the rules key handed to RulesActivity; the brainteaser results
                // screen passes "brainteaser".
                RulesActivity.open(this, "crazywolf")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun applyState(state: GroupiesResultViewModel.State) {
        if (state is GroupiesResultViewModel.State.Success) {
            renderSuccessState(state)
        }
    }

    private fun renderSuccessState(state: GroupiesResultViewModel.State.Success) {
        // The state is replayed on every resume; the fragment, once added (or restored by the
        // fragment manager), keeps its own copy of the result.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        // The fragment is given its own Success state, built from this state's tasks and point.
        supportFragmentManager
            .beginTransaction()
            .add(
                R.id.fragment_container,
                GroupieResultListFragment.withState(
                    GroupieResultListViewModel.State.Success(state.tasks, state.point)
                )
            )
            .commit()
    }

    override fun injectDependencies() {
        // Every call builds a new component from App.gameComponent(), an ActivityModule wrapping
        // this activity and a new GroupieResultModule, then fills vm.
        DaggerGroupieResultComponent.builder()
            .gameComponent(App.gameComponent())
            .activityModule(ActivityModule(this))
            .groupieResultModule(GroupieResultModule())
            .build()
            .inject(this)
    }

    /**
     * Returns false for any throwable, so this activity claims none of them itself.
     */
    override fun handleError(throwable: Throwable): Boolean = false
}
