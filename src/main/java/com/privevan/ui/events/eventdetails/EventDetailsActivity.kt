/*
 * Shows one event's detail screen. It reads an event id from the launching intent, passes it to
 * the injected view model, and redraws the header, the bottom action area and a recycler list each
 * time the view model pushes a new State into applyState. Taps go back to the view model as calls
 * such as enrollGame, openGameClicked, joinByCode or removeInvite. Navigation comes back as
 * Actions in onAction, and each one opens another screen and finishes this one. onCreate hands the
 * view model its id before onResume calls refresh, so every refresh, including the first, works on
 * that id.
 */
package com.privevan.ui.events.eventdetails

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.AppBarLayout
import com.privevan.App
import com.privevan.GlideApp
import com.privevan.R
import com.privevan.api.events.struct.Settings
import com.privevan.common.Dates
import com.privevan.common.dp
import com.privevan.common.base.ListensForVmActions
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.base.viewmodel.EmitsActions
import com.privevan.common.di.ActivityModule
import com.privevan.common.extensions.getIntExtraFromIntent
import com.privevan.common.extensions.openEmail
import com.privevan.common.extensions.startActivityAsTop
import com.privevan.common.recyclerview.DontGoUnderCollapsingToolbarListener
import com.privevan.common.recyclerview.RecycleViewDecoration
import com.privevan.main.MainActivity
import com.privevan.permissions.PermissionHandler
import com.privevan.preferences.Preferences
import com.privevan.ui.elements.TeammatePopupMenu
import com.privevan.ui.events.data.EVENT_TYPE
import com.privevan.ui.events.data.Event
import com.privevan.ui.events.data.TeamInfoLight
import com.privevan.ui.events.data.isVirtual
import com.privevan.ui.events.eventdetails.di.DaggerEventDetailsComponent
import com.privevan.ui.events.eventdetails.list.Adapter
import com.privevan.ui.events.eventdetails.list.Items
import com.privevan.ui.events.payment.PaymentActivity
import com.privevan.ui.image.ViewImageActivity
import com.privevan.ui.login.SocialLoginActivity
import com.privevan.ui.profile.ProfileActivity
import com.privevan.ui.rules.RulesActivity
import com.privevan.ui.tasks.groupie.data.Image
import com.privevan.ui.teams.TeamActivity
import com.privevan.ui.teams.TeamMembersAdapter
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

/**
 * Besides the base screen, it takes callbacks from the list adapter, the team member rows and the
 * join-by-code dialog, so all of them report straight back to this activity.
 */
