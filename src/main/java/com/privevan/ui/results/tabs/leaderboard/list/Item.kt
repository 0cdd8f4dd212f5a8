/*
 * Leaderboard list items: a PositionItem wraps a TeamPosition and uses its place as the item id.
 */
package com.privevan.ui.results.tabs.leaderboard.list

import com.privevan.common.recyclerview.adapter.item.BaseItem
import com.privevan.ui.results.data.entities.TeamPosition

sealed class Item(override val id: Int) : BaseItem(id) {

    data class PositionItem(val teamPosition: TeamPosition) : Item(teamPosition.place)
}
