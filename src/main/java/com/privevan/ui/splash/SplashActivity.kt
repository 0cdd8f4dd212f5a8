/*
 * Startup screen that checks the app version and refreshes events before routing onward. onCreate
 * only builds the preload Completable. onStart subscribes to it, so the work reruns each time the
 * activity becomes visible, and onStop clears the subscriptions. On success it opens a
 * notification or crafted target, else the main or events screen. No host shows an offline layout
 * until the network returns. A forced update shows the update layout, and any other error is
 * recorded before routing.
 */
package com.privevan.ui.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.privevan.App
import com.privevan.LowMemoryHandledThrowable
import com.privevan.R
import com.privevan.api.PrivevanApi
import com.privevan.common.extensions.openPlayStore
import com.privevan.common.extensions.startActivityAsTop
import com.privevan.main.MainActivity
import com.privevan.preferences.Preferences
import com.privevan.ui.events.EventsActivity
import com.privevan.ui.notifications.data.firebase.MessagingService
import com.privevan.updates.ForceUpdateError
import com.privevan.updates.UpdatesRepository
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import java.net.UnknownHostException

class SplashActivity : AppCompatActivity() {

	private lateinit var preLoadCompletable: Completable
	private val subs = CompositeDisposable()

	override fun onCreate(savedInstanceState: Bundle?) {
		FirebaseCrashlytics.getInstance().log("Opened ${this::class.java.simpleName} app: $application")
		super.onCreate(savedInstanceState)
		if (intent.getBooleanExtra("EXTRA_LOW_MEMORY", false)) {
			FirebaseCrashlytics.getInstance().recordException(LowMemoryHandledThrowable("Passed to Splash"))
		}
		// A FORCE_UPDATE result throws inside flatMapCompletable, so the error callback receives
		// ForceUpdateError and refreshEvents is never subscribed.
		preLoadCompletable = App.component().updatesRepository().checkVersion()
			.flatMapCompletable { r ->
				if (r == UpdatesRepository.CheckVersionResult.FORCE_UPDATE) {
					throw ForceUpdateError()
				}
				App.component().eventsRepository().refreshEvents()
			}
	}

	private fun processIntent(): Intent? {
		// Push data in the "data" extra takes priority and is logged. Only when it is null or
		// empty does the crafted navigation extra apply, and an empty crafted value counts as
		// absent, so null is returned.
		val data =
			(intent.extras?.getString("data")).let { notificationData ->
				if (!notificationData.isNullOrEmpty()) {
					App.component().stats().logPushNotificationClicked(notificationData)
				}
				if (notificationData.isNullOrEmpty()) intent.getStringExtra(EXTRA_NAVIGATION_CRAFTED_DATA)?.takeIf { it.isNotEmpty() } else notificationData
			} ?: return null
		return MessagingService.createTargetIntent(this, data).apply {
			// The target intent can ask for the stored event id to be cleared, which happens here
			// in onStart before any routing.
			if (getBooleanExtra("EXTRA_UNSET_EVENT_ID", false)) {
				App.unsetEventIdAndCleanDb()
			}
		}
	}

	override fun onStart() {
		super.onStart()
		val targetIntent = processIntent()
		subs.add(preLoadCompletable.subscribe(
			{
				if (targetIntent != null) {
					startActivityAsTop(targetIntent)
				} else {
					if (Preferences.eventId != null) {
						MainActivity.open(this@SplashActivity)
					} else {
						EventsActivity.open(this@SplashActivity)
					}
				}
				finish()
			},
			{ e ->
				if (e is UnknownHostException) { // no internet error
					if (PrivevanApi.hasEventId()) {
						// With an event id and an existing game component, the main screen opens
						// even offline. Otherwise the offline layout waits for connectivity.
						if (App.isGameComponentNull()) {
							setupViews(false)
							subs.add(App.component().networkStatus()
								.becameOnline()
								.subscribe {
									// recreate reruns onCreate and onStart, rebuilding and
									// resubscribing the preload.
									recreate()
								})
						} else {
							MainActivity.open(this@SplashActivity)
						}
					} else {
						setupViews(false)
						subs.add(App.component().networkStatus()
							.becameOnline()
							.subscribe {
								recreate()
							})
					}
				}
				if (e is ForceUpdateError) {
					setupViews(true)
				} else if (e !is UnknownHostException) {
					FirebaseCrashlytics.getInstance().recordException(e)
					if (targetIntent != null) {
						startActivityAsTop(targetIntent)
					} else {
						// Unlike the success path, opening the main screen here also requires a
						// non-null game component.
						if (Preferences.eventId != null && !App.isGameComponentNull()) {
							MainActivity.open(this@SplashActivity)
						} else {
							EventsActivity.open(this@SplashActivity)
						}
					}
					finish()
				}
			}
		))
	}

	override fun onStop() {
		super.onStop()
		subs.clear()
	}

	private fun setupViews(hasInternet: Boolean) {
		setContentView(R.layout.activity_splash)
		findViewById<Button>(R.id.update_app_button).setOnClickListener {
			openPlayStore()
		}
		// hasInternet true shows the update prompt and button, while false shows only the offline
		// message.
		findViewById<View>(R.id.no_internet_tv).isVisible = !hasInternet
		findViewById<View>(R.id.update_available_tv).isVisible = hasInternet
		findViewById<View>(R.id.update_available_descr_tv).isVisible = hasInternet
		findViewById<View>(R.id.update_app_button).isVisible = hasInternet
	}

	companion object {
		const val EXTRA_NAVIGATION_CRAFTED_DATA = "EXTRA_NAVIGATION_CRAFTED_DATA"
		fun open(context: Context): Unit = context.startActivityAsTop(getIntent(context))
		fun getIntent(context: Context) = Intent(context, SplashActivity::class.java)
		fun openEventDetails(context: Context, eventId: Int) {
			// Uses the same JSON form that processIntent passes to createTargetIntent for push
			// data, so eventId 42 becomes typeId 42 in an event section.
			val craftedData = "{\"ad\":{\"eventId\":0,\"openSection\":{\"section\":\"event\",\"typeId\":$eventId}}}"
			val intent = getIntent(context).putExtra(EXTRA_NAVIGATION_CRAFTED_DATA, craftedData)
			context.startActivityAsTop(intent)
		}

	}
}
