/*
 * Turns one ItemQuestion and the settings into a fixed two-item list, a status item followed by an
 * answer item, and publishes it once as a Success state during construction. Factory lets
 * ViewModelProvider create the model with those two arguments.
 */
package com.privevan.ui.results.questiontask.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privevan.api.events.struct.Settings
import com.privevan.api.objects.struct.ItemQuestion
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.ui.results.questiontask.detail.list.Item

class QuestionTaskResultDetailViewModel(val settings: Settings, itemQuestion: ItemQuestion) :
    BaseViewModel<QuestionTaskResultDetailViewModel.State>(State.Success()) {

    /**
     * The superclass starts with an empty Success, and this replaces it with the built list before
     * any caller can observe the model.
     */
    init {
        setState(State.Success(getItemQuestionItems(itemQuestion)))
    }

    /**
     * The !! operators throw if isCheckedIn, isAnswered or isGivenUp is null. The answer item's
     * flag is true only when answer equals correctAnswer, and with Kotlin's == two nulls also
     * count as equal.
     */
    private fun getItemQuestionItems(itemQuestion: ItemQuestion): List<Item> = listOf(
        Item.StatusItem(
            itemQuestion.isCheckedIn!!,
            itemQuestion.checkInUser,
            itemQuestion.isAnswered!!,
            itemQuestion.isGivenUp!!,
            itemQuestion.firstcomer,
            settings
        ),
        Item.AnswerItem(
            itemQuestion.answer == itemQuestion.correctAnswer,
            itemQuestion,
            itemQuestion.firstcomer
        )
    )

    override fun handleError(throwable: Throwable): Boolean = false

    sealed class State : BaseState() {
        data class Success(val items: List<Item> = emptyList()) : State()
    }

    class Factory(
        private val settings: Settings,
        private val itemQuestion: ItemQuestion
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>) =
            QuestionTaskResultDetailViewModel(settings, itemQuestion) as T
    }
}
