/*
 * Shows a name-entry screen in one of three modes: register, edit or confirm. newInstance stores
 * the mode as an int argument, and a lazy property reads it back. onViewCreated checks that the
 * host activity matches the mode, sets titles and button text, and restores the texts that
 * onSaveInstanceState kept. While the fragment is resumed, name edits go to the view model, its
 * state stream is drawn by applyState, and button clicks either pass the names to the registration
 * activity or ask the view model to change the user name. All subscriptions share one
 * CompositeDisposable, which onPause clears and onResume refills.
 */
package com.privevan.ui.profile.username

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.transition.Slide
import com.privevan.App
import com.privevan.R
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.di.FragmentModule
import com.privevan.common.extensions.getIntArgument
import com.privevan.common.extensions.hideKeyboard
import com.privevan.common.extensions.throttledClicks
import com.privevan.common.extensions.toast
import com.privevan.ui.elements.EditField
import com.privevan.ui.login.confirm_name.ConfirmProfileDetailsActivity
import com.privevan.ui.profile.NameEditType
import com.privevan.ui.profile.ProfileActivity
import com.privevan.ui.profile.di.DaggerProfileFragmentComponent
import com.privevan.ui.profile.register.RegistrationActivity
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class UsernameFragment : Fragment(), HasComponent {

    companion object {
        private const val ARG_NAME_EDIT_TYPE = "ARG_NAME_EDIT_TYPE"
        /**
         * The mode is stored as its int value in the arguments, so the recreated fragment reads
         * the same mode. The screen slides in from the end edge and leaves toward the start edge.
         */
        fun newInstance(nameEditType: NameEditType): UsernameFragment {
            return UsernameFragment().apply {
                enterTransition = Slide(Gravity.END)
                exitTransition = Slide(Gravity.START)
                arguments = Bundle()
                        .apply {
                            putInt(ARG_NAME_EDIT_TYPE, nameEditType.value)
                        }
            }
        }
    }

    /**
     * Resolved on first access. A missing or unknown value throws, so the fragment must be built
     * through newInstance.
     */
    private val nameEditType: NameEditType by lazy {
        NameEditType.getByValue(getIntArgument(ARG_NAME_EDIT_TYPE)) ?: throw IllegalArgumentException()
    }

    /**
     * Set by injectDependencies in onCreate, so it may only be read after that.
     */
    @Inject
    lateinit var vm: UsernameViewModel

    /**
     * These hold views only between onViewCreated and onDestroyView, which nulls them so the
     * fragment does not keep a destroyed view tree.
     */
    var nameEditField: EditField? = null
    var surnameEditField: EditField? = null

    /**
     * Cleared rather than disposed in onPause, so the same container can take new subscriptions on
     * the next onResume.
     */
    val subs = CompositeDisposable()

    // The name field is prefilled from the user only once
    private var hasLoaded = false

    //<editor-fold desc="Lifecycle">
    override fun injectDependencies() {
        // Builds the profile fragment component from the application component and a module
        // wrapping this fragment, then fills vm.
        DaggerProfileFragmentComponent.builder()
                .applicationComponent(App.component())
                .fragmentModule(FragmentModule(this))
                .build()
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before onCreateView, which already reads vm.
        injectDependencies()
        Timber.e("QUINN_reg onCreate")
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        Timber.e("QUINN_reg onCreateView ${if (savedInstanceState == null) "null" else "SMTH"} $vm $nameEditType")
        return inflater.inflate(R.layout.fragment_user_edit_name, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            // A field that is null here saves null, and restore turns that into an empty string.
            putString("SURNAME", surnameEditField?.enteredText)
            putString("NAME", nameEditField?.enteredText)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        surnameEditField = view.findViewById(R.id.edit_surname_editfield)
        // The surname field is hidden in every mode, though its text is still saved, restored and
        // given error text.
        surnameEditField?.isVisible = false
        nameEditField = view.findViewById(R.id.edit_name_editfield)
        nameEditField?.requestFocus()
        // The two fields' inner views share ids, so their own saved state would give both fields
        // one text; the fragment saves and restores their texts itself.
        nameEditField?.isSaveFromParentEnabled = false
        surnameEditField?.isSaveFromParentEnabled = false

        // Each mode block first checks the host type, so a mismatch throws when the view is
        // created. The REGISTER click handler depends on this check for its cast.
        if (nameEditType == NameEditType.REGISTER) {
            if (activity !is RegistrationActivity) throw IllegalArgumentException("Called from a wrong Activity")
            requireView().findViewById<TextView>(R.id.edit_name_big_title).visibility = VISIBLE
            requireView().findViewById<TextView>(R.id.edit_name_big_title).setText(R.string.registration_full_name_title)
            requireView().findViewById<TextView>(R.id.edit_name_description).visibility = GONE
            requireView().findViewById<Button>(R.id.edit_name_button).setText(R.string.continue_)

        }
        if (nameEditType == NameEditType.EDIT) {
            if (activity !is ProfileActivity) throw IllegalArgumentException("Called from a wrong Activity")
            requireView().findViewById<TextView>(R.id.edit_name_big_title).visibility = GONE
            requireView().findViewById<TextView>(R.id.edit_name_description).visibility = GONE
            requireView().findViewById<Button>(R.id.edit_name_button).setText(R.string.change_name_and_surname_title)

        }
        if (nameEditType == NameEditType.CONFIRM) {
            if (activity !is ConfirmProfileDetailsActivity) throw IllegalArgumentException("Called from a wrong Activity")
            vm.forceUpdateName = false
            requireView().findViewById<TextView>(R.id.edit_name_big_title).visibility = GONE
            requireView().findViewById<TextView>(R.id.edit_name_description).visibility = VISIBLE
            requireView().findViewById<TextView>(R.id.edit_name_big_title).setText(R.string.registration_change_name_description)
            requireView().findViewById<TextView>(R.id.explanatory_text_view).setText(R.string.registration_name_label_description)
            requireView().findViewById<Button>(R.id.edit_name_button).setText(R.string.confirm_name_title)
        }



        // Restoring runs after the mode setup, so the user's typed text replaces any default, and
        // counts as loaded, so the first state that carries a user does not prefill over it.
        if (savedInstanceState != null) {
            Timber.e("QUINN_reg onViewCreated !!! ${savedInstanceState.getString("SURNAME")} ${savedInstanceState.getString("NAME")}")
            surnameEditField?.enteredText = savedInstanceState.getString("SURNAME") ?: ""
            nameEditField?.enteredText = savedInstanceState.getString("NAME") ?: ""
            hasLoaded = true

        }
    }

    override fun onDestroyView() {
        Timber.e("QUINN_reg onDestroyView")
        super.onDestroyView()
        nameEditField = null
        surnameEditField = null
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.e("QUINN_reg onDestroy")
    }

    //</editor-fold>
    fun applyState(state: UsernameViewModel.State) {
        // For example, when the device is online but the status is SENDING, the button is
        // disabled, so a second submit cannot start while one is in flight.
        requireView().findViewById<Button>(R.id.edit_name_button).apply {
            isEnabled = state.isOnline && state.editingStatus != EditingStatus.SENDING && state.canSaveNames
        }
        // Nothing below runs until a state carries a user.
        state.user?.let { user ->

            if (!hasLoaded) {
                // REGISTER starts with an empty name, while the other modes prefill the current
                // name. Because hasLoaded is set here, later states never overwrite what the user
                // types.
                if (nameEditType != NameEditType.REGISTER) {
                    nameEditField?.enteredText = user.name
                }
                hasLoaded = true
            }
            // An empty field gets no error update, so it keeps whatever error text it last showed.
            if (state.newName.length > 0) {
                nameEditField?.let { field ->
                    field.updateError(
                            when (state.nameError) {
                                // NOT_CHANGED clears the error just like NO_ERROR. Any error not
                                // listed here falls to the generic message.
                                UsernameInputError.NO_ERROR, UsernameInputError.NOT_CHANGED -> ""
                                UsernameInputError.TOO_LONG -> getString(R.string.entered_text_is_too_long_error)
                                UsernameInputError.TOO_SHORT -> getString(R.string.entered_text_is_too_short_error)
                                else -> getString(R.string.unsuccesful_login_message)
                            }
                    )
                }
            }
            if (state.newSurname.length > 0) {
                surnameEditField?.let { field ->
                    field.updateError(
                            when (state.surnameError) {
                                UsernameInputError.NO_ERROR, UsernameInputError.NOT_CHANGED -> ""
                                UsernameInputError.TOO_LONG -> getString(R.string.entered_text_is_too_long_error)
                                UsernameInputError.TOO_SHORT -> getString(R.string.entered_text_is_too_short_error)
                                else -> getString(R.string.unsuccesful_login_message)
                            }
                    )
                }
            }

            // Only EDIT reacts to the status here. SUCCESS hides the keyboard, shows a toast and
            // goes back, and every other status is ignored.
            if (nameEditType == NameEditType.EDIT) {
                when (state.editingStatus) {
                    EditingStatus.SUCCESS -> {
                        activity?.hideKeyboard()
                        activity?.toast(R.string.profile_info_changed_successfully)
                        activity?.onBackPressed()
                    }
                    else -> {
                    }
                }
            }
        }


    }

    override fun onResume() {
        super.onResume()

        // Every name change is sent to vm.saveName. The surname field has no text subscription
        // here.
        nameEditField?.let { field ->
            subs.add(
                    field.textChanges().subscribe({
                        vm.saveName(it.toString())
                    }, App::onError)
            )
        }
        // What the button does depends on the mode. The subscription is rebuilt on each resume
        // because onPause clears it.
        subs.add(
                requireView().findViewById<Button>(R.id.edit_name_button).throttledClicks()
                        .subscribe({
                            val activity = requireActivity()
                            when (nameEditType) {
                                NameEditType.REGISTER -> {
                                    // This cast is safe to make because onViewCreated already
                                    // threw for any other host in REGISTER mode.
                                    val rActivity = activity as RegistrationActivity
                                    // Reads the view model's current state snapshot rather than
                                    // the field texts.
                                    val name = vm.stateValue.newName.toString()
                                    val surname = vm.stateValue.newSurname.toString()
                                    rActivity.vm.saveName(name, surname)
                                    rActivity.vm.nextStep()
                                }
                                NameEditType.EDIT -> {
                                    // The request's subscription goes into subs, so pausing drops
                                    // it along with the others.
                                    subs.add(
                                            vm.changeUserName()
                                                    .subscribe({
                                                        activity.toast(R.string.profile_info_changed_successfully)
                                                    }, {
                                                        activity.toast(R.string.unknown_error_message)
                                                    })
                                    )
                                }
                                // In CONFIRM mode success closes the whole activity. Failure only
                                // shows a toast and leaves the screen open.
                                NameEditType.CONFIRM -> subs.add(
                                        vm.changeUserName()
                                                .subscribe({
                                                    activity.toast(R.string.profile_info_changed_successfully)
                                                    activity.finish()
                                                }, {
                                                    activity.toast(R.string.unknown_error_message)
                                                })
                                )
                                else -> {
                                }
                            }

                        }, App::onError)
        )

        // Subscribed last, after the input and click handlers exist. Each emission is drawn by
        // applyState.
        subs.add(vm.state.subscribe(::applyState, App::onError))

    }

    override fun onPause() {
        super.onPause()
        // clear disposes the current subscriptions but keeps the container usable. After dispose,
        // later adds in onResume would be disposed immediately.
        subs.clear()
    }
}
