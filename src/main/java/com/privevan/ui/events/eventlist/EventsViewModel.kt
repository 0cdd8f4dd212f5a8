/*
 * Keeps the event list screen's state as one immutable State that each change replaces through
 * setState with a copy of state_. In init it subscribes to the user and active-event streams, and
 * the screen's calls for refresh, filter, click and code activation add further Rx subscriptions
 * to subs. Navigation and toast requests go out once through actionsSubject by emit and are not
 * stored in State. Most stream errors go to onError.
 */
package com.privevan.ui.events.eventlist

import android.location.Location

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.privevan.App
import com.privevan.api.ApiError
import com.privevan.common.Event
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.base.viewmodel.EmitsActions
import com.privevan.preferences.Preferences
import com.privevan.ui.events.EventRepository
import com.privevan.ui.events.data.EventWithTeam
import com.privevan.ui.events.eventlist.filter.EventListFilter
import com.privevan.ui.notifications.data.GlobalNotificationRepository
import com.privevan.user.DiscountCodeError
import com.privevan.user.LoginBeforeUsingCodeError
import com.privevan.user.UserRepository
import com.privevan.user.data.User

import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

/**
 * The first state sorts by location only when the default filter has no country, so a filter with
 * showCountry null starts with sortByLocation true.
 */
