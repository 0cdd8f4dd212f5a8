package com.privevan

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.provider.Settings

import androidx.work.Configuration
import androidx.work.WorkManager

import com.facebook.FacebookSdk
import com.github.piasy.biv.BigImageViewer
import com.github.piasy.biv.loader.glide.GlideImageLoader
import com.google.ar.core.ArCoreApk
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lokalise.sdk.Lokalise
import com.privevan.api.PrivevanApi
import com.privevan.common.notifications.NotificationChannels
import com.privevan.location.tracking.TrackingForegroundService
import com.privevan.preferences.Preferences
import com.privevan.ui.DaggerGameComponent
import com.privevan.ui.GameComponent
import com.privevan.ui.GameModule
import com.privevan.ui.GameStorage
import com.privevan.ui.events.EventsActivity
import com.privevan.ui.events.data.EventWithTeam

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

class App : Application() {

    @Inject
    lateinit var privevanApi: PrivevanApi

    override fun onCreate() {
        super.onCreate()
        instance = this

        Timber.plant(Timber.DebugTree())
        FirebaseApp.initializeApp(this)
        // Statistics' Facebook logger needs the SDK; no manifest merger adds its init provider.
        FacebookSdk.sdkInitialize(this)
        // No manifest merger runs WorkManager's own initializer, so it starts here.
        WorkManager.initialize(this, Configuration.Builder().build())
        Lokalise.setLocale(Preferences.getUiLanguage(this))
        BigImageViewer.initialize(GlideImageLoader.with(this))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannels.init(this)
        }

        // The inject builds PrivevanApi through NetworkModule, which initialises it before any call.
        component = DaggerApplicationComponent.builder()
            .applicationModule(ApplicationModule(this))
            .build()
        component.inject(this)

        component.userRepository().getApiKey().subscribe { PrivevanApi.setApiKey(it.orNull()) }
        PrivevanApi.setEventId(Preferences.eventId)

        component.stats().initialize(Preferences.userId)

        // Each start begins without a game; with a chosen event it is rebuilt from the last stored
        // event.
        gameComponent = null
        if (Preferences.eventId != null) {
            Preferences.getEventDump()?.let { setActiveEvent(it) }
        }
    }

    /**
     * Restarts the app from the launcher, which records the low-memory restart.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        Navigator.triggerRebirth(this)
    }

    companion object {
        private lateinit var instance: App
        private lateinit var component: ApplicationComponent
        private var gameComponent: GameComponent? = null
        private val navigator = Navigator()

        val gameSounds by lazy { GameSounds(instance) }

        /**
         * The event the game component was built for; assigning one makes it the active event.
         */
        var activeEvent: EventWithTeam
            get() = gameComponent().gameStorage().eventWithTeam
            @JvmName("assignActiveEvent")
            set(value) = setActiveEvent(value)

        fun component(): ApplicationComponent = component

        fun gameComponent(): GameComponent = gameComponent!!

        fun isGameComponentNull() = gameComponent == null

        fun context(): Context = instance

        fun navigator() = navigator

        fun onError(throwable: Throwable) {
            Timber.e(throwable)
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }

        /**
         * Stores the event as the chosen one and builds its game component. The same event only
         * updates the existing component; another event first drops the old one.
         */
        fun setActiveEvent(eventWithTeam: EventWithTeam) {
            if (gameComponent != null) {
                if (Preferences.eventId == eventWithTeam.event.id) {
                    updateEvent(eventWithTeam)
                    return
                }
                unsetEventIdAndCleanDb()
            }
            val eventId = eventWithTeam.event.id
            Preferences.eventId = eventId
            PrivevanApi.setEventId(eventId)
            component.userRepository().setEventId(eventId)

            gameComponent = DaggerGameComponent.builder()
                .applicationComponent(component)
                .gameModule(GameModule(GameStorage(eventWithTeam, TooltipManager())))
                .build()
            updateTracking(eventWithTeam)
        }

        fun updateEvent(eventWithTeam: EventWithTeam) {
            gameComponent().gameStorage().eventWithTeam = eventWithTeam
            updateTracking(eventWithTeam)
        }

        /**
         * Forgets the chosen event: closes the game's connections, empties the game data and
         * drops the game component.
         */
        fun unsetEventIdAndCleanDb() {
            Preferences.eventId = null
            PrivevanApi.setEventId(null)
            component.userRepository().setEventId(null)

            gameComponent?.let { game ->
                navigator.closeConnections(instance, game)
                game.mapRepository().clear()
                game.chatRepository().clear()
                game.coderTaskRepository().clear()
                game.detectiveRepository().clear()
                game.expertRepository().clear()
                game.goldDiggerRepository().clear()
                game.groupieRepository().clear()
                game.gspotRepository().clear()
                game.notificationRepository().clear()
                game.sprinterRepository().clear()
                game.treasureRepository().clear()
                game.locationRepository().clear()
            }
            component.persistenceDb().clear()
            component.eventsRepository().clearState()
            Preferences.clearEventDump()
            Preferences.clearLatestReadMessages()
            gameComponent = null
        }

        fun openGameSelectionMenu() {
            unsetEventIdAndCleanDb()
            EventsActivity.open(instance)
        }

        /**
         * Reloads the event and the game data after the server announced a change.
         */
        fun refreshEventDependentRepositories() {
            component.eventsRepository().refresh()
            gameComponent?.let { game ->
                game.mapRepository().refresh()
                game.imageMatchRepository().refresh()
                game.questionRepository().refresh()
                game.chatRepository().refresh()
                game.coderTaskRepository().refresh()
                game.detectiveRepository().refresh()
                game.expertRepository().refresh()
                game.goldDiggerRepository().refresh()
                game.groupieRepository().refresh()
                game.gspotRepository().refresh()
                game.notificationRepository().refresh()
                game.sprinterRepository().refresh()
                game.treasureRepository().refresh()
                game.locationRepository().refresh()
            }
        }

        /**
         * Signs out, then opens the game selection menu without an event. Forced logouts (the
         * server rejected the session) are reported apart from the ones the user asked for.
         */
        fun logout(force: Boolean = false) {
            component.stats().log(if (force) Statistics.forcedLogout else Statistics.logout)
            component.userRepository().logout()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { openGameSelectionMenu() }
                .subscribe({}, ::onError)
        }

        fun isGoogleTestLab() = Settings.System.getString(instance.contentResolver, "firebase.test.lab") == "true"

        /**
         * Asks ARCore until it gives a final answer. Where ARCore's own check fails (as on a host
         * without ARCore), the device counts as not capable.
         */
        fun getArAvailabilityRx(activity: Activity): Observable<ArCoreApk.Availability> =
            Observable.fromCallable { checkArAvailability(activity) }
                .repeatWhen { it.delay(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()) }
                .takeUntil { !it.isTransient }

        /**
         * Set once ARCore's check has failed; ARCore cannot answer again in this process.
         */
        private var arCoreFailed = false

        private fun checkArAvailability(context: Context): ArCoreApk.Availability = try {
            if (arCoreFailed) ArCoreApk.Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE
            else ArCoreApk.getInstance().checkAvailability(context)
        } catch (e: Throwable) {
            arCoreFailed = true
            ArCoreApk.Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE
        }

        private fun updateTracking(eventWithTeam: EventWithTeam) {
            ServiceManager.takeActionService(
                instance,
                eventWithTeam.team?.shouldTrackTeam == true,
                TrackingForegroundService::class.java
            )
        }
    }
}
