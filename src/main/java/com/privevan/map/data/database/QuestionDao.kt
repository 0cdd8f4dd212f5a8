/*
 * Room access to question tasks and their answers: a transactional bulk upsert that refreshes the
 * cached set, a live query for one task, and single-column updates for the player's answer, giving
 * up and hint use. The default methods call the generated queries inside one transaction, so
 * readers never see a half-cleared table.
 */
package com.privevan.map.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.privevan.map.QuestionData
import com.privevan.map.data.QuestionTask
import com.privevan.ui.tasks.pindetails.data.Answer
import io.reactivex.Observable
import io.reactivex.annotations.CheckReturnValue

@Dao
interface QuestionDao {

    @Transaction
    fun upsertAll(questionDataList: List<QuestionData>, deleteNotListed: Boolean) {
        // Answers are always cleared first, so only the answers passed in below remain after this
        // call; tasks are upserted, and when deleteNotListed is set only the listed tasks remain.
        deleteAnswers()
        if (deleteNotListed) {
            deleteTasks()
        }

        questionDataList.forEach {
            upsertTask(it.task)
            upsertAnswers(it.answers)
        }
    }

    @CheckReturnValue
    @Transaction
    @Query("SELECT * FROM QuestionTask WHERE id = :taskId")
    fun getQuestionData(taskId: Int): Observable<QuestionData>


    /**
     * REPLACE deletes a row with a clashing key and inserts the new one; the Long is the new row
     * id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertTask(questionTask: QuestionTask): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertAnswers(answers: List<Answer>)

    @Transaction
    fun deleteEverything() {
        // Both deletes run in one transaction, so a failure leaves both tables untouched.
        deleteAnswers()
        deleteTasks()
    }

    @Query("DELETE FROM QuestionTask")
    fun deleteTasks()

    /**
     * Only answers tied to a question are removed; rows with a null questionId survive both
     * upsertAll and deleteEverything.
     */
    @Query("DELETE FROM Answer WHERE questionId IS NOT NULL")
    fun deleteAnswers()


    @Query("UPDATE QuestionTask SET selectedAnswer = :answerId WHERE id = :taskId")
    fun setAnswer(taskId: Int, answerId: Int)

    /**
     * Marks the task as given up and records which answer was correct in one statement.
     */
    @Query("UPDATE QuestionTask SET correctAnswer = :answerId, isGivenUp = 1 WHERE id = :taskId")
    fun setGivenUp(taskId: Int, answerId: Int)

    @Query("UPDATE QuestionTask SET isHintUsed = 1, link = :link WHERE id = :taskId")
    fun useHint(taskId: Int, link: String)

}
