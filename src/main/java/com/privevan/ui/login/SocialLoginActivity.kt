/*
 * Starts three kinds of sign-in and reacts to LoginViewModel's State and actions. Google sign-in
 * and Draugiem both return through onActivityResult under their own request codes. Facebook
 * results arrive through callbackManager, which gets every result whose code matches neither of
 * those. The tokens each provider returns go into vm. applyState then either navigates and
 * finishes on success, or toggles the progress bar, the buttons and the error text. Draugiem takes
 * one extra step: vm first emits OpenDraugiem, and the web login it opens must end on an address
 * that carries an apiKey.
 */
package com.privevan.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.privevan.App
import com.privevan.R
import com.privevan.common.Try
import com.privevan.common.base.ListensForVmActions
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.base.viewmodel.EmitsActions
import com.privevan.common.di.ActivityModule
import com.privevan.ui.events.EventsActivity
import com.privevan.ui.events.eventdetails.EventDetailsActivity
import com.privevan.ui.login.confirm_name.ConfirmProfileDetailsActivity
import com.privevan.ui.login.confirm_name.ConfirmType
import com.privevan.ui.profile.register.RegistrationActivity
import com.privevan.ui.webview.DraugiemLoginActivity
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * The login hub: email login and registration open their own screens; Google, Facebook and
 * Draugiem sign in here through LoginViewModel. With an event id, a successful login returns to
 * that event's details.
 */
class SocialLoginActivity : BaseActivity<LoginViewModel, LoginViewModel.State>(), HasComponent, ListensForVmActions, HasToolbar {

    @Inject
    override lateinit var vm: LoginViewModel

    @Inject
    lateinit var googleSignInClient: GoogleSignInClient

    override val layoutRes = R.layout.activity_social_login

    override val toolbarId = R.id.toolbar

    override val subs = CompositeDisposable()

    /**
     * Created together with the activity, so one manager exists for every Facebook attempt made on
     * this screen.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    /**
     * NO_EVENT (-1) when the activity was opened without an event id, which sends a successful
     * login to the events list.
     */
    private val eventId: Int by lazy { intent.getIntExtra(EXTRA_EVENT_ID, NO_EVENT) }

    override fun injectDependencies() {
        // Builds the login component from the application component and binds this activity
        // through ActivityModule.
        DaggerLoginComponent.builder()
                .applicationComponent(App.component())
                .activityModule(ActivityModule(this))
                .build()
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<Button>(R.id.email_login_button).setOnClickListener {
            startActivity(Intent(this, EmailLoginActivity::class.java))
        }
        findViewById<Button>(R.id.register_button).setOnClickListener {
            RegistrationActivity.open(this)
        }
        findViewById<Button>(R.id.google_login_button).setOnClickListener {
            // The sign-in intent's result comes back as REQUEST_GOOGLE_SIGN_IN.
            startActivityForResult(googleSignInClient.signInIntent, REQUEST_GOOGLE_SIGN_IN)
        }
        findViewById<Button>(R.id.draugiem_login_button).setOnClickListener {
            // vm answers with an OpenDraugiem action, which onAction turns into the web login.
            vm.onDraugiemSignInClicked()
        }

        // The Facebook SDK is reached only on this tap, so the screen opens without it.
        findViewById<Button>(R.id.facebook_login_button).setOnClickListener {
            LoginManager.getInstance().run {
                // The callback is registered again on every tap. Its result reaches it through
                // callbackManager in onActivityResult.
                registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                    override fun onSuccess(result: LoginResult) = vm.onFacebookLoginResult(result)

                    override fun onCancel() = Unit

                    override fun onError(error: FacebookException) = App.onError(error)
                })
                // Requests only the email and public_profile read permissions.
                logInWithReadPermissions(this@SocialLoginActivity, listOf("email", "public_profile"))
            }
        }
    }

    override fun applyState(state: LoginViewModel.State) {
        // Only the two success states navigate. Every other state only changes what the view shows
        // below.
        when (state.loginState) {
            LoginViewModel.State.LoginState.SUCCESS_LOGIN -> {
                // Back navigation does not return to the login hub.
                if (eventId == NO_EVENT) EventsActivity.open(this) else EventDetailsActivity.start(this, eventId)
                finish()
            }
            LoginViewModel.State.LoginState.SUCCESS_REG_CONFIRM_NAME -> {
                ConfirmProfileDetailsActivity.open(this, true, ConfirmType.USERNAME)
                finish()
            }
            else -> Unit
        }
        // While a login runs, all five login buttons are disabled, so a second attempt cannot
        // start.
        val inProgress = state.loginState == LoginViewModel.State.LoginState.IN_PROGRESS
        findViewById<ProgressBar>(R.id.loading).isVisible = inProgress
        listOf(R.id.email_login_button, R.id.register_button, R.id.google_login_button,
                R.id.facebook_login_button, R.id.draugiem_login_button)
                .forEach { findViewById<View>(it).isEnabled = !inProgress }
        // The error text shows for these three error states only and hides for every other state.
        findViewById<TextView>(R.id.login_error).isVisible = state.loginState in listOf(
                LoginViewModel.State.LoginState.ERROR_NO_USER,
                LoginViewModel.State.LoginState.ERROR_WRONG_PASSWORD,
                LoginViewModel.State.LoginState.ERROR_UNKNOWN
        )
    }

    override fun onAction(action: EmitsActions.Action) {
        // Only OpenDraugiem is handled; every other action is ignored.
        when (action) {
            is LoginViewModel.Action.OpenDraugiem ->
                DraugiemLoginActivity.open(this, REQUEST_DRAUGIEM, action.url, DRAUGIEM_API_KEY_URL_PATTERN)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes other than these two are passed on to the Facebook callbackManager.
        when (requestCode) {
            // Try.of catches what the lambda throws: getResult throws ApiException on failure, and
            // !! throws on a null account. vm receives either the account or a failed Try.
            REQUEST_GOOGLE_SIGN_IN -> vm.onGoogleSignInAttempt(Try.of {
                GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)!!
            })
            // Needs RESULT_OK and data. A matched address ending in ?apiKey=k1 passes k1 to vm,
            // and an address without that parameter passes nothing.
            REQUEST_DRAUGIEM -> if (resultCode == Activity.RESULT_OK && data != null) {
                Uri.parse(DraugiemLoginActivity.getMatchedUrl(data))
                        .getQueryParameter("apiKey")
                        ?.let { vm.onDraugiemApiKey(it) }
            }
            else -> callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun handleError(throwable: Throwable): Boolean = false

    companion object {
        private const val EXTRA_EVENT_ID = "EXTRA_EVENT_ID"
        /**
         * The event id -1 stands for "no event"; the two request codes keep the Google and
         * Draugiem results apart.
         */
        private const val NO_EVENT = -1
        private const val REQUEST_GOOGLE_SIGN_IN = 9001
        private const val REQUEST_DRAUGIEM = 9002

        /**
         * Draugiem's login page ends on the game server's address that carries the new apiKey.
         */
        private const val DRAUGIEM_API_KEY_URL_PATTERN = ".*[?&]apiKey=.+"

        fun open(context: Context) {
            context.startActivity(Intent(context, SocialLoginActivity::class.java))
        }

        /**
         * Carries the event id, so a successful login opens that event's details instead of the
         * events list.
         */
        fun open(context: Context, eventId: Int) {
            context.startActivity(Intent(context, SocialLoginActivity::class.java).putExtra(EXTRA_EVENT_ID, eventId))
        }
    }
}
