/*
 * Shows the events screen: a featured game banner, a filtered and distance-sorted list of events,
 * country selection, login/profile controls and entry of join codes. The activity forwards user
 * input to EventsViewModel and rebuilds the views in applyState from each emitted State, while
 * one-off navigation arrives through onAction. onResume refreshes the view model, replays a join
 * code saved before login, picks a country, redraws the featured game and reads the last known
 * location. Location permission is asked once in onCreate, and a denial is remembered in
 * Preferences so later launches do not ask again.
 */
package com.privevan.ui.events

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.location.LocationServices
import com.google.android.material.appbar.AppBarLayout
import com.privevan.App
import com.privevan.GlideApp
import com.privevan.R
import com.privevan.common.Dates
import com.privevan.common.dp
import com.privevan.common.KeyboardListener
import com.privevan.common.base.ListensForVmActions
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.viewmodel.EmitsActions
import com.privevan.common.di.ActivityModule
import com.privevan.common.extensions.optIntExtraFromIntent
import com.privevan.common.extensions.startActivityAsTop
import com.privevan.common.extensions.toast
import com.privevan.common.network.NetworkQuality
import com.privevan.common.rx.toSingle
import com.privevan.location.distanceTo
import com.privevan.main.MainActivity
import com.privevan.permissions.PermissionHandler
import com.privevan.preferences.Preferences
import com.privevan.ui.events.data.EventWithTeam
import com.privevan.ui.events.data.TeamInfoLight
import com.privevan.ui.events.di.DaggerEventsComponent
import com.privevan.ui.events.eventdetails.EventDetailsActivity
import com.privevan.ui.events.eventdetails.JoinGameListener
import com.privevan.ui.events.eventdetails.JoinGameWithCodeDialog
import com.privevan.ui.events.list.Adapter
import com.privevan.ui.events.list.Item
import com.privevan.ui.events.notifications.GlobalNotificationsActivity
import com.privevan.ui.events.payment.PaymentActivity
import com.privevan.ui.login.SocialLoginActivity
import com.privevan.ui.login.confirm_name.ConfirmProfileDetailsActivity
import com.privevan.ui.login.confirm_name.ConfirmType
import com.privevan.ui.profile.ProfileActivity
import com.privevan.user.data.User
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.android.synthetic.main.activity_events.*
import timber.log.Timber

/**
 * Screen that binds EventsViewModel state to the list, header and filter views and turns
 * view-model actions into activity launches.
 */
