/*
 * Row models for the question list: one title row with id 0 and one row per Expert, keyed by the
 * task id.
 */
package com.privevan.ui.tasks.expert.questionlist

import androidx.recyclerview.widget.DiffUtil
import com.privevan.ui.tasks.expert.Expert

/*
 * Items for our [Adapter]
 */
sealed class Item(val id: Int) {
    object TopTextItem : Item(0)

    data class ExpertItem(val task: Expert) : Item(task.id) {
        companion object {
            /**
             * Answer number for "nothing picked"; a click on the selected answer sends it to clear
             * the choice.
             */
            const val NONE = 0
        }
    }

    companion object {
        @JvmStatic
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item) =
                oldItem::class == newItem::class && oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Item, newItem: Item) =
                oldItem == newItem
        }
    }
}
