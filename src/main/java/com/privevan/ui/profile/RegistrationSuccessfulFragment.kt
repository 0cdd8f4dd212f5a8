/*
 * Confirms registration and shows the registered email in bold. It also offers to resend the
 * verification email or to open the email edit section. newInstance logs the finish event, sets
 * slide transitions and stores the email in the arguments, which the lazy email reads back. Resend
 * subscriptions are collected in subs.
 */
package com.privevan.ui.profile

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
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
import io.reactivex.disposables.CompositeDisposable

class RegistrationSuccessfulFragment : Fragment() {

  val subs = CompositeDisposable()

  /**
   * Falls back to an empty string when the arguments or the entry are missing, which leaves the
   * bold span zero-length.
   */
  val email by lazy {
    arguments?.getString(ARG_REGISTERED_EMAIL, null) ?: ""
  }

  companion object {

    private const val ARG_REGISTERED_EMAIL = "ARG_REGISTERED_EMAIL"

    fun newInstance(email: String): RegistrationSuccessfulFragment {
      // Logged each time an instance is created, not when it is shown.
      App.component().stats().log("finish_registration")
      val fragment = RegistrationSuccessfulFragment()
      fragment.enterTransition = Slide(Gravity.END)
      fragment.exitTransition = Slide(Gravity.START)
      val args = Bundle()
      args.putString(ARG_REGISTERED_EMAIL, email)
      fragment.arguments = args
      return fragment
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.fragment_user_edit_registration_successful, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    this.view!!.findViewById<TextView>(R.id.registration_successful_description).apply {
      text = formatGreetingsText()
    }
    this.view!!.findViewById<Button>(R.id.registration_successful_button)
      .setOnClickListener {
        subs.add(App.component().userRepository()
          .resendVerificationEmail()
          .subscribe({}, {}))
      }
    this.view!!.findViewById<Button>(R.id.edit_email_button).setOnClickListener {
      ProfileActivity.open(requireContext(), ProfileSection.EMAIL)
    }
  }

  private fun formatGreetingsText(): SpannableString {
    val text = getString(R.string.confirm_email_description_with_user_email, email)
    // Marker put into the same format string to find where the email lands.
    val dynamicPart = "@@@"
    val boldPartStart =
      getString(R.string.confirm_email_description_with_user_email, dynamicPart)
        .indexOf(dynamicPart)
    val boldPartEnd = boldPartStart + email.length
    return SpannableString(text).apply {
      setSpan(
        StyleSpan(Typeface.BOLD),
        boldPartStart,
        boldPartEnd,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      )
    }
  }

}
