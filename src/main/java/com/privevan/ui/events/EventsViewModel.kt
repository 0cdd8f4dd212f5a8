/*
 * Backs an events list screen by keeping a State snapshot current and emitting one-shot Actions
 * for navigation and toasts. Subscriptions started at construction copy the current user and the
 * active events into State. refresh reloads events and notifications, and eventClicked and
 * joinByCode chain repository calls whose results become Actions or a CodeActivationStatus. Every
 * subscription is added to subs, which is inherited from BaseViewModel.
 */
package com.privevan.ui.events

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privevan.App
import com.privevan.api.ApiError
import com.privevan.common.Event
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.base.viewmodel.EmitsActions
import com.privevan.ui.events.data.EventWithTeam
import com.privevan.ui.notifications.data.GlobalNotificationRepository
import com.privevan.user.DiscountCodeError
import com.privevan.user.LoginBeforeUsingCodeError
import com.privevan.user.UserRepository
import com.privevan.user.data.User
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

class EventsViewModel(
    private val eventRepo: EventRepository,
    private val notificationRepository: GlobalNotificationRepository,
    private val userRepo: UserRepository
) : BaseViewModel<EventsViewModel.State>(EventsViewModel.State()), EmitsActions<EventsViewModel.Action> {

    override val actionsSubject: PublishSubject<EmitsActions.Action> = PublishSubject.create()

    init {
        subs.add(userRepo.userRx.subscribe({
            // The flag is stored as the negation of isEmailValidated, so the screen reads
            // hasUnverifiedEmail directly.
            setState { copy(user = it, hasUnverifiedEmail = !it.isEmailValidated) }
        }, ::onError))
        subs.add(eventRepo.getActiveEvents().subscribe({
            setState { copy(eventWithTeamList = it) }
        }, ::onError))
    }

    fun refresh() {
        // doOnTerminate runs on completion and on error alike, so a failed reload does not leave
        // isLoading true.
        subs.add(eventRepo.refreshEvents()
            .doOnSubscribe { setState { copy(isLoading = true) } }
            .doOnTerminate { setState { copy(isLoading = false) } }
            .subscribe({}, ::onError)
        )
        // Failures here are dropped by the empty error handler. The flag is true when at least one
        // loaded notification is new, and false for an empty list.
        subs.add(notificationRepository.loadLatestNotifications().subscribe({
            setState { copy(hasUnreadNotifications = it.any { it.isNew }) }
        }, {}))
    }

    override fun handleError(throwable: Throwable): Boolean {
        return false
    }

    fun updateCountry(countryCode: String) {
        setState { copy(chosenCountryCode = countryCode) }
    }

    fun changeEventFilter(showOnlyMyGames: Boolean) {
        setState { copy(showOnlyMyGames = showOnlyMyGames) }
    }

    /**
     * A demo event without a team is enrolled, then events are refreshed and the event is fetched
     * again. The filter lets OpenGame through only if the fetched event now has a team; otherwise
     * the chain completes without emitting anything. A demo event that already has a team opens at
     * once, and a non-demo event opens its details.
     */
    fun eventClicked(eventWithTeam: EventWithTeam) {
        val event = eventWithTeam.event
        if (event.settings.isDemo) {
            if (eventWithTeam.team == null) {
                subs.add(userRepo.enrollDemo(event.id)
                    .andThen(eventRepo.refreshEvents())
                    .andThen(eventRepo.getEvent(event.id, true))
                    .filter { it.get().team != null }
                    .subscribe({
                        // activeEvent is assigned before OpenGame is emitted, so it already holds
                        // the event when the action is delivered.
                        App.activeEvent = it.get()
                        emit(Action.OpenGame)
                    }, {
                        App.onError(it)
                    }))
            } else {
                App.activeEvent = eventWithTeam
                emit(Action.OpenGame)
            }
        } else {
            emit(Action.OpenEventDetails(event.id))
        }
    }

    fun joinByCode(code: String, wasLoggedIn: Boolean) {
        setState { copy(codeActivationStatus = CodeActivationStatus.LOADING) }
        // andThen(Single.just(it)) carries the activation result past the events refresh, so the
        // subscriber runs only after the refreshed events are requested.
        subs.add(userRepo.activateCode(code).flatMap {
            eventRepo.refreshEvents().andThen(Single.just(it))
        }.subscribe({ (eventId, _) ->
            setState { copy(codeActivationStatus = CodeActivationStatus.NONE) }
            emit(Action.ShowInvitationToast)
            // Both branches open the event details; a user who was not logged in also gets
            // OpenConfirmName for the same event.
            if (wasLoggedIn) {
                emit(Action.OpenEventDetails(eventId!!))
            } else {
                emit(Action.OpenEventDetails(eventId!!))
                emit(Action.OpenConfirmName(eventId))
            }
        }, {
            // A discount-code error opens payment and a login error opens login; any other
            // error goes to the status mapping below.
            if (it is DiscountCodeError) {
                setState { copy(codeActivationStatus = CodeActivationStatus.NONE) }
                emit(Action.OpenEventPayment(it.eventId, it.code))
            } else if (it is LoginBeforeUsingCodeError) {
                setState { copy(codeActivationStatus = CodeActivationStatus.NONE) }
                emit(Action.OpenLoginView(it.code))
            } else {
                // For example, an ApiError whose serverMessage is "team full" becomes
                // ERROR_TEAM_FULL. An unlisted message, or any throwable that is not an ApiError,
                // becomes ERROR_UNKNOWN. The status stays in State until the next activation
                // changes it.
                val status= if (it is ApiError) {
                    when (it.serverMessage) {
                        "team full" -> CodeActivationStatus.ERROR_TEAM_FULL
                        "user team ended" -> CodeActivationStatus.ERROR_YOUR_TEAM_ALREADY_PLAYED
                        "invalid code" -> CodeActivationStatus.ERROR_INVALID
                        "team ended" -> CodeActivationStatus.ERROR_TEAM_GAME_ENDED
                        "multiple events" -> CodeActivationStatus.ERROR_MULTIPLE_EVENTS
                        else -> CodeActivationStatus.ERROR_UNKNOWN
                    }
                } else {
                    CodeActivationStatus.ERROR_UNKNOWN
                }
                setState { copy(codeActivationStatus = status) }
            }
        }))
    }

    /**
     * Every change goes through setState with copy, so fields that are not named keep their
     * values. eventWithTeamList stays null until the first emission of active events, which keeps
     * a list that has not loaded apart from an empty one.
     */
    data class State(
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
    ) : BaseViewModel.BaseState()

    /**
     * actionsSubject is a PublishSubject, which delivers only to observers subscribed at the
     * moment of emission.
     */
    sealed class Action : EmitsActions.Action() {
        data class OpenEventDetails(val eventId: Int) : Action()
        data class OpenConfirmName(val eventId: Int) : Action()
        data class OpenLoginView(val code: String?) : Action()
        data class OpenEventPayment(val eventId: Int, val code: String) : Action()
        object ShowInvitationToast : Action()
        object OpenGame : Action()
    }

    /**
     * joinByCode sets LOADING while a code is being activated. It resets to NONE on success or on
     * an error that redirects to payment or login.
     */
    enum class CodeActivationStatus {
        NONE,
        LOADING,
        SUCCESS,
        ERROR_TEAM_FULL,
        ERROR_TEAM_GAME_ENDED,
        ERROR_YOUR_TEAM_ALREADY_PLAYED,
        ERROR_MULTIPLE_EVENTS,
        ERROR_INVALID,
        ERROR_MUST_LOGIN,
        ERROR_UNKNOWN
    }

    /**
     * create ignores modelClass and always builds an EventsViewModel from the three repositories,
     * cast unchecked to T.
     */
    class Factory(private val events: EventRepository, private val notificationRepository: GlobalNotificationRepository,
                  private val user: UserRepository)
        : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return EventsViewModel(events, notificationRepository, user) as T
        }
    }

    /**
     * Nothing is subscribed here. An updated user reaches State only if userRepo publishes it on
     * userRx, which init already observes.
     */
    fun refreshUser() {
        userRepo.refreshUser()
    }

    fun setUserLocation(location: Location) {
        setState { copy(userLocation = location) }
    }
}
