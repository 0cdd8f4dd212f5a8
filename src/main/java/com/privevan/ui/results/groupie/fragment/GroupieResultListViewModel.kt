/*
 * Holds the list page's state, which starts as an empty Success until the fragment replaces it
 * with the argument state. State and Success are Serializable so a Success can travel in a
 * fragment argument bundle, which also requires every Task in the list to be serializable.
 */
package com.privevan.ui.results.groupie.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privevan.api.crazywolf.struct.Task
import com.privevan.common.base.viewmodel.BaseViewModel
import java.io.Serializable

class GroupieResultListViewModel : BaseViewModel<GroupieResultListViewModel.State>(
    initialState = State.Success()
) {

    sealed class State : BaseState(), Serializable {
        data class Success(
            val tasks: List<Task> = emptyList(),
            val points: Int? = null
        ) : State(), Serializable
    }

    override fun handleError(throwable: Throwable): Boolean = false

    class Factory : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T = GroupieResultListViewModel() as T
    }
}
