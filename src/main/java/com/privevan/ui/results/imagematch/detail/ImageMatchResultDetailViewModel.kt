/*
 * Turns one image-match task's result into the rows of its detail list. setTask loads the result
 * by id from the repository and publishes a Success state holding the built items; failures go to
 * onError. The list always starts with a status row built from the pin, the task's given-up flag
 * and the game settings. One or two answer rows follow, chosen by whether the pin is completed and
 * whether the selected answer matches the correct one.
 */
package com.privevan.ui.results.imagematch.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privevan.api.events.struct.Settings
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.map.ImageMatchRepository
import com.privevan.map.MMResultsData
import com.privevan.ui.results.imagematch.detail.list.Item

/**
 * Starts with an empty item list until setTask delivers a result.
 */
class ImageMatchResultDetailViewModel(
    private val settings: Settings,
    private val imageMatchRepo: ImageMatchRepository
) : BaseViewModel<ImageMatchResultDetailViewModel.State>(
    initialState = State.Success()
) {

    //----------------------------------------------------------------------------------------------
    // State
    //----------------------------------------------------------------------------------------------

    sealed class State : BaseViewModel.BaseState() {

        data class Success(val items: List<Item> = listOf()) : State()

    }

    //----------------------------------------------------------------------------------------------
    // Events
    //----------------------------------------------------------------------------------------------

    fun setTask(taskId: Int) {
        // Each call adds a new subscription to subs without disposing earlier ones here.
        subs.add(
            imageMatchRepo.getResultDataRx(taskId)
                .subscribe({ setState(State.Success(getImageMatchResultItems(it))) },
                    { onError(it) })
        )
    }

    //----------------------------------------------------------------------------------------------
    // Privates
    //----------------------------------------------------------------------------------------------

    private fun getImageMatchResultItems(result: MMResultsData): List<Item> {
        // Resulting sizes: a completed task answered correctly gives 2 items (status, your correct
        // image). A completed task answered wrongly gives 3 (status, your image, correct image).
        // An uncompleted task gives 2 (status, correct image).
        val items = ArrayList<Item>()

        items.add(
            Item.StatusItem(
                result.pin.isCheckedIn,
                result.pin.userName,
                result.pin.isCompleted,
                result.task.isGivenUp,
                settings,
                result.pin.firstcomerPoints,
                result.pin.foundByYourTeam
            )
        )

        if (result.pin.isCompleted) {
            /** The task is completed */

            if (result.task.correctAnswer == result.task.selectedAnswer) {
                // Your chosen image is also the correct one, so one row flags both; its image is
                // null when chosenImage is null.
                val answerItem = Item.AnswerItem(
                    correctImage = true,
                    yourAnswer = true,
                    image = result.chosenImage?.medium,
                    regularPointsValue = result.pin.points,
                    firstComerPointsValue = result.pin.firstcomerPoints,
                    foundByYourTeam = result.pin.foundByYourTeam
                )

                items.add(answerItem)
            } else {

                /** You answered incorrectly */

                val aYourAnswer = Item.AnswerItem(
                    correctImage = false,
                    yourAnswer = true,
                    image = result.chosenImage?.medium,
                    regularPointsValue = result.pin.points,
                    firstComerPointsValue = result.pin.firstcomerPoints,
                    foundByYourTeam = result.pin.foundByYourTeam
                )

                // The correct image comes from correctImage, which is read without a null check,
                // unlike chosenImage.
                val aCorrectAnswer = Item.AnswerItem(
                    correctImage = true,
                    yourAnswer = false,
                    image = result.correctImage.medium,
                    regularPointsValue = result.pin.points,
                    firstComerPointsValue = result.pin.firstcomerPoints,
                    foundByYourTeam = result.pin.foundByYourTeam
                )
                // Your wrong pick is added before the correct image, so it appears first under the
                // status row.
                items.add(aYourAnswer)
                items.add(aCorrectAnswer)
            }

        } else {

            /** The task isn't completed yet */

            val answerItem = Item.AnswerItem(
                correctImage = true,
                yourAnswer = false,
                image = result.correctImage.medium,
                regularPointsValue = result.pin.points,
                firstComerPointsValue = result.pin.firstcomerPoints,
                foundByYourTeam = result.pin.foundByYourTeam
            )

            // Without a completed answer, only the correct image is shown, flagged as not yours.
            // Every answer row in every branch carries the same pin points, first-comer points and
            // foundByYourTeam values.
            items.add(answerItem)
        }

        return items
    }

    override fun handleError(throwable: Throwable): Boolean {
        // Reports every error as not handled here.
        return false
    }

    //----------------------------------------------------------------------------------------------
    // Factory
    //----------------------------------------------------------------------------------------------

    class Factory(private val gameSettings: Settings,
                  private val imageMatchRepository: ImageMatchRepository) :
        ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // The factory ignores modelClass and always builds this view model with the given
            // settings and repository, cast to T.
            return ImageMatchResultDetailViewModel(gameSettings, imageMatchRepository) as T
        }

    }
}
