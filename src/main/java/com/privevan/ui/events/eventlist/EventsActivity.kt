/*
 * Shows the event list screen: a featured event header, a filterable and sortable grid of events,
 * and the profile, login and notification controls. Dagger injection seeds the view model with a
 * default filter. The view model then pushes State objects into applyState, which rebuilds the
 * list through filterAndSortEvents and submits it to the adapter. User actions go back to the view
 * model, which answers with actions that onAction turns into navigation. Location, once permission
 * is granted, reaches the view model through setUserLocation and only affects ordering when
 * sorting by location is on.
 */
package com.privevan.ui.events.eventlist

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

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
import com.privevan.common.rx.toSingle
import com.privevan.location.distanceTo
import com.privevan.main.MainActivity
import com.privevan.permissions.PermissionHandler
import com.privevan.preferences.Preferences
import com.privevan.ui.events.LocalizationSettingsActivity
import com.privevan.ui.events.data.EventWithTeam
import com.privevan.ui.events.data.TeamInfoLight
import com.privevan.ui.events.di.DaggerEventsComponent
import com.privevan.ui.events.di.EventsModule
import com.privevan.ui.events.eventdetails.EventDetailsActivity
import com.privevan.ui.events.eventdetails.JoinGameListener
import com.privevan.ui.events.eventdetails.JoinGameWithCodeDialog
import com.privevan.ui.events.eventlist.filter.EventFilterDialog
import com.privevan.ui.events.eventlist.filter.EventListFilter
import com.privevan.ui.events.eventlist.filter.OnFilterChangedListener
import com.privevan.ui.events.eventlist.filter.createDefaultFilter
import com.privevan.ui.events.eventlist.list.Adapter
import com.privevan.ui.events.eventlist.list.Item
import com.privevan.ui.events.notifications.GlobalNotificationsActivity
import com.privevan.ui.events.payment.PaymentActivity
import com.privevan.ui.login.SocialLoginActivity
import com.privevan.ui.login.confirm_name.ConfirmProfileDetailsActivity
import com.privevan.ui.login.confirm_name.ConfirmType
import com.privevan.ui.profile.ProfileActivity
import com.privevan.user.data.User
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlin.math.abs

import kotlinx.android.synthetic.main.activity_events.*

import timber.log.Timber

