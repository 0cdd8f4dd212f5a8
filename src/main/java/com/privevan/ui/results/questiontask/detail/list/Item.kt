/*
 * Defines the rows of a question-task result detail list as a sealed type, with one shared
 * DiffUtil callback for the adapter. There are two row kinds, a status row and an answer row. Both
 * pass NO_ID as their id.
 */
package com.privevan.ui.results.questiontask.detail.list

import androidx.recyclerview.widget.DiffUtil

import com.privevan.api.events.struct.Settings
import com.privevan.api.objects.struct.Firstcomer
import com.privevan.api.objects.struct.ItemQuestion
import com.privevan.api.users.struct.User

sealed class Item(val id: Int) {
    companion object {
        private const val NO_ID = -1

        @JvmStatic
        val DIFF_CALLBACK = object: DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(
                oldItem: Item,
                newItem: Item
            ): Boolean {
                // Both subclasses use NO_ID, so any two rows of the same kind always match here. A
                // change between them is then reported as a content update.
                return oldItem::class == newItem::class
                        && oldItem.id == newItem.id
            }
            
            override fun areContentsTheSame(
                oldItem: Item,
                newItem: Item
            ): Boolean {
                // Data-class equality compares every constructor property.
                return oldItem == newItem
            }
        }
    }
    
    data class StatusItem(
        val didArrive: Boolean,
        val checkInUser: User?,
        val didAnswer: Boolean,
        val didGiveUp: Boolean,
        val firstcomer: Firstcomer?,
        val settings: Settings
    ): Item(NO_ID)
    
    data class AnswerItem(
        val isCorrect: Boolean,
        val itemQuestion: ItemQuestion,
        val firstcomer: Firstcomer?
    ): Item(NO_ID)
}
