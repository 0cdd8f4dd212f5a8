/*
 * Supplies the results pager with its tab fragments and titles, chosen from the event Settings.
 * Tab 0 shows the team result, or "my result" in a solo game. Tab 1 shows a leaderboard sorted by
 * completion date when resultsByTime is set, and by points otherwise. Tab 2 is an elapsed-time
 * leaderboard that exists only when resultsByTime is set. Titles are resolved through the
 * TabLayout's context.
 */
package com.privevan.ui.results.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.google.android.material.tabs.TabLayout
import com.privevan.R
import com.privevan.api.events.struct.Settings
import com.privevan.ui.results.data.ResultsType
import com.privevan.ui.results.tabs.leaderboard.LeaderboardFragment
import com.privevan.ui.results.tabs.teamresult.TeamResultFragment

class TabAdapter(
    fm: FragmentManager,
    private val tabLayout: TabLayout,
    private val eventSettings: Settings
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Each fragment is built lazily on its first request and then reused, so getItem hands back
     * the same instance for a given position every time.
     */
    private val teamResultFragment by lazy { TeamResultFragment.newInstance() }
    private val leaderboardFragmentPoints by lazy { LeaderboardFragment.newInstance(ResultsType.POINTS) }
    private val leaderboardFragmentElapsedTime by lazy { LeaderboardFragment.newInstance(ResultsType.ELAPSED_TIME) }
    private val leaderboardFragmentFirstFinished by lazy { LeaderboardFragment.newInstance(ResultsType.COMPLETED_DATE) }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            TAB_MY_TEAM -> teamResultFragment
            TAB_LEADERBOARD1 -> if (eventSettings.resultsByTime) leaderboardFragmentFirstFinished else leaderboardFragmentPoints
            TAB_LEADERBOARD2 -> leaderboardFragmentElapsedTime
            else -> throw IllegalStateException("Don't have position $position")
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        val stringRes = when (position) {
            TAB_MY_TEAM -> if (eventSettings.isSoloGame) R.string.my_result else R.string.my_team
            TAB_LEADERBOARD1 -> if (eventSettings.resultsByTime) R.string.results_sorted_by_date_segment_title else R.string.top
            TAB_LEADERBOARD2 -> R.string.results_sorted_by_time_segment_title
            else -> throw IllegalStateException("Don't have position $position")
        }

        return tabLayout.context.getText(stringRes)
    }

    /**
     * Without resultsByTime the count is 2, so position 2 is never requested and the elapsed-time
     * fragment is never created.
     */
    override fun getCount() = if (eventSettings.resultsByTime) 3 else 2

    companion object {
        const val TAB_MY_TEAM = 0
        const val TAB_LEADERBOARD1 = 1
        const val TAB_LEADERBOARD2 = 2
    }
}
