/*
 * Holds one question with its answer options, chosen answer, points and hint flag; Room loads the
 * answers whose brainTeaserId matches id.
 */
package com.privevan.ui.tasks.expert

import androidx.room.Relation
import com.privevan.ui.tasks.pindetails.data.Answer

data class Expert(
    val id: Int,
    val isAnswered: Boolean,
    val isNew: Boolean,
    val points: Int,
    val question: String,
    var answerNumber: Int = NONE,
    val explanation: String,
    val order: Int,
    @Relation(parentColumn = "id", entityColumn = "brainTeaserId")
    var answers: List<Answer>,
    val isHintUsed: Boolean?
) {
    companion object {
        /**
         * Marks that no answer is chosen; toExpert uses it when the server answer is null.
         */
        const val NONE = 0
    }
}
