package com.privevan.map

import com.privevan.map.data.ImageMatchTask
import com.privevan.map.data.TaskPin
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Saves the fetched pins and tasks, then either downloads images or marks stored answers used.
 * Either way a Single results.
 */
class PinsAndImagesFromApiMapper (val repository: ImageMatchRepository) :
    Function<Pair<List<TaskPin>, List<ImageMatchTask>>, SingleSource<*>> {
    override fun apply(pair: Pair<List<TaskPin>, List<ImageMatchTask>>): SingleSource<*> {
        val livePins = pair.first
        val liveTasks = pair.second

        // Both writes run before the branch, so they happen whether or not images are fetched.
        repository.db.insertPins(livePins, TaskPin.TYPE_IMAGE_MATCH, true)
        repository.dao.upsertTasks(liveTasks)

        // stored task image count doesn't match the pin count: fetch the images
        return if (repository.dao.countTaskImages() != livePins.size) {
            repository.api.getImages()
                .doOnSuccess(ImagesSuccessConsumer(this, liveTasks))
        } else {
            // images are already stored, so just mark the selected answers as used
            liveTasks
                .mapNotNull { it.selectedAnswer }
                .forEach { repository.dao.setImageUsed(it) }
            // Only signals completion. SingleSource<*> lets this branch differ in type from the
            // image download.
            Single.just(1)
        }
    }
}
