/*
 * Handles a link opened into this activity by routing on its path segments. An invite key or an
 * event SEO title triggers an RxJava API call, and the activity then shows a centered toast,
 * finishes and opens the splash screen, with event details on success. Any other path gets a
 * message and opens the link in a browser. The one subscription is kept in disposable and disposed
 * in onDestroy.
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

class ProcessDeepLinkActivity : BaseLocalizedActivity() {
    /**
     * Holds the subscription started by processInvite or processEvent; only one of them runs per
     * onCreate.
     */
    var disposable : Disposable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent?.data
        // With no link data there is nothing to route, so the activity closes at once.
        if (uri == null) {
            finish()
            return
        }
        processUri(uri)
    }

    private fun processUri(uri: Uri) {
        val path = uri.pathSegments
        if (path == null) {
            return
        } else if (path.size == 3 && path[1] == "invite") {
            val key = path[2]
            processInvite(key)
        } else if (path.size == 3 && path[1] == "event") {
            val seoTitle = path[2]
            processEvent(seoTitle, uri)
        } else {
            showErrorAndOpenBrowser(uri)
        }
    }

    private fun processEvent(seoTitle: String, uri: Uri) {
        val query = uri.query
        // UTM stats are logged only for a non-blank query, but the event lookup below runs either
        // way.
        if (query != null && !query.isBlank()) {
            // Maps UTM query parameter names to stats bundle keys
            val utms = mapOf(
                "utm_source" to "source",
                "utm_medium" to "medium",
                "utm_campaign" to "campaign",
                "utm_term" to "term",
                "utm_content" to "content"
            )
            val args = Bundle()
            // Only the five known UTM names are copied, under their new keys; for example
            // utm_source=news becomes source=news, and other parameters are dropped.
            uri.queryParameterNames.forEach {
                if (utms.containsKey(it)) {
                    args.putString(utms[it], uri.getQueryParameter(it))
                }
            }
            args.putString("event_title", seoTitle)
            App.component().stats().logUtmCampaign(args)
        }
        disposable = App
            .component()
            .eventsRepository()
            .findEventBySeoTitle(seoTitle)
            .subscribe(
                {
                    SplashActivity.openEventDetails(this, it)
                    finish()
                },
                {
                    // Only an ApiError with one of these two messages gets a toast; every failure
                    // still goes to the splash screen.
                    if (it is ApiError) {
                        when (it.message) {
                            "no event access" -> showToast(getString(R.string.error_event_access_denied))
                            "no event" -> showToast(getString(R.string.error_event_doesnt_exist))
                        }
                    }
                    SplashActivity.open(this)
                    finish()
                }
            )
    }

    private fun processInvite(key: String) {
        val task = ProcessInvite()
        task.key = key
        task.forceJoin = true
        // Only the event title and id are requested, which are the two fields the success handler
        // reads.
        disposable = task
            .addSelect(EventSelect().title().id())
            .toSingle()
            .subscribe(
                { tasksResponse ->
                    val eventName = tasksResponse.event.title
                    val text = getString(R.string.team_invitation_accepted_alert, eventName)
                    showToast(text)
                    // finish() only marks the activity to close, so the lines after it still run
                    // and start the next screen.
                    finish()
                    // With no stored event, the invited event opens. If it matches the stored
                    // event, the splash screen alone opens. A different event first clears the
                    // stored id and database.
                    if (Preferences.eventId == null) {
                        SplashActivity.openEventDetails(this, tasksResponse.event.id)
                    } else if (Preferences.eventId == tasksResponse.event.id) {
                        SplashActivity.open(this)
                    } else {
                        App.unsetEventIdAndCleanDb()
                        SplashActivity.openEventDetails(this, tasksResponse.event.id)
                    }
                },
                { tasksException ->
                    val text = when (tasksException.message) {
                        "email not validated" -> getString(R.string.team_invitation_unconfirmed_error)
                        "already used" -> getString(R.string.team_invitation_already_used_error)
                        "team full" -> getString(R.string.team_invitation_team_full_error)
                        "has team" -> getString(R.string.team_invitation_already_has_team_error)
                        "authentication error" -> getString(R.string.team_invitation_unauthorized_error)
                        else -> {
                            // Only messages not mapped above are reported, and they are shown raw
                            // to the user.
                            FirebaseCrashlytics.getInstance().recordException(tasksException)
                            "Unknown error: ${tasksException.message}"
                        }
                    }
                    showToast(text)
                    finish()
                    SplashActivity.open(this)
                }
            )
    }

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

    /**
     * Disposing stops a pending request from calling back into a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }
}
