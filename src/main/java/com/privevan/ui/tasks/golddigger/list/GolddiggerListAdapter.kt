/*
 * Shows the gold digger task list; ListAdapter diffs each submitted list against the last one, so
 * only rows that changed are rebound.
 */
package com.privevan.ui.tasks.golddigger.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privevan.R

/**
 * The gold digger tasks, one row each; a row opens its task.
 */
class GolddiggerListAdapter : ListAdapter<Item, GoldDiggerViewholder>(object : DiffUtil.ItemCallback<Item>() {
    /**
     * Rows are the same task when their task ids match and unchanged when Item.equals holds, so an
     * edited task with the same id is rebound in place.
     */
    override fun areItemsTheSame(oldItem: Item, newItem: Item) = oldItem.task.id == newItem.task.id
    override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoldDiggerViewholder =
        GoldDiggerViewholder(LayoutInflater.from(parent.context).inflate(R.layout.item_golddigger_task, parent, false))

    override fun onBindViewHolder(holder: GoldDiggerViewholder, position: Int) {
        holder.bind(getItem(position))
    }
}
