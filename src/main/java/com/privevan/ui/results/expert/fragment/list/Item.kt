/*
 * Items for the result list. Neither subclass passes an id, so every item has id -1.
 * areItemsTheSame therefore only compares classes: any two ScoreItems count as the same row.
 * areContentsTheSame uses data class equality, so a changed points value or question rebinds that
 * row in place.
 */
package com.privevan.ui.results.expert.fragment.list

import androidx.recyclerview.widget.DiffUtil
import com.privevan.api.brainteaser.struct.Question

sealed class Item(val id: Int = NO_ID) {

    data class ScoreItem(val points: Int?) : Item()

    data class ExpertResultItem(val question: Question) : Item()

    companion object {
        const val NO_ID = -1

        @JvmStatic
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Item> = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem::class.java == newItem::class.java
                        && oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }
        }
    }
}
