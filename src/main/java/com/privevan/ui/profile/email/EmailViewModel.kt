/*
 * Keeps the state of an email-change screen, mirroring network status and the current user from
 * streams subscribed to at construction. saveEnteredEmail trims the typed text, classifies it
 * locally and stores it as newEmail. checkEmail asks the repository to vet that value and records
 * the outcome in serverCheck. updateEmail then submits the email held in serverCheck, so a check
 * must have been subscribed to first. Every change builds a new State with copy and hands it to
 * setState.
 */
package com.privevan.ui.profile.email

import android.util.Patterns

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.privevan.api.ApiError
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.network.NetworkStatus
import com.privevan.ui.profile.username.EditingStatus
import com.privevan.user.UserRepository
import com.privevan.user.data.User

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue

class EmailViewModel(
    networkStatus: NetworkStatus,
    private val userRepository: UserRepository
) : BaseViewModel<EmailViewModel.State>(EmailViewModel.State()) {

    init {
        subs.add(networkStatus.isOnline().subscribe({
            setState(state_.copy(isOnline = it))
        }, this::onError))

        subs.add(userRepository.userRx.subscribe({
            setState(state_.copy(user = it))
        }, this::onError))
    }

    fun checkEmail(): Single<String> {
        // The address is read when checkEmail is called, so text saved afterwards does not alter
        // the email recorded in serverCheck.
        val email = state_.newEmail.toString()
        return userRepository.checkEmail(email)
            .doOnSubscribe {
                // These callbacks run only once the Single is subscribed, so calling checkEmail
                // without subscribing leaves the state untouched.
                setState(state_.copy(
                    serverCheck = ServerCheck(
                        email = email,
                        editingStatus = EditingStatus.SENDING
                    )
                ))
            }
            .doOnSuccess {
                setState(state_.copy(
                    serverCheck = ServerCheck(
                        email = email,
                        editingStatus = EditingStatus.SUCCESS,
                        error = EmailInputError.NO_ERROR
                    )
                ))
            }
            .doOnError { error ->
                setState(state_.copy(
                    serverCheck = ServerCheck(
                        email = email,
                        editingStatus = EditingStatus.ERROR,
                        // The server reports the rejection reason in its message
                        error = when ((error as? ApiError)?.serverMessage) {
                            "format" -> EmailInputError.FORMAT
                            "exists" -> EmailInputError.ALREADY_EXISTS
                            else -> EmailInputError.UNKNOWN
                        }
                    )
                ))
            }
    }

    /**
     * saveEnteredEmail passes the trimmed text explicitly because newEmail in the state is not
     * updated until after classification.
     */
    private fun isValidEmail(newEmail: CharSequence = state_.newEmail): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(newEmail).matches()
    }

    fun saveEnteredEmail(email: String) {
        val newEmailInputData = email.trim()
        setState(state_.copy(
            emailInputError = when {
                newEmailInputData == state_.user?.email -> {
                    EmailInputError.NOT_CHANGED
                }
                isValidEmail(newEmailInputData) -> {
                    EmailInputError.NO_ERROR
                }
                else -> EmailInputError.FORMAT
            },
            newEmail = newEmailInputData
        ))
    }

    @CheckReturnValue
    fun updateEmail(): Completable {
        // The email comes from the last server check rather than newEmail, and the assertion
        // throws if checkEmail was never subscribed.
        val email = state_.serverCheck!!.email
        return userRepository.editProfile(null, null, null, email)
            .doOnSubscribe { setState(state_.copy(editingStatus = EditingStatus.SENDING)) }
            .doOnComplete { setState(state_.copy(editingStatus = EditingStatus.SUCCESS)) }
            .doOnError { setState(state_.copy(editingStatus = EditingStatus.ERROR)) }
    }

    data class ServerCheck(
        val email: String,
        val editingStatus: EditingStatus = EditingStatus.NONE,
        val error: EmailInputError? = null
    )

    data class State(
        val isOnline: Boolean = true,
        val emailInputError: EmailInputError? = null,
        val user: User? = null,
        val serverCheck: ServerCheck? = null,
        val newEmail: CharSequence = "",
        val canSaveData: Boolean = false,
        val editingStatus: EditingStatus = EditingStatus.NONE
    ) : BaseViewModel.BaseState()

    class Factory(
        private val networkStatus: NetworkStatus,
        private val userRepo: UserRepository
    ) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // modelClass is ignored, so the cast holds only when EmailViewModel itself is
            // requested.
            return EmailViewModel(networkStatus, userRepo) as T
        }
    }
}
