/*
 * Wraps a BottomNavigationView: it builds the menu items from TabsSettings, turns item selections
 * into ItemSelected events, and draws notification dots on item views. drawMenuItems rebuilds the
 * menu from scratch at construction and whenever updateSettings receives different settings. A dot
 * is an inflated view added to the item's BottomNavigationItemView. dotIds remembers each dot's
 * generated id so it can be removed later, and it is emptied after each redraw. Positions used by
 * select, selectedItemPosition and ItemSelected are indices into the current menu, so they shift
 * when tabs are hidden.
 */
package com.privevan.main.bottommenu

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.forEachIndexed
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.privevan.R
import com.privevan.common.UiEvent
import com.privevan.common.UiView
import com.privevan.main.TabsSettings

class BottomMenu(
        private val bottomNavigationView: BottomNavigationView,
        tabsSettings: TabsSettings
) : UiView<BottomMenu.BottomMenuUiEvent>() {

    /**
     * The last applied settings, compared in updateSettings to avoid rebuilding an unchanged menu.
     */
    private var tabsSettings: TabsSettings = tabsSettings

    /**
     * Maps a menu item id to the view id of the dot added to that item's view; at most one entry
     * per item.
     */
    private val dotIds = mutableMapOf<Int, Int>()

    init {
        drawMenuItems(this.tabsSettings)
        bottomNavigationView.setOnNavigationItemSelectedListener { selectedItem ->
            // Clears dots of items up to the selected one; the chat dot is kept.
            bottomNavigationView.menu.forEachIndexed { index, item ->
                if (item.itemId != R.id.navigation_chat) {
                    removeDotForItemId(item.itemId)
                }
                // The index is the item's position in the current menu, the same numbering
                // select(position) uses.
                if (item == selectedItem) {
                    emit(BottomMenuUiEvent.ItemSelected(index, item))
                    return@setOnNavigationItemSelectedListener true
                }
            }
            // Reached only when no menu item matches; returning false leaves the selection
            // unchanged.
            false
        }
    }

    /**
     * Goes through selectedItemId, so the listener runs as it does for a tap. With all tabs shown,
     * the order is game, results, chat, teams, notifications, more, so position 2 is chat; with
     * game hidden, chat is position 1.
     */
    fun select(position: Int) {
        val item = bottomNavigationView.menu.getItem(position)
        bottomNavigationView.selectedItemId = item.itemId
    }

    fun selectById(menuItemId: Int) {
        bottomNavigationView.selectedItemId = menuItemId
    }

    /**
     * Returns -1 when the selected id is not in the current menu.
     */
    val selectedItemPosition get() = findMenuItemPosition(bottomNavigationView.selectedItemId)

    fun updateSettings(tabsSettings: TabsSettings) {
        if (tabsSettings == this.tabsSettings) return
        drawMenuItems(tabsSettings)
        // The ids recorded for the old menu are dropped so showDotForItemId adds fresh dots
        // instead of returning early.
        dotIds.clear()
        this.tabsSettings = tabsSettings
    }

    private fun drawMenuItems(tabsSettings: TabsSettings) {
        // The menu is emptied first, so every item below is added anew on each call.
        bottomNavigationView.menu.clear()
        val game = bottomNavigationView.menu.findItem(R.id.navigation_game) != null
        val results = bottomNavigationView.menu.findItem(R.id.navigation_results) != null
        val teams = bottomNavigationView.menu.findItem(R.id.navigation_teams) != null
        if (!tabsSettings.showGameTab) bottomNavigationView.menu.removeItem(R.id.navigation_game)
        if (tabsSettings.showGameTab && !game) {
            // The order values 0, 2, 4, 6, 8 and 10 fix the sequence of items no matter which
            // optional tabs are present.
            bottomNavigationView.menu.add(0, R.id.navigation_game, 0, R.string.game)
                    .setIcon(R.drawable.ic_bottom_navigation_game)
        }
        if (!tabsSettings.showResultsTab) bottomNavigationView.menu.removeItem(R.id.navigation_results)
        if (tabsSettings.showResultsTab && !results) {
            bottomNavigationView.menu.add(0, R.id.navigation_results, 2, R.string.results)
                    .setIcon(R.drawable.ic_bottom_navigation_results)
        }
        // Chat, notifications and more are added regardless of the settings.
        bottomNavigationView.menu.add(0, R.id.navigation_chat, 4, R.string.chat)
                .setIcon(R.drawable.ic_bottom_navigation_chat)
        if (!tabsSettings.showTeamTab) bottomNavigationView.menu.removeItem(R.id.navigation_teams)
        if (tabsSettings.showTeamTab && !teams) {
            bottomNavigationView.menu.add(0, R.id.navigation_teams, 6, R.string.teams)
                    .setIcon(R.drawable.ic_bottom_navigation_team)
        }
        bottomNavigationView.menu.add(0, R.id.navigation_notifications, 8, R.string.notifications)
                .setIcon(R.drawable.ic_bottom_navigation_notifications)
        bottomNavigationView.menu.add(0, R.id.navigation_more, 10, R.string.more)
                .setIcon(R.drawable.ic_bottom_navigation_more)
    }

    fun removeDotForItemId(menuItemId: Int) {
        // Does nothing when no dot is recorded for this item.
        val dotId = dotIds[menuItemId]
        if (dotId != null) {
            val itemView = findMenuItemView(menuItemId)
            itemView.removeView(itemView.findViewById(dotId))
            dotIds.remove(menuItemId)
        }
    }

    fun showDotForItemId(menuItemId: Int) {
        // A second call for an item that already has a dot is ignored.
        if (dotIds.containsKey(menuItemId)) return

        try {
            // A generated id lets removeDotForItemId find this exact view later.
            val dotId = View.generateViewId()
            val dotView = LayoutInflater.from(menuView().context)
                    .inflate(R.layout.element_notification_dot, menuView(), false)
                    .apply { id = dotId }

            findMenuItemView(menuItemId).addView(dotView)
            // Recorded only after addView succeeds, so a failed add leaves no stale entry.
            dotIds[menuItemId] = dotId
        } catch (e: IllegalStateException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Assumes the navigation view's first child is its BottomNavigationMenuView.
     */
    private fun menuView() = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView

    private fun findMenuItemView(itemId: Int): BottomNavigationItemView {
        // Item views are matched by view id against the menu item id; first throws
        // NoSuchElementException when none matches.
        return menuView().children.first { it.id == itemId } as BottomNavigationItemView
    }

    private fun findMenuItemPosition(itemId: Int): Int {
        var index = 0
        bottomNavigationView.menu.children.forEach {
            if (it.itemId == itemId) return index
            index += 1
        }
        // -1 signals that no item has the id.
        return -1
    }

    sealed class BottomMenuUiEvent : UiEvent() {
        /**
         * position is the item's index in the menu at the time of selection.
         */
        data class ItemSelected(val position: Int, val menuItem: MenuItem) : BottomMenuUiEvent()
    }
}
