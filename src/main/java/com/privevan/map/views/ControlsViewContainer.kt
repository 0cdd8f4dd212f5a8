/*
 * Drives the map screen's overlay controls: it looks up buttons, counters and banners once from
 * two layouts, hides many of them at construction, and lets callers reveal or restyle them through
 * show and set methods fed with event settings, tracking state and progress numbers. Clicks become
 * ControlsUiEvent objects passed to emit, except the add-content button, which opens a web page
 * itself. Tracking updates return a StatusBar color for the caller to apply. The gspot banner
 * keeps a timer and an animator across calls, so each new banner cancels the previous countdown
 * and starts its own five-second one.
 */
package com.privevan.map.views

import android.animation.ObjectAnimator
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.privevan.R
import com.privevan.api.events.struct.Settings
import com.privevan.api.golddigger.struct.Task
import com.privevan.api.users.struct.User
import com.privevan.common.UiEvent
import com.privevan.common.UiView
import com.privevan.main.MainViewModel.StatusBar
import com.privevan.map.MapViewModel.State.Tracking
import com.privevan.map.views.ControlsViewContainer.ControlsUiEvent
import com.privevan.map.views.ControlsViewContainer.ControlsUiEvent.*
import com.privevan.permissions.PermissionHandler
import com.privevan.preferences.Preferences
import com.privevan.ui.events.data.EVENT_TYPE
import com.privevan.ui.events.data.EventState
import com.privevan.ui.webview.WebViewActivity
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Takes the main controls layout plus a separate GPS alert layout; only the location-settings
 * button is looked up inside the alert, and the alert's post queue is also used to apply tracker
 * updates later on the UI thread.
 */
