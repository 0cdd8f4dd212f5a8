/*
 * Feeds the leaderboard RecyclerView from a SortedList of PositionItems ordered by place, so rows
 * stay sorted whatever order items arrive in. The SortedList callback forwards insertions, moves
 * and changes to this adapter; items are matched by team id and redrawn only when their data
 * differs. There is a single view type, and each row is a PositionHolder that shares the adapter's
 * click callback and Glide requests.
 */
package com.privevan.ui.results.tabs.leaderboard.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import com.privevan.GlideRequests
import com.privevan.R
import com.privevan.ui.results.tabs.leaderboard.list.Holder.PositionHolder

class Adapter(
    private val callback: Callback,
    private val glide: GlideRequests
) : RecyclerView.Adapter<PositionHolder>() {

    private val sortedList = SortedList(Item.PositionItem::class.java, object : SortedListAdapterCallback<Item.PositionItem>(this) {

        override fun areItemsTheSame(item1: Item.PositionItem, item2: Item.PositionItem) =
            item1.teamPosition.id == item2.teamPosition.id

        override fun areContentsTheSame(oldItem: Item.PositionItem, newItem: Item.PositionItem) = oldItem == newItem

        // Sorts ascending by place, so places 1, 2, 3 render top to bottom; a negative result puts
        // o1 first.
        override fun compare(o1: Item.PositionItem, o2: Item.PositionItem) = o1.teamPosition.place - o2.teamPosition.place
    })

    /**
     * Merges into the current contents instead of replacing them, so nothing is removed; an item
     * whose team id and place match an existing entry replaces that entry.
     */
    fun updateItems(items: Collection<Item.PositionItem>) {
        sortedList.addAll(items)
    }

    fun isMyTeamVisible(firstVisible: Int, myTeamPlace: Int, lastVisible: Int) =
        sortedList[firstVisible].id > myTeamPlace || sortedList[lastVisible].id < myTeamPlace

    override fun getItemCount() = sortedList.size()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PositionHolder {
        return when(viewType) {
            TYPE_TEAM_POSITION -> PositionHolder(
                LayoutInflater.from(parent.context).inflate(getLayoutRes(viewType), parent, false).apply {
                    // A MATCH_PARENT width is swapped for the layout manager's current pixel width
                    // with wrap-content height, so the row spans the whole list.
                    if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                        val width = (parent as RecyclerView).layoutManager!!.width
                        layoutParams = RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                }, callback, glide
            )
            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: PositionHolder, position: Int) {
        when(holder) {
            is PositionHolder -> (sortedList[position] as? Item.PositionItem)?.also(holder::bind)
                ?: throw IllegalArgumentException()
        }
    }

    override fun getItemViewType(position: Int) = when(sortedList[position]) {
        is Item.PositionItem -> TYPE_TEAM_POSITION
        else -> throw IllegalArgumentException()
    }

    interface Callback {

        fun onItemClicked(item: Item)
    }

    companion object {

        private const val TYPE_TEAM_POSITION = 1

        private fun getLayoutRes(type: Int) = when(type) {
            TYPE_TEAM_POSITION -> R.layout.item_results_position
            else -> throw IllegalArgumentException()
        }
    }
}
