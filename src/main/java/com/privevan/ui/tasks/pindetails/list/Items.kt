/*
 * Builds the ordered row lists for a pin's detail list, with one builder per task kind: image
 * tasks, an answered image, a question with its answers, and a QR task. Each call returns a new
 * list and keeps no state.
 */
package com.privevan.ui.tasks.pindetails.list

import com.privevan.R
import com.privevan.api.users.struct.User
import com.privevan.map.data.CoderTaskPin
import com.privevan.map.data.QuestionTask
import com.privevan.map.data.TaskPin
import com.privevan.ui.tasks.pindetails.data.Answer
import com.privevan.ui.tasks.pindetails.data.TaskImage
import com.privevan.ui.tasks.pindetails.list.Item.AnswerItem
import com.privevan.ui.tasks.pindetails.list.Item.AnsweredImageItem
import com.privevan.ui.tasks.pindetails.list.Item.HeaderItem
import com.privevan.ui.tasks.pindetails.list.Item.ImageItem
import com.privevan.ui.tasks.pindetails.list.Item.QrItem
import com.privevan.ui.tasks.pindetails.list.Item.QuestionItem
import com.privevan.ui.tasks.pindetails.list.Item.SpaceItem

object Items {
    fun fromImages(pin: TaskPin, isCheckedIn: Boolean, images: List<TaskImage>, user: User?, showGiveUpButton: Boolean): List<Item> {
        val list = mutableListOf<Item>()
        // Unused images come first, already used ones follow under a header
        val (used, unused) = images.partition { it.isUsed }

        // The give-up row, when shown, lands between the unused images and the used section.
        list.addAll(unused.map { ImageItem(it) })
        if (showGiveUpButton) {
            list.add(Item.GiveUpItem)
        }
        // The header is added only when at least one image is used.
        if (used.any()) {
            list.add(HeaderItem(R.string.used_images))
            list.addAll(used.map { ImageItem(it) })
        }

        return list
    }

    fun fromAnsweredImage(image: TaskImage, isGivenUp: Boolean, isCheckedIn: Boolean): List<Item> = mutableListOf(
        AnsweredImageItem(image, isGivenUp, isCheckedIn),
        SpaceItem
    )

    fun fromQuestion(task: QuestionTask, answers: List<Answer>, selectedAnswerId: Int? = null, canAnswer: Boolean): List<Item> {
        val list = mutableListOf<Item>()

        list.add(QuestionItem(task))

        // Taken from the task, not from selectedAnswerId, and the same value is passed to every
        // answer row.
        val isAnswered = task.selectedAnswer != null

        answers.forEach {
            // Matched by answer number: selectedAnswerId 2 over answers numbered 1, 2, 3 marks
            // only the second row, and null marks none.
            val selected = selectedAnswerId != null && it.number == selectedAnswerId
            list.add(AnswerItem(it, isAnswered, selected, canAnswer))
        }

        list.add(SpaceItem)
        list.add(SpaceItem)

        return list
    }

    fun fromCoderTask(pin: CoderTaskPin): List<Item> {
        // A QR task is shown as a single row.
        return arrayListOf(QrItem(pin.qrData, pin.isComplete, pin.points))
    }
}
