/*
 * Shows the ticket purchase screen for one event. The event id and an optional discount code come
 * from the launching intent and are passed to PaymentViewModel. After that, applyState redraws the
 * views from each State the view model emits. Taps either go back to the view model (discount
 * checks, player count changes) or start a purchase through the app-wide payment repository, using
 * the price in the current state. The repository's result comes back in onActivityResult. There, a
 * subscription kept until onDestroy toggles the view model's loading flag and closes the screen on
 * success.
 */
package com.privevan.ui.events.payment

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import com.privevan.App
import com.privevan.R
import com.privevan.api.ApiError
import com.privevan.common.Dates
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.common.extensions.getIntExtraFromIntent
import com.privevan.common.extensions.openBrowser
import com.privevan.common.extensions.toast
import com.privevan.ui.elements.EditField
import com.privevan.ui.elements.showFailureToast
import com.privevan.ui.elements.showSuccessToast
import com.privevan.ui.events.data.isVirtual
import com.privevan.ui.events.pay.Payment
import com.privevan.ui.events.payment.di.DaggerPaymentComponent

import io.reactivex.disposables.CompositeDisposable

import java.util.Locale

import javax.inject.Inject

/**
 * The base activity is typed with the view model and its State, and this class supplies the
 * layout, the toolbar id and the view model for it.
 */
