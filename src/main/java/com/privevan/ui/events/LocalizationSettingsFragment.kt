/*
 * Builds the settings option list from the current user and preferences and shows it through
 * OptionAdapter. When the view is created, a country spinner delegate is set up, and its choice
 * calls setupViews. setupViews subscribes to the user stream and resubmits the list on each
 * emission. It runs again on every resume and after a server switch. The subscriptions are held in
 * subs and cleared in onStop, so the list stays live only while the fragment is visible.
 */
package com.privevan.ui.events

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.privevan.App
import com.privevan.R
import com.privevan.api.PrivevanApi
import com.privevan.api.events.struct.Settings
import com.privevan.common.extensions.openEmail
import com.privevan.common.extensions.toast
import com.privevan.preferences.Preferences
import com.privevan.ui.elements.FixedSpinner
import com.privevan.ui.onboarding.LanguageChoiceActivity
import com.privevan.ui.optionlist.OptionAdapter
import com.privevan.ui.optionlist.OptionItem
import com.privevan.ui.profile.ProfileActivity
import com.privevan.user.data.User
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class LocalizationSettingsFragment: Fragment() {

    private var eventSettings: Settings? = null
    /**
     * clear in onStop disposes the contents but leaves the container usable, so onResume can add a
     * new subscription.
     */
    private val subs: CompositeDisposable = CompositeDisposable()
    /**
     * Remembers the current user subscription so setupViews can drop it before adding another,
     * keeping at most one.
     */
    private var userSub: Disposable? = null
    /**
     * Created once per fragment in onCreate, so it outlives view recreation and is attached to
     * each new RecyclerView.
     */
    private lateinit var adapter: OptionAdapter
    private var countrySpinnerDelegate: CountrySpinnerDelegate? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = OptionAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_localization_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rule_selection_recycler_view).adapter = adapter
        CountrySpinnerDelegate(countrySpinner = requireView().findViewById(R.id.country_spinner), listener = object : ChosenListener {
            override fun onChosen(countryCode: String) {
                setupViews()
            }
        }).apply {
            // Every code returned here must be known to the delegate, or the refresh throws
            // IllegalArgumentException.
            refreshCountryChoiceSpinnerCodes(App.component().eventsRepository().getPossibleCountryCodes())
        }.also {
            countrySpinnerDelegate = it
        }
    }

    private fun setupViews() {
        // Each call replaces the previous subscription; the last one is released in onStop.
        userSub?.let { subs.remove(it) }
        subs.add(
            App.component().userRepository().user.subscribe({ userMaybe ->
                adapter.submitList(formOptionList(context = requireContext(), user = userMaybe.orNull()))
            }, { throwable ->
                activity?.toast(throwable.message ?: throwable::class.java.simpleName)
            }).also { userSub = it }
        )
    }

    override fun onResume() {
        super.onResume()
        setupViews()
    }

    override fun onStop() {
        super.onStop()
        subs.clear()
    }

    /**
     * The order is profile, server (testers only), language, country (only when isVirtual),
     * contact and logout. For example, a logged-out user in a build without isVirtual gets three
     * items: language, contact and logout.
     */
    private fun formOptionList(context: Context, user: User?): List<OptionItem> {
        return mutableListOf<OptionItem>().apply {
            if (user != null) {

                this += OptionItem.TextOptionItem(
                    icon = if (user.isEmailValidated) {
                        R.drawable.ic_small_dark_profile
                    } else {
                        R.drawable.ic_small_dark_profile_with_badge
                    },
                    label = getString(R.string.edit_profile),
                    action = {
                        startActivity(Intent(activity, ProfileActivity::class.java))
                    }
                )

                if (user.isTester) {
                    this += OptionItem.TextOptionItem(
                        icon = R.drawable.ic_small_dark_coder,
                        label = "Server",
                        value = PrivevanApi.getCurrentServer(),
                        action = {
                            switchServer()
                            setupViews()
                        }
                    )
                }
            }

            val currentLanguageTitle = LocalizationUtils.getLanguageTitle(context, Preferences.getUiLanguage(context))
            val country = Preferences.getCountry()
            // With no stored country the value is empty, and COUNTRY_HOME shows the home title.
            // Any other code is named in the current UI language.
            val currentCountryTitle = when (country) {
                null -> ""
                COUNTRY_HOME -> getString(R.string.location_home_title)
                else -> LocalizationUtils.getCountryTitle(context, Preferences.getUiLanguage(context), country)
            }
            this += OptionItem.TextOptionItem(
                icon = R.drawable.ic_small_dark_language,
                label = getString(R.string.menu_option_language),
                value = currentLanguageTitle
            ) {
                LanguageChoiceActivity.open(context)
            }
            if (resources.getBoolean(R.bool.isVirtual)) {
                this += OptionItem.TextOptionItem(
                    icon = R.drawable.ic_small_dark_globe,
                    label = getString(R.string.menu_option_country),
                    value = currentCountryTitle
                ) {
                    // Opens the spinner's dropdown, and the delegate then saves the pick and calls
                    // setupViews.
                    requireView().findViewById<FixedSpinner>(R.id.country_spinner).performClick()
                }
            }
            this += OptionItem.TextOptionItem(
                icon = R.drawable.ic_small_dark_email,
                label = getString(R.string.contact_us),
                action = {
                    context.openEmail(getString(R.string.email_support))
                }
            )

            // The logout item is always last and is told whether a user is present.
            this += OptionItem.LogoutOptionItem(isLogged = user != null)
        }

    }

    private fun switchServer() {
        requireActivity().toast("Please, restart the app for switch to take effect!", Toast.LENGTH_LONG)
        // The new server name is saved in Preferences, but the toast asks for a restart before it
        // takes effect.
        val newServerName = PrivevanApi.switchServer()
        Preferences.setServerName(newServerName)
    }
}
