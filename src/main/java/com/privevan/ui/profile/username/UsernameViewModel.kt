/*
 * Backs a screen for editing the user's name and surname. It mirrors network status and the
 * repository's user into an immutable State, then checks each edited field against the stored
 * value. saveName and saveSurname store the input and recompute canSaveNames from both field
 * errors. changeUserName sends the edit, and its Completable's lifecycle moves editingStatus
 * through SENDING, SUCCESS or ERROR. Both init subscriptions live in subs, which belongs to
 * BaseViewModel.
 */
package com.privevan.ui.profile.username

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.network.NetworkStatus
import com.privevan.user.UserRepository
import com.privevan.user.data.User

import io.reactivex.Completable
import io.reactivex.annotations.CheckReturnValue

class UsernameViewModel(
        networkStatus: NetworkStatus,
        private val userRepository: UserRepository
) : BaseViewModel<UsernameViewModel.State>(State()) {

    /**
     * While true, canChange refuses to save when the name equals the stored one.
     */
    var forceUpdateName = false

    init {
        subs.add(
                networkStatus.isOnline().subscribe(
                        { isOnline -> setState(state_.copy(isOnline = isOnline)) },
                        this::onError
                )
        )

        subs.add(
                userRepository.userRx.subscribe(
                        { user -> setState(state_.copy(user = user)) },
                        this::onError
                )
        )
        // Set last in init, so every later check runs with the forced rule on.
        forceUpdateName = true
    }

    /**
     * Nothing is sent and editingStatus stays put until a caller subscribes.
     */
    @CheckReturnValue
    fun changeUserName(): Completable {
        // The state holds CharSequence, so the names are converted to String here; the last two
        // profile arguments are passed as null.
        return userRepository
                .editProfile(state_.newName.toString(), state_.newSurname.toString(), null, null)
                .doOnSubscribe {
                    setState(state_.copy(editingStatus = EditingStatus.SENDING))
                }
                .doOnComplete {
                    setState(state_.copy(editingStatus = EditingStatus.SUCCESS))
                }
                .doOnError {
                    setState(state_.copy(editingStatus = EditingStatus.ERROR))
                }
    }

    /**
     * Equality is tested first, so an unchanged one-letter name gives NOT_CHANGED, not TOO_SHORT.
     * A null stored value never matches. For example, "A" is TOO_SHORT, "Al" is NO_ERROR and 129
     * characters is TOO_LONG.
     */
    private fun isValidName(newTitle: CharSequence, oldTitle: CharSequence?): UsernameInputError = when {
        newTitle == oldTitle ->
            UsernameInputError.NOT_CHANGED
        newTitle.length < 2 ->
            UsernameInputError.TOO_SHORT
        newTitle.length > 128 ->
            UsernameInputError.TOO_LONG
        else ->
            UsernameInputError.NO_ERROR
    }

    // Saving is allowed for a valid or unchanged name and a surname that is not too short or too
    // long, unless a name update is forced and the name is unchanged.
    private fun canChange(nameError: UsernameInputError, surnameError: UsernameInputError): Boolean {
        val validName = nameError == UsernameInputError.NO_ERROR || nameError == UsernameInputError.NOT_CHANGED
        // NOT_CHANGED and UNKNOWN both pass here, so an untouched surname never blocks saving.
        val validSurname = surnameError != UsernameInputError.TOO_SHORT && surnameError != UsernameInputError.TOO_LONG
        val isChanging = !forceUpdateName || nameError != UsernameInputError.NOT_CHANGED

        return validName && validSurname && isChanging
    }

    fun saveName(newName: String) {
        val nameError = isValidName(newName, state_.user?.name)
        // surnameError stays UNKNOWN until saveSurname runs, and the surname check accepts that
        // value.
        setState(state_.copy(nameError = nameError, newName = newName, canSaveNames = canChange(nameError, state_.surnameError)))
    }

    fun saveSurname(newSurname: String) {
        val surnameError = isValidName(newSurname, state_.user?.surname)
        // nameError starts as UNKNOWN, which validName rejects, so editing only the surname keeps
        // canSaveNames false.
        setState(state_.copy(surnameError = surnameError, newSurname = newSurname, canSaveNames = canChange(state_.nameError, surnameError)))
    }

    data class State(
            val isOnline: Boolean = true,
            val nameError: UsernameInputError = UsernameInputError.UNKNOWN,
            val surnameError: UsernameInputError = UsernameInputError.UNKNOWN,
            val user: User? = null,
            val newName: CharSequence = "",
            val newSurname: CharSequence = "",
            val canSaveNames: Boolean = false,
            val editingStatus: EditingStatus = EditingStatus.NONE
    ) : BaseViewModel.BaseState()

    /**
     * Passes the two constructor dependencies to the ViewModelProvider.
     */
    class Factory(private val networkStatus: NetworkStatus, private val userRepo: UserRepository)
        : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return UsernameViewModel(networkStatus, userRepo) as T
        }
    }
}
