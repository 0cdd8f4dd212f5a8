/*
 * Holds the payment screen's data as one immutable State value, replaced through copy and setState
 * on every change. initialize must run first: it loads the event, picks a starting player count,
 * computes prices without a discount and, when a code is present, starts a discount check. Both a
 * successful discount check and a player count change go through calculatePrices, which writes the
 * full and discounted prices in eurocents back into the state. From construction on, the online
 * flag follows every value that networkStatus emits.
 */
package com.privevan.ui.events.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.privevan.App
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.network.NetworkStatus
import com.privevan.ui.events.AllEventsRepository
import com.privevan.ui.events.EventRepository
import com.privevan.ui.events.data.Event
import com.privevan.ui.events.pay.PaymentRepository
import com.privevan.ui.events.payment.domain.Discount
import com.privevan.ui.events.payment.domain.usecase.CheckDiscount
import com.privevan.ui.events.payment.domain.usecase.GetEvent
import com.privevan.ui.events.payment.domain.usecase.GetEventPrice
import com.privevan.user.UserRepository
import com.privevan.user.data.api.PaymentApiDataSource

import io.reactivex.functions.Consumer

import java.util.Locale

import javax.inject.Inject

import timber.log.Timber

class PaymentViewModel @Inject constructor(
    networkStatus: NetworkStatus,
    private val eventRepository: EventRepository,
    private val paymentRepo: PaymentRepository
) : BaseViewModel<PaymentViewModel.State>(State()) {

    private val checkDiscountUseCase: CheckDiscount
    private val getEventUseCase: GetEvent
    private val getEventPriceUseCase: GetEventPrice

    init {
        checkDiscountUseCase = CheckDiscount(paymentRepo, PaymentApiDataSource())
        getEventUseCase = GetEvent(AllEventsRepository())
        getEventPriceUseCase = GetEventPrice()

        subs.add(networkStatus.isOnline().subscribe(Consumer { isOnline ->
            setState(state_.copy(isOnline = isOnline))
        }, ::onError)
        )
    }

    /**
     * Initialize data to payment screen
     */
    fun initialize(eventId: Int, codeFromIntent: String?, manuallyEnteredCode: String?) {
        // Both codes are upper-cased with the default locale, so "abc" from either source is
        // checked as "ABC".
        var code = codeFromIntent?.toUpperCase(Locale.getDefault())
        // app's runtime code takes priority over code passed from intent
        manuallyEnteredCode?.run {
            code = toUpperCase(Locale.getDefault())
        }
        // The event must be in the state before checkDiscount runs, because checkDiscount does
        // nothing while state_.event is null.
        val event = getEventUseCase.getEvent(eventId)
        // Per-person tickets with no count chosen yet start at minPlayers, and a chosen count is
        // kept. Other tickets store null, and prices are then computed without a count.
        val playerCount = if (event.settings.ticketPerPerson)
            state_.selectedPlayerCount ?: event.minPlayers else null
        setState(state_.copy(event = event, selectedPlayerCount = playerCount))

        // Prices are first shown without a discount; a successful check below computes them again
        // with the discount.
        calculatePrices(event, null, playerCount)

        // Auto-check if discount code exists
        if (code != null) {
            checkDiscount(eventId, code!!)
        }
    }

    private fun calculatePrices(event: Event, discount: Discount?, playerCount: Int?) {
        // The use case returns the full price and the discounted price as a pair, and both are
        // stored together.
        val (fullPrice, discountedPrice) = getEventPriceUseCase.calculatePrices(event, discount, playerCount)
        setState(state_.copy(
            fullPriceEurocents = fullPrice,
            discountedPriceEurocents = discountedPrice
        ))
    }

    fun checkDiscount(eventId: Int, enteredDiscountCode: String) {
        state_.event?.run {
            val event = this
            Timber.e("ROBIN_www LOAD")
            // doOnSubscribe marks LOADING before the request starts. On success the discount and
            // SUCCESS are stored. On failure the status becomes ERROR, any earlier discount stays
            // in the state, and the error goes to App.onError.
            subs.add(checkDiscountUseCase.getDiscount(eventId, enteredDiscountCode)
                .doOnSubscribe { _ ->
                    setState(state_.copy(discountLoaderStatus = DiscountLoaderStatus.LOADING))
                }
                .subscribe({ discount: Discount ->
                    setState(state_.copy(discount = discount, discountLoaderStatus = DiscountLoaderStatus.SUCCESS))
                    // This reads the player count when the result arrives, so a count changed
                    // during loading is still priced.
                    calculatePrices(event, discount, state_.selectedPlayerCount)
                }, { error ->
                    setState(state_.copy(discountLoaderStatus = DiscountLoaderStatus.ERROR))
                    App.onError(error)
                }))
        }
    }

    fun getEventTitle(): String {
        // Throws if called before initialize has stored an event.
        return state_.event!!.title
    }

    fun clearDiscount() {
        // Only the discount fields are reset; fullPriceEurocents keeps its last value and prices
        // are not computed again.
        setState(state_.copy(discountedPriceEurocents = null,
            discount = null,
            discountLoaderStatus = DiscountLoaderStatus.NONE
        ))
    }

    fun setLoadingStatus(isLoading: Boolean) {
        setState(state_.copy(isLoading = isLoading))
    }

    fun changePlayerCount(delta: Int) {
        // Does nothing for events without per-person tickets, where the count is null.
        state_.selectedPlayerCount?.run {
            val currentPlayerCount = this
            val newPlayerCount = this + delta
            state_.event?.run {
                // Only steps of exactly +1 or -1 inside the event's bounds are applied. With
                // minPlayers 2, maxPlayers 6 and a count of 2, a delta of -1 is ignored and +1
                // gives 3; a delta of 2 is always ignored.
                if (delta == 1 && currentPlayerCount < maxPlayers || delta == -1 && currentPlayerCount > minPlayers) {
                    setState(state_.copy(selectedPlayerCount = newPlayerCount))
                    // The current discount, if any, is applied again to the new count.
                    calculatePrices(this, state_.discount, newPlayerCount)
                }
            }
        }
    }

    /**
     * All fields have defaults, so the initial State() has no event, no prices, a NONE discount
     * status and an online flag of true.
     */
    data class State(
        val isLoading: Boolean = false,
        val isOnline: Boolean = true,
        val fullPriceEurocents: Int? = null,
        val discountedPriceEurocents: Int? = null,
        val discount: Discount? = null,
        val event: Event? = null,
        val selectedPlayerCount: Int? = null,
        val discountLoaderStatus: DiscountLoaderStatus = DiscountLoaderStatus.NONE
    ) : BaseViewModel.BaseState()

    class Factory(
        private val networkStatus: NetworkStatus,
        private val eventRepository: EventRepository,
        private val paymentRepo: PaymentRepository,
        private val userRepo: UserRepository
    ) : ViewModelProvider.NewInstanceFactory() {

        /**
         * modelClass is not checked; a PaymentViewModel is always built and cast unchecked to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PaymentViewModel(networkStatus, eventRepository, paymentRepo) as T
        }
    }
}
