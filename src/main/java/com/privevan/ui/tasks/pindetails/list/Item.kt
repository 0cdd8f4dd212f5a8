/*
 * Models each row of a RecyclerView list as an Item subclass that carries an integer id, and
 * supplies a DiffUtil callback that matches rows by class and id and then compares their contents
 * with equals. The data subclasses get Kotlin's generated equals and hashCode over their
 * constructor properties, while the two objects fall back to the base versions.
 */
package com.privevan.ui.tasks.pindetails.list

import androidx.recyclerview.widget.DiffUtil
import com.privevan.api.events.struct.Settings
import com.privevan.map.data.QuestionTask
import com.privevan.ui.tasks.pindetails.data.Answer
import com.privevan.ui.tasks.pindetails.data.TaskImage

sealed class Item(val id: Int) {
    data class HeaderItem(val title: Int): Item(title)

    data class CheckboxesItem(
        val isCheckedIn: Boolean,
        val isAnswered: Boolean,
        val isGivenUp: Boolean,
        val trackedUserName: String?,
        val checkedInUserName: String?,
        val firstcomerYourTeamFound: Boolean?,
        val firstcomerPoints: Int?,
        val settings: Settings,
        val pinType: Int
    ): Item(-1)

    data class QuestionItem(val task: QuestionTask): Item(task.id)
    data class QrItem(val qr: String, val isCompleted: Boolean, val points: Int): Item(-1)
    /**
     * questionId must be non-null when this is built, and answers to the same question end up with
     * the same id.
     */
    data class AnswerItem(
        val answer: Answer,
        val questionCompleted: Boolean,
        val selected: Boolean,
        val enabled: Boolean
    ): Item(answer.questionId!!.toInt())
    data class ImageItem(val image: TaskImage): Item(image.id)
    data class AnsweredImageItem(
        val image: TaskImage,
        val isGivenUp: Boolean,
        val isCheckedIn: Boolean
    ): Item(image.id)
    object GiveUpItem: Item(-1)
    object SpaceItem: Item(Int.MAX_VALUE)

    companion object {
        @JvmStatic
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Item> = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                // The class is compared too because several subclasses share the id -1.
                return oldItem.javaClass == newItem.javaClass && oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem.equals(newItem)
            }
        }
    }

    /**
     * Data subclasses replace this with their generated equals, so only GiveUpItem and SpaceItem
     * compare by class and id here.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != this.javaClass) return false

        other as Item

        return id == other.id
    }
    
    override fun hashCode(): Int {
        return id
    }

}
