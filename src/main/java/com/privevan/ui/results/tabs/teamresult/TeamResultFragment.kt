/*
 * Shows the result of one team: a header, a place description, the points total and a list of task
 * scores. For the player's own team, each score row can be tapped to open a detail screen. After
 * injection the view model receives the team id from the arguments, and onCreate asks it to load.
 * Each new state then passes through applyState, which refreshes visibility, header layout, host
 * toolbar, description, points and list in that order. A null team id stands for the player's own
 * team and decides the header, the description wording and whether rows open details.
 */
package com.privevan.ui.results.tabs.teamresult

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.privevan.App
import com.privevan.R
import com.privevan.api.results.struct.Task
import com.privevan.common.dp
import com.privevan.common.base.fragment.ViewPagerFragment
import com.privevan.common.di.FragmentModule
import com.privevan.common.extensions.optIntArgument
import com.privevan.common.recyclerview.RecycleViewDecoration
import com.privevan.common.views.NoContentView
import com.privevan.main.MainActivity
import com.privevan.ui.results.data.entities.TeamPosition
import com.privevan.ui.results.detective.DetectiveMapResultActivity
import com.privevan.ui.results.detective.DetectiveResultActivity
import com.privevan.ui.results.expert.ExpertResultActivity
import com.privevan.ui.results.groupie.GroupiesResultActivity
import com.privevan.ui.results.gspot.GspotResultActivity
import com.privevan.ui.results.imagematch.ImageMatchResultActivity
import com.privevan.ui.results.questiontask.QuestionTaskResultActivity
import com.privevan.ui.results.route.ResultRouteActivity
import com.privevan.ui.results.sprinter.SprinterResultActivity
import com.privevan.ui.results.tabs.teamresult.di.DaggerTeamResultComponent
import com.privevan.ui.results.tabs.teamresult.list.Adapter
import com.privevan.ui.results.tabs.teamresult.list.TYPE_ROUTE

import javax.inject.Inject

