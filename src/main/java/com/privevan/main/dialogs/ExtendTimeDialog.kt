/*
 * A dialog fragment that offers extra game time, showing the added duration and optional price and
 * reporting choices through ExtendGameClickedListener. The host activity must implement that
 * listener, which is taken in onAttach and told about detachment in onDetach. After the view
 * exists, the host can call refreshOrClose with a new DialogState, which either redraws the
 * dismissable and finished-game look through applyState or closes the dialog. isLoading dims the
 * window and disables both buttons while a request runs.
 */
package com.privevan.main.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.privevan.App
import com.privevan.R
import com.privevan.api.events.struct.GetTimeExtensionRe
import com.privevan.common.Dates
import com.privevan.common.extensions.throttledClicks
import io.reactivex.disposables.CompositeDisposable

class ExtendTimeDialog(
        private val timeExtensionRe: GetTimeExtensionRe? = null,
        dialogState: DialogState = DialogState(canDismiss = true, endTime = 0)
) : DialogFragment() {

    private var listener: ExtendGameClickedListener? = null
    private val subs = CompositeDisposable()
    /**
     * Starts as the constructor value and is replaced by applyState, so refreshOrClose compares
     * against the last state shown.
     */
    private var dialogState = dialogState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system recreates the dialog without its offer and state, so that copy closes at
        // once; the game screen opens a new one when it is needed.
        if (timeExtensionRe == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Window flags are set here because the view and applyState do not exist yet; applyState
        // sets them again later.
        dialog.setCancelable(dialogState.canDismiss)
        dialog.setCanceledOnTouchOutside(dialogState.canDismiss)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(
                resources.getDrawable(R.drawable.bg_rounded_pale_grey_16));
        return dialog
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_game_extend_time, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val time = timeExtensionRe!!.time.toLong()
        requireView().findViewById<TextView>(R.id.extended_time_tv).text =
                "+\u200A" + Dates.formatFullDuration(resources, time * 60)
        // A null or zero price shows only the agree title. Otherwise the price is divided by 100,
        // so 250 becomes 2.5, and passed with the euro sign to the pricing string.
        if(timeExtensionRe.price != null && timeExtensionRe.price != 0) {
            requireView().findViewById<Button>(R.id.extend_time_button).text =
                    getString(R.string.extend_time_agreed_button_title) + " " + getString(
                            R.string.ticket_pricing_currency_value,
                            "€",
                            timeExtensionRe.price!! / 100f
                    )
        } else {
            requireView().findViewById<Button>(R.id.extend_time_button).text =
                    getString(R.string.extend_time_agreed_button_title)
        }
        subs.add(requireView().findViewById<Button>(R.id.extend_time_button)
                .throttledClicks()
                .subscribe({
                    listener?.onExtendGameClicked()
                }, {
                    App.onError(it)
                }))

        // This button only dismisses. The host hears about it through onDialogDetached once the
        // removed fragment detaches.
        subs.add(requireView().findViewById<Button>(R.id.show_results_button)
                .throttledClicks()
                .subscribe({
                    dismiss()
                }, {
                    App.onError(it)
                }))

        // This runs last because applyState uses requireView and needs the inflated layout.
        applyState(dialogState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear, unlike dispose, keeps the container usable for subscriptions made when a new view
        // is created.
        subs.clear()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement ExtendGameClickedListener, this cast throws
        // ClassCastException.
        listener = context as ExtendGameClickedListener
    }

    override fun onDetach() {
        super.onDetach()
        listener?.onDialogDetached()
        listener = null
    }

    /**
     * A different end time closes the dialog. The same end time and the same dismissability change
     * nothing. Only a change in canDismiss redraws. For example, going from (true, 1000) to
     * (false, 1000) redraws, while (true, 1200) dismisses.
     */
    fun refreshOrClose(dialogState: DialogState) {
        if (this.dialogState.endTime != dialogState.endTime) {
            dismiss()
            return
        }

        if (this.dialogState.canDismiss == dialogState.canDismiss) return

        applyState(dialogState)
    }

    /**
     * The dim is 0.5 when the dialog can be dismissed and 0.7 when it cannot, and the title and
     * second button switch to the finished-game texts. The view must exist, because requireView
     * throws otherwise.
     */
    private fun applyState(dialogState: DialogState) {
        this.dialogState = dialogState
        dialog?.apply {
            setCancelable(dialogState.canDismiss)
            setCanceledOnTouchOutside(dialogState.canDismiss)
            window?.setDimAmount(if (dialogState.canDismiss) 0.5f else 0.7f)
        }

        requireView().findViewById<TextView>(R.id.extend_game_title_tv).text = getString(
                if (dialogState.canDismiss) R.string.extend_time_dialog_simple_title
                else R.string.extend_time_dialog_finished_game_title
        )

        requireView().findViewById<Button>(R.id.show_results_button).text = getString(
                if (dialogState.canDismiss) R.string.extend_time_disagreed_button_title
                else R.string.show_the_results_button_title
        )
    }

    /**
     * A dialog that is visible but already being removed does not count as showing.
     */
    val isShowing: Boolean get() = dialog?.isShowing == true && !isRemoving

    fun isLoading(isLoading: Boolean) {
        // Loading uses a 0.9 dim. Afterwards the dim goes back to the 0.5 or 0.7 of the current
        // state.
        dialog?.window?.setDimAmount(if (isLoading) 0.9f else if (dialogState.canDismiss) 0.5f else 0.7f)
        requireView().findViewById<Button>(R.id.extend_time_button).isEnabled = !isLoading
        requireView().findViewById<Button>(R.id.show_results_button).isEnabled = !isLoading
        requireView().findViewById<FrameLayout>(R.id.progress_bar).visibility =
                if (isLoading) View.VISIBLE else View.GONE
    }

    var count = 0;
}