class EventsActivity : BaseActivity<EventsViewModel, EventsViewModel.State>(), HasComponent,
    ListensForVmActions,
    Adapter.Callback, JoinGameListener,
    OnFilterChangedListener {
    companion object {

        fun open(context: Context) {
            context.startActivity(getIntent(context))
        }

        fun open(context: Context, eventId: Int = NOT_SPECIFIED) {
            context.startActivity(getIntent(context, eventId))
        }

        /**
         * Uses NEW_TASK with CLEAR_TASK, so any existing task is cleared and this activity becomes
         * its root; a null eventId is stored as NOT_SPECIFIED so the extra is always present.
         */
        fun getIntent(context: Context, eventId: Int? = null): Intent {
            return Intent(context, EventsActivity::class.java)
                .setFlags(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK)
                .apply { putExtra(EXTRA_OPEN_EVENT_DETAILS, eventId ?: NOT_SPECIFIED) }
        }

        private const val EXTRA_OPEN_EVENT_DETAILS = "EXTRA_OPEN_EVENT_DETAILS"
        /**
         * Sentinel stored in the extra when no event should be opened.
         */
        private const val NOT_SPECIFIED = Int.MIN_VALUE
    }

    /**
     * The activity itself is passed as the adapter callback, so taps on list items arrive in
     * onEventClicked.
     */
    private val adapter by lazy {
        Adapter(GlideApp.with(this), this)
    }

    private val keyboardListener by lazy {
        KeyboardListener(this)
    }

    var t0 = 0L
    private val rxPermissions by lazy { RxPermissions(this) }
    /**
     * Read from a boolean resource; when true, onCreate hides the filter bar and never asks for
     * location.
     */
    private val isVirtualVersion by lazy { resources.getBoolean(R.bool.isVirtual) }

    override val layoutRes = R.layout.activity_events
    override val subs = CompositeDisposable()
    @Inject override lateinit var vm: EventsViewModel
    /**
     * The module receives the plain default filter, while the view model is then given a copy
     * carrying the country saved in Preferences, so a stored country choice survives restarts.
     */
    override fun injectDependencies() {
        val defaultFilter = createDefaultFilter(isAppVirtual = isVirtualVersion)
        DaggerEventsComponent.builder()
            .applicationComponent(App.component())
            .eventsModule(EventsModule(defaultFilter))
            .activityModule(ActivityModule(this))
            .build()
            .inject(this)

        vm.updateEventFilter(
            filter = defaultFilter.copy(
                showCountry = Preferences.countryFilter
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        t0 = System.currentTimeMillis()
        super.onCreate(savedInstanceState)

        // The span lookup comes from the adapter so each item type can choose how many grid
        // columns it covers.
        event_recycler_view.adapter = adapter
        (event_recycler_view.layoutManager as GridLayoutManager).spanSizeLookup =
            adapter.createSpanSizeLookup()
        logout_button.isEnabled = !App.isGoogleTestLab()
        open_l10n_menu_button.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    LocalizationSettingsActivity::class.java
                )
            )
        }

        // Toggles the profile popup, and a tap anywhere on root hides it again.
        profile_picture.setOnClickListener {
            val isPopupMenuVisible =
                profile_popup_menu_button.visibility == View.VISIBLE
            profile_popup_menu_button.visibility =
                if (!isPopupMenuVisible) View.VISIBLE else View.GONE
        }
        root.setOnClickListener {
            profile_popup_menu_button.visibility = View.GONE
        }

        logout_button.setOnClickListener {
            App.logout()
        }
        edit_profile_button.setOnClickListener {
            startActivity(Intent(this, ProfileActivity::class.java))
        }
        login_button.setOnClickListener {
            SocialLoginActivity.open(this)
        }
        open_global_notifications_button.setOnClickListener {
            startActivity(Intent(this, GlobalNotificationsActivity::class.java))
        }
        // The dialog is kept in a field so applyState can push code activation status to it and
        // onAction can dismiss it.
        enter_code_button.setOnClickListener {
            joinGameWithCodeDialog = JoinGameWithCodeDialog.getInstance(this)
            joinGameWithCodeDialog?.show(supportFragmentManager, "JoinGameWithCodeDialog")
        }

        // Opens event details on top of the list when the launching intent asked for a specific
        // event.
        optIntExtraFromIntent(EXTRA_OPEN_EVENT_DETAILS)?.also {
            EventDetailsActivity.start(this, it)
        }
        // Both click handlers read the event id that showFeaturedGame stores in the view tag.
        purchase_ticket_button.setOnClickListener {
            PaymentActivity.open(this, it.tag as Int, null)
        }
        featured.setOnClickListener {
            EventDetailsActivity.start(this, it.tag as Int)
        }

        event_days_left.visibility = View.GONE

        // The offset runs from 0 down to minus the total scroll range, so percentage runs from 0
        // to 255; for a range of 400 and an offset of -200 the toolbar alpha is 127 and the two
        // buttons get 128, so the toolbar fades in as the buttons fade out.
        app_bar_layout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { layout, offset ->
                val totalRange = layout.totalScrollRange
                val percentage = abs(offset) * 255 / totalRange
                findViewById<Toolbar>(R.id.toolbar).background.alpha = percentage
                open_l10n_menu_button.background.alpha = 255 - percentage
                open_global_notifications_button.background.alpha = 255 - percentage
                scroll_shadow.visibility = View.GONE
            })
        if (isVirtualVersion) {
            filters.visibility = View.GONE
        } else {
            requestLocationPermission()
            favourites_button.setOnClickListener {
                vm.toggleFavouritesFilter()
            }
            reset_filter_button.setOnClickListener {
                vm.updateEventFilter(createDefaultFilter(isVirtualVersion))
            }
            setupSortingSpinner()
            // The dialog gets the current filter plus the country codes the repository offers; the
            // chosen filter comes back through onFilterChanged.
            filter_button.setOnClickListener {
                App.component().stats().log("filter_entry_point_button_tap")
                EventFilterDialog.open(
                    this,
                    vm.stateValue.eventListFilter,
                    App.component().eventsRepository().possibleCountryCodes
                )
            }
        }
    }

    /**
     * Label order fixes the meaning of positions: 0 sorts by date and 1 by location, matching the
     * when branch below.
     */
    private fun setupSortingSpinner() {
        val sortingLabels = listOf(
            getString(R.string.event_sorting_label_by_date),
            getString(R.string.event_sorting_label_by_location)
        )
        val sortingAdapter = ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item)
            .apply { addAll(sortingLabels) }
        sorting_spinner.adapter = sortingAdapter
        // The listener is attached only if none is set, so calling this again does not replace an
        // existing listener.
        if (sorting_spinner.onItemSelectedListener == null) {
            sorting_spinner.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        when (position) {
                            0 -> vm.updateEventFilterSorting(sortByLocation = false)
                            1 -> vm.updateEventFilterSorting(sortByLocation = true)
                            else -> throw IllegalArgumentException()
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
                }
        }
        // The visible sorting button opens the spinner's dropdown for it.
        event_list_sorting_button.setOnClickListener {
            sorting_spinner.performClick()
        }
    }

    /**
     * Once the user has refused, Preferences remembers it and the prompt is never shown again; a
     * grant leads straight to loadLastLocation.
     */
    private fun requestLocationPermission() {
        if (!Preferences.isPermissionDenied) {
            if (PermissionHandler.isGrantedSimple(this, ACCESS_FINE_LOCATION)) {
                loadLastLocation()
            } else {
                rxPermissions
                    .request(ACCESS_FINE_LOCATION)
                    .firstOrError()
                    .subscribe {
                        Preferences.isPermissionDenied = !it
                        if (it) {
                            loadLastLocation()
                        }
                    }
            }
        }
    }

    private fun loadLastLocation() {
        // Checks the permission again since this is reached from the permission callback as well
        // as directly.
        if (PermissionHandler.isGrantedSimple(this, ACCESS_FINE_LOCATION)) {
            subs.add(
                LocationServices.getFusedLocationProviderClient(this)
                    .lastLocation
                    .toSingle()
                    .subscribe(
                        {
                            // Only the last known fix is requested; an error is logged and leaves
                            // the view model without a location.
                            vm.setUserLocation(it)
                        },
                        { Timber.e("MORGAN_menu $it") })
            )
        }
    }

    override fun handleError(throwable: Throwable) = false

    /**
     * Badges and login controls update on every state, but the filter controls and list only
     * update when the event list is non-empty.
     */
    override fun applyState(state: EventsViewModel.State) {
        updateLoginInfo(state.user)
        open_global_notifications_button_badge.visibility =
            if (state.hasUnreadNotifications) View.VISIBLE else View.GONE
        unconfirmed_email_button_badge.visibility =
            if (state.hasUnverifiedEmail) View.VISIBLE else View.GONE

        val eventList = state.eventWithTeamList
        if (!eventList.isNullOrEmpty()) {
            joinGameWithCodeDialog?.setActivationStatus(state.codeActivationStatus)

            val filter = state.eventListFilter
            favourites_button.visibility =
                if (state.user != null && !isVirtualVersion) View.VISIBLE else View.GONE
            favourites_button.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    this,
                    if (filter.showOnlyFavourites) R.color.watermelon else R.color.pale_grey
                ))
            favourites_button.imageTintList = ColorStateList.valueOf(
                resources.getColor(
                    if (filter.showOnlyFavourites) R.color.white else R.color.dark_70, null))

            filter_button.visibility = if (!isVirtualVersion) View.VISIBLE else View.GONE
            filter_button.setBackgroundResource(
                if (filter.isActive) R.drawable.bg_rounded_teal_24
                else R.drawable.bg_rounded_pale_grey_24
            )
            event_list_sorting_button.setText(
                if (state.sortByLocation) R.string.event_sorting_label_by_location
                else R.string.event_sorting_label_by_date
            )

            // The user location is passed only when sorting by location, so date sorting ignores
            // any known position.
            val listItems = filterAndSortEvents(
                eventList, filter,
                if (state.sortByLocation) state.userLocation else null
            )
            // Comparing sizes before submitting means the list jumps to the top only when items
            // were added or removed, and the jump runs in the commit callback, after the adapter
            // holds the new list.
            val hasEventsSizeChanged = adapter.itemCount != listItems.size
            adapter.submitList(listItems) {
                if (hasEventsSizeChanged) {
                    event_recycler_view.scrollToPosition(0)
                }
            }
        }
    }

    /**
     * Turns the raw events into adapter items: filter by transport, then by favourites or by
     * country and finished state, then sort, then split active and past games under a heading. It
     * also sets the empty-list error views as a side effect.
     */
    private fun filterAndSortEvents(
        eventList: List<EventWithTeam>,
        filter: EventListFilter,
        userLocation: Location?
    ): List<Item> {
        val contentView = findViewById<View>(android.R.id.content)
        // Heights are fractions of the content view; for a 1080 by 2000 px view, wide images get
        // 900 px and narrow ones 702 px.
        val wideImageHeight = (contentView.height * 0.45).toInt()
        val narrowImageHeight = (contentView.width * 0.65).toInt()

        // Virtual and any-transport events always pass; foot, bicycle and car events pass only
        // when their matching filter flag is on.
        val filteredEvents = eventList
            .filter { it.event.settings.transportType == "virtual" ||
                            it.event.settings.transportType == "any" ||
                            filter.showFoot && it.event.settings.transportType == "foot" ||
                            filter.showVelo && it.event.settings.transportType == "bicycle" ||
                            filter.showCar && it.event.settings.transportType == "car"
                            }
            .filter {
                val meetsCountryCriterion = if (filter.showCountry != null) {
                    val countryList = it.event.countries
                    countryList.contains(filter.showCountry)
                } else true
                val meetsFinishCriterion = if (filter.showOnlyFinishedGames) {
                    it.hasPlayerFinishedPlaying()
                } else true
                // When only favourites are shown, the country and finished criteria are ignored
                // entirely.
                if (filter.showOnlyFavourites) it.event.isFavourite else
                    (meetsCountryCriterion && meetsFinishCriterion)
            }

        // Distance in km (events without a region center go last), playable events first
        val finalEventsList = filteredEvents.sortedBy {
            (if (userLocation != null) (it.event.settings.regionCenter?.distanceTo(userLocation)?.toInt()
                ?: Int.MAX_VALUE) / 1000 else 0) +
            if (it.canPlayerContinueOrStartPlaying()) -1_000_000 else 0
        }.mapIndexed { index, eventWithTeam ->
            Item.EventItem(eventWithTeam, index == 0,
                filteredEvents.size == 1, wideImageHeight, narrowImageHeight, index == filteredEvents.size - 1)
        }

        // Exactly one of the two error messages can show for an empty result, depending on whether
        // favourites mode is on, and the reset button shows with either.
        no_favourites_error.visibility =
            if (filter.showOnlyFavourites && finalEventsList.isEmpty()) View.VISIBLE else View.GONE
        no_matching_events_error.visibility =
            if (!filter.showOnlyFavourites && finalEventsList.isEmpty()) View.VISIBLE else View.GONE
        reset_filter_button.visibility = if (finalEventsList.isEmpty()) View.VISIBLE else View.GONE

        // Favourites mode returns the sorted list as is, without the past games heading.
        if (filter.showOnlyFavourites) return finalEventsList
        // The cast holds because every item built above is an EventItem.
        val (finishedGames, activeGames) = finalEventsList.partition {
            (it as Item.EventItem).eventWithTeam.hasPlayerFinishedPlaying()
        }
        val result = mutableListOf<Item>()
        // With showOnlyFinishedGames on, active games are left out and only the heading and past
        // games remain.
        if (!filter.showOnlyFinishedGames) {
            result += activeGames
        }
        if (finishedGames.isNotEmpty()) {
            result += Item.HeadingItem(getString(R.string.game_filter_past_games_label))
            result += finishedGames
        }
        return result
    }
    /**
     * Refreshes on every resume and consumes a join code saved before login once a user id exists;
     * the code is cleared right after so it is submitted only once.
     */
    override fun onResume() {
        super.onResume()
        vm.refresh()
        val unlockingCode = Preferences.tempUnlockingCode
        if (!unlockingCode.isNullOrEmpty() && Preferences.userId != null) {
            vm.joinByCode(unlockingCode, true)
            Preferences.tempUnlockingCode = null
        }
        showFeaturedGame()
    }

    private fun showFeaturedGame() {
        val repo = App.component().eventsRepository()
        // With no featured event this returns early, and the header keeps whatever it showed
        // before.
        val featuredEvent = repo.getFeaturedEventWithTeam() ?: return
        purchase_ticket_button.tag = featuredEvent.event.id
        featured.tag = featuredEvent.event.id
        image_tint.setImageResource(R.color.black)
        image_tint.alpha = .4f
        // The buy button appears only for a paid event the user has no team for and only when
        // logged in.
        purchase_ticket_button.visibility =
            if (!featuredEvent.event.settings.isFreeGame && featuredEvent.team == null &&
                    Preferences.userId != null) View.VISIBLE else View.GONE
        event_title.text = featuredEvent.event.title
        val dateString = Dates.eventDateTimeString(
            this,
            featuredEvent.event.startTime,
            featuredEvent.event.endTime
        )
        // Races show their date range, and all other events show the play-anytime label.
        event_date.text =
            if (featuredEvent.event.settings.isRace) dateString else getString(R.string.play_anytime_label)
        GlideApp.with(this)
            .load(featuredEvent.event.image?.large)
            .placeholder(R.color.lilac)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(event_backdrop_image)

        // Transport types without an icon, such as virtual or any, map to 0, which hides the icon
        // below.
        val transportTypeImageResource =
            when (featuredEvent.event.settings.transportType) {
                "foot" -> R.drawable.ic_event_transport_hike
                "bicycle" -> R.drawable.ic_event_transport_bike
                "car" -> R.drawable.ic_event_transport_car
                else -> 0
            }
        game_transport_type.setImageResource(transportTypeImageResource)
        game_transport_type.visibility =
            if (transportTypeImageResource != 0) View.VISIBLE else View.GONE
        game_task_type.visibility = View.GONE

        val recommendingTeams = featuredEvent.event.recommendingTeams
        val listHasTeams = recommendingTeams.isNotEmpty()
        recommended_by_section.visibility = if (listHasTeams) View.VISIBLE else View.GONE
        // Only the first recommending team is bound, even when the list holds more.
        if (listHasTeams) {
            bindTeam(findViewById(R.id.recommending_team1), recommendingTeams[0])

        }
    }

    /**
     * Loads the team image as a 24 dp circle and puts it to the left of the title once it is
     * ready.
     */
    private fun bindTeam(view: TextView, info: TeamInfoLight) {
        view.text = info.title
        GlideApp.with(this)
            .load(info.image.small)
            .transform(CircleCrop())
            .override(dp(24), dp(24))
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    view.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null)
                }
            })
    }

    override fun onEventClicked(eventWithTeam: EventWithTeam) {
        vm.eventClicked(eventWithTeam)
    }

    override fun onAction(action: EmitsActions.Action) {
        when {
            action == EventsViewModel.Action.OpenGame -> {
                startActivityAsTop(MainActivity::class.java)
            }
            action is EventsViewModel.Action.OpenConfirmName -> {
                ConfirmProfileDetailsActivity.open(this, true, ConfirmType.USERNAME)
            }
            action is EventsViewModel.Action.OpenEventDetails -> {
                EventDetailsActivity.start(this, action.eventId)
            }
            action is EventsViewModel.Action.ShowInvitationToast -> {
                toast(R.string.event_invitation_accepted_alert)
            }
            // Details are started before payment, so payment sits on top and going back from it
            // lands on the event details.
            action is EventsViewModel.Action.OpenEventPayment  -> {
                joinGameWithCodeDialog?.dismiss()
                joinGameWithCodeDialog = null
                EventDetailsActivity.start(this, action.eventId)
                PaymentActivity.open(this, action.eventId, action.code)
            }
            // The code is saved so that onResume can retry the join after login.
            action is EventsViewModel.Action.OpenLoginView  -> {
                Preferences.tempUnlockingCode = action.code
                SocialLoginActivity.open(this)
            }
            action is EventsViewModel.Action.SetFavourite -> {
                vm.setFav(eventId = action.eventId, isFav = action.isFavourite)
            }
        }
    }

    private fun updateLoginInfo(user: User?) {
        // A user without an email gets the login button, while the picture and notification
        // visibility stay as they were.
        if (user != null) {
            if (user.email != null) {
                open_global_notifications_button.visibility = View.VISIBLE
                profile_picture.visibility = View.VISIBLE
                login_button.visibility = View.GONE

                GlideApp.with(this)
                    .load(user.image()?.small)
                    .circleCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(findViewById<ImageView>(R.id.profile_picture))
            } else {
                login_button.visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.debug_info).visibility = View.GONE
        } else {
            open_global_notifications_button.visibility = View.GONE
            profile_picture.visibility = View.GONE
            login_button.visibility = View.VISIBLE
            // Clears any pending or shown avatar load so a logged-out screen does not keep the old
            // picture.
            GlideApp.with(this).clear(findViewById<ImageView>(R.id.profile_picture))
            findViewById<TextView>(R.id.debug_info).visibility = View.GONE
        }
    }

    override fun onCodeEntered(code: String) {
        // Tells the view model whether someone is logged in, which decides how it handles the
        // code.
        vm.joinByCode(code, Preferences.userId != null)
    }

    private var joinGameWithCodeDialog: JoinGameWithCodeDialog? = null

    /**
     * Receives the filter chosen in EventFilterDialog, logs the apply tap and hands the filter to
     * the view model.
     */
    override fun onFilterChanged(filter: EventListFilter) {
        App.component().stats().log("filter_apply_button_tap")
        vm.updateEventFilter(filter)
    }
}
