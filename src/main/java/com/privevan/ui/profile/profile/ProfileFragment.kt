package com.privevan.ui.profile.profile

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.transition.Slide
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.privevan.App
import com.privevan.R
import com.privevan.common.UploadView
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.di.FragmentModule
import com.privevan.common.dp
import com.privevan.common.extensions.toast
import com.privevan.ui.optionlist.OptionItem
import com.privevan.ui.optionlist.OptionViewHolder
import com.privevan.ui.profile.EmailEditType
import com.privevan.ui.profile.NameEditType
import com.privevan.ui.profile.PasswordEditType
import com.privevan.ui.profile.ProfileActivity
import com.privevan.ui.profile.di.DaggerProfileFragmentComponent
import com.privevan.ui.profile.email.EmailFragment
import com.privevan.ui.profile.password.PasswordFragment
import com.privevan.ui.profile.username.UsernameFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Shows the user's profile rows, avatar and email-confirmation button, and redraws them from each
 * state the view model emits while the fragment is resumed.
 */
class ProfileFragment : Fragment(), HasComponent {

    /**
     * Filled by injectDependencies in onCreate; being lateinit, any read before that throws.
     */
    @Inject
    lateinit var vm: ProfileViewModel
    /**
     * Holds the state subscription and every request subscription; onPause clears it, which
     * disposes all of them, so a pending upload's toast is not shown after pausing.
     */
    val subs = CompositeDisposable()
    /**
     * Lazy, so Glide.with(this) first runs on the first avatar load, when the fragment is already
     * attached.
     */
    private val glide: RequestManager by lazy { Glide.with(this) }
    /**
     * Kept for the fragment's lifetime so the same instance that starts the pick also reads its
     * result in onActivityResult.
     */
    private val uploadView: UploadView by lazy { UploadView() }

    companion object {
        /**
         * Passed to requestUpload and matched in onActivityResult; results with any other code are
         * ignored there.
         */
        private const val REQUEST_CODE_PICK_OR_CAPTURE_MEDIA_USER = 1588

        /**
         * The fragment slides in from the end edge and slides out toward the start edge.
         */
        fun newInstance(): ProfileFragment {
            val fragment = ProfileFragment()
            fragment.enterTransition = Slide(Gravity.END)
            fragment.exitTransition = Slide(Gravity.START)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before any view is built, so vm is ready for the click handlers and for
        // onResume.
        injectDependencies()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_edit_profile, container, false)

        val rootView = view.findViewById<LinearLayout>(R.id.settings_root)

        // option_items_list is used only to supply layout params (attachToRoot is false); each row
        // is then added to settings_root instead.
        usernameInfo = inflater.inflate(R.layout.item_option_text, view.findViewById<LinearLayout>(R.id.option_items_list), false) as FrameLayout
        passwordInfo = inflater.inflate(R.layout.item_option_text, view.findViewById<LinearLayout>(R.id.option_items_list), false) as FrameLayout
        emailInfo = inflater.inflate(R.layout.item_option_text, view.findViewById<LinearLayout>(R.id.option_items_list), false) as FrameLayout

        rootView.addView(usernameInfo)
        // The minimum height is 48 dp converted to pixels by dp().
        usernameInfo?.minimumHeight = 48.dp()

        rootView.addView(passwordInfo)
        passwordInfo?.minimumHeight = 48.dp()

        rootView.addView(emailInfo)
        emailInfo?.minimumHeight = 48.dp()

        // Asks for a new layout pass so the minimum heights set after addView take effect.
        usernameInfo?.requestLayout()
        passwordInfo?.requestLayout()
        emailInfo?.requestLayout()

        rootView.requestLayout()

        return view
    }

    /**
     * Rows kept so applyState can rebind them on every state; they stay null until onCreateView
     * runs, and applyState dereferences them with !!.
     */
    private var emailInfo: FrameLayout? = null
    private var passwordInfo: FrameLayout? = null
    private var usernameInfo: FrameLayout? = null

    /**
     * Assigned in onViewCreated and bound to the logout row in applyState.
     */
    private var logoutView: ConstraintLayout? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logoutView = view.findViewById(R.id.logout_view)

        // Each tap adds a new request to subs; an error whose message is exactly "too soon" gets
        // its own toast, and any other error, including one with a null message, gets the generic
        // one.
        requireView().findViewById<Button>(R.id.resend_confirmation_email_button).setOnClickListener {
            subs.add(vm.resendVerificationEmail()
                .subscribe({
                    context?.toast(R.string.email_confirmation_sent_alert_message)
                }, {
                    if (it.message.equals("too soon")) {
                        context?.toast(R.string.email_confirmation_resend_too_early_alert_message)
                    } else {
                        context?.toast(R.string.unknown_error_message)
                    }
                }))
        }

