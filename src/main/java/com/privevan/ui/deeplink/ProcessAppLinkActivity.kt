/*
 * Handles app links by reading the path of the incoming URI and routing it to an invite flow, an
 * event flow or a browser fallback. Each flow starts one Rx request whose subscription is kept in
 * disposable so onDestroy can cancel it. Every outcome finishes this activity and passes control
 * to SplashActivity or to the browser, so the activity only routes.
 */
package com.privevan.ui.deeplink

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.privevan.App
import com.privevan.R
import com.privevan.api.ApiError
import com.privevan.api.events.select.EventSelect
import com.privevan.api.teams.ProcessInvite
import com.privevan.common.base.activity.BaseLocalizedActivity
import com.privevan.common.extensions.openBrowser
import com.privevan.preferences.Preferences
import com.privevan.ui.splash.SplashActivity
import io.reactivex.disposables.Disposable

class ProcessAppLinkActivity : BaseLocalizedActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A launch without data has nothing to route and just closes.
        val uri = intent?.data
        if (uri == null) {
            finish()
        } else {
            processUri(uri)
        }
    }

    private fun processUri(uri: Uri) {
        uri.pathSegments?.let {
            when {
                // Only three-segment paths are routed, and the first segment is not checked: for
                // /x/invite/AB12 the segments are [x, invite, AB12] and AB12 becomes the invite
                // code. Any other shape, such as a two- or four-segment path, falls to the browser
                // fallback.
                it.size == 3 && it[1] == "invite" -> {
                    processInvite(it[2])
                }
                it.size == 3 && it[1] == "event" -> {
                    processEvent(it[2], uri)
                }
                else -> showErrorAndOpenBrowser(uri)
            }
        }
    }

    /**
     * Holds the request started by processEvent or processInvite so onDestroy can dispose it;
     * processUri starts at most one of them per launch.
     */
    var disposable: Disposable? = null

    private fun processEvent(eventSeoTitle: String, uri: Uri) {
        uri.query?.let {
            if (it.isNotBlank()) {
                // UTM data is logged only when the link has a non-blank query. Keys are renamed
                // through this map and other parameters are dropped: ?utm_source=mail&ref=x gives
                // a bundle with source=mail plus event_title.
                val utmParamTranslator = mapOf(
                    "utm_source" to "source",
                    "utm_medium" to "medium",
                    "utm_campaign" to "campaign",
                    "utm_term" to "term",
                    "utm_content" to "content"
                )

                val utmData = Bundle()
                uri.queryParameterNames.forEach { queryParameterName ->
                    if (utmParamTranslator.containsKey(queryParameterName)) {
                        utmData.putString(
                            utmParamTranslator[queryParameterName],
                            uri.getQueryParameter(queryParameterName)
                        )
                    }
                }
                utmData.putString("event_title", eventSeoTitle)
                App.component().stats().logUtmCampaign(utmData)
            }
        }
        // The event lookup runs whether or not UTM data was logged. On success the event details
        // open; on failure a known ApiError message becomes a toast, any other error stays silent,
        // and in both failure cases the app restarts through SplashActivity.
        disposable = App.component().eventsRepository().findEventBySeoTitle(eventSeoTitle).subscribe(
            {
                SplashActivity.openEventDetails(this, it)
                this.finish()
            },
            { error ->
                if (error is ApiError) {
                    when (error.message) {
                        "no event" -> showToast(getString(R.string.error_event_doesnt_exist))
                        "no event access" -> showToast(getString(R.string.error_event_access_denied))
                    }
                }
                SplashActivity.open(this)
                this.finish()
            }
        )
    }

    private fun processInvite(code: String) {
        val request = ProcessInvite()
        request.key = code
        request.forceJoin = true // We want to join even in case current user has a team

        // Only the event's title and id are requested, which is all the success path reads.
        disposable = request.addSelect(EventSelect().title().id())
            .toSingle()
            .subscribe({ response ->
                val eventTitle = response.event.title
                showToast(getString(R.string.team_invitation_accepted_alert, eventTitle))

                // The stored Preferences.eventId, compared with the invited event's id, decides
                // whether to open details, just restart, or clear the old event and its data
                // before opening details.
                finish()
                if (Preferences.eventId == null) {
                    // It's a first event, open the event details page
                    SplashActivity.openEventDetails(this, response.event.id)
                } else if (Preferences.eventId == response.event.id) {
                    // Same event which processed for an invite, just restart the application
                    SplashActivity.open(this)
                } else {
                    // Different event
                    App.unsetEventIdAndCleanDb()
                    SplashActivity.openEventDetails(this, response.event.id)
                }
            }, { error ->
                val errorMessage = when (error.message) {
                    "authentication error" -> getString(R.string.team_invitation_unauthorized_error)
                    "email not validated" -> getString(R.string.team_invitation_unconfirmed_error)
                    "has team" -> getString(R.string.team_invitation_already_has_team_error)
                    "already used" -> getString(R.string.team_invitation_already_used_error)
                    "team full" -> getString(R.string.team_invitation_team_full_error)
                    else -> {
                        // Messages outside the known list are reported to Crashlytics and shown as
                        // Unknown error followed by the raw message text.
                        FirebaseCrashlytics.getInstance().recordException(error)
                        "Unknown error: ${error.message}"
                    }
                }
                showToast(errorMessage)
                finish()
                SplashActivity.open(this)
            })
    }

    /**
     * Reached for any path shape this activity does not route; it closes itself and passes the
     * original link to the openBrowser extension.
     */
    private fun showErrorAndOpenBrowser(uri: Uri) {
        finish()
        showToast("Something went wrong. Better open in browser")
        openBrowser(uri)
    }

    private fun showToast(text: String) {
        val toast = Toast.makeText(this, text, Toast.LENGTH_LONG)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing keeps the pending request from calling back into an activity that is already
        // destroyed.
        disposable?.dispose()
    }
}
