/*
 * Shows a bottom sheet that lets the user spend a hint on the current task or, when none are left,
 * go on to buy more. The hint count, task type and used flag come in through the fragment
 * arguments set by getInstance, and are read lazily once the view exists. onViewCreated wires the
 * three buttons first and then picks one of three display states: hint already used, out of hints,
 * or hints available. A use-hint tap is reported to the hosting context, which onAttach casts to
 * OnUseHintListener and onDetach clears.
 */
package com.privevan.ui.tasks.pindetails

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.privevan.R
import com.privevan.common.extensions.getIntArgument
import com.privevan.map.data.TaskPin

class HintInfoDialog : BottomSheetDialogFragment() {
    /**
     * Set in onAttach and cleared in onDetach, so a click that arrives after detach is delivered
     * to no one.
     */
    private var listener: OnUseHintListener? = null
    /**
     * Read from the arguments on first access; all three lazy values are first touched in
     * onViewCreated, after getInstance has already set the bundle.
     */
    private val hints: Int by lazy { getIntArgument(EXTRA_HINTS) }
    private val taskType: Int by lazy { getIntArgument(EXTRA_TASK_TYPE) }
    /**
     * The !! means the dialog must be built through getInstance; a bare constructor leaves
     * arguments null, and this line then throws NullPointerException.
     */
    private val isHintUsed: Boolean by lazy { arguments!!.getBoolean(EXTRA_IS_USED, false) }

    companion object {
        /**
         * The values go into the arguments bundle rather than fields because the framework
         * recreates fragments with the no-argument constructor and restores only their arguments.
         */
        fun getInstance(hints: Int, isUsed: Boolean, taskType: Int): HintInfoDialog {
            val dialog = HintInfoDialog()
            val args = Bundle()
            args.putInt(EXTRA_HINTS, hints)
            args.putInt(EXTRA_TASK_TYPE, taskType)
            args.putBoolean(EXTRA_IS_USED, isUsed)
            dialog.arguments = args
            return dialog
        }

        private const val EXTRA_HINTS = "EXTRA_HINTS"
        private const val EXTRA_TASK_TYPE = "EXTRA_TASK_TYPE"
        private const val EXTRA_IS_USED = "EXTRA_IS_USED"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_FloatingDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.dialog_hint_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        requireView().findViewById<Button>(R.id.use_hint_button).apply {
            // In the used state the button is still shown but disabled, so its click handler
            // cannot fire.
            isEnabled = !isHintUsed
            setOnClickListener {
                // The listener is notified before dismiss; if it is already null, the safe call
                // skips the notification and the sheet still closes.
                listener?.onUseHintClicked()
                dismiss()
            }
        }

        requireView().findViewById<Button>(R.id.open_purchase_dialog_button).setOnClickListener {
            // Passes on the same hint count and task type. It is shown on the activity's fragment
            // manager, not this dialog's child manager, so it survives the dismiss that follows.
            val dialog = PurchaseHintsDialog.getInstance(hints, true, taskType)
            dialog.show(activity!!.supportFragmentManager, "PurchaseHintsDialog")
            dismiss()
        }

        requireView().findViewById<Button>(R.id.close_dialog_button).setOnClickListener {
            dismiss()
        }

        // Hint dialog state
        requireView().findViewById<TextView>(R.id.hint_count_tv).text = resources.getQuantityString(R.plurals.x_hints_plural, hints, hints)
        // The branches are checked in this order, so a used hint wins even with no hints left. For
        // example, hints = 0 with isHintUsed = true shows the used state, not the out-of-hints
        // state.
        if (isHintUsed) { // 1. Hint is already used
            requireView().findViewById<ImageView>(R.id.tooltip_image).setImageResource(R.drawable.ic_hint_light_bulb_active)
            requireView().findViewById<Button>(R.id.use_hint_button).apply {
                visibility = View.VISIBLE
            }
            requireView().findViewById<Button>(R.id.open_purchase_dialog_button).apply {
                visibility = View.GONE
            }
            requireView().findViewById<TextView>(R.id.hint_dialog_title).setText(R.string.hint_used_title)
            requireView().findViewById<TextView>(R.id.hint_dialog_subtitle).setText(R.string.hint_used_description)
            requireView().findViewById<Button>(R.id.use_hint_button).setText(R.string.hint_used_button_title)
            requireView().findViewById<Button>(R.id.close_dialog_button).setText(R.string.back_to_task_button_title)
        } else if (hints == 0) { // 2. Out of hints
            requireView().findViewById<ImageView>(R.id.tooltip_image).setImageResource(R.drawable.ic_hint_light_bulb_inactive)
            requireView().findViewById<Button>(R.id.use_hint_button).apply {
                visibility = View.GONE
            }
            requireView().findViewById<Button>(R.id.open_purchase_dialog_button).apply {
                visibility = View.VISIBLE
            }
            requireView().findViewById<TextView>(R.id.hint_dialog_title).setText(R.string.out_of_hints_title)
            requireView().findViewById<TextView>(R.id.hint_dialog_subtitle).setText(R.string.out_of_hints_description)
            requireView().findViewById<Button>(R.id.use_hint_button).setText(R.string.get_more_hints_button_title)
        } else { // 3. Has hints
            requireView().findViewById<ImageView>(R.id.tooltip_image).setImageResource(R.drawable.ic_hint_light_bulb_active)
            requireView().findViewById<Button>(R.id.use_hint_button).apply {
                visibility = View.VISIBLE
            }
            requireView().findViewById<Button>(R.id.open_purchase_dialog_button).apply {
                visibility = View.GONE
            }
            requireView().findViewById<TextView>(R.id.hint_dialog_title).setText(R.string.hint_not_used_title)
            requireView().findViewById<Button>(R.id.close_dialog_button).setText(R.string.use_hint_back_button_title)

            // Task types: 1 = photo, 2 = question, 101 = brainteaser
            val textResId = when (taskType) {
                // Any other task type throws IllegalArgumentException during view setup, so
                // callers must pass one of these three constants.
                TaskPin.TYPE_IMAGE_MATCH -> R.string.photo_hint_not_used_description
                TaskPin.TYPE_QUESTION -> R.string.question_hint_not_used_description
                TaskPin.TYPE_EXPERT -> R.string.brainteaser_hint_not_used_description
                else -> throw IllegalArgumentException()
            }
            requireView().findViewById<TextView>(R.id.hint_dialog_subtitle).setText(textResId)
            requireView().findViewById<Button>(R.id.use_hint_button).setText(R.string.use_hint_button_title)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement OnUseHintListener; otherwise this cast throws
        // ClassCastException when the dialog attaches.
        listener = context as OnUseHintListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
