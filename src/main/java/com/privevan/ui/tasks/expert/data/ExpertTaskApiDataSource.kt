/*
 * Fetches the expert questions from the remote API and converts each one to an Expert, and sends a
 * single chosen answer, returning the Question the server replies with. No scheduler is set here.
 */
package com.privevan.ui.tasks.expert.data

import com.privevan.api.brainteaser.AnswerQuestion
import com.privevan.api.brainteaser.GetQuestions
import com.privevan.api.brainteaser.struct.Question
import com.privevan.ui.tasks.expert.Expert
import com.privevan.ui.tasks.expert.toExpert
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue

class ExpertTaskApiDataSource {

    @CheckReturnValue
    fun getExpertTasks(): Single<List<Expert>> {
        return GetQuestions().toSingle()
            .map { response ->
                response.questions.map { q -> q.toExpert() }
            }
    }

    @CheckReturnValue
    fun answerExpertTask(id: Int, answerNumber: Int): Single<Question> {
        // apply sets questionId and answer before toSingle, so the request carries both values.
        return AnswerQuestion().apply {
            questionId = id
            answer = answerNumber
        }.toSingle()
    }
}
