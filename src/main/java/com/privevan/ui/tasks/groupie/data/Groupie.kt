/*
 * Holds one task together with the media and upload jobs linked to it. The constructor properties
 * are the stored columns. The @Relation fields are filled by Room when a query loads a Groupie, or
 * set directly when it is built in memory. The image and video relations are lists, so image() and
 * video() return their first element or null. The explanation media are single nullable values.
 */
package com.privevan.ui.tasks.groupie.data

import androidx.room.Relation
import com.privevan.ui.tasks.groupie.data.db.entities.DbVideo
import com.privevan.upload.data.UploadJob

data class Groupie(
    val id: Int,
    val type: Int,
    val status: Int,

    @Deprecated("Use STATUS instead.")
    val isCompleted: Boolean,

    val points: Int,

    val text: String,
    var imageId: Int?,
    var videoId: Int?,
    var explanationImageId: Int?,
    var explanationVideoId: Int?,
    val isNew: Boolean,
    val order: Int,
) {

    companion object {
        const val TYPE_IMAGE = 0x1
        const val TYPE_VIDEO = 0x2

        /**
         * The conversion from the API Task uses this as the fallback when the task has no status.
         */
        const val STATUS_NEVER_SUBMITTED = -0x1
        const val STATUS_SUBMITTED = 0x0
        const val STATUS_ACCEPTED = 0x1
        const val STATUS_DECLINED = 0x2
    }

    /**
     * Room matches imageId against Image.id. A null imageId leaves this list empty, so image()
     * returns null.
     */
    @Relation(parentColumn = "imageId", entityColumn = "id")
    var _image: List<Image> = emptyList()
    @Relation(parentColumn = "videoId", entityColumn = "id", entity = DbVideo::class)
    var _video: List<Video> = emptyList()

    @Relation(parentColumn = "explanationImageId", entityColumn = "id")
    var _explanationImage: Image? = null
    @Relation(parentColumn = "explanationVideoId", entityColumn = "id", entity = DbVideo::class)
    var _explanationVideo: Video? = null

    /**
     * All upload jobs whose taskId equals this task's id. job() picks the one with the highest id,
     * and returns null when there are none.
     */
    @Relation(parentColumn = "id", entityColumn = "taskId")
    var _uploadJobs: List<UploadJob> = emptyList()

    @Suppress("unused")
    fun image(): Image? = _image.firstOrNull()

    @Suppress("unused")
    fun video(): Video? = _video.firstOrNull()

    // Most recent upload job, i.e. the one with the highest id
    fun job(): UploadJob? = _uploadJobs.sortedBy { -it.id }.firstOrNull()
}
