/*
 * Holds the selected filters as state, starting from the set saved in Preferences when the view
 * model is built. Resetting replaces the state with Filter.default and saves that same set.
 */
package com.privevan.ui.filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.preferences.Preferences

/**
 * A view model for the [FilterSettingsActivity].
 */
class FilterSettingsViewModel : BaseViewModel<FilterSettingsViewModel.State>(
        State(Preferences.selectedFilters())) {

    fun resetFilters() {
        val filters = Filter.default
        setState(State(filters))
        Preferences.updateFilters(filters)
    }

    override fun handleError(throwable: Throwable) = false

    class State(val selectedFilters: Set<Filter>) : BaseState()

    class Factory : ViewModelProvider.NewInstanceFactory() {
        
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // Returns a new FilterSettingsViewModel whatever class is requested.
            return FilterSettingsViewModel() as T
        }

    }

}
