/*
 * Shows an email entry screen whose wording, required host activity and final action depend on an
 * EmailEditType read from the fragment arguments. Dependencies are injected in onCreate, then
 * onResume wires three streams into subs: typed text goes to the view model, button clicks run
 * vm.checkEmail, and each view-model state is rendered by applyState. onPause clears them, so
 * rendering and clicks are live only while resumed. A successful check reaches stepCompleted,
 * which saves the email through the view model or hands it to the registration flow.
 */
package com.privevan.ui.profile.email

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.transition.Slide

import com.privevan.App
import com.privevan.R
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.di.FragmentModule
import com.privevan.common.extensions.getIntArgument
import com.privevan.common.extensions.throttledClicks
import com.privevan.common.extensions.toast
import com.privevan.ui.elements.EditField
import com.privevan.ui.login.confirm_name.ConfirmProfileDetailsActivity
import com.privevan.ui.profile.EmailEditType
import com.privevan.ui.profile.ProfileActivity
import com.privevan.ui.profile.di.DaggerProfileFragmentComponent
import com.privevan.ui.profile.register.RegistrationActivity
import com.privevan.ui.profile.username.EditingStatus

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class EmailFragment: Fragment(), HasComponent {

    /**
     * Injected in onCreate; since it is lateinit, reading it before injectDependencies runs
     * throws.
     */
    @Inject lateinit var vm: EmailViewModel
    /**
     * Decoded on first access from the int stored by newInstance; a value getByValue cannot map
     * makes this throw IllegalArgumentException.
     */
    private val emailEditType: EmailEditType by lazy {
        EmailEditType.getByValue(getIntArgument(ARG_EMAIL_EDIT_TYPE))
            ?: throw IllegalArgumentException()
    }
    /**
     * Holds only subscriptions opened while resumed, including pending updateEmail calls, which
     * onPause disposes before they can finish the activity or toast.
     */
    val subs by lazy { CompositeDisposable() }

    companion object {
        private const val ARG_EMAIL_EDIT_TYPE = "ARG_EMAIL_EDIT_TYPE"

        /**
         * Stores the edit type as an int in the arguments bundle, which is where the lazy property
         * later reads it from.
         */
        fun newInstance(nameEditType: EmailEditType): EmailFragment {
            // Logs this stats event only for instances created during registration.
            if (nameEditType == EmailEditType.REGISTER) {
                App.component().stats().log(
                    "registration_name_surname_done"
                )
            }
            val fragment = EmailFragment()
            fragment.enterTransition = Slide(Gravity.END)
            fragment.exitTransition = Slide(Gravity.START)
            val bundle = Bundle()
            bundle.putInt(ARG_EMAIL_EDIT_TYPE, nameEditType.value)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set by the first state that carries a user, so later states do not overwrite what has been
     * typed.
     */
    private var hasLoaded = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(
            R.layout.fragment_user_edit_email,
            container,
            false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<EditField>(R.id.edit_email_editfield).requestFocus()
        // Each edit type demands one host activity and throws otherwise; FORGOT_PASSWORD matches
        // no branch and keeps the layout defaults.
        if (emailEditType == EmailEditType.REGISTER) {
            if (activity !is RegistrationActivity)
                throw IllegalArgumentException("Called from a wrong Activity")

            view.findViewById<TextView>(R.id.edit_email_big_title).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.edit_email_big_title).setText(R.string.registration_email_title)
            view.findViewById<TextView>(R.id.edit_email_description).visibility = View.GONE
            view.findViewById<Button>(R.id.edit_email_button).setText(R.string.continue_)
        }
        if (emailEditType == EmailEditType.EDIT){
            if (activity !is ProfileActivity)
                throw IllegalArgumentException("Called from a wrong Activity")

            view.findViewById<TextView>(R.id.edit_email_big_title).visibility = View.GONE
            view.findViewById<Button>(R.id.edit_email_button).setText(R.string.change_email_title)
        }
        if (emailEditType == EmailEditType.EMPTY) {
            if (activity !is ConfirmProfileDetailsActivity)
                throw IllegalArgumentException("Called from a wrong Activity")

            view.findViewById<TextView>(R.id.edit_email_big_title).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.edit_email_big_title).setText(R.string.registration_email_title)
            view.findViewById<TextView>(R.id.edit_email_description).visibility = View.GONE
            view.findViewById<Button>(R.id.edit_email_button).setText(R.string.button_continue_the_game)
        }
    }

    /**
     * Chooses between the server result and local validation: the server error is shown only when
     * it was computed for the text currently entered.
     */
    fun applyState(state: EmailViewModel.State) {
        // Prefill the field with the user's current email only once
        if (!hasLoaded && state.user != null) {
            hasLoaded = true
            // A user with no email leaves the field empty.
            requireView().findViewById<EditField>(R.id.edit_email_editfield).enteredText = state.user.email ?: ""
        }
        if (state.newEmail == state.serverCheck?.email) {
            requireView().findViewById<EditField>(R.id.edit_email_editfield).updateError(
                when (state.serverCheck?.error) {
                    null -> ""
                    EmailInputError.NO_ERROR -> ""
                    EmailInputError.NOT_CHANGED -> ""
                    EmailInputError.FORMAT -> getString(R.string.invalid_email_format_error)
                    EmailInputError.ALREADY_EXISTS -> getString(R.string.email_already_registered_error)
                    else -> getString(R.string.unsuccesful_login_message)
                }
            )
            requireView().findViewById<Button>(R.id.edit_email_button).isEnabled =
                state.isOnline && state.serverCheck?.error == EmailInputError.NO_ERROR
                        && state.editingStatus != EditingStatus.SENDING
        } else {
            requireView().findViewById<EditField>(R.id.edit_email_editfield).updateError("")
            requireView().findViewById<Button>(R.id.edit_email_button).isEnabled =
                state.isOnline && state.emailInputError == EmailInputError.NO_ERROR
                        && state.editingStatus != EditingStatus.SENDING
        }

        if (emailEditType == EmailEditType.EDIT) {
            when(state.editingStatus) {
                EditingStatus.SUCCESS -> {}
                else -> {}
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies()
    }

    override fun injectDependencies() {
        // Creates a new component for each fragment instance, combining the application component
        // with a FragmentModule bound to this fragment.
        DaggerProfileFragmentComponent.builder()
            .applicationComponent(App.component())
            .fragmentModule(FragmentModule(this))
            .build()
            .inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Each text change is forwarded to the view model as a plain string.
        subs.add(
            requireView().findViewById<EditField>(R.id.edit_email_editfield)
                .textChanges()
                .subscribe(
                    { vm.saveEnteredEmail(it.toString()) },
                    { App.onError(it) }
            )
        )

        // Each throttled click runs one server check and passes the returned email to
        // stepCompleted; retry() resubscribes to the clicks after a failed check so the button
        // keeps working.
        subs.add(
            requireView().findViewById<Button>(R.id.edit_email_button)
                .throttledClicks()
                .flatMapSingle { vm.checkEmail() }
                .retry()
                .subscribe(
                    { stepCompleted(it) },
                    { App.onError(it) }
            )
        )

        subs.add(
            vm.state.subscribe(
                { applyState(it) },
                { App.onError(it) }
            )
        )

    }

    override fun onPause() {
        super.onPause()
        // clear() disposes the subscriptions but keeps the container usable, so onResume can add
        // fresh ones.
        subs.clear()
    }

    /**
     * Acts on the email from a successful check according to the edit type; FORGOT_PASSWORD does
     * nothing here.
     */
    private fun stepCompleted(email: String) {
        val activity = requireActivity()
        when (emailEditType) {
            EmailEditType.EMPTY -> {
                // Finishes the host activity once the update succeeds; a failure shows a toast and
                // leaves the screen open.
                subs.add(
                    vm.updateEmail()
                        .subscribe(
                            { activity.finish() },
                            { activity.toast(R.string.forgot_password_alert_title) }
                        )
                )
            }
            EmailEditType.EDIT -> {
                // On success shows a confirmation toast and navigates back; a failure only toasts.
                subs.add(
                    vm.updateEmail()
                        .subscribe(
                            {
                                activity.toast(R.string.email_change_initiated_description)
                                activity.onBackPressed()
                            },
                            { activity.toast(R.string.forgot_password_alert_title) }
                        )
                )
            }
            EmailEditType.REGISTER -> {
                // The cast relies on onViewCreated having thrown for any other host when the type
                // is REGISTER; the email is saved and the registration flow advances.
                val registrationActivity = activity as RegistrationActivity
                registrationActivity.vm.saveEmail(email)
                registrationActivity.vm.nextStep()
            }
            EmailEditType.FORGOT_PASSWORD -> Unit
        }

    }
}
