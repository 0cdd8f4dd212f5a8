/*
 * Shows a bottom-sheet dialog for buying hint packages, with the hint count and task type taken
 * from the arguments Bundle that getInstance builds. Each time the dialog resumes, it fetches the
 * packages and fills the first three child rows of packages_ll, then gives focus to the middle
 * row. Whenever a row gains focus, its listener copies that row's price and count into the shared
 * summary views and stores its HintPackage as the buy button's tag. The buy button reads the
 * package back from that tag to start payment, so it relies on a row having been focused first.
 */
package com.privevan.ui.tasks.pindetails

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.privevan.App
import com.privevan.R
import com.privevan.api.services.GetHintPackages
import com.privevan.api.services.struct.HintPackage
import com.privevan.common.extensions.getIntArgument
import com.privevan.map.data.TaskPin
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class PurchaseHintsDialog : BottomSheetDialogFragment() {

    /**
     * Read lazily on first access, so the arguments must already be set, as getInstance does,
     * before onViewCreated runs.
     */
    private val hints: Int by lazy { getIntArgument(EXTRA_HINTS) }

    private val taskType: Int by lazy { getIntArgument(EXTRA_TASK_TYPE) }

    private var listener: OnUseHintListener? = null
    /**
     * Holds the package-fetch subscription made in onResume; onPause disposes it so a late result
     * does not reach the view.
     */
    var d: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_FloatingDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_hints_purchase, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A transparent window background lets the layout's own shape show; the next line gives
        // full width and a wrapped height.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        view.findViewById<Button>(R.id.back_button).setOnClickListener { dismiss() }

        view.findViewById<Button>(R.id.buy_hints_button).setOnClickListener {
            // This tag is set by the row focus listener in refreshPackageView.
            val hp = view.findViewById<Button>(R.id.buy_hints_button).tag as HintPackage
            App.component().paymentRepository().startPaymentHints(requireActivity(), hp.count, hp.price)
            dismiss()
        }

        with(view.findViewById<TextView>(R.id.hint_count_tv)) {
            // The plural form follows hints; for example, 1 picks the singular quantity string.
            text = this@PurchaseHintsDialog.resources.getQuantityString(R.plurals.x_hints_plural, hints, hints)
        }

        with(view.findViewById<TextView>(R.id.price_description)) {
            // This is the initial text; when a row gains focus, it is replaced with the same label
            // prefixed by "/ ".
            text = getString(R.string.purchase_hints_apple_pay_label, hints)
        }

        with(view.findViewById<TextView>(R.id.hint_dialog_subtitle)) {
            // 1 = photo task, 2 = question task, 101 = brainteaser task
            val subtitleRes: Int = when (taskType) {
                TaskPin.TYPE_IMAGE_MATCH -> R.string.photo_hint_not_used_description
                TaskPin.TYPE_QUESTION -> R.string.question_hint_not_used_description
                TaskPin.TYPE_EXPERT -> R.string.brainteaser_hint_not_used_description
                else -> throw IllegalArgumentException()
            }
            setText(subtitleRes)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the packages are fetched again after each pause.
        d = GetHintPackages().toSingle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ hintPackages ->
                requireView().let {
                    // Uses the first three packages; the request needs at least three packages and
                    // packages_ll at least three rows, and only the third row is marked best
                    // value.
                    refreshPackageView(it.findViewById<LinearLayout>(R.id.packages_ll).getChildAt(0), hintPackages.packages[0], false)
                    refreshPackageView(it.findViewById<LinearLayout>(R.id.packages_ll).getChildAt(1), hintPackages.packages[1], false)
                    refreshPackageView(it.findViewById<LinearLayout>(R.id.packages_ll).getChildAt(2), hintPackages.packages[2], true)
                    // Focusing the middle row fires its listener, which fills the summary and sets
                    // the buy button's tag as the default choice.
                    it.findViewById<LinearLayout>(R.id.packages_ll).getChildAt(1).requestFocus()
                }
            }, {
                App.onError(it)
            })
    }

    override fun onPause() {
        super.onPause()
        d?.dispose()
    }

    /**
     * Binds one row to a package and installs the focus behaviour that drives the shared summary
     * and the buy button.
     */
    private fun refreshPackageView(view: View, hintPackage: HintPackage, isBestValue: Boolean) {
        with(view.findViewById<View>(R.id.best_value_tv)) {
            visibility = if (isBestValue) View.VISIBLE else View.GONE
        }

        with(view.findViewById<TextView>(R.id.hints_count_tv)) {
            text = this@PurchaseHintsDialog.resources.getQuantityString(R.plurals.x_hints_plural, hintPackage.count, hintPackage.count)
        }

        with(view.findViewById<TextView>(R.id.price_tv)) {
            // The price is divided by 100, so a price of 499 is shown as 4.99 with the euro sign.
            text = getString(R.string.ticket_pricing_currency_value, EURO_SIGN, hintPackage.price / 100.0f)
        }

        // The summary views and the tag change only when focus is gained, while the icon and
        // foreground change both ways, so only the focused row looks highlighted.
        view.setOnFocusChangeListener { _: View, hasFocus: Boolean ->
            if (hasFocus) {
                requireView().findViewById<TextView>(R.id.price_value_tv).text = getString(
                    R.string.ticket_pricing_currency_value, EURO_SIGN, hintPackage.price / 100.0f)
                requireView().findViewById<TextView>(R.id.price_description).text = "/ ${
                    getString(R.string.purchase_hints_apple_pay_label, hintPackage.count)}"
                requireView().findViewById<Button>(R.id.buy_hints_button).tag = hintPackage
            }
            view.findViewById<ImageView>(R.id.light_bulb_iv)
                .setImageResource(if (hasFocus) R.drawable.ic_hint_light_bulb_active else R.drawable.ic_hint_light_bulb_inactive)
            view.foreground = if (hasFocus) {
                ResourcesCompat.getDrawable(resources, R.drawable.bg_rounded_white_16_selected, null)
            } else null
        }
        // Clips the row, including the selected foreground, to its background outline.
        view.clipToOutline = true
    }

    companion object {
        private const val EXTRA_HINTS = "EXTRA_HINTS"
        private const val EXTRA_TASK_TYPE = "EXTRA_TASK_TYPE"
        private const val EXTRA_IS_USED = "EXTRA_IS_USED"
        private const val EURO_SIGN = "\u20ac"

        /**
         * Packs the values into the arguments so they survive fragment recreation; hints and
         * taskType are read back lazily by the fields above.
         */
        fun getInstance(hints: Int, isUsed: Boolean, taskType: Int): PurchaseHintsDialog {
            return PurchaseHintsDialog().apply {
                val bundle = Bundle()
                bundle.putInt(EXTRA_HINTS, hints)
                bundle.putInt(EXTRA_TASK_TYPE, taskType)
                bundle.putBoolean(EXTRA_IS_USED, isUsed)
                arguments = bundle
            }
        }
    }
}
