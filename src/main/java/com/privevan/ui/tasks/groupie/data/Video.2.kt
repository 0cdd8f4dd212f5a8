package com.privevan.ui.tasks.groupie.data

import com.privevan.api.privevan.struct.Video as ApiVideo
import com.privevan.ui.tasks.groupie.data.db.entities.DbVideo

/**
 * Throws if the API video has no id. The thumbnail is kept in memory here; its row id is only
 * known once it is stored.
 */
fun ApiVideo.toVideo(): Video {
    return Video(
        id = this.id!!,
        type = this.type,
        isReady_ = this.isReady,
        width = this.width,
        height = this.height,
        url = this.url,
        imageId = null
    ).also {
        it.set_image(listOfNotNull(thumbnail?.let { image -> image.toImage() }))
    }
}

/**
 * imageId must be the row id of the thumbnail, inserted before this call, or null when there is
 * none.
 */
fun Video.toDbVideo(imageId: Int?): DbVideo {
    return DbVideo(
        id = this.id,
        isReady = this.isReady(),
        type = this.type,
        width = this.width,
        height = this.height,
        url = this.url,
        imageId = imageId
    )
}
