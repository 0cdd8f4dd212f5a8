/*
 * Defines the list's item types and how ListAdapter diffs them. Two items match when their class
 * and id agree, and matched items are redrawn when data-class equality fails.
 */
package com.privevan.ui.events.list

import androidx.recyclerview.widget.DiffUtil
import com.privevan.ui.events.data.EventWithTeam

sealed class Item (val id: Int = NO_ID) {

    /**
     * No id is passed, so every EventItem has id -1, and any two EventItems count as the same
     * item.
     */
    data class EventItem(
            val eventWithTeam: EventWithTeam,
            val isFirst: Boolean,
            val isOnlyOne: Boolean,
            val maxItemHeight: Int,
            val maxItemWidth: Int,
            val isLast: Boolean) : Item()

    companion object {
        private const val NO_ID = -1

        @JvmStatic
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Item> = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean =
                    oldItem.javaClass == newItem.javaClass && oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean =
                    oldItem == newItem
        }

    }
}
