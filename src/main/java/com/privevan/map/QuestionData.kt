/*
 * Room relation result that joins a question task with its pin through the shared id and with its
 * answers through questionId, and derives the correct answer from them.
 */
package com.privevan.map

import androidx.room.Embedded
import androidx.room.Relation
import com.privevan.map.data.QuestionTask
import com.privevan.map.data.TaskPin
import com.privevan.ui.tasks.pindetails.data.Answer

data class QuestionData(
  @Embedded val task: QuestionTask,
  @Relation(parentColumn = "id", entityColumn = "id")
  val pin: TaskPin,
  @Relation(parentColumn = "id", entityColumn = "questionId")
  val answers: List<Answer>
) {
  // The task's correct answer is a 1-based index into answers.
  val correctAnswer: Answer?
    get() = if (task.correctAnswer == null) {
      null
    } else {
      // The stored answer is 1-based, so a correctAnswer of 2 selects answers[1], the second
      // answer.
      answers[task.correctAnswer!! - 1]
    }
}
