/*
 * Shows one page of a leaderboard, a list of team positions sorted by one results type, with a
 * separate pinned row for the user's own team. The results type comes from the arguments set by
 * newInstance, and Dagger supplies the view model before the views are set up. Each resume asks
 * the view model to refresh, and every state it pushes through applyState sets the loading, error,
 * list and pinned-row views. Scrolling decides whether the pinned row shows, and reaching the end
 * of the list asks for more rows. Tapping a row goes to the view model, which replies with an
 * action that opens the team result screen.
 */
package com.privevan.ui.results.tabs.leaderboard

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privevan.App
import com.privevan.GlideApp
import com.privevan.R
import com.privevan.common.base.ListensForVmActions
import com.privevan.common.base.fragment.ViewPagerFragment
import com.privevan.common.base.viewmodel.EmitsActions
import com.privevan.common.di.FragmentModule
import com.privevan.common.recyclerview.OnScrolledToEndListener
import com.privevan.common.recyclerview.RecycleViewDecoration
import com.privevan.common.views.NoContentView
import com.privevan.ui.results.data.ResultsType
import com.privevan.ui.results.data.entities.TeamPosition
import com.privevan.ui.results.tabs.leaderboard.di.DaggerLeaderboardComponent
import com.privevan.ui.results.tabs.leaderboard.list.Adapter
import com.privevan.ui.results.tabs.leaderboard.list.Holder
import com.privevan.ui.results.tabs.leaderboard.list.Item
import com.privevan.ui.results.tabs.teamresult.TeamResultActivity
import javax.inject.Inject