class EventDetailsActivity : BaseActivity<EventDetailsViewModel, EventDetailsViewModel.State>(), HasComponent,
    HasToolbar, Adapter.Callback, TeamMembersAdapter.OnUserActionListener, ListensForVmActions,
    JoinGameListener {

    override val layoutRes: Int = R.layout.activity_event_details
    @Inject
    lateinit var permissions: RxPermissions
    @Inject
    override lateinit var vm: EventDetailsViewModel
    override val subs: CompositeDisposable = CompositeDisposable()
    /**
     * Stays null until the ENTER_CODE button is tapped. It is kept so applyState can push each new
     * codeActivationStatus into the open dialog.
     */
    private var joinGameWithCodeDialog: JoinGameWithCodeDialog? = null
    /**
     * Created on the first showMenu call and reused after that. onDestroy releases it.
     */
    private var teammateMenu: TeammatePopupMenu? = null
    override val toolbarId: Int = com.braintreepayments.api.R.id.toolbar

    /**
     * Built on first use in setupRecycler. It gets a Glide request manager bound to this activity
     * and this activity as its callback twice.
     */
    private val adapter by lazy {
        Adapter(GlideApp.with(this), this, this)
    }
    /**
     * Read from the intent extra that start puts under EXTRA_EVENT_ID. Being lazy, the intent is
     * only read once the activity is running, and the result is cached.
     */
    private val eventId by lazy { getIntExtraFromIntent(EXTRA_EVENT_ID) }

    override fun injectDependencies() {
        // Builds a per-screen component from the application-wide component plus this activity's
        // module, then fills the @Inject fields permissions and vm.
        DaggerEventDetailsComponent
            .builder()
            .applicationComponent(App.component())
            .activityModule(ActivityModule(this))
            .build()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupRecycler()
        // purchase_ticket_button is hidden here, and nothing else in this class makes it visible
        // again.
        val button = findViewById(R.id.purchase_ticket_button) as Button
        button.visibility = View.GONE
        // Must come before onResume, whose refresh loads data for this id.
        vm.setEventId(eventId)
        val imageTint = findViewById(R.id.image_tint) as ImageView
        imageTint.setImageResource(R.drawable.gradient_dark_bottom)
        val buttonBuyTicket = findViewById(R.id.button_buy_ticket) as Button
        // This button always opens payment with a null code. It is the purchase path when the
        // primary action is BUY_TICKET.
        buttonBuyTicket.setOnClickListener { onBuyTicketClicked() }
    }

    override fun onDestroy() {
        super.onDestroy()
        teammateMenu?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, for example after a child screen or a permission
        // prompt, so the state is reloaded each time.
        PermissionHandler.dispose(this)
        vm.refresh()
    }

    /**
     * The list is rebuilt on every state. The header and buttons change only once eventWithTeam is
     * non-null, so until the event loads they keep the layout's defaults.
     */
    override fun applyState(state: EventDetailsViewModel.State) {
        updateItems(state)
        state.eventWithTeam?.let { eventWithTeam ->
            updatePrimaryAction(
                state.primaryAction,
                (eventWithTeam.event.ticket.priceEurocents / 100f),
                eventWithTeam.event.minPlayers,
                eventWithTeam.event.settings)
            (findViewById(R.id.share_event_button) as ImageButton).visibility = View.GONE
            // Unknown or missing transport strings map to 0. That clears the image and hides the
            // view.
            val resourceId = when (eventWithTeam.event.settings.transportType) {
                "car" ->    R.drawable.ic_event_transport_car
                "bicycle" ->R.drawable.ic_event_transport_bike
                "foot" ->   R.drawable.ic_event_transport_hike
                else -> 0
            }
            (findViewById(R.id.game_transport_type) as ImageView).setImageResource(resourceId)
            (findViewById(R.id.game_transport_type) as ImageView).visibility =
                if (resourceId != 0) View.VISIBLE else View.GONE
            (findViewById(R.id.game_task_type) as ImageView).setImageResource(
                when (eventWithTeam.event.type) {
                    // Only these two types get an icon. Visibility is decided separately by
                    // isOneTaskGame, not by whether an icon was found.
                    EVENT_TYPE.SPRINTER_UNLIMITED -> R.drawable.ic_event_type_sprinter
                    EVENT_TYPE.GSPOT_UNLIMITED -> R.drawable.ic_event_type_gspot
                    else -> 0
                }
            )
            (findViewById(R.id.game_task_type) as ImageView).visibility =
                if (eventWithTeam.event.type.isOneTaskGame) View.VISIBLE else View.GONE
            updateHeader(eventWithTeam.event)
            // Does nothing until the code dialog has been opened at least once.
            joinGameWithCodeDialog?.setActivationStatus(state.codeActivationStatus)
            val recommendingTeams = eventWithTeam.event.recommendingTeams
            (findViewById(R.id.recommended_by_section) as LinearLayout).visibility =
                if (recommendingTeams.isNotEmpty()) View.VISIBLE else View.GONE
            // Only the first recommending team is bound, however many the list holds.
            if (recommendingTeams.isNotEmpty()) {
                (findViewById(R.id.recommending_team1) as TextView).apply {
                    bindTeam(this, recommendingTeams[0])
                }
            }
        }
    }

    /**
     * Puts a team's title on the label and loads its small image as a 24dp circle. A custom target
     * is used because the image goes in as the left compound drawable of a TextView, not into an
     * ImageView. A click stores the team in the view model before opening the team screen.
     */
    private fun bindTeam(view: TextView, teamInfo: TeamInfoLight) {
        view.text = teamInfo.title
        GlideApp.with(this@EventDetailsActivity)
            .load(teamInfo.image!!.small)
            .transform(CircleCrop())
            .override(24.dp(), 24.dp())
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    view.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null)
                }
            })
        view.setOnClickListener {
            vm.saveTeamInfo(teamInfo)
            TeamActivity.open(this@EventDetailsActivity, teamInfo.eventId, teamInfo.teamId)
        }
    }

    /**
     * Every handled action starts the next screen and then finishes this one, so the details
     * screen does not stay underneath. Actions of other types are ignored.
     */
    override fun onAction(action: EmitsActions.Action) {
        when(action) {
            is EventDetailsViewModel.Action.EnterEvent -> {
                startActivityAsTop(MainActivity::class.java)
                finish()
            }
            is EventDetailsViewModel.Action.OpenEventPayment -> {
                PaymentActivity.open(this, action.eventId, action.code)
                finish()
            }
            is EventDetailsViewModel.Action.OpenEventDetails -> {
                // Opens a fresh details screen for the id the action carries.
                start(this, action.eventId)
                finish()
            }
        }
    }

    /**
     * Without a gallery, only the tapped image is shown, in its original and large sizes. With a
     * gallery, the whole gallery opens, starting at the row's adapter position.
     */
    override fun onEventImageClicked(image: Image, adapterPosition: Int) {
        val gallery = vm.stateValue.eventWithTeam?.event?.gallery
        if (gallery == null) {
            ViewImageActivity.open(this, image.original, image.large)
        } else {
            ViewImageActivity.open(this, gallery, adapterPosition)
        }
    }

    override fun onGameTypeClicked(ruleType: String) {
        RulesActivity.open(this, ruleType, eventId)
    }

    /**
     * Fills the bottom action area from the primary action. NONE hides the container and returns
     * before anything else, so the button keeps its earlier text and listener.
     */
    private fun updatePrimaryAction(
        primaryAction: EventDetailsViewModel.State.PrimaryAction,
        ticketPrice: Float,
        minPlayers: Int,
        settings: Settings
    ) {
        (findViewById(R.id.button_container) as FrameLayout).visibility =
            if (primaryAction != EventDetailsViewModel.State.PrimaryAction.NONE) View.VISIBLE else View.GONE
        // Location permission state is queried here, but the results are not used
        permissions.isGranted(ACCESS_FINE_LOCATION)
        permissions.isRevoked(ACCESS_FINE_LOCATION)
        packageManager.checkPermission(ACCESS_FINE_LOCATION, packageName)
        ActivityCompat.shouldShowRequestPermissionRationale(this, ACCESS_FINE_LOCATION)
        val text = when (primaryAction) {
            // A free enrollment uses the same label as continuing a game.
            EventDetailsViewModel.State.PrimaryAction.ENROLL_FREE_GAME,
            EventDetailsViewModel.State.PrimaryAction.CONTINUE_GAME -> R.string.button_continue_the_game
            EventDetailsViewModel.State.PrimaryAction.SEE_RESULTS -> R.string.button_see_results
            EventDetailsViewModel.State.PrimaryAction.BUY_TICKET -> R.string.button_purchase_game
            EventDetailsViewModel.State.PrimaryAction.LOG_IN -> R.string.button_sign_in
            EventDetailsViewModel.State.PrimaryAction.CONFIRM_EMAIL -> R.string.confirm_email_title
            EventDetailsViewModel.State.PrimaryAction.ENTER_CODE -> R.string.code_button_title
            EventDetailsViewModel.State.PrimaryAction.VIRTUAL_CONTACT_US -> R.string.virtual_contact_us_button_title
            EventDetailsViewModel.State.PrimaryAction.NONE -> return
        }
        (findViewById(R.id.event_action_button) as Button).text = getString(text)
        (findViewById(R.id.button_buy_ticket) as Button).setText(
            if (!settings.isVirtual()) R.string.button_purchase_ticket
            else R.string.button_purchase_game)
        // For BUY_TICKET the generic action button is swapped for the price panel. The total is
        // the per-player price times minPlayers, for example 12.5 × 4 gives 50.0 with a euro sign.
        if (primaryAction == EventDetailsViewModel.State.PrimaryAction.BUY_TICKET) {
            (findViewById(R.id.price_value_tv) as TextView).text = getString(
                R.string.ticket_pricing_currency_value,
                "\u20ac",
                ticketPrice * minPlayers
            )
            (findViewById(R.id.price_info) as ConstraintLayout).visibility = View.VISIBLE
            (findViewById(R.id.event_action_button) as Button).visibility = View.GONE
        } else {
            (findViewById(R.id.price_info) as ConstraintLayout).visibility = View.GONE
            (findViewById(R.id.event_action_button) as Button).visibility = View.VISIBLE
        }
        // Picks the click handler for the action button. It is set after the visibility changes
        // above.
        val listener = when (primaryAction) {
            EventDetailsViewModel.State.PrimaryAction.ENROLL_FREE_GAME -> View.OnClickListener {
                settings.run {
                    // For events with tracking, the view model call runs only inside the
                    // permission request's callback. Without tracking it runs at once.
                    if (hasTracking) {
                        PermissionHandler.request(this@EventDetailsActivity) {
                            vm.enrollGame()
                        }
                    } else {
                        vm.enrollGame()
                    }
                }
            }
            EventDetailsViewModel.State.PrimaryAction.CONTINUE_GAME -> View.OnClickListener {
                settings.run {
                    if (hasTracking) {
                        PermissionHandler.request(this@EventDetailsActivity) {
                            vm.openGameClicked()
                        }
                    } else {
                        vm.openGameClicked()
                    }
                }
            }
            EventDetailsViewModel.State.PrimaryAction.ENTER_CODE -> View.OnClickListener {
                // A new dialog is made on each tap. Storing it lets applyState send activation
                // results to the one on screen.
                joinGameWithCodeDialog = JoinGameWithCodeDialog.getInstance(this)
                joinGameWithCodeDialog?.show(supportFragmentManager, "JoinGameWithCodeDialog")
            }
            EventDetailsViewModel.State.PrimaryAction.LOG_IN -> View.OnClickListener {
                SocialLoginActivity.open(this, eventId)
            }
            EventDetailsViewModel.State.PrimaryAction.SEE_RESULTS -> View.OnClickListener {
                vm.openGameClicked()
            }
            EventDetailsViewModel.State.PrimaryAction.CONFIRM_EMAIL -> View.OnClickListener {
                Intent(this, ProfileActivity::class.java).run(::startActivity)
            }
            EventDetailsViewModel.State.PrimaryAction.VIRTUAL_CONTACT_US -> View.OnClickListener {
                val email = getString(R.string.virtual_contact_us_email_address)
                val subject = getString(R.string.virtual_contact_us_email_subject)
                openEmail(email, subject)
            }
            // Both return before setOnClickListener. For BUY_TICKET the action button is hidden
            // and purchase goes through button_buy_ticket, whose listener onCreate set.
            EventDetailsViewModel.State.PrimaryAction.BUY_TICKET,
            EventDetailsViewModel.State.PrimaryAction.NONE -> return
        }
        (findViewById(R.id.event_action_button) as Button).setOnClickListener(listener)
    }

    override val isToolbarTitleDisplayed = false

    /**
     * Sets the title, the date lines and the backdrop image from one event.
     */
    private fun updateHeader(event: Event) {
        (findViewById(R.id.event_title) as TextView).text = event.title
        val dateString = Dates.eventDateTimeString(this, event.startTime, event.endTime)
        // With an unknown date, the date line is hidden and the days-left line shows the coming
        // soon text instead.
        if (event.settings.hasUnknownDate) {
            (findViewById(R.id.event_date) as TextView).visibility = View.GONE
            (findViewById(R.id.event_days_left) as TextView).visibility = View.VISIBLE
            (findViewById(R.id.event_days_left) as TextView).setText(R.string.coming_soon)
        } else {
            (findViewById(R.id.event_date) as TextView).text = dateString
            (findViewById(R.id.event_date) as TextView).visibility =
                if (event.settings.isRace) View.VISIBLE else View.GONE
            val daysLeft = Dates.daysLeftUntil(event.startTime)
            val gameStarted = Dates.secondsAgo(event.startTime)
            val gameFinished = Dates.secondsAgo(event.endTime)
            (findViewById(R.id.event_days_left) as TextView).text =
                when {
                    !event.settings.isRace -> ""
                    daysLeft > 0 ->
                        resources.getQuantityString(R.plurals.days_left_plurals, daysLeft, daysLeft)
                    gameFinished > 0 -> getString(R.string.game_has_ended)
                    gameStarted > 0 -> getString(R.string.game_has_started)
                    else -> ""
                }
        }
        // The large event image cross-fades into the backdrop. The load is tied to this activity
        // through Glide.
        GlideApp.with(this)
            .load(event.image?.large)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(findViewById(R.id.event_backdrop_image) as ImageView)
    }

    /**
     * The item list is derived from the whole state each time and handed to the adapter.
     */
    private fun updateItems(state: EventDetailsViewModel.State) =
        adapter.submitList(Items.fromState(this, state))


    private fun onBuyTicketClicked() = PaymentActivity.open(this, eventId, null)

    private fun setupRecycler() {
        (findViewById(R.id.event_details_recycler_view) as RecyclerView).run {
            layoutManager = LinearLayoutManager(this@EventDetailsActivity, RecyclerView.VERTICAL, false)
            adapter = this@EventDetailsActivity.adapter
            DontGoUnderCollapsingToolbarListener((this@EventDetailsActivity.findViewById(R.id.appbar) as AppBarLayout), this)
            addItemDecoration(RecycleViewDecoration(ContextCompat.getDrawable(this@EventDetailsActivity, R.drawable.divider_dark_10)))
        }
    }

    /**
     * Passes the invite's email straight to the view model.
     */
    override fun removeInvite(email: String) = vm.removeInvite(email)

    override fun showPlayerProfile(userId: Int) {
        TODO("Not yet implemented")
    }

    /**
     * Opens the system chooser to share the link as plain text.
     */
    override fun shareLink(link: String) {
        ShareCompat.IntentBuilder.from(this)
            .setText(link)
            .setType("text/plain")
            .startChooser()
    }

    /**
     * The menu is anchored to team_members_recycler_view and receives the view model for its
     * actions. It is shown only when the current state has a team, and it passes that team's leave
     * and edit permissions.
     */
    override fun showMenu(userId: Int) {
        if (teammateMenu == null) {
            teammateMenu = TeammatePopupMenu(
                this,
                findViewById(R.id.team_members_recycler_view),
                vm)
        }
        vm.stateValue.eventWithTeam?.team?.let { team ->
            teammateMenu?.showMenu(
                userId,
                team.canLeaveTeam,
                team.canEditMembers)
        }
    }

    /**
     * The second argument is true whenever Preferences holds a user id.
     */
    override fun onCodeEntered(code: String) = vm.joinByCode(code, Preferences.userId != null)

    /**
     * Returns false for every error.
     */
    override fun handleError(throwable: Throwable): Boolean = false

    companion object {
        private const val EXTRA_EVENT_ID = "EXTRA_EVENT_ID"

        @JvmStatic
        fun start(context: Context, eventId: Int) {
            Intent(context, EventDetailsActivity::class.java)
                .putExtra(EXTRA_EVENT_ID, eventId)
                .run(context::startActivity)
        }
    }
}
