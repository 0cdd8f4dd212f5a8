/*
 * Builds a questions-results request that also selects all user and image fields, and exposes it
 * as a Single.
 */
package com.privevan.ui.results.questiontask.repository

import com.privevan.api.results.GetQuestions
import com.privevan.api.results.struct.Questions
import com.privevan.api.privevan.select.ImageSelect
import com.privevan.api.users.select.UserSelect

import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue

class QuestionTaskResultApiDataSource {
    /**
     * Callers that ignore the returned Single are flagged.
     */
    @CheckReturnValue
    fun getQuestionTaskResult(): Single<Questions> =
        GetQuestions()
            .addSelect(UserSelect().all(), ImageSelect().all())
            .toSingle()
}
