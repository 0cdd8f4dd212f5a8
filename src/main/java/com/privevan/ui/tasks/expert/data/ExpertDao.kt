/*
 * Room access for the expertTask table and the answer rows tied to it. Reads stream tasks sorted
 * by the order column. Writes either replace the whole answer set and merge a batch of tasks, or
 * refresh one task and its answers, each inside a transaction. Merging tries an ignoring insert
 * first and falls back to an update, so a returned row id of -1 chooses the update path.
 */
package com.privevan.ui.tasks.expert.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.privevan.ui.tasks.expert.Expert
import com.privevan.ui.tasks.pindetails.data.Answer
import io.reactivex.Observable

@Dao
interface ExpertDao {

    @Query("""
        SELECT *
        FROM expertTask
        ORDER BY `order`
    """)
    /**
     * Room's Observable emits the full sorted list again whenever the table changes, so
     * subscribers see later inserts and updates without querying again.
     */
    fun getExpertTasks(): Observable<List<Expert>>

    @Query("""
        UPDATE expertTask
        SET isAnswered = 1, answerNumber = :answerNumber
        WHERE id = :id
    """)
    /**
     * Only the row with this id changes; an unknown id updates no rows and raises no error.
     */
    fun setExpertAnswered(id: Int, answerNumber: Int)

    /**
     * IGNORE makes an existing id return -1 instead of failing, and the stored row stays
     * untouched.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun _insertExpertOrIgnore(expertTask: DbExpert): Long

    @Query("SELECT isNew FROM expertTask WHERE id = :taskId")
    fun isTaskNew(taskId: Int): Boolean

    @Query("""
        UPDATE expertTask
        SET points = :points,
        answerNumber = :answerNumber, isAnswered = :isAnswered,
        question = :question, explanation = :explanation, isNew = 1
        WHERE id = :id
    """)
    /**
     * Overwrites the content fields of an existing row and sets isNew back to 1, so a refreshed
     * task shows as unseen again; order and isHintUsed keep their stored values.
     */
    fun _updateExpert(
        id: Int,
        isAnswered: Boolean,
        question: String,
        explanation: String,
        points: Int,
        answerNumber: Int
    )

    @Query("DELETE FROM expertTask")
    fun deleteExperts()

    @Transaction
    fun insertExpertTasksAndAnswers(experts: List<DbExpert>, answers: List<Answer>) {
        // Every answer is cleared before the batch, so answers of tasks missing from the list do
        // not survive; the delete and the inserts commit together.
        deleteAnswers()
        experts.forEach { expert ->
            val result = _insertExpertOrIgnore(expert)
            // -1 means the task already exists, so update it in place
            if (result == -1L) {
                _updateExpert(
                    id = expert.id,
                    isAnswered = expert.isAnswered,
                    question = expert.question,
                    explanation = expert.explanation,
                    points = expert.points,
                    answerNumber = expert.answerNumber)
            }
        }
        upsertAnswers(answers)
    }

    @Transaction
    fun upsertTaskAndAnswers(expert: DbExpert, answers: List<Answer>) {
        // Only this task's answers are cleared, and answers of other tasks stay.
        deleteAnswersForTask(expert.id)
        // The stored isNew is kept, because REPLACE would otherwise overwrite it with the incoming
        // value. A task not yet stored is first inserted as new.
        _insertExpertOrIgnore(expert.copy(isNew = true))
        // isTaskNew reads whichever row is now stored, so for an existing id a stored 0 (seen) is
        // copied onto the replacement row.
        upsertTask(expert.copy(isNew = isTaskNew(expert.id)))
        upsertAnswers(answers)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertTask(expert: DbExpert)

    @Query("UPDATE expertTask SET isNew = 0 WHERE id IN (:ids)")
    fun markExpertAsSeen(ids: List<Int>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertAnswers(answers: List<Answer>)

    @Query("DELETE FROM answer")
    fun deleteAnswers()

    @Query("DELETE FROM answer WHERE brainTeaserId = :taskId")
    fun deleteAnswersForTask(taskId: Int)

    /**
     * Clears the task table first and then every answer row.
     */
    fun deleteAll() {
        deleteExperts()
        deleteAnswers()
    }
}
