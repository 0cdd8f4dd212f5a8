/*
 * Room DAO that stores tasks together with their images and videos. Writes go through insertTasks,
 * insertTask or upsertTask. Media rows are inserted first so that their row ids can be stored on
 * the groupie row, and then that row is inserted or, if its id already exists, updated in place.
 * Reads return Groupie objects, either as a Flowable list or as blocking lookups of a single row.
 */
package com.privevan.ui.tasks.groupie.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.privevan.ui.tasks.groupie.data.Groupie
import com.privevan.ui.tasks.groupie.data.Image
import com.privevan.ui.tasks.groupie.data.Video
import com.privevan.ui.tasks.groupie.data.toDbGroupie
import com.privevan.ui.tasks.groupie.data.toDbVideo
import com.privevan.ui.tasks.groupie.data.db.entities.DbGroupie
import com.privevan.ui.tasks.groupie.data.db.entities.DbVideo

import io.reactivex.Flowable

@Dao
interface GroupieDao {

    @Transaction
    @Query("SELECT * FROM groupies")
    fun getTasks(): Flowable<List<Groupie>>

    @Insert
    fun _insertImage(image: Image): Long

    /**
     * REPLACE deletes any video row with the same key and writes the new one, so repeated saves of
     * one video overwrite it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun _insertVideo(dbVideo: DbVideo): Long

    /**
     * With IGNORE the insert returns -1 when the id already exists, and upsertTask depends on that
     * value.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun _insertTaskOrIgnore(dbGroupie: DbGroupie): Long

    /**
     * Every column except isNew and explanationVideoId is updated here, so an existing task keeps
     * its unseen flag. The order column is quoted because ORDER is an SQL keyword.
     */
    @Query("UPDATE groupies SET type = :type, status = :status, isCompleted = :isCompleted, points = :points, text = :text, imageId = :imageId, videoId = :videoId, explanationImageId = :explanationImageId, `order` = :order WHERE id = :id")
    fun _updateTaskFields(
        id: Int,
        type: Int,
        status: Int,
        isCompleted: Boolean,
        points: Int,
        text: String,
        imageId: Int?,
        videoId: Int?,
        explanationImageId: Int?,
        order: Int
    )

    @Query("UPDATE groupies SET explanationVideoId = :explanationVideoId WHERE id = :id")
    fun _updateTaskExplanationVideo(id: Int, explanationVideoId: Int?)

    @Transaction
    @Query("SELECT * FROM groupies WHERE id = :id")
    fun getTask(id: Int): Groupie

    @Transaction
    @Query("SELECT type FROM groupies WHERE id = :id")
    fun getTaskType(id: Int): Int

    @Query("UPDATE groupies SET isNew = 0 WHERE id IN (:ids)")
    fun setTasksSeen(ids: List<Int>)

    @Query("SELECT COUNT(*) FROM groupies")
    fun countEntities(): Int

    @Query("DELETE FROM groupies")
    fun deleteAll()

    /**
     * Room runs the whole loop in one transaction, so if any insert throws, none of the tasks are
     * kept.
     */
    @Transaction
    fun insertTasks(tasks: List<Groupie>) {
        for (task in tasks) {
            insertTask(task)
        }
    }

    @Transaction
    fun insertVideo(video: Video): Long {
        // The thumbnail's row id becomes the imageId of the stored video.
        val imageId = video.thumbnail()?.let { image ->
            _insertImage(image).toInt()
        }
        return _insertVideo(video.toDbVideo(imageId = imageId))
    }

    @Transaction
    fun insertTask(task: Groupie) {
        val imageId = task.image()?.let { image ->
            _insertImage(image).toInt()
        }
        val videoId = task.video()?.let { video ->
            insertVideo(video).toInt()
        }
        val explanationImageId = task._explanationImage?.let {
            _insertImage(it).toInt()
        }
        val explanationVideoId = task._explanationVideo?.let {
            insertVideo(it).toInt()
        }
        upsertTask(
            task.toDbGroupie(
                imageId = imageId,
                videoId = videoId,
                explanationImageId = explanationImageId,
                explanationVideoId = explanationVideoId
            )
        )
    }

    /**
     * For example, if id 7 is already stored, the insert returns -1 and both updates rewrite the
     * row while isNew stays as it was. A new id is inserted with its own isNew value.
     */
    @Transaction
    fun upsertTask(dbGroupie: DbGroupie) {
        val id = _insertTaskOrIgnore(dbGroupie)
        if (id == -1L) {
            _updateTaskFields(
                id = dbGroupie.id,
                type = dbGroupie.type,
                status = dbGroupie.status,
                isCompleted = dbGroupie.isCompleted,
                points = dbGroupie.points,
                text = dbGroupie.text,
                imageId = dbGroupie.imageId,
                videoId = dbGroupie.videoId,
                explanationImageId = dbGroupie.explanationImageId,
                order = dbGroupie.order,
            )
            _updateTaskExplanationVideo(
                id = dbGroupie.id,
                explanationVideoId = dbGroupie.explanationVideoId
            )
        }
    }

}
