/*
 * Caches the event list and the player's active event in two BehaviorSubjects, refills them from
 * the events API and replays them to observers on the main thread. getAvailableEventsFromAPI is
 * the shared fetch path. It stores global settings, the featured event and the list, and picks the
 * active event matching Preferences.eventId. updateActiveEvent hands each active event to App and
 * the subject, then arms a timer that fetches again once the event's remaining time passes. Game
 * actions feed the returned event into updateActiveEvent, and most team actions re-fetch on
 * completion.
 */
package com.privevan.ui.events

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.privevan.App
import com.privevan.api.events.AddUserRating
import com.privevan.api.events.GetEventBySeoTitle
import com.privevan.api.events.select.EventSelect
import com.privevan.api.events.struct.GetTimeExtensionRe
import com.privevan.api.privevan.struct.Coordinates
import com.privevan.api.teams.Delete
import com.privevan.api.toSingleOutsideOfGame
import com.privevan.common.Option
import com.privevan.common.base.RxSubscriber
import com.privevan.common.base.isInvalidApiKey
import com.privevan.common.base.repository.BaseRepository
import com.privevan.common.base.repository.LifecycleRepository
import com.privevan.common.utils.CorrectTime
import com.privevan.preferences.Preferences
import com.privevan.ui.events.data.Event
import com.privevan.ui.events.data.EventWithTeam
import com.privevan.ui.events.data.EventsApiDataSource
import com.privevan.ui.events.data.Team
import com.privevan.ui.teams.TeamApiDataSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Locale
import java.util.concurrent.TimeUnit
import timber.log.Timber

