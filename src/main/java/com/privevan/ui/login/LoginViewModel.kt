/*
 * Drives a login screen: it holds the typed email and password, works out whether email sign-in
 * may be enabled, and turns email, Google, Facebook and Draugiem sign-ins into repository
 * observables. Every sign-in path goes through processLoginState, which sets loginState to
 * IN_PROGRESS on subscribe and then to a success or error value. Draugiem takes two calls in
 * order: onDraugiemSignInClicked emits an auth URL as an action, and onDraugiemApiKey later signs
 * in with the key that comes back.
 */
package com.privevan.ui.login

import android.util.Patterns

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.privevan.App
import com.privevan.api.UserNotFoundException
import com.privevan.api.WrongPasswordException
import com.privevan.common.Try
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.base.viewmodel.EmitsActions
import com.privevan.ui.events.data.EventWithTeam
import com.privevan.user.UserRepository
import com.privevan.user.data.AuthenticatedUser
import com.privevan.user.data.User

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class LoginViewModel(
        private val users: UserRepository
) : BaseViewModel<LoginViewModel.State>(LoginViewModel.State()), EmitsActions<LoginViewModel.Action> {

    /**
     * Carries one-off actions such as OpenDraugiem, which should not live in State.
     */
    override val actionsSubject: PublishSubject<EmitsActions.Action> = PublishSubject.create()

    data class State(
            val email: String = "",
            val password: String = "",
            val isSignInEnabled: Boolean = false,

            val user: User? = null,
            val eventWithTeam: EventWithTeam? = null,
            val loginOrRegister: Boolean = false,
            val primaryAction: PrimaryAction = PrimaryAction.NONE,

            val loginState: LoginState = LoginState.NONE
    ) : BaseViewModel.BaseState() {
        enum class PrimaryAction { NONE, BUY_TICKET, LOG_IN, OPEN_GAME }
        enum class LoginState {
            NONE,
            IN_PROGRESS,
            ERROR_NO_USER, ERROR_WRONG_PASSWORD, SUCCESS_REG_CONFIRM_NAME, ERROR_UNKNOWN, SUCCESS_LOGIN
        }
    }

    /**
     * Returns true only for the two known exception types, after storing the matching error state;
     * any other throwable returns false and leaves state unchanged.
     */
    override fun handleError(throwable: Throwable): Boolean {
        val loginState = when (throwable) {
            is UserNotFoundException -> State.LoginState.ERROR_NO_USER
            is WrongPasswordException -> State.LoginState.ERROR_WRONG_PASSWORD
            else -> return false
        }
        setState(state_.copy(loginState = loginState))
        return true
    }

    sealed class Action : EmitsActions.Action() {
        data class OpenDraugiem(val url: String) : Action()
    }

    fun signInClicked() {
        val email = state_.email
        val password = state_.password
        processLoginState(users.signInWithEmailAndPassword(email, password))
    }

    /**
     * The subscription is added to subs. A wasTempUser of null counts as false, so null or false
     * gives SUCCESS_LOGIN and true gives SUCCESS_REG_CONFIRM_NAME. primaryAction is reset to NONE
     * on every success.
     */
    private fun processLoginState(authentication: Observable<AuthenticatedUser>) {
        subs.add(authentication
                .doOnSubscribe { setState(state_.copy(loginState = State.LoginState.IN_PROGRESS)) }
                .subscribe(
                        { authenticatedUser ->
                            setState(state_.copy(
                                    user = authenticatedUser.user,
                                    primaryAction = State.PrimaryAction.NONE,
                                    loginState = if (authenticatedUser.wasTempUser == true) State.LoginState.SUCCESS_REG_CONFIRM_NAME else State.LoginState.SUCCESS_LOGIN))
                        },
                        {
                            // ERROR_UNKNOWN is set before onError gets the throwable, so any more
                            // specific state set afterwards replaces it.
                            setState(state_.copy(loginState = State.LoginState.ERROR_UNKNOWN))
                            onError(it)
                        }
                ))
    }

    private fun isValidLoginInput(email: CharSequence, password: CharSequence) =
            email.isNotEmpty() && password.isNotEmpty() &&
                    Patterns.EMAIL_ADDRESS.matcher(email).matches() &&
                    password.length >= 8

    /**
     * Re-validates using the stored password, so isSignInEnabled stays correct whichever field
     * changed last.
     */
    fun onEmailInputValue(email: CharSequence) {
        setState(state_.copy(
                email = email.toString(),
                isSignInEnabled = isValidLoginInput(email, state_.password)
        ))
    }

    /**
     * Mirrors onEmailInputValue, validating against the stored email.
     */
    fun onPasswordInputValue(password: CharSequence) {
        setState(state_.copy(
                password = password.toString(),
                isSignInEnabled = isValidLoginInput(state_.email, password)
        ))
    }

    /**
     * A failed Google attempt is shown as ERROR_NO_USER and never reaches the repository.
     */
    fun onGoogleSignInAttempt(signInAttempt: Try<GoogleSignInAccount>) {
        if (signInAttempt.isFailure) {
            setState(state_.copy(loginState = State.LoginState.ERROR_NO_USER))
        } else {
            val account = signInAttempt.get()
            processLoginState(users.signInWithGoogle(account))
        }
    }

    /**
     * Only the access token string is passed on to the repository.
     */
    fun onFacebookLoginResult(result: LoginResult) {
        val accessToken = result.accessToken
        val token = accessToken.token
        processLoginState(users.signInWithFacebook(token))
    }

    /**
     * Errors here go to App.onError rather than to state, so loginState is not changed.
     */
    fun onDraugiemSignInClicked() {
        subs.add(users.draugiemAuthUrl.subscribe(
                { emit(Action.OpenDraugiem(it)) },
                { App.onError(it) }
        ))
    }

    fun onDraugiemApiKey(apiKey: String) {
        processLoginState(users.signInWithDraugiem(apiKey))
    }

    class Factory(
            private val user: UserRepository
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Always builds a LoginViewModel with the given repository, whatever modelClass asks for.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T = LoginViewModel(user) as T
    }

    /**
     * Flips only loginOrRegister; the inputs and loginState are kept as they are.
     */
    fun toggle() = setState(state_.copy(loginOrRegister = !state_.loginOrRegister))

}
