/*
 * List row models for the result screen, with a diff callback that matches rows by subclass and id
 * and compares contents by equality.
 */
package com.privevan.ui.results.groupie.fragment.list

import androidx.recyclerview.widget.DiffUtil

import com.privevan.api.crazywolf.struct.Task

sealed class Item(val id: Int = NO_ID) {

    companion object {
        const val NO_ID = -1

        @JvmStatic
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                // Neither subclass passes an id, so both keep NO_ID and this check reduces to
                // class equality; two TaskItems always count as the same row, and a changed task
                // rebinds it.
                return oldItem::class == newItem::class && oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
        }
    }

    data class ScoreItem(
            val points: Int?
    ) : Item()

    data class TaskItem(
            val task: Task
    ) : Item()

}
