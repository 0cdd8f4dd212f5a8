/*
 * Keeps the main screen's state for one active event: keyboard, connectivity, app version check,
 * window insets, status bar colour, unread badges and the current event with its team. At
 * construction MainViewModel subscribes to repository, network and WebSocket streams and folds
 * each emission into one immutable State through setState(state_.copy(...)). WebSocket messages
 * either patch the cached event or team locally or ask EventRepository to refresh it, and the
 * active-event stream then writes the result back into State. Start, resume, pause, end and replay
 * requests record their outcome in separate ActionStatus fields, and every subscription is added
 * to the shared subs container.
 */
package com.privevan.main

import android.view.WindowInsets
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privevan.api.ApiError
import com.privevan.api.PrivevanApi
import com.privevan.api.events.struct.GetTimeExtensionRe
import com.privevan.api.privevan.GetAuthorizedUrl
import com.privevan.common.KeyboardListener
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.network.NetworkStatus
import com.privevan.common.utils.CorrectTime
import com.privevan.ui.events.EventRepository
import com.privevan.ui.events.data.EventState
import com.privevan.ui.events.data.EventWithTeam
import com.privevan.ui.events.pay.PaymentRepository
import com.privevan.updates.UpdatesRepository
import com.privevan.websocket.WebSocketClient
import com.privevan.websocket.WebSocketMessage
import io.reactivex.BackpressureStrategy
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

/**
 * Each dependency is handed in by Factory; eventWithTeam only seeds the initial State, and later
 * values come from events.getActiveEvent().
 */
