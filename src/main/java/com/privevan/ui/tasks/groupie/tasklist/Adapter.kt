/*
 * Shows task rows and title rows in a RecyclerView, with ListAdapter diffing each new list.
 * getItemViewType returns a layout resource id as the view type, onCreateViewHolder inflates that
 * id, and onBindViewHolder casts by it.
 */
package com.privevan.ui.tasks.groupie.tasklist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privevan.GlideRequests
import com.privevan.R

internal class Adapter(
    private val listener: TaskInteractionListener,
    private val glide: GlideRequests
) :
    ListAdapter<Item, ViewHolder<*>>(object : DiffUtil.ItemCallback<Item>() {
        /**
         * Identity comes from Item.id, which is the task id or the title's string resource id.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Task rows also compare _uploadJobs on top of data-class equality. TopTextItem is not a
         * data class, so it is compared by reference and a newly created title counts as changed.
         */
        override fun areContentsTheSame(oldItem: Item, newItem: Item) =
            if (oldItem is Item.TaskItem && newItem is Item.TaskItem) {
                (oldItem == newItem)
                        && (oldItem.task._uploadJobs == newItem.task._uploadJobs)
            } else {
                oldItem == newItem
            }
    }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<*> {
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)

        return when (viewType) {
            R.layout.item_holder_groupie_task -> ViewHolder.TaskViewHolder(itemView, listener, glide)
            R.layout.item_list_title -> ViewHolder.TopTextItemViewHolder(itemView)
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

    // Each cast assumes the holder was created for this item's view type.
    override fun onBindViewHolder(holder: ViewHolder<*>, position: Int) {
        when (val item = getItem(position)) {
            is Item.TaskItem -> (holder as ViewHolder.TaskViewHolder).bind(
                item
            )
            is Item.TopTextItem -> (holder as ViewHolder.TopTextItemViewHolder).bind(
                item
            )
        }
    }

    override fun getItemViewType(position: Int) =
        when (getItem(position)) {
            is Item.TaskItem -> R.layout.item_holder_groupie_task
            is Item.TopTextItem -> R.layout.item_list_title
        }
}
