/*
 * Shows the "More" screen for the current event: its title, its image, and a list of menu sections
 * chosen from the event's settings flags. A tap on a section is routed by its string id to an
 * activity, a system screen or an App action. Views are built in onViewCreated, the shared
 * MainViewModel is fetched in onActivityCreated, and onStart and onResume depend on it. The insets
 * subscription lives between onStart and onStop.
 */
package com.privevan.ui.more

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.privevan.App
import com.privevan.R
import com.privevan.api.events.struct.Settings
import com.privevan.common.dp
import com.privevan.common.extensions.openEmail
import com.privevan.common.extensions.openPlayStore
import com.privevan.main.MainViewModel
import com.privevan.ui.events.data.isVirtual
import com.privevan.ui.onboarding.LanguageChoiceActivity
import com.privevan.ui.profile.ProfileActivity
import com.privevan.ui.rules.RulesActivity
import com.privevan.ui.rules.selection.RuleSection.*
import com.privevan.ui.rules.selection.RuleSelectionActivity
import com.privevan.ui.rules.selection.RuleSelectionAdapter

import io.reactivex.disposables.CompositeDisposable

class MoreFragment : Fragment() {

    /**
     * Assigned in setupViews from the stored event. It is read by the "games" tap and by the
     * EDIT_PROFILE and LOGOUT flags, so it must be set before those run.
     */
    private lateinit var eventSettings: Settings
    /**
     * Obtained from the host activity's ViewModel store, so it is the same instance the activity
     * and its other fragments get.
     */
    private lateinit var vmMain: MainViewModel
    /**
     * Holds only the insets subscription. onStop clears it so that each onStart subscribes afresh.
     */
    private val subs = CompositeDisposable()
    private lateinit var adapter: RuleSelectionAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_more, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Uses view!!, so it runs only after onCreateView has returned the inflated layout.
     */
    private fun setupViews() {
        view!!.findViewById<TextView>(R.id.go_to_menu_button).setOnClickListener {
            App.openGameSelectionMenu()
        }
        view!!.findViewById<RecyclerView>(R.id.rule_selection_recycler_view).let { recycler ->
            recycler.layoutManager = LinearLayoutManager(context)
            adapter = RuleSelectionAdapter(layoutInflater).apply {
                sectionSelected().subscribe({
                    when (it) {
                        "langSwitch" -> startActivity(
                            Intent(
                                activity,
                                LanguageChoiceActivity::class.java
                            )
                        )
                        "logout" -> App.logout()
                        "rateUs" -> context?.openPlayStore()
                        "appInfo" -> activity?.let { activity ->
                            startActivity(
                                Intent(
                                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                ).apply {
                                    // The "package:" URI opens the system app-details screen for
                                    // this app's own package.
                                    data = Uri.parse("package:" + activity.applicationContext.packageName)
                                }
                            )
                        }
                        "contactUs" -> context?.openEmail(getString(R.string.email_support))
                        "games" -> RuleSelectionActivity.open(context!!, eventSettings)
                        "editProfile" -> startActivity(
                            Intent(
                                activity,
                                ProfileActivity::class.java
                            )
                        )
                        // Any other section id is shown as a rules page
                        else -> RulesActivity.open(context!!, it)
                    }
                }, {})

                val eventWithTeam = App.gameComponent().gameStorage().eventWithTeam
                view!!.findViewById<TextView>(R.id.event_title).text = eventWithTeam.event.title
                // The image URL may be null when the event has no image, and it is loaded with 16
                // dp rounded corners.
                Glide
                    .with(this@MoreFragment)
                    .load(eventWithTeam.event.image?.medium)
                    .transform(RoundedCorners(16.dp()))
                    .into(view!!.findViewById<ImageView>(R.id.event_image))

                // also keeps the settings in eventSettings for the tap handler above.
                val settings = eventWithTeam.event.settings.also { eventSettings = it }
                // Each section is paired with a visibility flag, and filter keeps the true pairs
                // in this order. For example, a virtual, non-demo event without tracking drops
                // TRACKER, START and FINISH. APP_INFO and RATE_US have a literal false flag, so
                // they are never listed.
                listOf(
                    ABOUT to true,
                    GAMES to true,
                    TRACKER to settings.hasTracking,
                    START to !settings.isVirtual,
                    FINISH to !settings.isVirtual,
                    PRIZES to settings.hasPrizes,
                    HELP to settings.hasHelpOnRoad,
                    RADIO to settings.hasRadio,
                    RULES to true,
                    LANG_SWITCH to true,
                    APP_INFO to false,
                    EDIT_PROFILE to !eventSettings.isDemo,
                    CONTACT to true,
                    RATE_US to false,
                    PRIVACY to true,
                    LOGOUT to !eventSettings.isDemo
                ).filter { it.second }.map { it.first }.let {
                    // The list is filled before the adapter is attached below, so the first layout
                    // already has the sections.
                    setList(it)
                    notifyDataSetChanged()
                }
                recycler.adapter = this
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // activity!! requires the fragment to be attached here. Scoping to the activity shares
        // this view model with the host.
        vmMain = ViewModelProviders.of(activity!!).get(MainViewModel::class.java)
    }

    override fun onStart() {
        super.onStart()
        // Sets the top padding to the system window's top inset and keeps the start, end and
        // bottom padding. The view may already be gone when an inset arrives, hence view?.
        subs.add(
            vmMain.getInsets().subscribe { insets ->
                view?.let {
                    it.setPadding(
                        it.paddingStart, insets.systemWindowInsetTop,
                        it.paddingEnd, it.paddingBottom
                    )
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // The status bar colour is reapplied on every resume, not only the first.
        vmMain.setStatusBarColor(MainViewModel.StatusBar.DARK)
    }

    override fun onStop() {
        super.onStop()
        // clear disposes the insets subscription but leaves the composite usable for the next
        // onStart.
        subs.clear()
    }
}
