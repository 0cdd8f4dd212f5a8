package com.privevan.map.data.database

import com.privevan.map.QuestionData
import com.privevan.map.data.QuestionTask
import com.privevan.ui.tasks.pindetails.data.Answer
import io.reactivex.Observable
import io.reactivex.annotations.CheckReturnValue

interface QuestionDao {

    fun upsertAll(questionDataList: List<QuestionData>, deleteNotListed: Boolean) {
        // Answers are always cleared first, so only the answers passed in below remain after this
        // call; tasks are upserted, not deleted.
        deleteAnswers()

        questionDataList.forEach {
            upsertTask(it.task)
            upsertAnswers(it.answers)
        }
    }

    @CheckReturnValue
    fun getQuestionData(taskId: Int): Observable<QuestionData>


    fun upsertTask(questionTask: QuestionTask): Long

    fun upsertAnswers(answers: List<Answer>)

    /**
     * Answers are removed before tasks; keep this order when adding further delete steps.
     */
    fun deleteEverything() {
        deleteAnswers()
        deleteTasks()
    }

    fun deleteTasks()

    fun deleteAnswers()


    fun setAnswer(taskId: Int, answerId: Int)

    fun setGivenUp(taskId: Int, answerId: Int)

    fun useHint(taskId: Int, link: String)

}