class ControlsViewContainer(
    private val container: ConstraintLayout,
    private val gpsAlertNotification: ConstraintLayout
) : UiView<ControlsUiEvent>() {

    /**
     * All views are resolved once here; if an id is absent from its layout, the null result fails
     * the non-null property type and construction throws.
     */
    private val gspotButton: Button = container.findViewById(R.id.gspot_button)
    private val treasureListButton: ImageButton = container.findViewById(R.id.button_open_treasure_list)
    private val openDetectiveDetailsButton: ImageButton = container.findViewById(R.id.button_open_detective_task)
    private val anytimeRegimeContainerView: FrameLayout = container.findViewById(R.id.anytime_regime_container_view)
    private val anytimeRegimeProgressTextView: TextView = container.findViewById(R.id.anytime_regime_progress)
    private val anytimeRegimeImage: ImageView = container.findViewById(R.id.anytime_regime_image)
    private val openExpertButton: ImageButton = container.findViewById(R.id.button_open_expert)
    private val openGroupiesButton: ImageButton = container.findViewById(R.id.button_open_groupies)
    private val myLocationButton: AppCompatImageButton = container.findViewById(R.id.button_my_location)
    private val addContentButton: AppCompatImageButton = container.findViewById(R.id.tester_add_pin_button)
    private val openGoldDiggerButton: AppCompatImageButton = container.findViewById(R.id.button_open_gold_digger)
    private val openLocationSettingsButton: Button = gpsAlertNotification.findViewById(R.id.button_open_location_settings)
    private val openTrackerSettingsButton: Button = container.findViewById(R.id.open_tracker_settings_button)
    private val trackerWarningOverlay: ConstraintLayout = container.findViewById(R.id.tracker_warning_overlay)
    private val trackerButton: Button = container.findViewById(R.id.tracker_button)
    private val filterButton: TextView = container.findViewById(R.id.filter_button)
    private val gspotNotification: ConstraintLayout = container.findViewById(R.id.gspot_notification)
    private val gspotNotificationTitle: TextView = gspotNotification.findViewById(R.id.gspot_notification_title)
    private val gspotNotificationDescription: TextView = gspotNotification.findViewById(R.id.gspot_notification_subtitle)
    private val gspotNotificationProgressLine: ProgressBar = gspotNotification.findViewById(R.id.gspot_notification_progress)

    /**
     * Pending hide timer of the gspot banner, kept so the next banner can dispose it before
     * starting its own.
     */
    private var hideNotificationSub: Disposable? = null
    /**
     * Animator draining the banner's progress line; each new banner cancels it and stores a fresh
     * one.
     */
    private var progressAnimator: ObjectAnimator? = null

    /**
     * Events this view hands to emit; every object except GspotNotificationExpired comes from a
     * click listener set up in init.
     */
    sealed class ControlsUiEvent : UiEvent() {
        object MyLocationClicked : ControlsUiEvent()

        object OpenExpertList : ControlsUiEvent()
        object OpenGoldDigger : ControlsUiEvent()
        object OpenGroupieList : ControlsUiEvent()
        object OpenDetectiveDetails : ControlsUiEvent()

        object TreasureIconClicked : ControlsUiEvent()

        object Filter : ControlsUiEvent()

        object OpenGspotDetails : ControlsUiEvent()

        object ShowTrackerSettings : ControlsUiEvent()
        object ActivateTracking : ControlsUiEvent()

        /**
         * Emitted from the banner timer after the banner has been hidden, not from a click.
         */
        object GspotNotificationExpired : ControlsUiEvent()
    }

    /**
     * Starts with the GPS alert, tracker and the feature buttons hidden; the show and set methods
     * below decide when they appear.
     */
    init {
        gpsAlertNotification.visibility = View.GONE
        trackerButton.visibility = View.GONE
        openLocationSettingsButton.setOnClickListener {
            emit(ShowTrackerSettings)
        }
        myLocationButton.setOnClickListener {
            emit(MyLocationClicked)
        }

        gspotButton.apply {
            visibility = View.GONE
        }

        treasureListButton.apply {
            visibility = View.GONE
        }
        openDetectiveDetailsButton.apply {
            visibility = View.GONE
        }
        openExpertButton.apply {
            visibility = View.GONE
        }
        openGroupiesButton.apply {
            visibility = View.GONE
        }
        openGoldDiggerButton.apply {
            visibility = View.GONE
        }
        trackerButton.setOnClickListener {
            emit(ShowTrackerSettings)
        }

        openTrackerSettingsButton.setOnClickListener {
            emit(ActivateTracking)
        }
        openExpertButton.setOnClickListener {
            emit(OpenExpertList)
        }

        openGoldDiggerButton.setOnClickListener {
            // The event is emitted first, then the icon switches to the read drawable, so opening
            // the screen clears the unread mark set by showGoldDiggerButton.
            emit(OpenGoldDigger)
            clearGoldDiggerButton()
        }

        openGroupiesButton.setOnClickListener {
            emit(OpenGroupieList)
        }
        openDetectiveDetailsButton.setOnClickListener {
            emit(OpenDetectiveDetails)
        }

        treasureListButton.setOnClickListener {
            emit(TreasureIconClicked)
        }

        filterButton.setOnClickListener {
            emit(Filter)
        }

        gspotButton.setOnClickListener {
            emit(OpenGspotDetails)
        }
    }


    /**
     * A null url hides the button; otherwise the listener is replaced on each call, so a click
     * always opens the most recently passed url.
     */
    fun showAddContentButton(url: String?) {
        if (url == null) {
            addContentButton.visibility = View.GONE
        } else {
            addContentButton.visibility = View.VISIBLE
            addContentButton.setOnClickListener {
                WebViewActivity.open(container.context, url)
            }
        }
    }

    /**
     * The filter icon is only refreshed while the button is shown, so a hidden button keeps
     * whatever icon it had.
     */
    fun showFilterButton(isVisible: Boolean) {
        filterButton.apply {
            visibility = if (isVisible) View.VISIBLE else View.GONE

            if (isVisible) {
                val filterImage = if (Preferences.hasModifiedFilters())
                    R.drawable.ic_filter_applied
                else
                    R.drawable.ic_filter

                // Arguments are start, top, end and bottom drawable ids, where 0 means none, so
                // the icon sits after the text.
                setCompoundDrawablesWithIntrinsicBounds(0, 0, filterImage, 0)
            }
        }
    }


    fun showTreasureListButton(visible: Boolean) {
        treasureListButton.apply {
            visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    fun showDetectiveButton(isVisible: Boolean) {
        openDetectiveDetailsButton.apply {
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * The view's tag stores the last status passed in; the icon is only touched when the status
     * changes.
     */
    fun showGoldDiggerButton(status: Int?) {
        // True when the stored tag equals the new status, for example tag 2 and status 2; with tag
        // 2 and status 3 it is false and the unread icon is set below.
        val unread = openGoldDiggerButton.tag as Int? == status
        if (!unread) {
            openGoldDiggerButton.setImageResource(R.drawable.ic_map_button_gold_digger_unread)
        }
        // Hidden when there is no task status or when it equals Task.STATUS_COMPLETED, visible for
        // any other value.
        openGoldDiggerButton.visibility = if (status == null || status == Task.STATUS_COMPLETED) View.GONE else View.VISIBLE
        // Saved after the comparison above so the next call compares against this status.
        openGoldDiggerButton.tag = status
    }

    private fun clearGoldDiggerButton() {
        openGoldDiggerButton.setImageResource(R.drawable.ic_map_button_gold_digger_read)
    }

    /**
     * Each button needs both its event flag and isInGame; the location button also needs
     * PermissionHandler.isGrantedSimple to return true for this context.
     */
    fun setVisibilities(eventSettings: Settings, isInGame: Boolean) {
        openExpertButton.apply {
            visibility = if (eventSettings.hasBrainTeaser && isInGame)
                View.VISIBLE
            else View.GONE
        }
        openGroupiesButton.apply {
            visibility = if (eventSettings.hasCrazyWolves && isInGame)
                View.VISIBLE
            else View.GONE
        }

        myLocationButton.visibility = if (eventSettings.hasTracking && isInGame &&
            PermissionHandler.isGrantedSimple(myLocationButton.context)
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }


    /**
     * Returns the StatusBar color the caller should use: RED only when team tracking applies and
     * tracking is Off, LIGHT in every other case.
     */
    fun updateTrackingInfo(
        tracking: Tracking,
        shouldTrackTeam: Boolean,
        eventSettings: Settings,
        eventState: EventState
    ): StatusBar {
        // Solo games, or callers that do not ask for team tracking, skip all tracker logic and
        // just make the button invisible.
        if (!eventSettings.isSoloGame && shouldTrackTeam) {

            trackerButton.apply {
                // Text color follows the event phase: dark for INTRO and MAP, white for AFTER; the
                // exhaustive when must be extended if EventState gains a value.
                setTextColor(container.resources.getColor(
                    when (eventState) {
                        EventState.INTRO -> R.color.dark
                        EventState.MAP -> R.color.dark
                        EventState.AFTER -> R.color.white
                    }
                ))
                visibility = if (!eventSettings.isSoloGame)
                    View.VISIBLE
                else
                    View.GONE
            }
            // Off hides the tracker button and shows the warning overlay right away, while On and
            // OnMe apply the user through a posted task.
            if (tracking == Tracking.Off) {
                removeTracker()
                return StatusBar.RED
            } else {
                // On and OnMe both carry a user whose name becomes the button text; other states
                // change nothing here.
                when (tracking) {
                    is Tracking.On -> {
                        setTracker(tracking.user)
                    }
                    is Tracking.OnMe -> {
                        setTracker(tracking.user)
                    }
                    else -> {}
                }
            }

            return StatusBar.LIGHT
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            trackerButton.visibility = View.INVISIBLE
            return StatusBar.LIGHT
        }
    }


    /**
     * The update is posted, so it runs after the current UI work; it shows the button and hides
     * the warning overlay that removeTracker shows.
     */
    private fun setTracker(user: User) {
        gpsAlertNotification.post {
            setTrackerUser(user)
            trackerButton.visibility = View.VISIBLE
            trackerWarningOverlay.visibility = View.GONE
        }
    }

    private fun setTrackerUser(user: User) {
        trackerButton.text = user.name
    }

    fun setGroupieBadge(visible: Boolean) {
        if (visible) {
            openGroupiesButton.setImageResource(R.drawable.ic_map_button_groupie_unread)
        } else {
            openGroupiesButton.setImageResource(R.drawable.ic_map_button_groupie_read)
        }
    }

    fun setExpertBadge(visible: Boolean) {
        if (visible) {
            openExpertButton.setImageResource(R.drawable.ic_map_button_expert_unread)
        } else {
            openExpertButton.setImageResource(R.drawable.ic_map_button_expert_read)
        }
    }

    /**
     * Counterpart of setTracker: hides the named button and shows the overlay that prompts about
     * tracking.
     */
    private fun removeTracker() {
        trackerButton.visibility = View.GONE
        trackerWarningOverlay.visibility = View.VISIBLE
    }

    /**
     * The button text is the raw percent, so 42 shows as "42%"; the background is the watermelon
     * outline when online and grey otherwise.
     */
    fun setGspotProgress(showButton: Boolean, percent: Int, isOnline: Boolean) {
        gspotButton.apply {
            text = "$percent%"
            visibility = if (showButton) View.VISIBLE else View.GONE
            setBackgroundResource(
                if (isOnline) R.drawable.bg_rounded_watermelon_stroked
                else R.drawable.bg_rounded_grey_stroked
            )
        }
    }

    /**
     * The counter only appears for one-task event types with at least one task; a total of 0 hides
     * it.
     */
    fun setHeaderProgress(completedTasks: Int, totalTasks: Int, type: EVENT_TYPE) {
        if (type.isOneTaskGame && totalTasks > 0) {
            anytimeRegimeContainerView.visibility = View.VISIBLE
            // Shown as completed over total, for example 3 and 10 give "3/10".
            anytimeRegimeProgressTextView.text = "$completedTasks/$totalTasks"

            // Only the two unlimited types set an image; any other one-task type keeps the image
            // from an earlier call.
            if (type == EVENT_TYPE.GSPOT_UNLIMITED) {
                anytimeRegimeImage.setImageResource(R.drawable.img_anytime_gspot_counter)
            }

            if (type == EVENT_TYPE.SPRINTER_UNLIMITED) {
                anytimeRegimeImage.setImageResource(R.drawable.img_anytime_sprinter_counter)
            }
        } else {
            anytimeRegimeContainerView.visibility = View.GONE
            // Resource id 0 clears the image so a stale counter picture is not kept while hidden.
            anytimeRegimeImage.setImageResource(0)
        }
    }

    fun notifyEnteredGspotArea(rewardedPoints: Int) { //Вошли в область гспота
        val gspotName = container.context.getString(R.string.gspot_user_entered_area)
        // rewardedPoints is both the plural quantity and the format argument, so 1 picks the
        // singular form and prints 1.
        val hotColdDescription = container.resources.getQuantityString(
            R.plurals.hot_cold_description_in_progress,
            rewardedPoints,
            rewardedPoints
        )

        showGspotWideNotification(gspotName, hotColdDescription)
    }

    /**
     * Uses fixed title and description strings, resolved by the string-resource overload below.
     */
    fun notifyLeftGspotArea() {
        //Вышли из гспота
        showGspotWideNotification(
            R.string.gspot_user_left_area,
            R.string.gspot_user_left_area_description
        )
    }

    /**
     * Shows the connection-lost banner through the same five-second banner path as the other
     * notices.
     */
    fun notifyGspotNotStable() {
        showGspotWideNotification(
            R.string.gspot_connection_lost_title,
            R.string.gspot_connection_lost_description
        )
    }

    /**
     * Same plural handling as notifyEnteredGspotArea but with the completed plural set, so the
     * count appears in the description text.
     */
    fun notifyFoundGspot(rewardedPoints: Int) {
        val title = container.context.getString(R.string.gspot_found)
        val hotColdDescription = container.resources.getQuantityString(
            R.plurals.hot_cold_description_completed,
            rewardedPoints,
            rewardedPoints
        )

        showGspotWideNotification(title, hotColdDescription)
    }

    /**
     * Resolves both string resources against the container's context and passes the texts on to
     * the String overload.
     */
    private fun showGspotWideNotification(@StringRes titleRes: Int, @StringRes descriptionRes: Int) {
        val title = container.context.getString(titleRes)
        val description = container.context.getString(descriptionRes)

        showGspotWideNotification(title, description)
    }

    /**
     * Text and visibility are set at once, also making the gspot button visible; the countdown
     * setup is posted to the container.
     */
    private fun showGspotWideNotification(title: String, description: String) {
        gspotNotificationTitle.text = title
        gspotNotificationDescription.text = description
        gspotButton.visibility = View.VISIBLE
        gspotNotification.visibility = View.VISIBLE

        // Runs the progress line down and hides the notification once the time is up
        container.post {
            val durationMs = 5000L
            // Dropping the earlier timer and animator means a banner shown while another is still
            // up gets a full five seconds instead of being hidden by the old timer.
            hideNotificationSub?.dispose()
            progressAnimator?.cancel()
            // Animates the bar's progress property from its max down to 0 over the same 5000 ms as
            // the timer, so the bar empties as the banner closes.
            progressAnimator = ObjectAnimator.ofInt(
                gspotNotificationProgressLine,
                "progress",
                gspotNotificationProgressLine.max,
                0
            ).apply {
                duration = durationMs
                start()
            }
            // Completable.timer fires on an RxJava scheduler thread by default, not the UI thread.
            hideNotificationSub = Completable.timer(durationMs, TimeUnit.MILLISECONDS)
                .subscribe {
                    // Posting back to the container moves the view change and the emit onto the UI
                    // thread.
                    container.post {
                        gspotNotification.visibility = View.GONE
                        emit(GspotNotificationExpired)
                    }
                }
        }
    }
}
