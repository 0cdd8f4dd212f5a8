/*
 * Holds the results state, which starts as a Success with no questions and null points until the
 * fragment calls setState. The State types are Serializable so they can travel in fragment
 * arguments. Factory ignores the requested class and always builds this view model.
 */
package com.privevan.ui.results.expert.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privevan.api.brainteaser.struct.Question
import com.privevan.common.base.viewmodel.BaseViewModel
import java.io.Serializable

class ExpertResultFragmentViewModel :
    BaseViewModel<ExpertResultFragmentViewModel.State>(ExpertResultFragmentViewModel.State.Success()) {

    override fun handleError(throwable: Throwable): Boolean {
        return false
    }

    sealed class State : BaseViewModel.BaseState(), Serializable {

        data class Success(
            val questions: List<Question> = emptyList(),
            val points: Int? = null
        ) : State(), Serializable
    }

    class Factory : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The unchecked cast is only correct when modelClass is ExpertResultFragmentViewModel,
            // which is the only class the module asks for.
            return ExpertResultFragmentViewModel() as T
        }
    }
}
