package com.privevan.ui.results.simpleMap

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privevan.common.base.viewmodel.BaseViewModel

/**
 * SimpleMapResultActivity draws everything from its intent extras, so this view model holds no
 * data.
 */
class SimpleMapResultViewModel : BaseViewModel<SimpleMapResultViewModel.State>(State()) {

    class State : BaseViewModel.BaseState()

    override fun handleError(throwable: Throwable): Boolean = false

    class Factory : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T = SimpleMapResultViewModel() as T
    }
}
