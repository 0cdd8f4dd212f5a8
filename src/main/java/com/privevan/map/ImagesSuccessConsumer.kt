package com.privevan.map

import com.privevan.map.data.ImageMatchTask
import com.privevan.ui.tasks.pindetails.data.TaskImage
import io.reactivex.functions.Consumer

/**
 * Stores the downloaded images and links each of the live tasks to its images.
 */
class ImagesSuccessConsumer(
    private val mapper: PinsAndImagesFromApiMapper,
    private val liveTasks: List<ImageMatchTask>
) : Consumer<List<TaskImage>> {
    override fun accept(images: List<TaskImage>) {
        mapper.repository.dao.insertImages(liveTasks, images)
    }
}