class EventsActivity : BaseActivity<EventsViewModel, EventsViewModel.State>(), HasComponent,
    ListensForVmActions, Adapter.Callback, JoinGameListener {

    override val layoutRes: Int
        get() = R.layout.activity_events
    override val subs: CompositeDisposable = CompositeDisposable()

    /**
     * Builds the Dagger component from the application component and this activity, then injects
     * fields such as vm.
     */
    override fun injectDependencies() = DaggerEventsComponent.builder()
        .applicationComponent(App.component())
        .activityModule(ActivityModule(this))
        .build()
        .inject(this)

    @Inject
    override lateinit var vm: EventsViewModel

    /**
     * Created lazily on first use; it loads images through this activity's Glide manager and
     * reports clicks back to this activity.
     */
    private val adapter: Adapter by lazy {
        Adapter(GlideApp.with(this), this@EventsActivity)
    }

    private val keyboardListener: KeyboardListener by lazy { KeyboardListener(this) }

    private val rxPermissions by lazy { RxPermissions(this) }

    /**
     * Created in setupCountryChoices and refreshed from applyState with the countries of the
     * loaded events.
     */
    private var countrySpinnerDelegate: CountrySpinnerDelegate? = null
    /**
     * Kept so applyState can push the code activation status into the open dialog and onAction can
     * dismiss it.
     */
    private var joinGameWithCodeDialog: JoinGameWithCodeDialog? = null
    /**
     * Start time of onCreate, used only for the elapsed-time log lines in onCreate and onResume.
     */
    var t0: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        t0 = System.currentTimeMillis()
        super.onCreate(savedInstanceState)
        Timber.e("DEV_time super.onCreate ${System.currentTimeMillis() - t0} ms")

        event_recycler_view.adapter = adapter

        // Logout stays disabled when App.isGoogleTestLab() is true.
        logout_button.isEnabled = !App.isGoogleTestLab()

        open_l10n_menu_button.setOnClickListener {
            startActivity(Intent(this, LocalizationSettingsActivity::class.java))
        }

        profile_picture.setOnClickListener {
            // Tapping the profile picture toggles the popup menu, and tapping the root view hides
            // it.
            val menuVisible = profile_popup_menu_button.visibility == VISIBLE
            profile_popup_menu_button.visibility = if(menuVisible.not()) VISIBLE else GONE
        }

        root.setOnClickListener { profile_popup_menu_button.visibility = GONE }
        logout_button.setOnClickListener { App.logout() }
        edit_profile_button.setOnClickListener {
            val intent = Intent(this, ProfileActivity::class.java)
            this.startActivity(intent)
        }
        login_button.setOnClickListener { SocialLoginActivity.open(this) }
        open_global_notifications_button.setOnClickListener {
            startActivity(Intent(this, GlobalNotificationsActivity::class.java))
        }

        enter_code_button.setOnClickListener {
            joinGameWithCodeDialog = JoinGameWithCodeDialog.getInstance(this)
            joinGameWithCodeDialog?.show(supportFragmentManager, "JoinGameWithCodeDialog")
        }

        setupCountryChoices()

        // opens a concrete event if one was requested in the intent
        optIntExtraFromIntent(EXTRA_OPEN_EVENT_DETAILS)?.let {
            EventDetailsActivity.start(this, it)
        }

        all_game_button.setOnClickListener { vm.changeEventFilter(false) }
        my_games_button.setOnClickListener { vm.changeEventFilter(true) }

        // featured
        purchase_ticket_button.setOnClickListener {
            val eventID = it.tag as Int
            PaymentActivity.open(this, eventID, null)
        }
        featured.setOnClickListener {
            val eventID = it.tag as Int
            EventDetailsActivity.start(this, eventID)
        }

        event_days_left.visibility = GONE

        app_bar_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val seekPos = abs(verticalOffset) * 255 / appBarLayout.totalScrollRange

            toolbar.background.alpha = seekPos

            open_l10n_menu_button.background.alpha = 255 - seekPos
            open_global_notifications_button.background.alpha = 255 - seekPos

            scroll_shadow.visibility = View.GONE
        })

        // Permission is not requested when the R.bool.isVirtual resource is true.
        if (!resources.getBoolean(R.bool.isVirtual))
            requestLocationPermission()
    }

    private fun requestLocationPermission() {
        // A previous denial stored in Preferences stops the request from being shown again.
        if (!Preferences.isPermissionDenied) {
            if (PermissionHandler.isGrantedSimple(this)) {
                loadLastLocation()
            } else {
                Timber.e("DEV_ppp requestLocationPermission")
                // Only the first permission result is used; it is saved as the denial flag, and
                // the location is loaded only when granted.
                rxPermissions.request(ACCESS_FINE_LOCATION)
                    .firstOrError()
                    .subscribe { granted ->
                        Preferences.isPermissionDenied = !granted

                        if (granted)
                            loadLastLocation()
                    }
            }
        }
    }

    /**
     * Rebuilds the screen from a full state, so each call sets every view it touches from the
     * state and keeps no values from earlier calls.
     */
    override fun applyState(state: EventsViewModel.State) {
        updateLoginInfo(state.user)

        all_game_button.isSelected = !state.showOnlyMyGames
        my_games_button.isSelected = state.showOnlyMyGames

        filters.visibility = if (state.user != null) VISIBLE else GONE

        open_global_notifications_button_badge.visibility = if (state.hasUnreadNotifications) VISIBLE else GONE

        unconfirmed_email_button_badge.visibility = if (state.hasUnverifiedEmail) VISIBLE else GONE

        val eventsWithTeams = state.eventWithTeamList
        // With a null or empty event list nothing below runs, so the dialog status, country
        // choices and list keep their previous contents.
        if (!eventsWithTeams.isNullOrEmpty()) {
            joinGameWithCodeDialog?.setActivationStatus(state.codeActivationStatus)

            // The spinner offers only the countries that appear in the current events; duplicates
            // collapse in the set.
            val countries = eventsWithTeams
                .map { it.event.country }
                .toSet()

            countrySpinnerDelegate?.refreshCountryChoiceSpinnerCodes(countries)

            // country button
            val countryText = if (state.chosenCountryCode == null) {
                getString(R.string.location_all_games_title)
            } else if (state.chosenCountryCode == "HOME") {
                getString(R.string.location_home_title)
            } else {
                LocalizationUtils.getCountryTitle(
                    this,
                    Preferences.getUiLanguage(this),
                    state.chosenCountryCode!!
                )
            }
            country_choice_button.text = countryText

            // Item images are capped at 45% of the content height and 65% of its width; before
            // layout the content view measures 0, so both caps are 0.
            val maxImageHeight = (findViewById<View>(android.R.id.content).height * 0.45).toInt()
            val maxImageWidth = (findViewById<View>(android.R.id.content).width * 0.65).toInt()
            val teams = eventsWithTeams
                .filter {
                    // "My games" keeps only events the user has a team in, and "all games" keeps
                    // only events without a team, so the two tabs never share an event.
                    if (state.showOnlyMyGames)
                        it.team != null
                    else
                        it.team == null
                }
                .let {
                    if (state.userLocation != null) {
                        // Events are sorted by distance from their region center to the user; an
                        // event without a center gets Float.MAX_VALUE and moves to the end, and
                        // without a user location the order is kept.
                        it.sortedBy { eventWithTeam ->
                            eventWithTeam.event.settings.regionCenter
                                ?.distanceTo(state.userLocation!!)
                                ?: Float.MAX_VALUE
                        }
                    } else {
                        it
                    }
                }
                .let { sorted ->
                    sorted.mapIndexed { index, item ->
                        Item.EventItem(
                            item,
                            isFirst = index == 0,
                            isOnlyOne = sorted.size == 1,
                            maxItemHeight = maxImageHeight,
                            maxItemWidth = maxImageWidth,
                            isLast = index == sorted.size - 1)
                    }
                }

            // Compared before submitList replaces the items, so a change in item count scrolls
            // back to the top once the new list is applied.
            val resetScroll = adapter.itemCount != teams.size

            adapter.submitList(teams) {
                if (resetScroll) {
                    event_recycler_view.scrollToPosition(0)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every return to the screen, including after login or payment screens close.
        vm.refresh()

        // Join a game with a code saved before login
        val unlockingCode = Preferences.tempUnlockingCode
        // A code saved by the OpenLoginView action is used once a user id exists, then cleared so
        // it is not joined again on the next resume.
        if (!unlockingCode.isNullOrEmpty() && Preferences.userId != null) {
            vm.joinByCode(unlockingCode, true)
            Preferences.tempUnlockingCode = null
        }

        // When no candidate country is available the current country choice is left unchanged.
        getCountryToShow(App.component().eventsRepository())?.let { countryCode -> vm.updateCountry(countryCode) }

        showFeaturedGame()
        loadLastLocation()

        Timber.e("DEV_time onResume ${System.currentTimeMillis() - t0} ms")
    }

    private fun loadLastLocation() {
        if (PermissionHandler.isGrantedSimple(this)) {
            // The last known location is read through Google Play services only when permission is
            // granted; failures are only logged, and success passes the location to the view model
            // for sorting.
            subs.add(LocationServices.getFusedLocationProviderClient(this).lastLocation
                .toSingle()
                .subscribe(
                    { location ->
                        vm.setUserLocation(location)
                    },
                    { error ->
                        Timber.e("DEV_menu $error")
                    }
                )
            )
        }
    }

    /**
     * When there is no featured event, the banner views keep whatever they showed before.
     */
    private fun showFeaturedGame() {
        val featuredGame = App.component().eventsRepository().featuredEventWithTeam
        if (featuredGame != null) {
            purchase_ticket_button.tag = featuredGame.event.id
            featured.tag = featuredGame.event.id

            image_tint.setImageResource(R.color.black)
            image_tint.alpha = 0.4f

            // The ticket button appears only for a paid game that the user has no team in and only
            // while a user id is stored.
            val showTicketPurchaseButton = featuredGame.event.settings.isFreeGame.not()
                    && featuredGame.team == null
                    && Preferences.userId != null
            purchase_ticket_button.visibility = if (showTicketPurchaseButton) VISIBLE else GONE

            event_title.text = featuredGame.event.title
            event_date.text = Dates.eventDateTimeString(this, featuredGame.event.startTime, featuredGame.event.endTime)
            GlideApp.with(this)
                .load(featuredGame.event.image?.large)
                .placeholder(R.color.lilac)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(event_backdrop_image)
            // Unknown or missing transport types map to 0, which hides the icon instead of showing
            // an empty image.
            val typeIcon = when(featuredGame.event.settings.transportType) {
                "car" -> R.drawable.ic_event_transport_car
                "bicycle" -> R.drawable.ic_event_transport_bike
                "foot" -> R.drawable.ic_event_transport_hike
                else -> 0
            }
            game_transport_type.setImageResource(typeIcon)
            game_transport_type.visibility = if (typeIcon != 0) View.VISIBLE else View.GONE

            game_task_type.visibility = View.GONE

            val recommendingTeams = featuredGame.event.recommendingTeams
            // Only the first recommending team is bound to the banner even when several exist.
            recommended_by_section.visibility = if (recommendingTeams.isNotEmpty()) VISIBLE else GONE
            if (recommendingTeams.isNotEmpty()) {
                bindTeam(recommending_team1, recommendingTeams[0])
            }
        }
    }

    /**
     * Loads the team's small image, circle-cropped to 24dp by 24dp, and places it left of the team
     * title.
     */
    private fun bindTeam(view: TextView, team: TeamInfoLight) {
        view.text = team.title
        GlideApp.with(this).load(team.image!!.small)
            .transform(CircleCrop())
            .override(24.dp(), 24.dp())
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    view.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null)
                }
            })
    }

    /**
     * Starts the spinner with every country code the repository offers; applyState later narrows
     * it to the countries of the loaded events.
     */
    private fun setupCountryChoices() {
        countrySpinnerDelegate = CountrySpinnerDelegate(
            countrySpinner = country_spinner,
            listener = object: ChosenListener {
                override fun onChosen(countryCode: String) {
                    vm.updateCountry(countryCode)
                }
            }).apply {
            refreshCountryChoiceSpinnerCodes(App.component().eventsRepository().getPossibleCountryCodes())
        }
        // The visible button only opens the spinner, whose choice reaches the view model through
        // onChosen.
        country_choice_button.setOnClickListener { country_spinner.performClick() }
    }

    /**
     * Returns the first candidate that is among the repository's possible country codes, checked
     * in order: saved preference, LV for a Latvian locale, the global default, the device-detected
     * country, then "HOME"; it returns null if none is possible.
     */
    private fun getCountryToShow(eventRepository: EventRepository): String? {
        val possibleCountryCodes = eventRepository.getPossibleCountryCodes()

        return listOf(
            Preferences.getCountry(), // First check if we have own country preset
            if (Locale.getDefault().country == "LV") "LV" else null, // preselect Latvia for a Latvian locale
            eventRepository.globalSettings?.defaultCountry, // default country from the global settings
            NetworkQuality.getCurrentCountryCode(this), // country detected by the device
            "HOME") // if all fails we put home
            .firstOrNull { possibleCountryCodes.contains(it) }
    }

    override fun onEventClicked(eventWithTeam: EventWithTeam) {
        vm.eventClicked(eventWithTeam)
    }

    /**
     * Handles one-off navigation requests from the view model, each mapped to a single screen
     * launch or toast.
     */
    override fun onAction(action: EmitsActions.Action) {
        when(action) {
            EventsViewModel.Action.OpenGame -> {
                startActivityAsTop(MainActivity::class.java)
            }
            is EventsViewModel.Action.OpenConfirmName -> {
                ConfirmProfileDetailsActivity.open(this, true, ConfirmType.USERNAME)
            }
            is EventsViewModel.Action.OpenEventDetails -> {
                EventDetailsActivity.start(this, action.eventId)
            }
            is EventsViewModel.Action.ShowInvitationToast -> {
                toast(R.string.event_invitation_accepted_alert)
            }
            is EventsViewModel.Action.OpenEventPayment -> {
                joinGameWithCodeDialog?.dismiss()
                joinGameWithCodeDialog = null
                EventDetailsActivity.start(this@EventsActivity, action.eventId)
                PaymentActivity.open(this@EventsActivity, action.eventId, action.code)
            }
            is EventsViewModel.Action.OpenLoginView -> {
                Preferences.tempUnlockingCode = action.code
                SocialLoginActivity.open(this)
            }
        }
    }

    /**
     * A user with an email shows the profile picture and notifications button; a user without an
     * email only gets the login button made visible; no user hides both and clears the loaded
     * picture.
     */
    private fun updateLoginInfo(user: User?) {
        if (user != null) {
            if (user.email != null) {
                open_global_notifications_button.visibility = VISIBLE
                profile_picture.visibility = VISIBLE

                login_button.visibility = GONE
                GlideApp.with(this)
                    .load(user.image()?.small)
                    .circleCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(profile_picture)
            } else {
                login_button.visibility = VISIBLE
            }

            debug_info.visibility = GONE
        } else {
            open_global_notifications_button.visibility = GONE
            profile_picture.visibility = GONE

            login_button.visibility = VISIBLE
            GlideApp.with(this).clear(profile_picture)

            debug_info.visibility = GONE
        }
    }

    /**
     * The second argument tells the view model whether a user id is currently stored.
     */
    override fun onCodeEntered(code: String) {
        vm.joinByCode(code, Preferences.userId != null)
    }

    /**
     * Reports every error as not handled by this screen.
     */
    override fun handleError(throwable: Throwable): Boolean {
        return false
    }

    companion object {
        fun open(context: Context) {
            context.startActivity(getIntent(context))
        }

        /**
         * Passes the event id so the new screen opens that event's details on start.
         */
        fun open(context: Context, eventId: Int = NOT_SPECIFIED) {
            context.startActivity(getIntent(context, eventId))
        }

        /**
         * The flags start the screen in a new task with all earlier activities of that task
         * cleared; a null event id is stored as NOT_SPECIFIED.
         */
        fun getIntent(context: Context, eventId: Int? = null): Intent {
            val intent = Intent(context, EventsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra(EXTRA_OPEN_EVENT_DETAILS, eventId ?: NOT_SPECIFIED)
            return intent
        }

        private const val EXTRA_OPEN_EVENT_DETAILS = "EXTRA_OPEN_EVENT_DETAILS"
        /**
         * Int.MIN_VALUE marks that no event should be opened.
         */
        private const val NOT_SPECIFIED = Int.MIN_VALUE
    }
}
