/*
 * Holds the password-change form state and re-validates both fields each time either one is
 * edited, updating the per-field errors and whether saving is allowed. The online flag is pushed
 * into the state from NetworkStatus when the view model is created. updatePassword sends the
 * stored new password through the repository and records its progress in editingStatus, but only
 * once the returned Completable is subscribed.
 */
package com.privevan.ui.profile.password

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.network.NetworkStatus
import com.privevan.ui.profile.username.EditingStatus
import com.privevan.user.UserRepository
import io.reactivex.Completable
import io.reactivex.annotations.CheckReturnValue
import java.util.regex.Pattern

class PasswordViewModel(networkStatus: NetworkStatus, private val userRepository: UserRepository) :
	BaseViewModel<PasswordViewModel.State>(PasswordViewModel.State()) {

	private val numRegex: Pattern = Pattern.compile(".*[0-9].*")
	private val lowerCaseRegex: Pattern = Pattern.compile(".*[a-z].*")
	private val upperCaseRegex: Pattern = Pattern.compile(".*[A-Z].*")

	init {
		// The subscription is kept in subs, and each emitted online value is copied into the
		// state.
		subs.add(networkStatus.isOnline().subscribe({ setState(state_.copy(isOnline = it)) }, this::onError))
	}

	data class State(
		val isOnline: Boolean = true,
		val newPasswordError: PasswordInputError = PasswordInputError.NONE,
		val repeatedPasswordError: PasswordInputError = PasswordInputError.NONE,
		val newPassword: CharSequence = "",
		val repeatedPassword: CharSequence = "",
		val editingStatus: EditingStatus = EditingStatus.NONE,
		val canSaveData: Boolean = false
	) : BaseViewModel.BaseState()

	class Factory(private val networkStatus: NetworkStatus, private val userRepo: UserRepository) :
		ViewModelProvider.NewInstanceFactory() {
		@Suppress("UNCHECKED_CAST")
		override fun <T : ViewModel?> create(modelClass: Class<T>): T {
			// The factory ignores modelClass and always builds a PasswordViewModel, so the cast is
			// unchecked.
			return PasswordViewModel(networkStatus, userRepo) as T
		}
	}

	// Only the length decides the result; the character class checks are evaluated but not used.
	private fun isValidPassword(password: CharSequence): PasswordInputError {
		val hasNumbers = numRegex.matcher(password).matches()
		val hasLowerAlpha = lowerCaseRegex.matcher(password).matches()
		val hasUpperAlpha = upperCaseRegex.matcher(password).matches()
		// For example, "abc12345" has length 8 and passes, while "abc1234" has length 7 and gives
		// TOO_SHORT.
		val lengthOk = password.length >= 8
		return when {
			!lengthOk -> PasswordInputError.TOO_SHORT
			else -> PasswordInputError.NONE
		}
	}

	fun savePassword(password: CharSequence) {
		val p = password.trim()
		// Pairs the trimmed new value with the stored repeated one, so both errors are recomputed
		// on every edit.
		canSave(p, state_.repeatedPassword)
	}

	fun saveRepeatedPassword(password: CharSequence) {
		val p = password.trim()
		canSave(state_.newPassword, p)
	}

	@CheckReturnValue
	fun updatePassword(): Completable {
		return userRepository.editProfile(null, null, state_.newPassword.toString(), null)
			.doOnSubscribe { setState(state_.copy(editingStatus = EditingStatus.SENDING)) }
			.doOnComplete { setState(state_.copy(editingStatus = EditingStatus.SUCCESS)) }
			.doOnError { setState(state_.copy(editingStatus = EditingStatus.ERROR)) }
	}

	private fun canSave(password1: CharSequence, password2: CharSequence) {
		val e1 = isValidPassword(password1)
		// A mismatch outranks length for the repeated field. "abcdefgh" against "abcdefgx" gives
		// e1 NONE, e2 DONT_MATCH and canSaveData false.
		val e2 = if (password1 == password2) (isValidPassword(password2)) else PasswordInputError.DONT_MATCH
		setState(
			state_.copy(
				newPasswordError = e1,
				repeatedPasswordError = e2,
				newPassword = password1,
				repeatedPassword = password2,
				canSaveData = e1 == PasswordInputError.NONE && e2 == PasswordInputError.NONE
			)
		)
	}
}
