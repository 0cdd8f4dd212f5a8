/*
 * Holds the state of the image detail screen. The first State carries the current event's
 * settings. setTaskAndImage subscribes to the image and to the task's game data, and each emission
 * copies its fields into the state. Submitting sends the stored task and image ids to the
 * repository.
 */
package com.privevan.ui.tasks.pindetails.imagedetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.privevan.api.events.struct.Settings
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.map.ImageMatchRepository
import com.privevan.map.MMGameData
import com.privevan.ui.GameStorage
import com.privevan.ui.tasks.pindetails.data.TaskImage

import timber.log.Timber

class MatchMakerImageViewModel(gameStorage: GameStorage, private val imageMatchRepo: ImageMatchRepository)
    : BaseViewModel<MatchMakerImageViewModel.State>(
        State(gameSettings = gameStorage.eventWithTeam.event.settings)) {
    /**
     * Both ids stay -1 until setTaskAndImage runs; a submit before then sends -1 for each.
     */
    private var objectId = -1
    private var imageId = -1

    override fun handleError(throwable: Throwable): Boolean {
        Timber.d(throwable)
        return true
    }

    fun setTaskAndImage(taskId: Int, imageId: Int) {
        this.objectId = taskId
        this.imageId = imageId
        // The two streams are independent and may emit in either order; each copies the current
        // state, so neither one overwrites the other's fields.
        subs.add(imageMatchRepo.getImageById(imageId).subscribe({ image ->
            setState(state_.copy(image = image))
        }, { onError(it) }))

        subs.add(imageMatchRepo.getGameDataRx(taskId).subscribe({ gameData ->
            setState(state_.copy(gameData = gameData,
                    canAnswer = gameData.pin.canPlay(),
                    answerSubmitted = gameData.pin.isCompleted))
        }, { onError(it) }))
    }

    fun onSubmitAnswerClicked() {
        // The answerSubmitted flag changes only through a later game-data emission, not here.
        imageMatchRepo.submitAnswer(taskId = objectId, answerImageId = imageId)
    }

    data class State(val gameSettings: Settings,
                     val gameData: MMGameData? = null,
                     val canAnswer: Boolean = false,
                     val image: TaskImage? = null,
                     val answerSubmitted: Boolean = false
    ) : BaseViewModel.BaseState()

    class Factory(private val gameStorage: GameStorage, private val imageMatchRepo: ImageMatchRepository)
        : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // modelClass is ignored; this factory always builds a MatchMakerImageViewModel.
            @Suppress("UNCHECKED_CAST")
            return MatchMakerImageViewModel(gameStorage, imageMatchRepo) as T
        }
    }
}
