package com.privevan.main.bottommenu

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.privevan.App
import com.privevan.main.TabsSettings
import com.privevan.main.intro.IntroFragment
import com.privevan.map.MapFragment
import com.privevan.ui.chat.ChatFragment
import com.privevan.ui.events.data.EventState
import com.privevan.ui.more.MoreFragment
import com.privevan.ui.notifications.NotificationsFragment
import com.privevan.ui.results.ResultsFragment
import com.privevan.ui.teams.TeamsFragment

/**
 * The pages of MainActivity, in BottomMenu's order: game, results, chat, teams, notifications,
 * more. Hidden tabs are left out, so positions match the visible menu items. The game page is the
 * intro before the game starts and the map after. Pages are kept by item id, so a page that moves
 * when a tab is shown or hidden is re-attached rather than made again.
 */
class MainFragmentAdapter(
    fm: FragmentManager,
    private var tabsSettings: TabsSettings,
    eventState: EventState
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private enum class Tab { GAME, RESULTS, CHAT, TEAMS, NOTIFICATIONS, MORE }

    private var tabs: List<Tab> = tabsFor(tabsSettings)

    /**
     * The tabs before the last change, so getItemPosition can tell which pages moved.
     */
    private var previousTabs: List<Tab> = tabs

    /**
     * The page the pager shows, or null before the first one is set.
     */
    var currentFragment: Fragment? = null
        private set

    /**
     * Leaving or entering INTRO swaps the game page between the intro and the map.
     */
    var eventState: EventState = eventState
        set(value) {
            val gamePageChanged = (field == EventState.INTRO) != (value == EventState.INTRO)
            field = value
            if (gamePageChanged) {
                previousTabs = tabs
                notifyDataSetChanged()
            }
        }

    /**
     * Shows or hides the tabs whose settings changed; equal settings change nothing.
     */
    fun showResults(tabsSettings: TabsSettings) {
        if (tabsSettings == this.tabsSettings) return
        this.tabsSettings = tabsSettings
        previousTabs = tabs
        tabs = tabsFor(tabsSettings)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = tabs.size

    override fun getItem(position: Int): Fragment = when (tabs[position]) {
        Tab.GAME -> if (eventState == EventState.INTRO) IntroFragment() else MapFragment()
        Tab.RESULTS -> ResultsFragment()
        Tab.CHAT -> ChatFragment.newInstance(false)
        Tab.TEAMS -> App.gameComponent().gameStorage().eventWithTeam.let { eventWithTeam ->
            TeamsFragment.newInstance(eventWithTeam.event.id, eventWithTeam.team!!.id)
        }
        Tab.NOTIFICATIONS -> NotificationsFragment()
        Tab.MORE -> MoreFragment()
    }

    /**
     * The map gets its own id, so the intro's page is not reused for it.
     */
    override fun getItemId(position: Int): Long {
        val tab = tabs[position]
        return if (tab == Tab.GAME && eventState != EventState.INTRO) Tab.values().size.toLong() else tab.ordinal.toLong()
    }

    /**
     * A page keeps its place only when it stays at the same position and, for the game page,
     * still fits the event state; the pager places the others again.
     */
    override fun getItemPosition(`object`: Any): Int {
        val tab = tabOf(`object` as Fragment)
        val position = tabs.indexOf(tab)
        val isStaleGamePage = tab == Tab.GAME && (`object` is IntroFragment) != (eventState == EventState.INTRO)
        return if (position == -1 || position != previousTabs.indexOf(tab) || isStaleGamePage) POSITION_NONE else position
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        currentFragment = `object` as Fragment
    }

    private fun tabOf(fragment: Fragment): Tab = when (fragment) {
        is IntroFragment, is MapFragment -> Tab.GAME
        is ResultsFragment -> Tab.RESULTS
        is ChatFragment -> Tab.CHAT
        is TeamsFragment -> Tab.TEAMS
        is NotificationsFragment -> Tab.NOTIFICATIONS
        else -> Tab.MORE
    }

    private fun tabsFor(tabsSettings: TabsSettings): List<Tab> = listOfNotNull(
        Tab.GAME.takeIf { tabsSettings.showGameTab },
        Tab.RESULTS.takeIf { tabsSettings.showResultsTab },
        Tab.CHAT,
        Tab.TEAMS.takeIf { tabsSettings.showTeamTab },
        Tab.NOTIFICATIONS,
        Tab.MORE
    )
}
