/*
 * Sends named analytics events, with optional Bundle parameters, to both Firebase Analytics and
 * the Facebook app-events logger through one private logEvent. Each public log method builds its
 * bundle and forwards it there. initialize sets the Firebase user id and fully initializes the
 * Facebook SDK only for a known user, and always enables Firebase Messaging auto-init. The
 * companion holds the event-name constants that callers pass as whatHappened. log10TasksCompleted
 * keeps an in-memory set of event ids, so its report goes out at most once per event for each
 * instance.
 */
package com.privevan

import android.os.Bundle

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.privevan.api.PrivevanApi
import com.privevan.preferences.Preferences
import com.privevan.ui.notifications.data.Notification
import com.privevan.ui.notifications.data.firebase.MessagingService

class Statistics(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val facebookSpy: AppEventsLogger
) {
    /**
     * Event ids already reported by log10TasksCompleted; the set lives only as long as this
     * instance, so a new process can report the same event again.
     */
    private val submitted = mutableSetOf<Int>()

    fun initialize(userId: Int?) {
        if (userId != null) {
            setUserId(userId)
            FacebookSdk.fullyInitialize()
        }

        // Runs even for a null user, so messaging auto-init is enabled before any sign-in.
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
    }

    /**
     * Sends the id as its decimal string; a null userId passes null, which Firebase treats as
     * clearing the id.
     */
    fun setUserId(userId: Int?) = firebaseAnalytics.setUserId(userId?.toString())

    /**
     * eventTitle defaults to an empty string, so the event_title key is always present in the
     * bundle.
     */
    fun logWithEventData(whatHappened: String, eventId: Int, eventTitle: String = "") {
        val bundle = Bundle()
        bundle.putInt("event_id", eventId)
        bundle.putString("event_title", eventTitle)
        logEvent(whatHappened, bundle)
    }

    fun logAuth(whatHappened: String, type: String) {
        val bundle = Bundle()
        bundle.putString("login_type", type)
        logEvent(whatHappened, bundle)
    }

    fun log(whatHappened: String) {
        logEvent(whatHappened)
    }

    fun logError(whatHappened: String, throwable: Throwable) {
        val bundle = Bundle()
        bundle.putString("throwable", throwable.toString())
        bundle.putString("throwable_message", throwable.message)
        // Any?.toString() turns a null cause into the text "null" instead of dropping the key; the
        // message itself may be null.
        bundle.putString("throwable_cause", throwable.cause.toString())
        logEvent(whatHappened, bundle)
    }

    // region Reports
    fun logPushNotificationClicked(notificationDataJsonString: String) {
        // Logs nothing for an empty payload, nor for one that parseNotificationData returns null
        // for.
        if (notificationDataJsonString.isEmpty()) return

        val sectionName: String?
        val data = MessagingService.parseNotificationData(notificationDataJsonString)
        if (data != null) {
            // A missing section data object or section name is logged as "none".
            sectionName = data.sectionData?.sectionName ?: "none"

            val bundle = Bundle()
            // A null current event id is logged as 0.
            bundle.putInt("event_id", PrivevanApi.getEventId() ?: 0)
            bundle.putString("notification_type", "push")
            bundle.putString("section", sectionName)
            logEvent(didTapOnNotification, bundle)
        }
    }

    /**
     * Unlike push taps, these are tagged "local" and also carry the notification's numeric type.
     */
    fun logUiNotificationClicked(notification: Notification) {
        val bundle = Bundle()
        bundle.putInt("event_id", PrivevanApi.getEventId() ?: 0)
        bundle.putString("notification_type", "local")
        bundle.putInt("type", notification.type)
        bundle.putString("section", notification.section)
        logEvent(didTapOnNotification, bundle)
    }

    /**
     * Drops empty bundles; a non-empty bundle is forwarded unchanged under campaign_details.
     */
    fun logUtmCampaign(parameters: Bundle) {
        if (!parameters.isEmpty) logEvent("campaign_details", parameters)
    }

    fun log10TasksCompleted() {
        val eventId = Preferences.eventId
        // For example, with stored event id 12, the first call adds 12 and logs
        // ten_tasks_finished, and later calls for 12 log nothing; with no stored id nothing
        // happens.
        if (eventId != null && !submitted.contains(eventId)) {
            submitted.add(eventId)
            logWithEventData(gameTenTasksFinished, eventId)
        }
    }
    // endregion

    // region Private
    private fun logEvent(whatHappened: String, params: Bundle? = null) {
        // Each event goes first to Firebase and then to Facebook, with the same name and bundle; a
        // null bundle sends no parameters.
        firebaseAnalytics.logEvent(whatHappened, params)
        facebookSpy.logEvent(whatHappened, params)
    }
    // endregion

    companion object {
        /**
         * The string values are the event names the analytics services receive; callers pass these
         * constants as whatHappened.
         */
        const val didTapOnNotification = "notification_tap"
        const val gameTenTasksFinished = "ten_tasks_finished"
        /**
         * The three numbered registration steps are followed by registrationFinished; the
         * remaining names cover temp users, login, game controls, hints and logout.
         */
        const val registrationStep1 = "registration_name_surname_done"
        const val registrationStep2 = "registration_email_done"
        const val registrationStep3 = "registration_password_done"
        const val registrationFinished = "finish_registration"
        const val tempUserCreated = "temp_user_created"
        const val tempUserLoggedIn = "temp_user_logged_in"
        const val forcedLogout = "forced_logout"
        const val registrationStarted = "begin_registration"
        const val loginClicked = "login_tapped"
        const val loginSuccess = "login"
        const val userClickedHowToPlay = "how_to_play_button_tap"
        const val userDidStartGame = "game_started_by_user"
        const val userDidPauseGame = "game_paused_by_user"
        const val userDidResumeGame = "game_resumed_by_user"
        const val userDidEndGame = "game_ended_by_user"
        const val userDidTapHintsEntryPoint = "hints_entry_point_tapped"
        const val userDidUseHint = "hint_used"
        const val logout = "logout"

        /**
         * Checkout names come in started/success pairs per product, plus time-extension taps, a
         * refusal, an error, replay, demo start and rating.
         */
        const val purchaseEventCheckoutStarted = "begin_checkout"
        const val purchaseEventCheckoutSuccess = "checkout_success"
        const val purchasePlayerCheckoutStarted = "buy_teammate_button_tap"
        const val purchasePlayerCheckoutSuccess = "buy_teammate_checkout_success"
        const val purchaseHintsCheckoutStarted = "hints_buy_button_tap"
        const val purchaseHintsCheckoutSuccess = "hints_checkout_success"
        const val tappedExtendTimeOnMap = "time_extension_tap"
        const val timeExtensionCheckoutStarted = "time_extension_buy_tap"
        const val purchaseTimeCheckoutSuccess = "time_extension_payment_success"
        const val purchaseTimeExtensionRefused = "time_extension_results_tap"
        const val userDidReplayGame = "game_replayed_by_user"
        const val checkoutError = "checkout_error"
        const val demoGameStarted = "demo_game_started"
        const val ratingClicked = "store_rating_button_tap"

        /**
         * Button-tap events followed by the groupie consent answers, agree and disagree.
         */
        const val didTapBuyButton = "buy_button_tap"
        const val didTapDiscountCode = "discount_button_tap"
        const val didCheckDonate = "donate_checkbox_tap"
        const val agreed = "groupie_consent_agree"
        const val disagreed = "groupie_consent_disagree"
    }
}
