/*
 * Reduces tab selection to the selected tab's position: the TabLayout callback forwards
 * tab.position to onTabSelected(index), and reselect and unselect do nothing.
 */
package com.privevan.ui.results.expert

import com.google.android.material.tabs.TabLayout

interface PriveVanTabSelectedListener : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) = Unit

    fun onTabSelected(index: Int)

    override fun onTabSelected(tab: TabLayout.Tab) {
        onTabSelected(tab.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) = Unit
}
