/*
 * Shows one page of results as a list: a score row first, then one row per task. The fragment gets
 * its state only through its arguments. withState serializes a State into the bundle. After Dagger
 * injects vm, injectDependencies reads that State back and pushes it into the view model.
 * applyState then rebuilds the item list from each Success state and submits it to the adapter.
 */
package com.privevan.ui.results.groupie.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.privevan.App
import com.privevan.GlideApp
import com.privevan.R
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.fragment.ViewPagerFragment
import com.privevan.common.di.FragmentModule
import com.privevan.ui.results.groupie.fragment.di.DaggerGroupieResultListFragmentComponent
import com.privevan.ui.results.groupie.fragment.list.Adapter
import com.privevan.ui.results.groupie.fragment.list.Item
import javax.inject.Inject

class GroupieResultListFragment : ViewPagerFragment<GroupieResultListViewModel, GroupieResultListViewModel.State>(), HasComponent {

    @Inject
    override lateinit var vm: GroupieResultListViewModel

    override val layoutRes: Int = R.layout.fragment_groupie_result_list

    private val adapter: Adapter by lazy {
        // Lazy, so GlideApp.with runs on first use, when the fragment already exists.
        with(Adapter) { Adapter(GlideApp.with(this@GroupieResultListFragment)) }
    }

    override fun injectDependencies() {
        super.injectDependencies()
        DaggerGroupieResultListFragmentComponent.builder()
            .gameComponent(App.gameComponent())
            .fragmentModule(FragmentModule(this))
            .build()
            .inject(this)

        (arguments?.getSerializable(CRAZY_WOLF_STATE_KEY) as? GroupieResultListViewModel.State)
            ?.let(vm::setState)
            ?: error("CrazyWolfResultFragment created without State")
    }

    override fun setupViews(savedState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    override fun applyState(state: GroupieResultListViewModel.State) {
        when (state) {
            is GroupieResultListViewModel.State.Success -> adapter.submitList(items(state))
        }
    }

    /**
     * The score item always comes first, even when points is null. For example, points 12 with
     * three tasks gives four items.
     */
    private fun items(success: GroupieResultListViewModel.State.Success): List<Item> =
        mutableListOf<Item>(Item.ScoreItem(success.points)).apply {
            addAll(success.tasks.map { Item.TaskItem(it) })
        }

    override fun handleError(throwable: Throwable): Boolean = false

    companion object {
        private const val CRAZY_WOLF_STATE_KEY = "crazy_wolf_state_key"

        fun withState(state: GroupieResultListViewModel.State) = GroupieResultListFragment().apply {
            arguments = Bundle().apply {
                putSerializable(CRAZY_WOLF_STATE_KEY, state)
            }
        }
    }
}
