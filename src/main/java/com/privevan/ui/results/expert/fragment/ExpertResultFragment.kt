/*
 * Shows a results page as a list with a score row followed by one row per question. withState puts
 * a serialized State into the arguments. injectDependencies builds the Dagger component, which
 * sets vm, and only then reads that State and hands it to vm. applyState turns a Success state
 * into list items and submits them to the adapter.
 */
package com.privevan.ui.results.expert.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.privevan.App
import com.privevan.R
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.fragment.ViewPagerFragment
import com.privevan.common.di.FragmentModule
import com.privevan.ui.results.expert.fragment.list.Adapter
import com.privevan.ui.results.expert.fragment.list.Item
import javax.inject.Inject

class ExpertResultFragment :
    ViewPagerFragment<ExpertResultFragmentViewModel, ExpertResultFragmentViewModel.State>(),
    HasComponent {
    override val layoutRes = R.layout.fragment_brain_teaser_result

    @Inject
    override lateinit var vm: ExpertResultFragmentViewModel

    private val adapter by lazy { Adapter() }

    override fun setupViews(savedState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    override fun injectDependencies() {
        super.injectDependencies()
        DaggerExpertResultFragmentComponent.builder()
            .gameComponent(App.gameComponent())
            .fragmentModule(FragmentModule(this))
            .expertResultFragmentModule(ExpertResultFragmentModule())
            .build()
            .inject(this)
        // This runs after inject(this) so that vm is set. Missing arguments, a missing key or a
        // value of another type all end in the exception, so the fragment has to be created
        // through withState.
        arguments?.getSerializable(BRAIN_TEASER_STATE_KEY)
            .let { it as? ExpertResultFragmentViewModel.State }
            ?.let { vm.setState(it) }
            ?: throw IllegalStateException("BrainTeaserResultFragment created without State")
    }

    override fun applyState(state: ExpertResultFragmentViewModel.State) {
        when (state) {
            is ExpertResultFragmentViewModel.State.Success -> renderSuccessState(state)
        }
    }

    private fun renderSuccessState(successState: ExpertResultFragmentViewModel.State.Success) {
        adapter.submitList(successState.items())
    }

    /**
     * The score row always comes first, then the questions in order. For example, three questions
     * and 12 points give four rows: ScoreItem(12) and then three ExpertResultItems.
     */
    private fun ExpertResultFragmentViewModel.State.Success.items(): List<Item> =
        mutableListOf<Item>(Item.ScoreItem(points)).apply {
            addAll(questions.map { Item.ExpertResultItem(it) })
        }

    override fun handleError(throwable: Throwable): Boolean {
        return false
    }

    companion object {
        private const val BRAIN_TEASER_STATE_KEY = "brain_teaser_state_key"

        /**
         * This is the only shown way to supply the State that injectDependencies requires. The
         * state must stay Serializable to fit in the Bundle.
         */
        fun withState(state: ExpertResultFragmentViewModel.State): ExpertResultFragment =
            ExpertResultFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(BRAIN_TEASER_STATE_KEY, state)
                }
            }
    }
}
