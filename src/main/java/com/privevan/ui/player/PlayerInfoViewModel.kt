/*
 * Loads a single player through UserRepository and publishes it as a State copy that the activity
 * renders.
 */
package com.privevan.ui.player

import com.privevan.App
import com.privevan.api.users.struct.User
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.user.UserRepository

class PlayerInfoViewModel(
        private val userRepository: UserRepository
) : BaseViewModel<PlayerInfoViewModel.State>(State()) {

    /**
     * A failure goes to App.onError and leaves the state unchanged, so user stays null.
     */
    fun initialize(userId: Int) {
        subs.add(userRepository.loadPlayer(userId).subscribe(
                { user ->
                    setState(state_.copy(user = user))
                },
                { e ->
                    App.onError(e)
                }
        ))
    }

    /**
     * isOnline keeps its default of true here; only user is ever replaced.
     */
    data class State(
            val isOnline: Boolean = true,
            val user: User? = null
    ) : BaseViewModel.BaseState()
}
