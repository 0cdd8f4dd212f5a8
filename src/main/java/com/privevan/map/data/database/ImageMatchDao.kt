/*
 * Room data access for image-match tasks, their images and the PinToImage links joining them,
 * exposed as RxJava streams for reads and plain blocking calls for most writes. Tasks and images
 * are stored by the upserts; links are then written either for many tasks at once by insertImages
 * or per task by updateImagesForTask, which drops the task's old links first. Answer and give-up
 * updates edit task rows in place, and setGivenUp fills correctAnswer, which is what makes a task
 * appear in getAllResultsRx. deleteEverything empties all three tables.
 */
package com.privevan.map.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.privevan.map.MMGameData
import com.privevan.map.MMResultsData
import com.privevan.map.data.ImageMatchTask
import com.privevan.ui.tasks.pindetails.data.TaskImage
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue

@Dao
interface ImageMatchDao {

    /**
     * Only tasks with a correctAnswer set are returned, so a task counts as a result once
     * setGivenUp or other code has stored that answer.
     */
    @CheckReturnValue
    @Transaction
    @Query("SELECT * FROM ImageMatchTask WHERE correctAnswer IS NOT NULL")
    fun getAllResultsRx() : Single<List<MMResultsData>>

    @CheckReturnValue
    @Transaction
    @Query("SELECT * FROM ImageMatchTask WHERE id == :id")
    fun getResultData(id: Int) : Single<MMResultsData>

    @CheckReturnValue
    @Transaction
    @Query("SELECT * FROM ImageMatchTask WHERE id == :id")
    fun getTaskGameData(id: Int) : Observable<MMGameData>

    /**
     * An unknown taskId updates no row.
     */
    @Query("UPDATE ImageMatchTask SET isHintUsed = 1 WHERE id == :taskId")
    fun useHint(taskId: Int)

    /**
     * Counts task rows in ImageMatchTask, not PinToImage links.
     */
    @CheckReturnValue
    @Query("SELECT COUNT(*) FROM ImageMatchTask")
    fun countRelations() : Long

    @CheckReturnValue
    @Query("SELECT COUNT(*) FROM TaskImage")
    fun countTaskImages(): Int

    @Query("UPDATE ImageMatchTask SET selectedAnswer = :answerId WHERE id == :taskId")
    fun setAnswer(taskId: Int, answerId: Int)

    /**
     * Writing correctAnswer here also moves the task into the getAllResultsRx results.
     */
    @Query("UPDATE ImageMatchTask SET correctAnswer = :answerId, isGivenUp = 1 WHERE id == :taskId")
    fun setGivenUp(taskId: Int, answerId: Int)

    @CheckReturnValue
    @Query("UPDATE TaskImage SET isUsed = 1 WHERE id == :imageId")
    fun setImageUsed(imageId: Int)

    /**
     * REPLACE overwrites a stored task with the same key wholesale, so every column comes from the
     * passed object.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertTasks(tasks: List<ImageMatchTask>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertTask(task: ImageMatchTask)

    /**
     * PinToImage.pinId holds the task id, so this removes every image link of that task.
     */
    @Query("DELETE FROM PinToImage WHERE pinId == :taskId")
    fun deleteImagesForTask(taskId: Int)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPinToImageList(pinToImageList: List<PinToImage>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertImages(images: List<TaskImage>)

    @CheckReturnValue
    @Query("SELECT * FROM TaskImage WHERE id == :id")
    fun getImageById(id: Int) : Single<TaskImage>

    /**
     * Deleting and reinserting inside one transaction means readers never see the task with no
     * links. For example, task 5 with imageIds [3, 7] ends with exactly the rows (5,3) and (5,7),
     * whatever it had before.
     */
    @Transaction
    fun updateImagesForTask(task: ImageMatchTask) {
        deleteImagesForTask(task.id)
        insertPinToImageList(task.imageIds.map { imgId ->
            PinToImage(task.id, imgId)
        })
    }

    /**
     * Unlike updateImagesForTask, old links are kept. Pairs that already exist are replaced under
     * the composite key, so repeating a call adds no duplicates.
     */
    fun insertImages(tasks: List<ImageMatchTask>, images: List<TaskImage>) {
        upsertImages(images)
        insertPinToImageList(tasks.flatMap { task ->
            task.imageIds.map { imgId ->
                PinToImage(task.id, imgId)
            }
        })
    }

    /**
     * Clears the tasks first, then the images, then the links between them.
     */
    fun deleteEverything() {
        deleteAllTasks()
        deleteAllTaskImages()
        deleteAllImageLinks()
    }

    @Query("DELETE FROM TaskImage")
    fun deleteAllTaskImages()
    @Query("DELETE FROM ImageMatchTask")
    fun deleteAllTasks()
    @Query("DELETE FROM PinToImage")
    fun deleteAllImageLinks()
}
