/*
 * Lets the user enter an email and request a password reset, and renders each state the injected
 * view model publishes. The Dagger component built in injectDependencies supplies the view model.
 * Text changes and the send button push input to onEmailInputValue and recoverPassword, and
 * applyState maps each State onto the success label, error label, send button and loading overlay.
 * Form setup focuses the email field, opens the keyboard and pre-fills any email passed in the
 * intent.
 */
package com.privevan.ui.login.passwordrecovery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.privevan.App
import com.privevan.R
import com.privevan.common.TextWatcherAdapter
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.common.extensions.hideKeyboard
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_password_recovery.*
import javax.inject.Inject

class PasswordRecoveryActivity : BaseActivity<PasswordRecoveryViewModel, PasswordRecoveryViewModel.State>(),
        HasComponent,
        HasToolbar {

    @Inject
    override lateinit var vm: PasswordRecoveryViewModel

    override val layoutRes: Int = R.layout.activity_password_recovery
    override val toolbarId: Int = R.id.toolbar
    override val subs: CompositeDisposable = CompositeDisposable()

    override val isToolbarTitleDisplayed = true

    override fun injectDependencies() {
        DaggerPasswordRecoveryComponent.builder()
                .applicationComponent(App.component())
                .activityModule(ActivityModule(this))
                .build()
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupForm()
    }

    override fun applyState(state: PasswordRecoveryViewModel.State) {
        // When a request starts, focus leaves the email field and the keyboard is hidden before
        // the overlay is shown.
        if (state.recoveryState == PasswordRecoveryViewModel.State.RecoveryState.IN_PROGRESS) {
            clearFocus()
        }
        updateLabels(state.recoveryState)
        updateSendButton(state)
        updateLoading(state.recoveryState)
    }

    private fun updateLabels(recoveryState: PasswordRecoveryViewModel.State.RecoveryState) {
        // The success label is visible only for SUCCESS and hidden in every other state.
        success.visibility = if (recoveryState == PasswordRecoveryViewModel.State.RecoveryState.SUCCESS) View.VISIBLE else View.GONE
        // Only ERROR_NO_USER and ERROR_EMAIL_FORMAT reveal the error label, each with its own
        // message. Every other state, IN_PROGRESS included, hides it.
        if (recoveryState == PasswordRecoveryViewModel.State.RecoveryState.ERROR_NO_USER || recoveryState == PasswordRecoveryViewModel.State.RecoveryState.ERROR_EMAIL_FORMAT) {
            error.visibility = View.VISIBLE
            error.text = when (recoveryState) {
                PasswordRecoveryViewModel.State.RecoveryState.ERROR_NO_USER -> getString(R.string.user_not_found_by_email)
                PasswordRecoveryViewModel.State.RecoveryState.ERROR_EMAIL_FORMAT -> getString(R.string.invalid_email_format_error)
                PasswordRecoveryViewModel.State.RecoveryState.UNKNOWN_ERROR -> getString(R.string.forgot_password_alert_title)
                else -> ""
            }
        } else {
            error.visibility = View.GONE
        }
    }

    private fun updateSendButton(state: PasswordRecoveryViewModel.State) {
        // The view model alone decides whether sending is allowed; the activity only mirrors the
        // flag.
        send.isEnabled = state.isSendEnabled
    }

    private fun updateLoading(recoveryState: PasswordRecoveryViewModel.State.RecoveryState) {
        // The tint and the spinner are shown together, and only while the state is IN_PROGRESS.
        val isLoading = recoveryState == PasswordRecoveryViewModel.State.RecoveryState.IN_PROGRESS
        loading_tint.visibility = if (isLoading) View.VISIBLE else View.GONE
        loading.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Reports no throwable as handled here.
     */
    override fun handleError(throwable: Throwable): Boolean = false

    private fun clearFocus() {
        email.clearFocus()
        hideKeyboard()
    }

    @Suppress("DEPRECATION")
    private fun setupForm() {
        email.addTextChangedListener(object : TextWatcherAdapter {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke forwards the field's full current text to the view model, or
                // null if the text is null.
                vm.onEmailInputValue(s?.toString())
            }
        })
        email.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The keyboard's send action calls the same click listener as the button, so both
                // request recovery the same way.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send.performClick()
                    return true
                }
                return false
            }
        })
        send.setOnClickListener {
            vm.recoverPassword()
        }
        // it's workaround to show keyboard immediately
        email.requestFocus()
        // A synthetic down event followed by an up event at the view's origin, stamped with the
        // current uptime and no meta state, acts as a tap on the field.
        email.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 0f, 0f, 0));
        email.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, 0f, 0f, 0));
        // Pre-fills from the emailEntered extra. A missing intent or extra gives null, which
        // setText shows as empty, and the text watcher above then pushes that value to the view
        // model.
        email.setText(intent?.extras?.getString("emailEntered"))
        // Puts the cursor after any pre-filled text.
        email.setSelection(email.text.length)
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, PasswordRecoveryActivity::class.java)
            context.startActivity(intent)
        }
    }
}
