/*
 * Converts between task shapes. toTask builds a Groupie from an API Task, with its media attached
 * only through the relation fields. toDbGroupie flattens a Groupie into a DbGroupie row, using the
 * four media ids passed by the caller rather than the ones stored on the Groupie.
 */
@file:JvmName("GroupieKt")

package com.privevan.ui.tasks.groupie.data

import com.privevan.api.crazywolf.struct.Task
import com.privevan.ui.tasks.groupie.data.db.entities.DbGroupie

/**
 * All four media id fields stay null here. A null API status becomes STATUS_NEVER_SUBMITTED (-1).
 * isNew is the negation of completed, so a completed task is never new.
 */
fun Task.toTask(): Groupie {
    return Groupie(
        id = this.id,
        type = this.type,
        status = this.status ?: Groupie.STATUS_NEVER_SUBMITTED,
        isCompleted = this.completed,
        points = this.points,
        text = this.text,
        imageId = null,
        videoId = null,
        explanationImageId = null,
        explanationVideoId = null,
        isNew = !completed,
        order = this.order,
    ).also {
        // listOfNotNull turns a missing image or video into an empty list, which is the same shape
        // Room produces for an unmatched relation.
        it._image = listOfNotNull(image?.toImage())
        it._video = listOfNotNull(video?.toVideo())

        it._explanationImage = taskImage?.toImage()
        it._explanationVideo = taskVideo?.toVideo()
    }
}

fun Groupie.toDbGroupie(
    imageId: Int?,
    videoId: Int?,
    explanationImageId: Int?,
    explanationVideoId: Int?,
) = DbGroupie(
    id = this.id,
    type = this.type,
    status = this.status,
    isCompleted = this.isCompleted,
    points = this.points,
    text = this.text,
    imageId = imageId,
    videoId = videoId,
    explanationImageId = explanationImageId,
    explanationVideoId = explanationVideoId,
    isNew = this.isNew,
    order = this.order,
)
