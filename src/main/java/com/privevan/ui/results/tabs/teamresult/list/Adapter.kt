/*
 * Turns a team's task scores into rows for a RecyclerView list. set maps each Task to a ScoreItem
 * and submits the list, onCreateViewHolder inflates a ScoreHolder for every row, and
 * onBindViewHolder hands the item to it. Row clicks go through the Callback given to the
 * constructor.
 */
package com.privevan.ui.results.tabs.teamresult.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privevan.R
import com.privevan.api.results.struct.Task
import kotlin.Pair

class Adapter(private val callback: Callback) : ListAdapter<Item, Holder<*>>(
    object : DiffUtil.ItemCallback<Item>() {
        /**
         * Both checks return false, so on each submitList DiffUtil treats every old row as removed
         * and every new row as inserted.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item) = false
        override fun areContentsTheSame(oldItem: Item, newItem: Item) = false
    }
) {

    fun set(
        scores: List<Task>, isMyTeam: Boolean
    ) {
        submitList(scores.map {
            Item.ScoreItem(
                it.type, it.points,
                isMyTeam && !tasksWithoutDetailedView.contains(it.type)
            )
        })
    }

    interface Callback {
        fun onTeamResultClicked(score: Pair<String, Int>)
    }

    private val tasksWithoutDetailedView = listOf(Task.TYPE_CODER, Task.TYPE_TREASURE, Task.TYPE_FINISH)
    // There is only one row type, so viewType is not read.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<*> = Holder.ScoreHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_results_score, parent, false),
        callback
    )

    override fun onBindViewHolder(holder: Holder<*>, position: Int) {
        val item = getItem(position)
        when (holder) {
            is Holder.ScoreHolder -> holder.bind(item as Item.ScoreItem)
        }
    }
}
