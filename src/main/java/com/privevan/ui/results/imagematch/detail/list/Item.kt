/*
 * Defines the row types of an image match result detail list and the DiffUtil callback a list
 * adapter uses to find changed rows. Rows are matched by concrete class plus id, then compared by
 * data class equality, so a changed field updates a row in place.
 */
package com.privevan.ui.results.imagematch.detail.list

import androidx.recyclerview.widget.DiffUtil
import com.privevan.api.events.struct.Settings

sealed class Item(val id: Int = NO_ID) {

    companion object {
        private const val NO_ID = -1

        @JvmStatic
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Item> = object : DiffUtil.ItemCallback<Item>() {
            // Both subclasses keep the default id of -1, so any old and new StatusItem count as
            // the same row, as do any two AnswerItems.
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem.javaClass == newItem.javaClass && oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }

        }
    }

    data class StatusItem(
            val didArrive: Boolean,
            val checkInUsername: String?,
            val didAnswer: Boolean,
            val didGiveUp: Boolean,
            val settings: Settings,
            val firstcomerPoints: Int?,
            val foundByYourTeam: Boolean?
    ) : Item()

    data class AnswerItem(
            val correctImage: Boolean,
            val yourAnswer: Boolean,
            val image: String?,
            val regularPointsValue: Int,
            val firstComerPointsValue: Int?,
            val foundByYourTeam: Boolean?
    ) : Item()
}