class LeaderboardFragment : ViewPagerFragment<LeaderboardViewModel, LeaderboardViewModel.State>(),
  ListensForVmActions, Adapter.Callback {

  companion object {
    private const val RESULTS_TYPE = "RESULTS_TYPE"
    /**
     * Stores the type as its Int value, which resultsType later turns back with getByValue; a
     * fragment built any other way has no arguments, and the first read of resultsType then
     * throws.
     */
    fun newInstance(resultsType: ResultsType) = LeaderboardFragment().apply {
      arguments = Bundle().apply {
        putInt(RESULTS_TYPE, resultsType.value)
      }
    }
  }

  @Inject override lateinit var vm: LeaderboardViewModel

  override val layoutRes: Int = R.layout.fragment_leaderboard

  private val resultsType: ResultsType by lazy {
    ResultsType.getByValue(
      arguments!!.getInt(RESULTS_TYPE)
    )
  }

  /**
   * The fragment passes itself as the adapter's callback, so list row taps reach onItemClicked.
   */
  internal val adapter: Adapter by lazy { Adapter(this, GlideApp.with(this)) }

  // Hides the pinned "my team" row while the team is fully visible in the list
  private val showHideTeamListener = object : RecyclerView.OnScrollListener() {
    // Looked up on each read because this listener object is built with the fragment, before any
    // view exists, and the view pager may build the view again. It is first read from onScrolled,
    // after setupRecycler has set a LinearLayoutManager.
    private val layoutManager: LinearLayoutManager get() =
      requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager as LinearLayoutManager

    // Does nothing when there is no own-team place or when no row is completely visible, as in an
    // empty list. Otherwise it passes the first and last completely visible positions with the
    // place to the adapter, and the pinned row is shown only when the adapter returns true.
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      super.onScrolled(recyclerView, dx, dy)
      vm.stateValue.myPosition?.place?.let { position ->
        val firstCompletelyVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
          .takeIf { it != RecyclerView.NO_POSITION }
          ?: return
        val lastCompletelyVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
          .takeIf { it != RecyclerView.NO_POSITION }
          ?: return
        requireView().findViewById<View>(R.id.my_team).visibility =
          when (adapter.isMyTeamVisible(firstCompletelyVisibleItem, position, lastCompletelyVisibleItem)) {
            true -> View.VISIBLE
            false -> View.GONE
          }
      }
    }
  }

  /**
   * Builds a new holder around the pinned view on every read, and its callback ignores clicks, so
   * tapping the pinned row opens nothing.
   */
  private val myTeamHolder: Holder.PositionHolder get() = run {
    Holder.PositionHolder(
      requireView().findViewById<View>(R.id.my_team),
      object : Adapter.Callback {
        override fun onItemClicked(item: Item) {}
      },
      GlideApp.with(this)
    )
  }

  /**
   * The component takes the app-wide game component, and inject fills vm, which every other method
   * reads.
   */
  override fun injectDependencies() {
    super.injectDependencies()
    DaggerLeaderboardComponent.builder()
      .gameComponent(App.gameComponent())
      .fragmentModule(FragmentModule(this))
      .build()
      .inject(this)
  }

  /**
   * The list is set up first. For POINTS the explanation is hidden and the return inside the when
   * leaves before setText, so only the other two types get a text.
   */
  override fun setupViews(savedState: Bundle?) {
    setupRecycler()
    requireView().findViewById<TextView>(R.id.explanation_tv).visibility =
      when (resultsType) {
        ResultsType.POINTS -> View.GONE
        else -> View.VISIBLE
      }
    requireView().findViewById<TextView>(R.id.explanation_tv).setText(
      when (resultsType) {
        ResultsType.POINTS -> return
        ResultsType.COMPLETED_DATE -> R.string.results_sorted_by_date_description
        ResultsType.ELAPSED_TIME -> R.string.results_sorted_by_time_description
      }
    )
  }

  override fun applyState(state: LeaderboardViewModel.State) {
    (state.isLoading to state.error).let {
      // The list hides on error, or while loading with no rows yet; during a load-more, rows are
      // present, so the list stays visible under the loading view.
      it.first && state.positions.isEmpty() || it.second
    }.let {
      requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility =
        when (it) {
          true -> View.GONE
          false -> View.VISIBLE
        }
    }
    // The loading and error views follow their flags on their own, so both can show at once.
    requireView().findViewById<View>(R.id.loading).visibility = when (state.isLoading) {
      true -> View.VISIBLE
      false -> View.GONE
    }
    requireView().findViewById<NoContentView>(R.id.error).visibility = when (state.error) {
      false -> View.GONE
      true -> View.VISIBLE
    }
    state.positions.let(this::updateItems)
    updateMyTeam(state.myPosition)
  }

  override fun onAction(action: EmitsActions.Action) {
    when (action) {
      is LeaderboardViewModel.Action.OpenTeamResults -> {
        TeamResultActivity.open(context!!, action.teamPosition, action.isMyTeam)
      }
    }
  }

  override fun onItemClicked(item: Item) {
    when (item) {
      is Item.PositionItem -> vm.onPositionClicked(item.teamPosition)
    }
  }

  override fun handleError(throwable: Throwable) = false

  private fun updateItems(items: Collection<TeamPosition>) {
    adapter.updateItems(
      items.map { Item.PositionItem(it) }
    ).also {
      requireView().findViewById<RecyclerView>(R.id.recycler_view).post {
        showHideTeamListener.onScrollStateChanged(
          requireView().findViewById(R.id.recycler_view),
          RecyclerView.SCROLL_STATE_IDLE
        )
      }
    }
  }

  private fun updateMyTeam(my: TeamPosition?) {
    when (my) {
      // Without an own-team position the pinned row is hidden; otherwise it is shown and bound
      // through a fresh holder.
      null -> requireView().findViewById<View>(R.id.my_team).visibility = View.GONE
      else -> {
        requireView().findViewById<View>(R.id.my_team).visibility = View.VISIBLE
        myTeamHolder.bind(Item.PositionItem(my))
      }
    }
  }

  private fun setupRecycler() {
    requireView().findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
    requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    // Taken before apply, because inside apply the name context resolves to the RecyclerView's own
    // context, which the divider decoration uses.
    val fragmentContext = context
    requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
      layoutManager = LinearLayoutManager(fragmentContext, RecyclerView.VERTICAL, false)
      addItemDecoration(
        RecycleViewDecoration(
          ContextCompat.getDrawable(context!!, R.drawable.divider_dark_10_inset_65)
        )
      )
      // Added after the layout manager is set, since the scroll listener casts it to
      // LinearLayoutManager.
      addOnScrollListener(showHideTeamListener)
    }
    OnScrolledToEndListener(requireView().findViewById(R.id.recycler_view), {
      // Asks for the next rows of this page's results type.
      vm.loadMore(resultsType)
    })
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, so the list reloads when the user comes back from a team result
    // screen.
    vm.refreshResults(resultsType)
  }
}
