/*
 * Holds only a loading flag and no logic, and its Factory creates fresh instances for
 * ViewModelProvider.
 */
package com.privevan.ui.results

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privevan.common.base.viewmodel.BaseViewModel

class ResultsViewModel : BaseViewModel<ResultsViewModel.State>(State()) {

    override fun handleError(throwable: Throwable) = false

    data class State(val isLoading: Boolean = false): BaseState()

    class Factory : ViewModelProvider.NewInstanceFactory() {
        /**
         * Always returns a ResultsViewModel, whatever class is requested.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>) = ResultsViewModel() as T
    }
}