class MainViewModel(
        private val events: EventRepository,
        private val keyboard: KeyboardListener,
        private val network: NetworkStatus,
        private val updates: UpdatesRepository,
        private val paymentRepository: PaymentRepository,
        private val ws: WebSocketClient,
        eventWithTeam: EventWithTeam
) : BaseViewModel<MainViewModel.State>(State(eventWithTeam = eventWithTeam)) {

    /**
     * A BehaviorSubject hands its most recent insets to every new subscriber, so observers
     * attached after the first layout pass still get the current value.
     */
    private val insetsSubject =  BehaviorSubject.create<WindowInsets>()

    init {
        // The time extension info is only requested when the event's settings enable it; otherwise
        // timeExtensionInfo stays null in State.
        if (eventWithTeam.event.settings.hasTimeExtension) {
            subs.add(
                    events.getTimeExtensionInfo()
                            .subscribe({
                                setState(state_.copy(timeExtensionInfo = it))
                            }, this::onError)
            )
        }

        // Streams are subscribed during construction, so State starts filling in before the screen
        // observes it.
        load()
    }

    fun refreshEvent() {
        events.refresh()
    }

    /**
     * Each call adds a new set of subscriptions to subs; every callback reads state_ when it
     * fires, so concurrent updates to different fields copy on top of the newest State.
     */
    fun load() {
        subs.addAll(
                //Статус клавиатуры
                keyboard.status()
                        .subscribe({
                            setState(state_.copy(keyboardState = it))
                        }, this::onError),

                //Статус соединения
                network.isOnline()
                        .subscribe({
                            setState(state_.copy(isOnline = it))
                        }, this::onError),

                //Проверка версии приложения
                updates.checkVersion()
                        .subscribe({
                            setState(state_.copy(versionState = it))
                        }, this::onError),

                //Сообщение из веб-сокета
                ws.messages
                        .subscribe({
                            // Message types not matched by any branch are ignored; only the two
                            // unread badges are set directly in State, while game and team changes
                            // go through EventRepository.
                            when {

                                //Пришло новое сообщение и нужно показать метку на иконке чата
                                it is WebSocketMessage.ChatMessageNew -> {
                                    setState(state_.copy(hasUnreadMessages = true))
                                }

                                //Нужно показать метку на иконке уведомлений
                                it == WebSocketMessage.NotificationsUpdated -> {
                                    setState(state_.copy(hasUnreadNotifications = true))
                                }

                                //Команде изменили время окончания
                                it is WebSocketMessage.TeamChangedEndTime -> {
                                    val endTime = it.endTime
                                    // Times are compared in seconds from CorrectTime: with
                                    // currentSecs 1000 and endTime 900 the team gets AFTER and
                                    // showResults true; with endTime 1200 it gets MAP and
                                    // showResults false.
                                    val showResults = CorrectTime.currentSecs() > it.endTime
                                    val eventState = if (showResults) EventState.AFTER else EventState.MAP
                                    // The team is force-unwrapped here, so this branch needs the
                                    // cached event to already have a team or it throws.
                                    events.refreshEventWithTeamLocally { eventWithTeam ->
                                        eventWithTeam.copy(
                                                eventWithTeam.event.copy(showResults = showResults),
                                                eventWithTeam.team!!.copy(eventState = eventState, endTime = endTime)
                                        )
                                    }
                                }

                                //Изменились данные команды
                                it is WebSocketMessage.TeamChanged -> {
                                    events.refresh()
                                }

                                //Стартовала или возобновлена игра
                                it is WebSocketMessage.GameStartedOrResumed -> {
                                    events.refresh()
                                }

                                //Приобретены доп. игроки
                                it is WebSocketMessage.TeamPurchasedPlayers -> {
                                    // Only maxPlayers is patched locally from the message, with no
                                    // server refresh.
                                    events.refreshTeamLocally { team -> team.copy(maxPlayers = it.maxPlayers) }
                                }

                                //Приостановлена игра
                                it is WebSocketMessage.GamePaused -> {
                                    // Pausing is applied locally, storing isPaused and the
                                    // remainingTime carried by the message.
                                    events.refreshTeamLocally { team -> team.copy(isPaused = true, remainingTime = it.remainingTime) }
                                }


                                //Завершена игра
                                it is WebSocketMessage.GameEnded -> {
                                    events.refresh()
                                }
                            }
                        }, this::onError),

                //Данные о текущем событии (игре)
                events.getActiveEvent()
                        .subscribe({
                           // The team is unwrapped with !! just below, so an active event without
                           // a team fails in this callback and goes to onError.
                           setState(state_.copy(eventWithTeam = it))

                            //Если команде разрешено добавлять контент, то заполним поле с адресом
                            //страницы добавления контента
                           if (it.team!!.canAddContent) {
                               // Each emission with canAddContent true starts another URL request;
                               // the URL is the server URL, then the language, then
                               // "/user-content/add", and the authorized result lands in
                               // addContentUrl.
                               subs.add(
                                       loadAuthorizedUrl(PrivevanApi.server.getServerUrl() + PrivevanApi.getLanguage() + "/user-content/add")
                                               .subscribe({ setState(state_.copy(addContentUrl = it)) }, this::onError)
                               )
                           }
                        }, this::onError)
        )
    }

    /**
     * Only ApiError.WrongTimeError is absorbed here: it raises hasProblemWithTime and returns
     * true, while any other throwable returns false.
     */
    override fun handleError(throwable: Throwable): Boolean {
        return when (throwable) {
            is ApiError.WrongTimeError -> {
                setState(state_.copy(hasProblemWithTime = true))
                true
            }
            else -> false
        }
    }

    /**
     * The subject is passed through a Flowable with BackpressureStrategy.LATEST and back to an
     * Observable, so callers get the same stream type as other screen streams.
     */
    fun getInsets() = insetsSubject.toFlowable(BackpressureStrategy.LATEST).toObservable()

    /**
     * Insets are written to both the subject and State, so stream observers and State readers see
     * the same value.
     */
    fun setInsets(insets: WindowInsets) {
        insetsSubject.onNext(insets)
        setState(state_.copy(insets = insets))
    }

    /**
     * The chosen value is stored in State.statusBarColor, which starts as DARK.
     */
    enum class StatusBar {
        DARK,
        LIGHT,
        RED
    }

    fun setStatusBarColor(color: StatusBar) {
        setState(state_.copy(statusBarColor = color))
    }

    /**
     * Builds a GetAuthorizedUrl request for the given address and maps the response to its url
     * field; nothing runs until the returned Single is subscribed.
     */
    fun loadAuthorizedUrl(url: String): Single<String> {
        val request = GetAuthorizedUrl()
        request.url = url
        return request.toSingle().map { it.url }
    }

    /**
     * declinePayment is called with -1; once it succeeds, isPaymentRequired is cleared on the
     * cached team locally rather than by refetching the event.
     */
    fun refusePaymentAndSeeResults() {
        subs.add(
                paymentRepository.declinePayment(-1)
                        .subscribe(
                                {
                                    events.refreshTeamLocally { it.copy(isPaymentRequired = false) }
                                },
                                this::onError
                        )
        )
    }

    /**
     * replay is the only action that sets SENDING, via doOnSubscribe before the request goes out;
     * the error path sets ERROR and then hands the throwable to onError.
     */
    fun replay() {
        subs.add(
                events.replayGame()
                        .doOnSubscribe { setState(state_.copy(replayActionStatus = ActionStatus.SENDING)) }
                        .subscribe(
                                { setState(state_.copy(replayActionStatus = ActionStatus.SUCCESS)) },
                                { setState(state_.copy(replayActionStatus = ActionStatus.ERROR)); onError(it) }
                        )
        )
    }

    /**
     * The event id is read from the current State when the call is made, not from the constructor
     * argument.
     */
    fun startGame() {
        subs.add(
                events.startGame(state_.eventWithTeam.event.id)
                        .subscribe(
                                { setState(state_.copy(startActionStatus = ActionStatus.SUCCESS)) },
                                { setState(state_.copy(startActionStatus = ActionStatus.ERROR)); onError(it) }
                        )
        )
    }

    /**
     * Sends the same events.startGame request as startGame, but records the outcome in
     * resumeActionStatus.
     */
    fun resumeGame() {
        subs.add(
                events.startGame(state_.eventWithTeam.event.id)
                        .subscribe(
                                { setState(state_.copy(resumeActionStatus = ActionStatus.SUCCESS)) },
                                { setState(state_.copy(resumeActionStatus = ActionStatus.ERROR)); onError(it) }
                        )
        )
    }

    /**
     * Only SUCCESS or ERROR is written to pauseActionStatus; there is no SENDING step.
     */
    fun pauseGame() {
        subs.add(
                events.pauseGame()
                        .subscribe(
                                { setState(state_.copy(pauseActionStatus = ActionStatus.SUCCESS)) },
                                { setState(state_.copy(pauseActionStatus = ActionStatus.ERROR)); onError(it) }
                        )
        )
    }

    /**
     * Like pauseGame, the outcome goes to endActionStatus, and errors also reach onError.
     */
    fun endGame() {
        subs.add(
                events.endGame()
                        .subscribe(
                                { setState(state_.copy(endActionStatus = ActionStatus.SUCCESS)) },
                                { setState(state_.copy(endActionStatus = ActionStatus.ERROR)); onError(it) }
                        )
        )
    }

    /**
     * Delegates straight to the repository; no subscription is added to subs here.
     */
    fun deleteTeam(eventId: Int) {
        events.deleteTeam(eventId)
    }

    /**
     * Lets the screen clear the chat badge that a ChatMessageNew message sets to true.
     */
    fun setHasUnreadMessages(hasUnread: Boolean) {
        setState(state_.copy(hasUnreadMessages = hasUnread))
    }

    /**
     * Every field except eventWithTeam has a default, so a new State only needs the event; the
     * five ActionStatus fields start at NONE and change only through their matching action
     * methods.
     */
    data class State(
            val eventWithTeam: EventWithTeam,
            val statusBarColor: StatusBar = StatusBar.DARK,
            val hasProblemWithTime: Boolean = false,
            val isOnline: Boolean = true,
            val insets: WindowInsets? = null,
            val keyboardState: KeyboardListener.State = KeyboardListener.State.CLOSED,
            val versionState: UpdatesRepository.CheckVersionResult = UpdatesRepository.CheckVersionResult.OK,
            val hasUnreadMessages: Boolean = false,
            val timeExtensionInfo: GetTimeExtensionRe? = null,
            val hasUnreadNotifications: Boolean = false,
            val addContentUrl: String? = null,

            val replayActionStatus: ActionStatus = ActionStatus.NONE,
            val startActionStatus: ActionStatus = ActionStatus.NONE,
            val resumeActionStatus: ActionStatus = ActionStatus.NONE,
            val endActionStatus: ActionStatus = ActionStatus.NONE,
            val pauseActionStatus: ActionStatus = ActionStatus.NONE
    ) : BaseState()

    /**
     * Holds the constructor arguments so the ViewModelProvider can build MainViewModel.
     */
    class Factory(
            private val events: EventRepository,
            private val keyboard: KeyboardListener,
            private val network: NetworkStatus,
            private val updates: UpdatesRepository,
            private val paymentRepository: PaymentRepository,
            private val ws: WebSocketClient,
            private val eventWithTeam: EventWithTeam
    ) : ViewModelProvider.Factory {

        /**
         * modelClass is not checked: it always builds a MainViewModel and casts it to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MainViewModel(events, keyboard, network, updates, paymentRepository, ws, eventWithTeam) as T
        }
    }
}