class EventsViewModel(
    private val eventRepo: EventRepository,
    private val notificationRepository: GlobalNotificationRepository,
    private val userRepo: UserRepository,
    private val defaultFilter: EventListFilter
) : BaseViewModel<EventsViewModel.State>(
    /* initialState = */ State(
        eventListFilter = defaultFilter,
        sortByLocation = defaultFilter.showCountry == null
    )
), EmitsActions<EventsViewModel.Action> {

    override val actionsSubject: PublishSubject<EmitsActions.Action> = PublishSubject.create()

    init {

        // Each user emission replaces user and sets hasUnverifiedEmail to the opposite of
        // isEmailValidated.
        subs.add(userRepo.userRx.subscribe({
            setState(state_.copy(
                user = it,
                hasUnverifiedEmail = !it.isEmailValidated
            ))
        }, this::onError))

        // eventWithTeamList stays null until this stream first emits, and each emission replaces
        // the whole list.
        subs.add(eventRepo.activeEvents.subscribe({
            setState(state_.copy(eventWithTeamList = it))
        }, this::onError))
    }

    /**
     * isLoading is true from subscription until the refresh completes or fails. The success value
     * is discarded, so the list reaches State only through the activeEvents subscription in init.
     */
    fun refresh() {
        val refreshEvents = eventRepo.refreshEvents()
            .doOnSubscribe { setState(state_.copy(isLoading = true)) }
            .doOnTerminate { setState(state_.copy(isLoading = false)) }
        subs.add(refreshEvents.subscribe({ /*noop*/ }, this::onError))

        subs.add(notificationRepository.loadLatestNotifications()
            .subscribe({ notifications ->
                val hadNotification = notifications.any { it.isNew }
                setState(state_.copy(hasUnreadNotifications = hadNotification))
            }, {
                //errors are ignored, this only affects the unread notifications flag
            })
        )
    }

    /**
     * The new filter is built from defaultFilter, not from the current one. Toggling therefore
     * resets every other field, such as a chosen country, to its default.
     */
    fun toggleFavouritesFilter() {
        val showOnlyFavourites = state_.eventListFilter.showOnlyFavourites
        updateEventFilter(defaultFilter.copy(showOnlyFavourites = !showOnlyFavourites))
    }

    /**
     * The country is saved to Preferences before the state changes. Location sorting is forced on
     * when no country is chosen and off when one is.
     */
    fun updateEventFilter(filter: EventListFilter) {
        Preferences.setCountryFilter(filter.showCountry)
        setState(state_.copy(eventListFilter = filter))
        if (filter.showCountry == null) {
            updateEventFilterSorting(true)
        } else {
            updateEventFilterSorting(false)
        }
    }

    fun updateEventFilterSorting(byLocation: Boolean) {
        setState(state_.copy(sortByLocation = byLocation))
    }

    /**
     * A demo event opens the game directly, and any other event opens its details.
     */
    fun eventClicked(eventWithTeam: EventWithTeam) {
        val event = eventWithTeam.event
        if (event.settings.isDemo) {
            if (eventWithTeam.team == null) {
                // For a demo event with no team yet, it enrolls, refreshes, then fetches the event
                // again. If the fetched event still has no team, the filter drops it and no action
                // is emitted. Errors in this chain go to App's handler, not this view model's.
                subs.add(
                    userRepo.enrollDemo(event.id)
                        .andThen(eventRepo.refreshEvents())
                        .andThen(eventRepo.getEvent(event.id, true))
                        .filter { it.get().team != null }
                        .subscribe({ fullEvent ->
                            App.setActiveEvent(fullEvent.get())
                            emit(Action.OpenGame)
                        }, App.Companion::onError)
                )
            } else {
                App.setActiveEvent(eventWithTeam)
                emit(Action.OpenGame)
            }
        } else {
            emit(Action.OpenEventDetails(event.id))
        }
    }

    /**
     * The status stays LOADING until success or one of the error branches below resets it.
     */
    fun joinByCode(code: String, wasLoggedIn: Boolean) {
        setState(state_.copy(codeActivationStatus = CodeActivationStatus.LOADING))
        // Events are refreshed before the ids are passed on, so the list already holds the joined
        // event when navigation happens.
        subs.add(userRepo.activateCode(code)
            .flatMap { (eventId, teamId) ->
                eventRepo.refreshEvents()
                    .andThen(Single.just(Pair(eventId, teamId)))
            }
            .subscribe({ (eventId, teamId) ->
                setState(state_.copy(codeActivationStatus = CodeActivationStatus.NONE))
                if (teamId != null) {
                    //code was for team player
                    emit(Action.ShowInvitationToast)
                }
                // In both branches the details screen is emitted first. When the user was not
                // logged in, the name confirmation follows so it appears on top.
                if (wasLoggedIn) {
                    emit(Action.OpenEventDetails(eventId))
                } else {
                    //open the event screen first, then confirm the name on top of it
                    emit(Action.OpenEventDetails(eventId))
                    emit(Action.OpenConfirmName(eventId))
                }
            }, { e ->
                (e as? DiscountCodeError)?.let { error ->
                    setState(state_.copy(codeActivationStatus = CodeActivationStatus.NONE))
                    emit(Action.OpenEventPayment(error.eventId, error.code))
                }
                if (e is LoginBeforeUsingCodeError) {
                    setState(state_.copy(codeActivationStatus = CodeActivationStatus.NONE))
                    emit(Action.OpenLoginView(e.code))
                } else if (e !is DiscountCodeError) {
                    // Only an ApiError with a server message is mapped. For example, "team full"
                    // gives ERROR_TEAM_FULL, while an unmatched message, a null message or a
                    // non-ApiError gives ERROR_UNKNOWN.
                    val codeStatus = (e as? ApiError)?.serverMessage?.let {
                        when (it) {
                            "team full" -> CodeActivationStatus.ERROR_TEAM_FULL
                            "user team ended" -> CodeActivationStatus.ERROR_YOUR_TEAM_ALREADY_PLAYED
                            "invalid code" -> CodeActivationStatus.ERROR_INVALID
                            "team ended" -> CodeActivationStatus.ERROR_TEAM_GAME_ENDED
                            "multiple events" -> CodeActivationStatus.ERROR_MULTIPLE_EVENTS
                            else -> CodeActivationStatus.ERROR_UNKNOWN
                        }
                    } ?: CodeActivationStatus.ERROR_UNKNOWN
                    setState(state_.copy(codeActivationStatus = codeStatus))
                }
            })
        )
    }

    fun refreshUser() {
        userRepo.refreshUser()
    }

    fun setUserLocation(location: Location) {
        setState(state_.copy(userLocation = location))
    }

    /**
     * The favourite change goes straight to the repository. Any list update comes back through
     * activeEvents.
     */
    fun setFav(eventId: Int, isFavourite: Boolean) {
        eventRepo.setFavourite(eventId, isFavourite)
    }

    override fun handleError(throwable: Throwable): Boolean = false

    /**
     * Every field except the first two has a default, so a State needs only a filter and a sort
     * flag.
     */
    data class State(
        val eventListFilter: EventListFilter,
        val sortByLocation: Boolean,
        val isLoading: Boolean = false,
        val showOnlyMyGames: Boolean = false,
        val codeActivationStatus: CodeActivationStatus = CodeActivationStatus.NONE,
        val error: Event<Any>? = null,
        val user: User? = null,
        val userLocation: Location? = null,
        val chosenCountryCode: String? = null,
        val hasUnreadNotifications: Boolean = false,
        val hasUnverifiedEmail: Boolean = false,
        val eventWithTeamList: List<EventWithTeam>? = null
    ) : BaseState()

    class Factory(
        private val events: EventRepository,
        private val notificationRepository: GlobalNotificationRepository,
        private val user: UserRepository,
        private val filter: EventListFilter
    ) : ViewModelProvider.NewInstanceFactory() {

        /**
         * A new EventsViewModel is returned whatever modelClass is asked for, through an unchecked
         * cast.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return EventsViewModel(events, notificationRepository, user, filter) as T
        }
    }

    enum class CodeActivationStatus {
        NONE, LOADING, SUCCESS, ERROR_TEAM_FULL, ERROR_TEAM_GAME_ENDED, ERROR_YOUR_TEAM_ALREADY_PLAYED, ERROR_MULTIPLE_EVENTS, ERROR_INVALID, ERROR_MUST_LOGIN, ERROR_UNKNOWN
    }

    /**
     * These are the one-time commands the screen receives through actionsSubject.
     */
    sealed class Action : EmitsActions.Action() {
        data class OpenEventDetails(val eventId: Int) : Action()
        object ShowInvitationToast : Action()
        data class OpenConfirmName(val eventId: Int) : Action()
        data class SetFavourite(val eventId: Int, val isFavourite: Boolean) : Action()
        data class OpenLoginView(val code: String?) : Action()
        data class OpenEventPayment(val eventId: Int, val code: String) : Action()
        object OpenGame : Action()
    }
}