class TeamResultFragment : ViewPagerFragment<TeamResultViewModel, TeamResultViewModel.State>(),
    Adapter.Callback {

    @Inject
    override lateinit var vm: TeamResultViewModel

    override val layoutRes = R.layout.fragment_team_results

    /**
     * Place passed in by the opener. When present, it takes priority over the place in the loaded
     * result when building the description.
     */
    private val teamPlace by lazy { optIntArgument(EXTRA_TEAM_PLACE) }
    private val teamId by lazy { optIntArgument(EXTRA_TEAM_ID) }
    private val adapter by lazy { Adapter(this) }

    /**
     * This is a getter, not a stored list, so the views are looked up on every access and the
     * fragment's view must already exist. These views are shown and hidden together as the main
     * content.
     */
    private val contentViews: List<View> get() = run {
        listOf<View>(
            view!!.findViewById(R.id.ic_well_played),
            view!!.findViewById(R.id.well_played),
            view!!.findViewById(R.id.description),
            view!!.findViewById(R.id.points),
            view!!.findViewById(R.id.hr),
            view!!.findViewById(R.id.recycler_view)
        )
    }

    override fun injectDependencies() {
        super.injectDependencies()
        DaggerTeamResultComponent
            .builder()
            .gameComponent(App.gameComponent())
            .fragmentModule(FragmentModule(this))
            .build()
            .inject(this)
        // Hands the argument's team id to the view model, with null meaning the player's own team,
        // before any load is requested.
        vm.setTeamId(teamId)
    }

    override fun applyState(state: TeamResultViewModel.State) {
        updateViewsVisibility(state)
        updateHeaderLayout(state)
        updateHostToolbar(state.teamResult?.teamPosition)
        updateDescription(state)
        updatePoints(state.teamResult?.teamPosition?.pointsTotal)
        updateScores(state.teamResult?.taskScores, state.teamId == null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm.loadTeam()
    }

    override fun setupViews(savedState: Bundle?) {
        setupRecycler()

        view!!.findViewById<Button>(R.id.back_to_event_list_button)
            .setOnClickListener { App.openGameSelectionMenu() }

        view!!.findViewById<Button>(R.id.continue_game_button)
            .setOnClickListener { (requireActivity() as MainActivity).openExtendTimeDialog(true) }
    }

    private fun updateHostToolbar(position: TeamPosition?) {
        (activity as? TeamResultActivity)?.setToolbarTitle(position?.title)
    }

    private fun updateViewsVisibility(state: TeamResultViewModel.State) {
        val isLoading = state.isLoading
        view!!.findViewById<View>(R.id.loading).isGone = !isLoading
        // A missing result once loading has finished counts as an error, so the error view also covers the empty case.
        val hasError = state.error || (!isLoading && state.teamResult == null)
        view!!.findViewById<View>(R.id.error).isGone = !hasError
        // Only a reported load failure gets the no-connection image and text.
        if (state.error) {
            view!!.findViewById<NoContentView>(R.id.error).setResources(
                R.drawable.im128_error_no_connection,
                R.string.failed_to_load_content,
                R.string.check_internet_connection_description
            )
        }
        // An absent result gets the empty-results image and text. This also runs while loading,
        // when the error view is hidden unless an error is set.
        if (state.teamResult == null) {
            view!!.findViewById<NoContentView>(R.id.error).setResources(
                R.drawable.im128_results_empty,
                R.string.no_results_title,
                R.string.no_results_description
            )
        }

        val team = App.gameComponent().gameStorage().eventWithTeam.team
        // When no team is stored, the continue button keeps whatever visibility it already had.
        team?.let {
            view!!.findViewById<Button>(R.id.continue_game_button)
                .isGone = !team.canExtendTime
        }

        // Content shows only after loading has finished with a result and no error. For example,
        // isLoading false, error false and a non-null teamResult give hasError false, so content
        // is shown.
        val showContent = !isLoading && !hasError
        contentViews.forEach { it.isGone = !showContent }
    }

    private fun updateHeaderLayout(state: TeamResultViewModel.State) {
        // The back button, the well-played icon and the well-played text appear only for the
        // player's own team.
        val isMyTeam = state.teamId == null
        view!!.findViewById<Button>(R.id.back_to_event_list_button)
            .isGone = !isMyTeam
        view!!.findViewById<ImageView>(R.id.ic_well_played)
            .isGone = !isMyTeam
        view!!.findViewById<TextView>(R.id.well_played)
            .isGone = !isMyTeam

        // The description sits 8 dp below the visible header, or 43 dp down when the header is
        // hidden for another team.
        val descriptionTopMargin = (if (isMyTeam) 8 else 43).dp()
        val descriptionLayoutParams =
            view!!.findViewById<TextView>(R.id.description)
                .layoutParams as LinearLayout.LayoutParams
        descriptionLayoutParams.topMargin = descriptionTopMargin
        view!!.findViewById<TextView>(R.id.description)
            .layoutParams = descriptionLayoutParams
    }

    private fun updateDescription(state: TeamResultViewModel.State) {
        val isOwnTeamResult = state.teamId == null
        // Solo mode is checked first, so it always wins over team wording. For example, a solo
        // game viewing someone else's result picks single_player_result_description.
        val resId = when {
            state.settings.isSoloGame && isOwnTeamResult -> R.string.your_single_player_result_description
            state.settings.isSoloGame -> R.string.single_player_result_description
            isOwnTeamResult -> R.string.your_team_result_description
            else -> R.string.team_result_description
        }
        view!!.findViewById<TextView>(R.id.description)
            .text = getString(resId, teamPlace ?: (state.teamResult?.teamPosition?.place ?: 0))
    }

    private fun updatePoints(totalPoints: Int?) {
        // A missing total is shown as 0 points, using the plural form the resources define for
        // zero.
        val pointsCount = totalPoints ?: 0
        view!!.findViewById<TextView>(R.id.points)
            .text = requireContext().resources.getQuantityString(R.plurals.points, pointsCount, pointsCount)
    }

    private fun updateScores(scores: List<Task>?, isMyTeam: Boolean) {
        // A null list returns early, which leaves the adapter's earlier rows in place. The
        // own-team flag is passed along with the scores.
        adapter.set(scores ?: return, isMyTeam)
    }

    override fun onTeamResultClicked(score: Pair<String, Int>) {
        val state = vm.stateValue
        // Returns without action if the fragment is no longer attached to a context.
        val context = context ?: return
        // Task details are only available for the player's own team
        if (state.teamId == null) {
            when (score.first) {
                Task.TYPE_QUESTION -> QuestionTaskResultActivity.open(context)
                Task.TYPE_PACMAN -> SprinterResultActivity.open(context)
                Task.TYPE_DETECTIVE -> {
                    // Detective results open on a map only when the game settings have tracking.
                    // Type strings not listed below do nothing.
                    if (state.settings.hasTracking) {
                        DetectiveMapResultActivity.open(context)
                    } else {
                        DetectiveResultActivity.open(context)
                    }
                }
                Task.TYPE_BRAINTEASER -> ExpertResultActivity.open(context)
                TYPE_ROUTE -> ResultRouteActivity.open(context)
                Task.TYPE_IMAGEMATCH -> ImageMatchResultActivity.open(context)
                Task.TYPE_CRAZYWOLF -> GroupiesResultActivity.open(context)
                Task.TYPE_HOTCOLD -> GspotResultActivity.open(context)
            }
        }
    }

    private fun setupRecycler() {
        view!!.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = this@TeamResultFragment.adapter
            addItemDecoration(
                RecycleViewDecoration(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.divider_dark_10_inset_56
                    )
                )
            )
        }
    }

    override fun handleError(throwable: Throwable): Boolean = false

    companion object {
        private const val EXTRA_TEAM_ID = "EXTRA_TEAM_ID"
        private const val EXTRA_TEAM_PLACE = "EXTRA_TEAM_PLACE"

        fun newInstance(teamId: Int? = null, place: Int? = null): TeamResultFragment {
            return TeamResultFragment().apply {
                val args = Bundle()
                // Null values are left out of the bundle, so optIntArgument sees a missing key
                // rather than a number.
                teamId?.let { args.putInt(EXTRA_TEAM_ID, teamId) }
                place?.let { args.putInt(EXTRA_TEAM_PLACE, place) }
                arguments = args
            }
        }
    }
}
