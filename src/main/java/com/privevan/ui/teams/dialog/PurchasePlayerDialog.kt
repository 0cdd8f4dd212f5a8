/*
 * Shows a bottom sheet where the user picks how many extra players to buy for a team and starts
 * the payment. Button taps go to PurchasePlayerVM, which recalculates the state. Each new state
 * reaches onState through a subscription that exists only between onResume and onPause, and
 * onState redraws the count, description, buttons and price. The purchase button reads the view
 * model's current state and passes its count and total price to the payment repository.
 */
package com.privevan.ui.teams.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.privevan.App
import com.privevan.R

import io.reactivex.disposables.CompositeDisposable

class PurchasePlayerDialog: BottomSheetDialogFragment() {
    companion object {
        fun open(activity: FragmentActivity): PurchasePlayerDialog {
            val dialog = PurchasePlayerDialog()
            dialog.show(activity.supportFragmentManager, "PurchasePlayerDialog")
            return dialog
        }
    }

    /**
     * Collects the state subscription so that onPause can drop it.
     */
    val subs = CompositeDisposable()
    private val vm = PurchasePlayerVM()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_FloatingDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_player_purchase, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The add and remove taps only change the view model; the counter and buttons on screen
        // change later, when onState receives the new state.
        requireView().findViewById<ImageButton>(R.id.close_button).setOnClickListener { dismiss() }
        requireView().findViewById<ImageButton>(R.id.add_one_player_button).setOnClickListener { vm.increment() }
        requireView().findViewById<ImageButton>(R.id.remove_one_player_button).setOnClickListener { vm.decrement() }
        requireView().findViewById<Button>(R.id.purchase_players_button).setOnClickListener {
            // The cast assumes the current value is a State. The total price was already
            // multiplied by the count in the view model.
            val state = vm.stateValue as PurchasePlayerVM.State
            val paymentRepository = App.component().paymentRepository()
            paymentRepository.startPaymentPlayer(requireActivity(), state.newPlayerCount, state.priceEurocents)
        }
    }

    private fun onState(state: PurchasePlayerVM.State) {
        requireView().findViewById<TextView>(R.id.players_count).text = state.newPlayerCount.toString()

        // Counts the seats still free before this purchase, so it stays the same while the user
        // changes the count. For example, a maximum of 10 with 4 joined gives 6.
        val desc = state.maxPlayers - state.joinedPlayers
        requireView().findViewById<TextView>(R.id.purchase_player_dialog_descr).text =
                resources.getQuantityString(R.plurals.purchase_team_members_payment_description, desc, desc)
        requireView().findViewById<ImageButton>(R.id.remove_one_player_button).isEnabled = state.canRemoveMore
        // A disabled button is also dimmed to half opacity, so the limit is visible.
        requireView().findViewById<ImageButton>(R.id.remove_one_player_button).alpha = if (state.canRemoveMore) 1f else 0.5f
        requireView().findViewById<ImageButton>(R.id.add_one_player_button).isEnabled = state.canAddMore
        requireView().findViewById<ImageButton>(R.id.add_one_player_button).alpha = if (state.canAddMore) 1f else 0.5f

        // The price is in euro cents and is turned into euros as a float for the format string, so
        // 4500 becomes 45.0.
        val priceStr = getString(
                R.string.ticket_pricing_currency_value,
                "€",
                (state.priceEurocents / 100f)
        )
        requireView().findViewById<Button>(R.id.purchase_players_button).text = getString(R.string.purchase_team_members_button_title, priceStr)
    }

    override fun onResume() {
        super.onResume()
        // Subscribing on every resume redraws the dialog from the current state after it returns
        // to the foreground.
        subs.add(vm.state.subscribe(
                { this@PurchasePlayerDialog.onState(it) },
                { App.onError(it) }))
    }

    override fun onPause() {
        super.onPause()
        // clear(), not dispose(), so the same container can accept the new subscription on the
        // next resume.
        subs.clear()
    }
}