class EventRepository(
        override val appLifecycle: Lifecycle,
        private val api: EventsApiDataSource,
        private val teamApi: TeamApiDataSource
) : BaseRepository, RxSubscriber, LifecycleRepository {

    /**
     * Holds the subscriptions for user saving, the delayed location refresh and deleteTeam;
     * clearState disposes them.
     */
    override val subs: CompositeDisposable = CompositeDisposable()
    /**
     * Holds only the event-status timer and is cleared before each new timer is added, so at most
     * one timer is pending.
     */
    private val stateChangeSubs: CompositeDisposable = CompositeDisposable()

    /**
     * A var because clearState swaps in a fresh subject; streams obtained earlier stay on the old
     * subject and get no later events.
     */
    private var activeEventSubject: BehaviorSubject<EventWithTeam> = BehaviorSubject.create()
    /**
     * Never replaced, so the last fetched list survives clearState.
     */
    private val availableEventsListSubject: BehaviorSubject<List<EventWithTeam>> = BehaviorSubject.create()
    var featuredEventWithTeam: EventWithTeam? = null
    /**
     * The setter re-fetches so updateActiveEvent can apply or lift the shouldTrackTeam override on
     * fresh data.
     */
    var dontStartTracker = false
        set(value) {
            field = value
            refresh()
        }
    /**
     * Rebuilt from every successful fetch, including one that returns no events.
     */
    var globalSettings: GlobalSettings? = null


    init {
        super<LifecycleRepository>.init()
    }


    /**
     * Re-fetches when asked to and no active event is cached, or when the last fetch is over a
     * minute old; the stream emits an empty Option while the id is absent from the list.
     */
    fun getEvent(eventId: Int, refreshIfOld: Boolean = false): Observable<Option<EventWithTeam>> {
        if ((refreshIfOld && !activeEventSubject.hasValue()) || isEventOutdated(CorrectTime.currentMillis())) {
            refreshActiveEvents()
        }
        return availableEventsListSubject.map { it.filter { it.event.id == eventId } }.map { Option.of(it.firstOrNull()) }
    }

    /**
     * Requires a loaded list containing the id: a missing list fails the non-null assertion and a
     * missing id makes first throw.
     */
    internal fun getEventAtOnce(eventId: Int): EventWithTeam {
        return availableEventsListSubject.value!!.first { it.event.id == eventId }
    }

    /**
     * Asks the API for only the id field of the event with this SEO title.
     */
    fun findEventBySeoTitle(eventSeoTitle: String): Single<Int> {
        return GetEventBySeoTitle().apply {
            seoTitle = eventSeoTitle
        }
                .addSelect(EventSelect().id())
                .toSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.id }
    }

    /**
     * Zero until the first successful fetch, so isEventOutdated is true before then.
     */
    private var lastRequestTime: Long = 0

    /**
     * Example: last fetch at 100000 ms and now 161000 ms gives 61000 > 60000, so the data counts
     * as outdated.
     */
    private fun isEventOutdated(time: Long) = time - lastRequestTime > TimeUnit.MINUTES.toMillis(1)


    @CheckReturnValue
    fun getActiveEvent(): Observable<EventWithTeam> {

        // A fetch starts only when nothing is cached; otherwise the subject replays its last value
        // at once.
        if (!activeEventSubject.hasValue()) {
            refreshActiveEvents()
        }
        return activeEventSubject.observeOn(AndroidSchedulers.mainThread())
    }

    @CheckReturnValue
    fun getActiveEvents(): Observable<List<EventWithTeam>> {
        if (!availableEventsListSubject.hasValue()) {
            refreshActiveEvents()
        }
        return availableEventsListSubject.observeOn(AndroidSchedulers.mainThread())
    }


    @CheckReturnValue
    fun refreshEvents(): Completable {
        // The list itself is discarded; the caches are updated as side effects inside the fetch's
        // map step.
        return getAvailableEventsFromAPI().ignoreElement()
    }

    fun refreshEventWithTeamLocally(f: (EventWithTeam) -> EventWithTeam) {
        // Requires a cached active event; going through updateActiveEvent also informs App and
        // rearms the status timer.
        updateActiveEvent(f(activeEventSubject.value!!))
    }

    fun refreshTeamLocally(f: (Team) -> Team) {
        // Requires both a cached active event and a non-null team on it.
        val eventWithTeam = activeEventSubject.value!!
        updateActiveEvent(eventWithTeam.copy(team = f(eventWithTeam.team!!)))
    }

    fun refreshEventLocally(f: (Event) -> Event) {
        val eventWithTeam = activeEventSubject.value!!
        updateActiveEvent(eventWithTeam.copy(event = f(eventWithTeam.event)))
    }

    fun refresh() {
        refreshActiveEvents()
    }

    private fun refreshActiveEvents() {
        // Unlike refreshEvents, nothing is returned to the caller; the fetch is subscribed here.
        getAvailableEventsFromAPI().fireAndForget()
    }


    // Reloads the events shortly after the current one's remaining time runs out
    private fun startMonitoringEventStatus(eventWithTeam: EventWithTeam) {
        // Cancels any earlier timer so only the newest event's deadline triggers a fetch.
        stateChangeSubs.clear()
        val remainingSeconds = eventWithTeam.remainingSeconds
        // Example: 30 remaining seconds schedules a fetch after 32 s, and -1 after 1 s; null or -2
        // and below schedule nothing.
        if (remainingSeconds != null && remainingSeconds > -2) {
            stateChangeSubs.add(Single.timer(remainingSeconds + 2, TimeUnit.SECONDS, Schedulers.computation())
                    .flatMap {
                        getAvailableEventsFromAPI()
                    }.subscribe({}, ::onError))
        }

    }

    @CheckReturnValue
    private fun getAvailableEventsFromAPI(): Single<List<EventWithTeam>> {
        // Logs the user out on an invalid API key; the error still reaches the subscriber.
        return api.getEvents()
                .doOnError {
                    if (it.isInvalidApiKey()) {
                        App.logout(true)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .map { backendEventsList ->
                    globalSettings = GlobalSettings(backendEventsList.defaultCountry?.toUpperCase(Locale.ENGLISH), backendEventsList.countdownText, backendEventsList.countdownTime?.toLong())
                    // Converts each backend entry to an EventWithTeam.
                    val eventsList = backendEventsList.events.map { api.convertToEventWithTeam(it.event, it.team?.team) }
                    // Falls back to the first event; if there are no events and no featured one,
                    // the previous featuredEventWithTeam is kept.
                    val featured = backendEventsList.featuredEvent ?: backendEventsList.events.firstOrNull()
                    featured?.let { featuredEventWithTeam = api.convertToEventWithTeam(it.event, it.team?.team) }
                    // The timestamp advances even when the list comes back empty.
                    lastRequestTime = CorrectTime.currentMillis()
                    // On an empty list neither subject is updated, so observers keep the previous
                    // list and active event.
                    if (eventsList.isNotEmpty()) {
                        saveUsersFromEventsToDb(eventsList)

                        Timber.e("JORDAN_bloat")
                        availableEventsListSubject.onNext(eventsList)
                        // If the stored event id is absent or unmatched, the active event stays as
                        // it was.
                        val eventWithTeam = eventsList.firstOrNull { it.event.id == Preferences.eventId }
                        if (eventWithTeam != null) {
                            updateActiveEvent(eventWithTeam)
                            val eventDump = Preferences.getEventDump()
                            // Stores the raw backend entry when no dump exists or the team's
                            // eventState differs from the dumped one.
                            if (eventDump == null || eventDump.team?.eventState != eventWithTeam.team?.eventState) {
                                backendEventsList.events.firstOrNull { it.event.id == Preferences.eventId }?.also {
                                    Preferences.setEventDump(it)
                                }
                            }

                        }
                    }
                    eventsList
                }

    }


    @CheckReturnValue
    fun enrollGame(eventId: Int): Completable = api.enrollGame(eventId)
            .flatMapCompletable {
                // An enrol response without a team becomes an error, so the Completable fails and
                // nothing is re-fetched.
                it.team ?: throw IllegalArgumentException("Enroll unsuccessful.")
                getAvailableEventsFromAPI().ignoreElement()
            }


    @CheckReturnValue
    fun startGame(eventId: Int): Completable = api.startGame(eventId)
            .doOnSuccess(this::updateActiveEvent).ignoreElement()


    @CheckReturnValue
    fun replayGame(): Completable = api.replayGame()
            .doOnSuccess(this::updateActiveEvent)
            .doOnSuccess { onTeamSwitch() }
            .ignoreElement()

    @CheckReturnValue
    fun pauseGame(): Completable = api.pauseGame()
            .doOnSuccess(this::updateActiveEvent).ignoreElement()

    @CheckReturnValue
    fun endGame(): Completable = api.endGame()
            .doOnSuccess(this::updateActiveEvent).ignoreElement()

    /**
     * Sends the player's stars and comment for the current event; only errors are handled.
     */
    fun sendEventRating(rating: Int, comment: String?) = AddUserRating().apply {
        this.rating = rating
        this.comment = comment
    }.toSingle().fireAndForget()


    private fun updateActiveEvent(updatedEventWithTeam: EventWithTeam) {
        // Without a team the app returns to game selection; the subject and the status timer are
        // left untouched.
        if (updatedEventWithTeam.team == null) {
            App.openGameSelectionMenu()
        } else {
            // Tracking is suppressed while dontStartTracker is set
            val event = if (dontStartTracker && updatedEventWithTeam.team.shouldTrackTeam)
                updatedEventWithTeam.copy(team = updatedEventWithTeam.team.copy(shouldTrackTeam = false))
            else updatedEventWithTeam
            // Updates the existing game component if one exists, otherwise hands the event to App
            // to set up.
            if (!App.isGameComponentNull()) {
                App.updateEvent(event)
            } else {
                App.setActiveEvent(event)
            }
            // The cached copy carries the shouldTrackTeam override, so local edits built on it
            // keep tracking off.
            activeEventSubject.onNext(event)
            startMonitoringEventStatus(event)
        }
    }

    fun onTeamSwitch() {
        // Needs an existing game component, and restarts its socket connection.
        App.gameComponent().webSocketClient().let {
            it.disconnect()
            it.connect()
        }

        // Location reload waits 3 s on the main thread and ignores its errors.
        subs.add(App.gameComponent().locationRepository().refreshDataFromApi()
                .delaySubscription(3000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe({}, {})
        )
    }

    /**
     * Collects the players of every event that has a team; events without a team contribute none.
     */
    private fun saveUsersFromEventsToDb(events: List<EventWithTeam>) {
        subs.add(
                App.component()
                        .userRepository()
                        .addUsers(events.mapNotNull { it.team }.flatMap { it.players })
                        .subscribe({}, ::onError)
        )
    }

    @CheckReturnValue
    fun getEventRegion(eventId: Int = Preferences.eventId!!): Single<List<Coordinates>> {
        return api.getEventRegion(eventId)
    }

    @CheckReturnValue
    fun getTimeExtensionInfo(eventId: Int = Preferences.eventId!!): Single<GetTimeExtensionRe> {
        return api.getTimeExtensionInfo(eventId)
    }


    @CheckReturnValue
    fun assignCaptain(userId: Int, eventId: Int = Preferences.eventId!!): Completable {
        // Subscription happens on the main thread, and a fetch follows a successful completion.
        return teamApi.assignCaptain(userId, eventId).doOnComplete { refresh() }.subscribeOn(AndroidSchedulers.mainThread())
    }

    @CheckReturnValue
    fun removeInvite(email: String, eventId: Int = Preferences.eventId!!): Completable {
        return teamApi.removeInvite(email, eventId).doOnComplete { refresh() }.subscribeOn(AndroidSchedulers.mainThread())
    }

    @CheckReturnValue
    fun removeTeamMember(userId: Int, eventId: Int = Preferences.eventId!!): Completable {
        return teamApi.removeTeamMember(userId, eventId).doOnComplete { refresh() }.subscribeOn(AndroidSchedulers.mainThread())
    }

    @CheckReturnValue
    fun sendInvites(emails: List<String>, eventId: Int = Preferences.eventId!!): Completable {
        return teamApi.sendInvites(emails, eventId).doOnComplete { refresh() }.subscribeOn(AndroidSchedulers.mainThread())
    }

    @CheckReturnValue
    fun changeTeamTitle(newTitle: String, eventId: Int = Preferences.eventId!!): Completable {
        // The returned value is dropped; only completion matters.
        return teamApi.changeTeamTitle(newTitle, eventId).ignoreElement().doOnComplete { refresh() }.subscribeOn(AndroidSchedulers.mainThread())
    }

    @CheckReturnValue
    fun deleteTeam(eventId: Int) {
        subs.add(Delete().toSingleOutsideOfGame(eventId).ignoreElement()
                .andThen(enrollGame(eventId))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {}))
    }

    @CheckReturnValue
    fun leaveTeam(eventId: Int = Preferences.eventId!!): Completable {
        // Unlike the other team actions, leaving does not trigger a re-fetch.
        return teamApi.leaveTeam(eventId).subscribeOn(AndroidSchedulers.mainThread())
    }


    fun clearState() {
        // Assigning through the setter starts a fetch before the subscriptions are cleared and the
        // subject is replaced.
        dontStartTracker = false
        subs.clear()
        activeEventSubject = BehaviorSubject.create()
        stateChangeSubs.clear()
    }

    /**
     * Re-fetches every time the observed lifecycle resumes.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume2() {
        refresh()
    }

    fun getPossibleCountryCodes(): Set<String> {
        // Falls back to a fixed pair of country codes when no list is cached or the cached list is
        // empty.
        return availableEventsListSubject.value?.takeIf { it.isNotEmpty() }?.map { it.event.country }?.toSet() ?: setOf("LV", "GB")
    }

    override fun handleError(throwable: Throwable): Boolean = false


}
