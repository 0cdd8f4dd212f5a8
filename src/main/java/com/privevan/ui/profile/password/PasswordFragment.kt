/*
 * Shows a password screen with a new-password field and a repeat field, used either during
 * registration or when changing the password from the profile. newInstance stores the edit type as
 * an argument, onCreate injects the view model, and onViewCreated sets the titles for that type.
 * onResume sends field text to the view model and subscribes to its state stream, whose emissions
 * pass through applyState to set field errors and the save button's enabled flag. Subscriptions
 * made in onResume are cleared in onPause and made again on the next resume.
 */
package com.privevan.ui.profile.password

import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.transition.Slide

import com.privevan.App
import com.privevan.R
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.di.FragmentModule
import com.privevan.common.extensions.toast
import com.privevan.common.extensions.getIntArgument
import com.privevan.common.extensions.throttledClicks
import com.privevan.ui.elements.EditField
import com.privevan.ui.profile.PasswordEditType
import com.privevan.ui.profile.ProfileActivity
import com.privevan.ui.profile.di.DaggerProfileFragmentComponent
import com.privevan.ui.profile.register.RegistrationActivity
import com.privevan.ui.profile.username.EditingStatus

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class PasswordFragment : Fragment(), HasComponent {
    /**
     * Injected in onCreate, so it is ready before any view callback reads it.
     */
    @Inject lateinit var vm: PasswordViewModel

    /**
     * Read on first use from the argument written by newInstance; a value that getByValue does not
     * recognise throws IllegalArgumentException, so the fragment fails in onViewCreated instead of
     * running with no type.
     */
    private val passwordEditType: PasswordEditType by lazy {
        PasswordEditType.getByValue(getIntArgument(ARG_PASSWORD_EDIT_TYPE))
            ?: throw IllegalArgumentException()
    }

    /**
     * Holds the listener and state subscriptions made in onResume; clearing them in onPause keeps
     * each resume from stacking duplicate subscriptions.
     */
    val subs = CompositeDisposable()

    // Holds a pending password update so it outlives a pause; released in onDestroy.
    private val updateSubs = CompositeDisposable()

    override fun injectDependencies() {
        DaggerProfileFragmentComponent
            .builder()
            .applicationComponent(App.component())
            .fragmentModule(FragmentModule(this))
            .build()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user_edit_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Puts the cursor in the first field as soon as the screen appears.
        requireView().findViewById<EditField>(R.id.new_password_editfield).requestFocus()

        // Each edit type is accepted only inside its own activity, and any other host throws; the
        // save click handler checks the same pairs again.
        if (passwordEditType == PasswordEditType.REGISTER) {
            if (activity is RegistrationActivity) {
                requireView().findViewById<TextView>(R.id.edit_password_big_title).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.edit_password_big_title).setText(R.string.registration_password_title)
                requireView().findViewById<TextView>(R.id.edit_password_description).visibility = View.GONE
            } else {
                throw IllegalArgumentException("Called from a wrong Activity")
            }
        }

        if (passwordEditType == PasswordEditType.EDIT) {
            if (activity is ProfileActivity) {
                requireView().findViewById<TextView>(R.id.edit_password_big_title).visibility = View.GONE
                requireView().findViewById<Button>(R.id.edit_password_button).setText(R.string.change_password_label)
            } else {
                throw IllegalArgumentException("Called from a wrong Activity")
            }
        }
    }

    fun applyState(state: PasswordViewModel.State) {
        // An error is set or cleared only while the field has text, so a field that is emptied
        // keeps the error text it last had; error kinds without a message here, such as NONE,
        // clear it with an empty string.
        if (state.newPassword.isNotEmpty()) {
            requireView().findViewById<EditField>(R.id.new_password_editfield).updateError(
                when (state.newPasswordError) {
                    PasswordInputError.TOO_LONG -> { getString(R.string.entered_text_is_too_long_error) }
                    PasswordInputError.TOO_SHORT -> { getString(R.string.entered_text_is_too_short_error) }
                    else -> { "" }
                }
            )
        }

        // The repeat field reports only a mismatch; every other error kind clears its message.
        if (state.repeatedPassword.isNotEmpty()) {
            requireView().findViewById<EditField>(R.id.repeated_password_editfield).updateError(
                when (state.repeatedPasswordError) {
                    PasswordInputError.DONT_MATCH -> { getString(R.string.passwords_dont_match_error) }
                    else -> { "" }
                }
            )
        }

        // After a successful change in EDIT mode the fragment shows a toast and goes back,
        // returning before the button is touched; in REGISTER mode SUCCESS falls through to the
        // button update.
        if (passwordEditType == PasswordEditType.EDIT) {
            when(state.editingStatus){
                EditingStatus.SUCCESS -> {
                    activity?.toast(R.string.profile_info_changed_successfully)
                    activity?.onBackPressed()
                    return
                }
                else -> Unit
            }
        }

        // Any editingStatus other than NONE or ERROR, such as one in progress or SUCCESS, keeps the
        // button disabled. ERROR leaves it enabled so the update can be sent again.
        requireView().findViewById<Button>(R.id.edit_password_button).isEnabled =
            state.isOnline
                    && state.canSaveData
                    && (state.editingStatus == EditingStatus.NONE
                        || state.editingStatus == EditingStatus.ERROR)
    }

    // Toggles the field between a visible and a hidden password
    private fun switchInputType(editField: EditField) {
        // Masking with both variation flags tells the two states apart: equal to the visible flag
        // means shown, so the first branch hides the text and sets the show icon; equal to the
        // plain password flag means hidden, so the second adds the visible flag and sets the hide
        // icon. A field with neither variation is left as it is.
        when {
            editField.inputType.and(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    or InputType.TYPE_TEXT_VARIATION_PASSWORD) == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD -> {
                editField.inputType = editField.inputType.and(0x10.inv())
                editField.findViewById<ImageButton>(R.id.trailing_action_icon)
                    .setImageResource(R.drawable.ic_password_show)
            }
            editField.inputType.and(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    or InputType.TYPE_TEXT_VARIATION_PASSWORD) == InputType.TYPE_TEXT_VARIATION_PASSWORD -> {
                editField.inputType = editField.inputType.or(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                editField.findViewById<ImageButton>(R.id.trailing_action_icon)
                    .setImageResource(R.drawable.ic_password_hide)
            }
        }
    }

    /**
     * Listeners and subscriptions are attached here rather than in onViewCreated because onPause
     * clears subs, so each resume has to rebuild them.
     */
    override fun onResume() {
        super.onResume()

        requireView().findViewById<EditField>(R.id.new_password_editfield)
            .setOnClickListener {
                switchInputType(requireView().findViewById(R.id.new_password_editfield))
            }

        requireView().findViewById<EditField>(R.id.repeated_password_editfield)
            .setOnClickListener {
                switchInputType(requireView().findViewById(R.id.repeated_password_editfield))
            }

        // Every text change sends the whole current text to the view model; stream errors go to
        // App.onError.
        requireView().findViewById<EditField>(R.id.new_password_editfield)
            .textChanges()
            .subscribe( {
                vm.savePassword(it.toString())
            }, {
                App.onError(it)
            }).let { subs.add(it) }

        requireView().findViewById<EditField>(R.id.repeated_password_editfield)
            .textChanges()
            .subscribe( {
                vm.saveRepeatedPassword(it.toString())
            }, {
                App.onError(it)
            }).let { subs.add(it) }

        requireView().findViewById<Button>(R.id.edit_password_button).throttledClicks().subscribe( {
            val activity = activity
            // In registration the new password from the view model's current state is handed to
            // the registration activity's view model, which then moves on to the next step.
            if (passwordEditType == PasswordEditType.REGISTER && activity is RegistrationActivity) {
                activity.vm.savePassword(vm.stateValue.newPassword.toString())
                activity.vm.nextStep()
            } else if (passwordEditType == PasswordEditType.EDIT && activity is ProfileActivity) {
                // Kept apart from subs so a pending update survives a pause; it is disposed in
                // onDestroy.
                updateSubs.add(vm.updatePassword().subscribe( {
                    activity.toast(R.string.profile_info_changed_successfully)
                } , {
                    activity.toast(R.string.forgot_password_alert_title)
                }))
            } else {
                throw  IllegalArgumentException()
            }
        } , {
            App.onError(it)
        }).let { subs.add(it) }

        // Each state emission is rendered at once; because this subscription is in subs, nothing
        // is rendered while the fragment is paused.
        vm.state.subscribe(
            {
                applyState(it)
            },
            {
                App.onError(it)
            })
            .let { subs.add(it) }
    }

    override fun onPause() {
        super.onPause()
        // clear disposes the subscriptions but leaves subs usable for the next onResume.
        subs.clear()
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, ending any password update still running.
        updateSubs.clear()
        super.onDestroy()
    }

    companion object {

        private const val ARG_PASSWORD_EDIT_TYPE = "ARG_PASSWORD_EDIT_TYPE"

        /**
         * Builds the fragment with a slide in from the end, a slide out to the start, and the edit
         * type stored as its int value for passwordEditType to read back.
         */
        fun newInstance(type: PasswordEditType): PasswordFragment {
            // This event is logged only for instances created during registration.
            if (type == PasswordEditType.REGISTER) {
                App.component().stats().log("registration_email_done")
            }
            return PasswordFragment()
                .apply {
                    this.enterTransition = Slide(Gravity.END)
                    this.exitTransition = Slide(Gravity.START)
                    this.arguments = Bundle().apply {
                        putInt(ARG_PASSWORD_EDIT_TYPE, type.value)
                    }
                }
        }
    }
}
