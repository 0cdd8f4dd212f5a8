/*
 * Converts a server Question into an Expert, and an Expert into a DbExpert database row.
 */
package com.privevan.ui.tasks.expert

import com.privevan.App
import com.privevan.api.brainteaser.struct.Question
import com.privevan.ui.tasks.expert.data.DbExpert
import com.privevan.ui.tasks.pindetails.data.Answer

/**
 * isNew is simply the inverse of isAnswered; each entry of the answers map becomes an Answer with
 * id 0, the entry's key and value, and this question's id as a Long.
 */
fun Question.toExpert() =
    Expert(
        id = id,
        isAnswered = isAnswered,
        isNew = isAnswered.not(),
        points = points,
        question = question.question,
        answers = question.answers.entries.map { answer ->
            Answer(0L, null, id.toLong(), answer.key, answer.value)
        },
        answerNumber = this.question.answer ?: Expert.NONE,
        explanation = explanation,
        order = order,
        isHintUsed = wasHintUsed
    )

/**
 * Copies every field except the answers list, which the row does not carry.
 */
fun Expert.toDbExpert() =
    DbExpert(
        id = id,
        isAnswered = isAnswered,
        isNew = isNew,
        points = points,
        question = question,
        answerNumber = answerNumber,
        explanation = explanation,
        order = order,
        // hint usage is only stored when the event has hints enabled
        isHintUsed = if (App.gameComponent().gameStorage().eventWithTeam.event.settings.hasHints) isHintUsed else null
    )
