/*
 * Holds the password recovery screen's state: the typed email, whether sending is allowed, and a
 * RecoveryState for progress, result or error. onEmailInputValue stores the email and the send
 * flag, and recoverPassword reads that stored email. recoverPassword does nothing until an email
 * has been set. Failures are passed to onError, and handleError turns an exception type into an
 * error state.
 */
package com.privevan.ui.login.passwordrecovery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.privevan.api.EmailFormatException
import com.privevan.api.UserNotFoundException
import com.privevan.common.base.RxSubscriber
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.user.UserRepository

class PasswordRecoveryViewModel(private val users: UserRepository) :
    BaseViewModel<PasswordRecoveryViewModel.State>(State()), RxSubscriber {

    data class State(
        val email: String? = null,
        val isSendEnabled: Boolean = false,
        val recoveryState: RecoveryState = RecoveryState.NONE
    ) : BaseState() {
        enum class RecoveryState {
            NONE, IN_PROGRESS, ERROR_EMAIL_FORMAT, ERROR_NO_USER, UNKNOWN_ERROR, SUCCESS
        }
    }

    /**
     * Picks the state from the exception class, and any unknown type becomes UNKNOWN_ERROR. It
     * returns true for every throwable.
     */
    override fun handleError(throwable: Throwable): Boolean {
        val error = when {
            throwable is EmailFormatException -> {
                State.RecoveryState.ERROR_EMAIL_FORMAT
            }
            throwable is UserNotFoundException -> {
                State.RecoveryState.ERROR_NO_USER
            }
            else -> State.RecoveryState.UNKNOWN_ERROR
        }
        setState(state_.copy(recoveryState = error))
        return true
    }

    /**
     * Sending is enabled only for a non-null, non-empty email. For example, null and "" give
     * false, while " " gives true because whitespace is not trimmed.
     */
    fun onEmailInputValue(email: String?) {
        setState(
            state_.copy(
                email = email,
                isSendEnabled = email?.isNotEmpty() == true
            )
        )
    }

    /**
     * The stream emits IN_PROGRESS first and then SUCCESS for each item from the repository. The
     * cast widens the mapped type so that startWith accepts IN_PROGRESS.
     */
    fun recoverPassword() {
        state_.email?.let { email ->
            val observable = users.recoverPassword(email)
                .map { State.RecoveryState.SUCCESS as State.RecoveryState }
                .startWith(State.RecoveryState.IN_PROGRESS)
            subs.add(
                observable.subscribe({
                    setState(state_.copy(recoveryState = it))
                }, this::onError)
            )
        }
    }

    class Factory(private val users: UserRepository) : ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is not checked, so every request gets a PasswordRecoveryViewModel cast to T.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return PasswordRecoveryViewModel(users) as T
        }
    }
}