        // The avatar and the upload button both start the same pick request, handled under the
        // same request code.
        view.findViewById<ImageView>(R.id.user_circle_image).setOnClickListener {
            uploadView.requestUpload(this, REQUEST_CODE_PICK_OR_CAPTURE_MEDIA_USER, false)
        }

        view.findViewById<ImageView>(R.id.image_upload_button).setOnClickListener {
            uploadView.requestUpload(this, REQUEST_CODE_PICK_OR_CAPTURE_MEDIA_USER, false)
        }
    }


    /**
     * Runs on each emitted state; when state.user is null only the offline banner changes, and the
     * rows keep whatever they were last bound to.
     */
    fun applyState(state: ProfileViewModel.State) {

        requireView().findViewById<TextView>(R.id.no_connection_tv).visibility = if (state.isOnline) View.GONE else View.VISIBLE

        state.user?.let { user ->
            requireView().findViewById<Button>(R.id.resend_confirmation_email_button)
                .visibility = if (!user.isEmailValidated) View.VISIBLE else View.GONE

            OptionViewHolder.TextOptionVH(usernameInfo!!).bind(
                OptionItem.TextOptionItem(
                    null,
                    label = getString(R.string.name_label),
                    value = user.name,
                    action = { (requireActivity() as ProfileActivity)
                        .showFragment(UsernameFragment.newInstance(NameEditType.EDIT)) }
                )
            )

            // When the email is missing or unconfirmed, the value becomes the alert label, a
            // space, then the address; red and bold spans cover only the label, so if the label
            // had 11 characters, indices 0 to 11 are styled and the space and address stay plain.
            // With no email, the text is the label plus a trailing space.
            OptionViewHolder.TextOptionVH(passwordInfo!!).bind(
                OptionItem.TextOptionItem(
                    null,
                    label = getString(R.string.email),
                    value = if (user.email == null || !user.isEmailValidated) {
                        val alertText = getString(R.string.unconfirmed_email_label)
                        val itemText: String = alertText + " " + (user.email ?: "")
                        val ss = SpannableString(itemText)
                        val color = resources.getColor(R.color.alert_red)
                        ss.setSpan(ForegroundColorSpan(color), 0, alertText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        ss.setSpan(StyleSpan(Typeface.BOLD), 0, alertText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        ss
                    } else user.email,
                    action = {(requireActivity() as ProfileActivity)
                        .showFragment(EmailFragment.newInstance(EmailEditType.EDIT))}
                )
            )

            OptionViewHolder.TextOptionVH(emailInfo!!).bind(
                OptionItem.TextOptionItem(
                    null,
                    label = getString(R.string.password),
                    value = getString(R.string.change_password_label),
                    action = {(requireActivity() as ProfileActivity)
                        .showFragment(PasswordFragment.newInstance(PasswordEditType.EDIT)) }
                )
            )

            // The logout row is told only whether the user has an email.
            OptionViewHolder.LogoutOptionVH(logoutView!!).bind(
                OptionItem.LogoutOptionItem(state.user!!.email != null)
            )

            // Loads the medium image cropped to a circle; if image() is null, nothing is loaded
            // and the view keeps its current picture.
            state.user!!.image()?.let { image ->
                glide.load(image.medium)
                    .circleCrop()
                    .into(requireView().findViewById<ImageView>(R.id.user_circle_image))
            }
        }
    }

    override fun injectDependencies() {
        DaggerProfileFragmentComponent.builder()
            .applicationComponent(App.component())
            .fragmentModule(FragmentModule(this))
            .build()
            .inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Subscribing here and clearing in onPause means state only reaches the views while the
        // fragment is resumed; errors go to App::onError.
        subs.add(vm.state
            .subscribe({
                applyState(it)
            },
                App::onError
            ))
    }

    override fun onPause() {
        super.onPause()
        subs.clear()
    }

    /**
     * Only the avatar pick request is handled; all other request codes fall through with no
     * action.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_PICK_OR_CAPTURE_MEDIA_USER -> {
                val context = requireContext()
                // Only the returned uri decides what happens next.
                val (uri, file) = uploadView.processResult(context, resultCode, data)
                if (uri != null) {
                    // The success handler runs three seconds after the upload completes, on the
                    // main thread; it then asks the repository to refresh the user, so the new
                    // avatar arrives through a later state.
                    subs.add(vm.uploadUserImage(uri)
                        .delay(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .subscribe({
                            App.component().userRepository().refreshUser()
                            requireContext().toast(R.string.image_changed_successfully)
                        },{
                            requireContext().toast(R.string.bad_image_try_another)
                        }))
                } else {
                    // A null uri, for example from a cancelled or unreadable pick, is reported
                    // with the same message as a failed upload.
                    context.toast(R.string.bad_image_try_another)
                }
            }
        }
    }
}