class PaymentActivity : BaseActivity<PaymentViewModel, PaymentViewModel.State>(),
    HasToolbar, HasComponent {
    override val toolbarId: Int = R.id.toolbar
    override val layoutRes: Int = R.layout.activity_payment
    override val subs: CompositeDisposable = CompositeDisposable()
    /**
     * Kept apart from subs so that payment result subscriptions are cleared only in this class's
     * onDestroy.
     */
    private val subsOnDestroy: CompositeDisposable = CompositeDisposable()

    @Inject
    override lateinit var vm: PaymentViewModel

    /**
     * Lazy, so the intent extra is read on first use, which happens in onCreate when it is passed
     * to vm.initialize.
     */
    private val eventId: Int by lazy { getIntExtraFromIntent(EXTRA_EVENT_ID) }
    private val discountCodeFromIntent: String? by lazy { intent.getStringExtra(EXTRA_DISCOUNT_CODE) }

    /**
     * Fills the injected vm field from the application component plus an activity module. vm is
     * used from onCreate onward, so injection must have happened by then.
     */
    override fun injectDependencies() {
        DaggerPaymentComponent.builder()
            .applicationComponent(App.component())
            .activityModule(ActivityModule(this))
            .build()
            .inject(this)
    }

    /**
     * A PaymentError shows its description in the inline bank error text. Any other ApiError
     * counts as handled. Only three exact message strings put an error on the discount field, and
     * other messages show nothing. Every other throwable gets a toast and returns false.
     */
    override fun handleError(throwable: Throwable): Boolean {
        if (throwable is ApiError.PaymentError) {
            findViewById<TextView>(R.id.bank_error_info).visibility = View.VISIBLE
            findViewById<TextView>(R.id.bank_error_info).text = throwable.errorDescription
            return true
        }

        if (throwable is ApiError) {
            when (throwable.message) {
                "verify email" ->
                    findViewById<EditField>(R.id.discount_code_editfield)
                        .updateError(getString(R.string.unverified_email_api_error_description))
                "set email" ->
                    findViewById<EditField>(R.id.discount_code_editfield)
                        .updateError(getString(R.string.no_email_api_error_description))
                "invalid code" ->
                    findViewById<EditField>(R.id.discount_code_editfield)
                        .updateError(getString(R.string.invalid_discount_code_error))
            }

            return true
        }
        toast(R.string.unsuccesful_login_message)
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The field holds only what the layout or restored view state gives it at this point.
        // Blank text becomes null so the view model sees no typed code.
        val discountCode =
            if (findViewById<EditField>(R.id.discount_code_editfield).enteredText.isBlank())
                null
            else
                findViewById<EditField>(R.id.discount_code_editfield).enteredText
        vm.initialize(eventId, discountCodeFromIntent, discountCode)

        // The overlay stays up until applyState receives a state with isLoading false.
        findViewById<FrameLayout>(R.id.loader_overlay).visibility = View.VISIBLE

        // OR keeps the existing paint flags and adds only the strike-through used for the
        // pre-discount price.
        findViewById<TextView>(R.id.ticket_old_price).paintFlags =
            findViewById<TextView>(R.id.ticket_old_price).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        findViewById<TextView>(R.id.enter_discount_button).setOnClickListener {
            val discountCodeEditField = findViewById<EditField>(R.id.discount_code_editfield)
            // The analytics event fires only on taps made while the field is visible, which are
            // the taps that hide it. The visibility is toggled afterwards.
            if (discountCodeEditField.visibility == View.VISIBLE) {
                App.component()
                    .stats()
                    .logWithEventData("discount_button_tap", eventId, vm.getEventTitle())
            }
            discountCodeEditField.visibility =
                if (discountCodeEditField.visibility == View.VISIBLE)
                    View.GONE
                else
                    View.VISIBLE
        }

        // Tapping the field submits the same way the keyboard's done action does below.
        findViewById<EditField>(R.id.discount_code_editfield).setOnClickListener {
            enterDiscountCode()
        }

        findViewById<ImageButton>(R.id.add_one_player_button).setOnClickListener {
            // Steps of one in either direction. The min and max bounds are kept by applyState
            // disabling these buttons at the limits.
            vm.changePlayerCount(1)
        }

        findViewById<ImageButton>(R.id.remove_one_player_button).setOnClickListener {
            vm.changePlayerCount(-1)
        }

        findViewById<Button>(R.id.purchase_ticket_button).setOnClickListener {
            App.component()
                .stats()
                .logWithEventData("buy_button_tap", eventId, vm.getEventTitle())

            val paymentRepository = App.component().paymentRepository()
            val viewState = vm.stateValue
            // A discounted price wins over the full price. For example, discounted 1500 and full
            // 2000 charges 1500 eurocents. If both are null, the let block is skipped and no
            // purchase starts.
            val price = viewState.discountedPriceEurocents ?: viewState.fullPriceEurocents

            price?.let {
                // The code passed along comes from the confirmed discount in state, not from the
                // field text, so only a code the view model accepted reaches the purchase.
                paymentRepository.startEventPurchase(
                    this,
                    eventId,
                    it,
                    viewState.discount?.code,
                    viewState.selectedPlayerCount
                )
            }
        }

        // Listens on the inner EditText of the custom field. Returning true consumes the done
        // action, and any other action returns false and keeps its default handling.
        findViewById<EditField>(R.id.discount_code_editfield).findViewById<EditText>(R.id.field_edit_text)
            .setOnEditorActionListener { _, actionId, _ ->
                return@setOnEditorActionListener when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        enterDiscountCode()
                        true
                    }
                    else -> false
                }
            }
    }

    /**
     * An enabled field sends the typed code for checking. A disabled field, which applyState sets
     * once a discount is applied, makes the same action clear the discount instead.
     */
    private fun enterDiscountCode() {
        val discountCodeEditField = findViewById<EditField>(R.id.discount_code_editfield)

        if (discountCodeEditField.isEnabled)
            // Uppercasing with Locale.ENGLISH gives the same result on every device; for example,
            // "abc" becomes "ABC" even under a Turkish locale.
            vm.checkDiscount(
                eventId,
                findViewById<EditField>(R.id.discount_code_editfield)
                    .enteredText.toUpperCase(Locale.ENGLISH)
            )
        else
            vm.clearDiscount()
    }

    /**
     * Everything below depends on the event, so nothing is drawn until state.event is non-null.
     */
    override fun applyState(state: PaymentViewModel.State) {
        state.event?.let { event ->

            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            toolbar.title = event.title

            // There is no else branch, so an event with neither flag keeps whatever subtitle the
            // toolbar already had.
            when {
                event.settings.hasUnknownDate -> {
                    findViewById<Toolbar>(R.id.toolbar).setSubtitle(
                        R.string.coming_soon)
                }

                event.settings.isRace -> {
                    val startTime = event.startTime

                    findViewById<Toolbar>(R.id.toolbar).setSubtitle(
                        Dates.eventDateTimeString(
                            this,
                            startTime,
                            event.endTime))
                }
            }

            val ticketDescriptionTextView = findViewById<TextView>(R.id.ticket_description_textview)
            ticketDescriptionTextView.text = event.ticket.description

            val discountCodeEditField =
                findViewById<EditField>(R.id.discount_code_editfield)

            // This runs on every state. It reopens the field when a discount is applied or text
            // was typed, and otherwise hides it, overriding the manual toggle.
            discountCodeEditField.visibility =
                if (state.discount != null || discountCodeEditField.enteredText.isNotBlank())
                    View.VISIBLE
                else
                    View.GONE

            // Both values must be present to show the applied discount. The field is then locked
            // with the accepted code, its error is cleared, and its action button is relabelled.
            if (state.discountedPriceEurocents != null && state.discount != null) {
                findViewById<TextView>(R.id.ticket_old_price).visibility = View.VISIBLE
                findViewById<EditField>(R.id.discount_code_editfield)
                    .isEnabled = false
                findViewById<EditField>(R.id.discount_code_editfield)
                    .enteredText = state.discount.code
                findViewById<EditField>(R.id.discount_code_editfield)
                    .updateError("")
                findViewById<EditField>(R.id.discount_code_editfield)
                    .setActionButtonText(
                        getString(R.string.edit_team_info_button_title))
            } else {
                findViewById<TextView>(R.id.ticket_old_price).visibility = View.GONE
                findViewById<EditField>(R.id.discount_code_editfield)
                    .isEnabled = true
                findViewById<EditField>(R.id.discount_code_editfield)
                    .setActionButtonText(
                        getString(R.string.button_title_confirm_language_selection))
            }

            // This runs after the branch above, so an ERROR status leaves the invalid-code message
            // on the field.
            if (state.discountLoaderStatus == DiscountLoaderStatus.ERROR)
                findViewById<EditField>(R.id.discount_code_editfield)
                    .updateError(getString(R.string.invalid_discount_code_error))

            // Cents become euros as a float: 1500 becomes 15.0. Without a discounted price, the
            // main price shows the full price. The old price always shows the full price but is
            // visible only in the discount case.
            val finalPrice = (state.discountedPriceEurocents?.div(100f))
            val fullPrice = state.fullPriceEurocents?.div(100f)
            val currency = "€"
            findViewById<TextView>(R.id.ticket_price).text =
                getString(
                    R.string.ticket_pricing_currency_value,
                    currency,
                    finalPrice ?: fullPrice)
            findViewById<TextView>(R.id.ticket_old_price).text =
                getString(
                    R.string.ticket_pricing_currency_value,
                    currency,
                    fullPrice)

            // ticketPerPerson is checked first, so an event that is both per-person and solo is
            // labelled as a total sum.
            findViewById<TextView>(R.id.ticket_price_title).setText(when {
                event.settings.ticketPerPerson -> R.string.total_sum_label
                event.settings.isSoloGame -> R.string.single_player_ticket
                else -> R.string.team_ticket
            })

            // The business purchase link is hidden for events with donations.
            findViewById<TextView>(R.id.business_purchase_link).visibility =
                if (event.settings.hasDonations) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.business_purchase_link).setOnClickListener {
                openBrowser(event.ticket.purchaseLink!!)
            }

            // Purchase is possible only while online and not loading. The loading flag is the one
            // that onActivityResult toggles.
            findViewById<Button>(R.id.purchase_ticket_button).isEnabled =
                state.isOnline && !state.isLoading
            findViewById<Button>(R.id.purchase_ticket_button)
                .setText(
                    if (event.settings.isVirtual())
                        R.string.button_purchase_game
                    else
                        R.string.button_purchase_ticket)

            findViewById<FrameLayout>(R.id.loader_overlay).visibility =
                if (state.isLoading) View.VISIBLE else View.GONE

            findViewById<ConstraintLayout>(R.id.ticket_per_player_settings).visibility =
                if (event.settings.ticketPerPerson) View.VISIBLE else View.GONE

            // For example, with minPlayers 2 and maxPlayers 4 and a count of 4, add is disabled
            // and dimmed to 0.5 while remove stays enabled.
            if (event.settings.ticketPerPerson && state.selectedPlayerCount != null) {
                findViewById<TextView>(R.id.players_count).text =
                    state.selectedPlayerCount.toString()

                findViewById<ImageButton>(R.id.add_one_player_button).isEnabled =
                    state.selectedPlayerCount < event.maxPlayers
                findViewById<ImageButton>(R.id.add_one_player_button).alpha =
                    if (state.selectedPlayerCount < event.maxPlayers) 1f else 0.5f

                findViewById<ImageButton>(R.id.remove_one_player_button).isEnabled =
                    state.selectedPlayerCount > event.minPlayers
                findViewById<ImageButton>(R.id.remove_one_player_button).alpha =
                    if (state.selectedPlayerCount > event.minPlayers) 1f else 0.5f
            } else {
                // Reached when tickets are not per person or no count has been selected yet.
                findViewById<View>(R.id.player_count_separator).visibility = View.GONE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val paymentRepository = App.component().paymentRepository()

        // Only request codes the payment repository recognises are processed; any other result is
        // left to super.
        if (paymentRepository.isPaymentData(requestCode))
            subsOnDestroy.add(
                paymentRepository.finishPayment(resultCode, data)
                    .doOnSubscribe {
                        // The flag is set on subscribe and reset on terminate, for both success
                        // and error. applyState turns it into the overlay and the purchase button
                        // state.
                        vm.setLoadingStatus(true)
                    }
                    .doOnTerminate {
                        vm.setLoadingStatus(false)
                    }
                    .subscribe(
                        { paymentStatus ->

                            // 4: payment completed
                            if (paymentStatus != null &&
                                paymentStatus == Payment.STATUS_SUCCESS
                            ) {
                                showSuccessToast(this, getString(R.string.payment_successful))
                                // A successful payment closes the screen after the toast.
                                finish()
                            }

                            // -1: payment cancelled
                            if (paymentStatus != null &&
                                paymentStatus == Payment.STATUS_CANCELLED
                            ) {
                                // Statuses other than success and cancelled show nothing.
                                showFailureToast(
                                    this, "Payment cancelled by user"
                                )
                            }
                        },
                        { e ->

                            if (e is ApiError.PaymentError) {
                                // A bank-side failure is shown inline, the same way handleError
                                // shows it.
                                findViewById<TextView>(R.id.bank_error_info).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.bank_error_info).text =
                                    e.errorDescription
                            } else {
                                showFailureToast(this, getString(R.string.unknown_error_message))
                                // Other errors get a generic toast and are also passed to the base
                                // activity's onError.
                                onError(e)
                            }
                        }))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes any payment result subscription still pending when the activity goes away.
        subsOnDestroy.clear()
    }

    companion object {
        private const val EXTRA_EVENT_ID = "EXTRA_EVENT_ID"
        private const val EXTRA_DISCOUNT_CODE = "EXTRA_DISCOUNT_CODE"

        /**
         * Starts this screen for an event. A null discountCode is allowed, and it reaches the
         * screen as a null intent string.
         */
        fun open(context: Context, eventId: Int, discountCode: String?) {
            val intent = getIntent(context)
            intent.putExtra(EXTRA_EVENT_ID, eventId)
            intent.putExtra(EXTRA_DISCOUNT_CODE, discountCode)
            context.startActivity(intent)
        }

        private fun getIntent(context: Context): Intent =
            Intent(context, PaymentActivity::class.java)
    }
}
