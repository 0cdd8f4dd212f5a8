/*
 * Runs an email and password sign-in screen. Text watchers send every edit of the two fields to
 * the injected view model, and applyState redraws the button, spinner and error labels from each
 * state it sends back. vm is a lateinit filled by injectDependencies, so it must be set before any
 * listener wired in setupForm fires. A successful login opens the events screen and closes this
 * one. Forgot password passes the typed email to the recovery screen under emailEnteredKey.
 */
package com.privevan.ui.login

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.isVisible
import com.braintreepayments.api.R
import com.privevan.App
import com.privevan.common.TextWatcherAdapter
import com.privevan.common.base.ListensForVmActions
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.base.viewmodel.EmitsActions
import com.privevan.common.di.ActivityModule
import com.privevan.common.extensions.hideKeyboard
import com.privevan.ui.events.EventsActivity
import com.privevan.ui.login.passwordrecovery.PasswordRecoveryActivity
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_email_login.*
import javax.inject.Inject

class EmailLoginActivity : BaseActivity<LoginViewModel, LoginViewModel.State>(), HasComponent, ListensForVmActions, HasToolbar {
    override val layoutRes = com.privevan.R.layout.activity_email_login

    /**
     * Set in setupForm and null before it, so clearFocus does nothing until the form is wired.
     */
    private var emailInput: TextView? = null
    private var passwordInput: TextView? = null

    override val toolbarId = R.id.toolbar

    override val subs = CompositeDisposable()

    /**
     * Builds a LoginComponent on top of the app-wide component, with ActivityModule wrapping this
     * activity, and injects vm.
     */
    override fun injectDependencies() {
        val appComponent = App.component()
        DaggerLoginComponent.builder()
                .applicationComponent(appComponent)
                .activityModule(ActivityModule(this))
                .build()
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupForm()
    }

    @Inject
    override lateinit var vm: LoginViewModel

    /**
     * SUCCESS_LOGIN starts navigation and finishes the activity, yet the three view updates below
     * still run for that same state.
     */
    override fun applyState(state: LoginViewModel.State) {
        when {
            state.loginState === LoginViewModel.State.LoginState.SUCCESS_LOGIN -> {
                EventsActivity.open(this)
                finish()
            }
            state.loginState === LoginViewModel.State.LoginState.IN_PROGRESS -> clearFocus()
        }
        updateSignInButton(state)
        updateLoading(state.loginState)
        updateErrors(state.loginState)
    }

    private fun updateSignInButton(state: LoginViewModel.State) {
        sign_in?.let {
            // The button stays disabled while IN_PROGRESS even when isSignInEnabled is true, so a
            // second tap cannot start another sign-in while one is running.
            it.isEnabled = state.isSignInEnabled && state.loginState != LoginViewModel.State.LoginState.IN_PROGRESS
        }
    }

    private fun updateLoading(loginState: LoginViewModel.State.LoginState) {
        val inProgress = loginState == LoginViewModel.State.LoginState.IN_PROGRESS
        loading_tint?.isVisible = inProgress
        loading?.isVisible = inProgress
    }

    private fun updateErrors(loginState: LoginViewModel.State.LoginState) {
        // loginState holds one value, so at most one error label shows at a time, and any other
        // state hides both.
        email_error?.isVisible = loginState == LoginViewModel.State.LoginState.ERROR_NO_USER
        password_error?.isVisible = loginState == LoginViewModel.State.LoginState.ERROR_WRONG_PASSWORD
    }
    
    private fun clearFocus() {
        emailInput?.clearFocus()
        passwordInput?.clearFocus()
        hideKeyboard()
    }

    fun setupForm() {
        emailInput = email
        passwordInput = password

        // setAutofillHints exists only from API 26 (O), so older devices skip these hints.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            emailInput?.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS)
            passwordInput?.setAutofillHints(View.AUTOFILL_HINT_PASSWORD)
        }
        emailInput?.addTextChangedListener(object : TextWatcherAdapter{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Null text is sent as an empty string, so the view model always receives a
                // non-null value.
                vm.onEmailInputValue(s?: "")
            }
        })

        passwordInput?.addTextChangedListener(object : TextWatcherAdapter{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                vm.onPasswordInputValue(s ?: "")
            }
        })
        // Done submits only when the state allows sign-in; returning false lets the keyboard's
        // default handling run.
        passwordInput?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && vm.stateValue.isSignInEnabled) {
                sign_in.performClick()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        sign_in?.let {
            it.setOnClickListener {
                vm.signInClicked()
            }
        }

        forgot_password?.setOnClickListener {
            val intent = Intent(this, PasswordRecoveryActivity::class.java)
            // Reads the synthetic email view directly rather than emailInput.
            intent.putExtra(emailEnteredKey, email.text.toString())
            startActivity(intent)
        }

        // A touch event is simulated to show keyboard automatically.
        email?.requestFocus()
        // The DOWN and UP events both carry the current uptime, coordinates 0,0 and meta state 0,
        // and together they form one tap.
        email?.dispatchTouchEvent(MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 0f, 0f, 0
        ))
        email?.dispatchTouchEvent(MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, 0f, 0f, 0
        ))
    }

    /**
     * No actions from the view model are handled here.
     */
    override fun onAction(action: EmitsActions.Action) {

    }

    /**
     * Returns false for every error, so this activity reports none as handled.
     */
    override fun handleError(throwable: Throwable): Boolean {
        return false
    }

    companion object {
        /**
         * Intent extra key for the email that was typed, read from the field when recovery is
         * opened.
         */
        const val emailEnteredKey = "emailEntered"
    }

}
