/*
 * Drives an event details screen by combining the signed-in user stream with one event's stream to
 * choose a single primary action, and by sending team, enrollment and code-activation requests to
 * the repositories. State changes go through setState on copies of state_, and one-off navigation
 * leaves through actionsSubject via emit. setEventId has to run and deliver an event before the
 * team methods, because they read the event id from state_ with a non-null assertion. Every
 * subscription is kept in subs; errors go to onError, except in joinByCode, which turns failures
 * into a status in state.
 */
package com.privevan.ui.events.eventdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.privevan.App
import com.privevan.R
import com.privevan.api.ApiError
import com.privevan.common.Option
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.base.viewmodel.EmitsActions
import com.privevan.common.utils.CorrectTime
import com.privevan.ui.elements.TeammateActionListener
import com.privevan.ui.events.EventRepository
import com.privevan.ui.events.EventsViewModel
import com.privevan.ui.events.data.EventWithTeam
import com.privevan.ui.events.data.TeamInfoLight
import com.privevan.user.DiscountCodeError
import com.privevan.user.LoginBeforeUsingCodeError
import com.privevan.user.UserRepository
import com.privevan.user.data.User

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.functions.BiFunction

import java.util.concurrent.TimeUnit

class EventDetailsViewModel(
    private val eventRepo: EventRepository,
    private val userRepo: UserRepository
) : BaseViewModel<EventDetailsViewModel.State>(State()), EmitsActions<EventDetailsViewModel.Action>,
    TeammateActionListener {
    override fun handleError(throwable: Throwable): Boolean {
        return false
    }

    /**
     * user is null when nobody is signed in, and eventWithTeam is null until setEventId's combined
     * stream first emits; codeActivationStatus is written only by joinByCode.
     */
    data class State(
        val user: User? = null,
        val eventWithTeam: EventWithTeam? = null,
        val primaryAction: PrimaryAction = PrimaryAction.NONE,
        val codeActivationStatus: EventsViewModel.CodeActivationStatus = EventsViewModel.CodeActivationStatus.NONE
    ) : BaseViewModel.BaseState() {

        /**
         * The single button choice that setEventId derives from the user and the event.
         */
        enum class PrimaryAction {
            NONE,
            BUY_TICKET,
            ENTER_CODE,
            LOG_IN,
            CONTINUE_GAME,
            CONFIRM_EMAIL,
            ENROLL_FREE_GAME,
            SEE_RESULTS,
            VIRTUAL_CONTACT_US
        }
    }

    /**
     * One-off navigation events; EnterEvent is always emitted right after App.setActiveEvent.
     */
    sealed class Action : EmitsActions.Action() {
        object EnterEvent : Action()
        data class OpenEventPayment(val eventId: Int, val code: String) : Action()
        data class OpenEventDetails(val eventId: Int) : Action()
    }

    /**
     * A PublishSubject replays nothing, so an action emitted while no observer is subscribed is
     * lost.
     */
    override val actionsSubject: PublishSubject<EmitsActions.Action> = PublishSubject.create()

    /**
     * The first tick comes one minute after construction and runs on the io scheduler; switchMap
     * drops the previous tick's refresh when a new tick arrives. An error reaches onError and ends
     * this subscription, so no further periodic refreshes run.
     */
    init {
        // refresh the event data every minute
        subs.add(
            Observable.interval(
                1, 1, TimeUnit.MINUTES, Schedulers.io()
            )
                .switchMap { Observable.fromCallable { eventRepo.refresh() } }
                .subscribe(
                    {
                        // nothing to do.
                    },
                    {
                        onError(it)
                    }
                )
        )
    }

    /**
     * combineLatest emits only once both the user and the event have emitted, and then again
     * whenever either one changes, recomputing the primary action each time.
     */
    fun setEventId(eventId: Int) {
        subs.add(
            Observable.combineLatest(
                userRepo.user,
                eventRepo.getEvent(eventId),
                BiFunction<Option<User>, Option<EventWithTeam>, State>
                { userOpt, eventWithTeamOpt ->
                    val eventWithTeam: EventWithTeam = eventWithTeamOpt.get()

                    val event = eventWithTeam.event

                    val canSignIn = userOpt.isDefined()

                    // True only for a signed-in user with no email at all.
                    val emailIsntValid = userOpt.isDefined() && userOpt.get().email == null

                    // True only for a signed-in user whose email is present but not validated, so
                    // a guest with a null email never gets CONFIRM_EMAIL.
                    val emailIsntConfirmed =
                        userOpt.isDefined() && userOpt.get().email != null && !userOpt.get().isEmailValidated

                    val participating = eventWithTeam.team != null

                    // Compares against the event end in seconds; for example, with endTime 1000
                    // and a current time of 999 this is true, and at 1000 it is false.
                    val activeNotEnded = CorrectTime.currentSecs() < event.endTime
                    val eventSettings = event.settings

                    // The branch order sets the priority. A signed-in user with a null email on an
                    // event without canJoinAsGuest gets LOG_IN. A confirmed user who is not on a
                    // team, for a free game that is still running with no purchasable or code-only
                    // ticket, gets ENROLL_FREE_GAME.
                    val action: State.PrimaryAction =
                        if (canSignIn && (!emailIsntValid || event.settings.canJoinAsGuest)) {
                            if (emailIsntConfirmed) {
                                State.PrimaryAction.CONFIRM_EMAIL
                            } else if (participating) {
                                when {
                                    // Results are offered only when the event shows them and does
                                    // not gate them by time; otherwise the team keeps playing.
                                    event.showResults && !event.settings.resultsByTime -> State.PrimaryAction.SEE_RESULTS
                                    else -> State.PrimaryAction.CONTINUE_GAME
                                }
                            } else {
                                when {
                                    // A purchasable ticket takes precedence over code-only entry
                                    // and free enrollment.
                                    event.ticket.canPurchase -> State.PrimaryAction.BUY_TICKET
                                    event.ticket.onlyWithCode -> State.PrimaryAction.ENTER_CODE
                                    eventSettings.isFreeGame && activeNotEnded -> State.PrimaryAction.ENROLL_FREE_GAME
                                    // Reached only when no ticket, code or free-game option
                                    // applies, and it depends on the isVirtual boolean resource.
                                    App.component().context().resources.getBoolean(R.bool.isVirtual) -> State.PrimaryAction.VIRTUAL_CONTACT_US
                                    else -> State.PrimaryAction.NONE
                                }
                            }
                        } else {
                            State.PrimaryAction.LOG_IN
                        }

                    State(
                        user = userOpt.orNull(),
                        eventWithTeam = eventWithTeamOpt.get(),
                        primaryAction = action
                    )
                }
            ).subscribe(
                {
                    // Copies only these three fields, so a codeActivationStatus set by joinByCode
                    // survives later user or event updates.
                    setState(
                        state_.copy(
                            user = it.user,
                            eventWithTeam = it.eventWithTeam,
                            primaryAction = it.primaryAction
                        )
                    )
                },
                {
                    onError(it)
                }
            )
        )
    }

    /**
     * Does nothing until setEventId has loaded an event.
     */
    fun openGameClicked() {
        state_.eventWithTeam?.let {
            App.setActiveEvent(it)
            emit(Action.EnterEvent)
        }
    }

    /**
     * On success it enters the game through openGameClicked, which uses the event held in state at
     * that moment.
     */
    fun enrollGame() {
        state_.eventWithTeam?.let {
            subs.add(
                eventRepo.enrollGame(it.event.id).subscribe(
                    {
                        openGameClicked()
                    },
                    {
                        onError(it)
                    }
                )
            )
        }
    }

    override fun assignCaptain(userId: Int) {
        // Throws a NullPointerException if called before an event has been loaded into state.
        val evId = state_.eventWithTeam!!.event.id
        subs.add(
            eventRepo.assignCaptain(
                userId = userId,
                eventId = evId
            ).subscribe(
                {
                    // nothing to do.
                },
                {
                    onError(it)
                }
            )
        )
    }

    fun removeInvite(email: String) {
        val evId = state_.eventWithTeam!!.event.id
        subs.add(
            eventRepo.removeInvite(
                email = email,
                eventId = evId
            ).subscribe(
                {
                    // nothing to do.
                },
                {
                    onError(it)
                }
            )
        )
    }

    override fun removeTeamMember(userId: Int) {
        val evId = state_.eventWithTeam!!.event.id

        subs.add(
            eventRepo.removeTeamMember(
                userId = userId,
                eventId = evId
            ).subscribe(
                {

                },
                {
                    onError(it)
                }
            )
        )
    }

    override fun leaveTeam() {
        val evId = state_.eventWithTeam!!.event.id
        subs.add(
            eventRepo.leaveTeam(
                eventId = evId
            ).subscribe(
                {
                    // After leaving the team, the app returns to the game selection menu.
                    App.openGameSelectionMenu()
                },
                {
                    onError(it)
                }
            )
        )
    }

    fun refresh() {
        // Calls the repository directly on the caller's thread, unlike the periodic refresh, which
        // runs on the io scheduler.
        eventRepo.refresh()
    }

    class Factory(
        private val events: EventRepository,
        private val user: UserRepository
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Ignores modelClass and always builds an EventDetailsViewModel from the two repositories.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return EventDetailsViewModel(events, user) as T
        }
    }

    fun joinByCode(code: String, wasLoggedIn: Boolean) {
        // Sets LOADING first so the UI can show progress; every path except
        // LoginBeforeUsingCodeError replaces it later.
        setState(
            state_.copy(codeActivationStatus = EventsViewModel.CodeActivationStatus.LOADING)
        )

        // Events are refreshed before the result is handled, so the activated event is already in
        // the repository when navigation happens.
        subs.add(
            userRepo.activateCode(
                code
            )
                .flatMap { p -> eventRepo.refreshEvents().andThen(Single.just(p)) }
                .subscribe(
                    { (evId, _) ->
                        setState(
                            state_.copy(codeActivationStatus = EventsViewModel.CodeActivationStatus.NONE)
                        )
                        // If the caller was not logged in, a successful activation only resets the
                        // status and does not navigate.
                        if (wasLoggedIn) {
                            val curEvent = state_.eventWithTeam!!
                            // The same event id means the code joined the open event, so it is
                            // entered directly; any other id opens that event's details.
                            if (curEvent.event.id == evId) {
                                // just reopen this event.
                                openGameClicked()
                            } else {
                                // open the new event now.
                                emit(Action.OpenEventDetails(evId!!))
                            }
                        }
                    },
                    { err ->
                        if (err is DiscountCodeError) {
                            // A discount code opens payment, and the handler then continues into
                            // the status mapping below.
                            emit(Action.OpenEventPayment(err.eventId, err.code))
                        }
                        if (err is LoginBeforeUsingCodeError) {
                            // Returns without setting a status, so codeActivationStatus stays
                            // LOADING.
                            return@subscribe
                        }

                        // Exact server messages map to specific statuses; any other message, or
                        // any error that is not an ApiError, becomes ERROR_UNKNOWN.
                        val status = if (err is ApiError) {
                            when (err.serverMessage) {
                                "team full" ->
                                    EventsViewModel.CodeActivationStatus.ERROR_TEAM_FULL
                                "user team ended" ->
                                    EventsViewModel.CodeActivationStatus.ERROR_YOUR_TEAM_ALREADY_PLAYED
                                "invalid code" -> EventsViewModel.CodeActivationStatus.ERROR_INVALID
                                "team ended" -> EventsViewModel.CodeActivationStatus.ERROR_TEAM_GAME_ENDED
                                "multiple events" ->
                                    EventsViewModel.CodeActivationStatus.ERROR_MULTIPLE_EVENTS
                                else -> EventsViewModel.CodeActivationStatus.ERROR_UNKNOWN
                            }
                        } else {
                            EventsViewModel.CodeActivationStatus.ERROR_UNKNOWN
                        }

                        setState(
                            state_.copy(codeActivationStatus = status)
                        )
                    }
                )
        )
    }

    fun saveTeamInfo(teamInfo: TeamInfoLight) {
        // Uses the team repository from the App component rather than the repositories passed to
        // the constructor.
        App.component().teamRepository().upsertTeam(teamInfo)
    }
}
