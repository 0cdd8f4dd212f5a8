/*
 * Shows a safe dial that the user turns by dragging sideways on the lock circle. Each step rotates
 * the lock image, and the negated total rotation is passed to the view model. The view model's
 * state stream redraws the code text, with the entered prefix in grey and the rest in dark, and
 * shows one position indicator. Its action stream gives a short vibration for each guessed symbol,
 * and a long one plus a result call to the host activity when the safe opens. Dependencies are
 * injected in onCreate, and the streams are subscribed from onStart until onStop.
 */
package com.privevan.ui.tasks.golddigger.safe

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.privevan.App
import com.privevan.R
import com.privevan.common.base.ListensForVmActions
import com.privevan.common.base.viewmodel.EmitsActions
import com.privevan.common.di.FragmentModule
import com.privevan.ui.tasks.golddigger.safe.di.DaggerSafeLockComponent
import com.privevan.ui.tasks.golddigger.safe.di.SafeLockModule
import com.privevan.ui.tasks.golddigger.safe.domain.SafeLock
import com.privevan.ui.tasks.treasure.treasureHunt.ArGameActivity

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class SafeLockFragment : Fragment(), ListensForVmActions {
    @Inject
    lateinit var vm: SafeLockViewModel

    val subs = CompositeDisposable()

    val layoutRes = R.layout.fragment_safe_lock

    /**
     * Lazy because a context is only available once the fragment is attached; it is first read
     * inside vibrate.
     */
    private val vibrator: Vibrator by lazy {
        requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * First read by injectDependencies during onCreate, so a fragment built without the EXTRA_CODE
     * argument throws there. Use newInstance to supply it.
     */
    private val safeCode: String by lazy {
        arguments?.getString(EXTRA_CODE)
                ?: throw IllegalArgumentException("A safe code must be passed to the activity")
    }

    /**
     * Degrees of dial rotation per pixel of horizontal drag.
     */
    private val acceleration = 0.2f

    var lastTouchX = 0f

    private var greyTextColor: Int = 0
    private var darkTextColor: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onStart, because vm is lateinit and is subscribed to there.
        injectDependencies()
        greyTextColor = ResourcesCompat.getColor(resources, R.color.text_grey, null)
        darkTextColor = ResourcesCompat.getColor(resources, R.color.text_dark, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ConstraintLayout>(R.id.lock_circle_view)
                .setOnTouchListener(this::onTouchEvent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<ConstraintLayout>(R.id.lock_circle_view)
                .setOnTouchListener(null)
    }

    fun injectDependencies() {
        DaggerSafeLockComponent
                .builder()
                .gameComponent(App.gameComponent())
                .fragmentModule(FragmentModule(this))
                .safeLockModule(SafeLockModule(safeCode))
                .build()
                .inject(this)
    }

    fun applyState(state: SafeLockViewModel.State) {
        drawCode(state.safeLock)
    }

    override fun onStart() {
        super.onStart()
        // subs.clear() in onStop disposes these subscriptions but leaves the container usable, so
        // each restart subscribes again.
        subs.add(vm.state.subscribe(this::applyState, App::onError))
        subs.add(vm.actions.subscribe(this::onAction, App::onError))
    }

    override fun onStop() {
        super.onStop()
        subs.clear()
    }

    override fun onAction(action: EmitsActions.Action) {
        when (action) {
            is SafeLockViewModel.Action.UserGuessedSymbol -> {
                vibrate(100)
            }
            is SafeLockViewModel.Action.SafeUnlocked -> {
                // The cast requires the host activity to be an ArGameActivity; any other host
                // throws ClassCastException here.
                vibrate(500)
                (activity as ArGameActivity).onSafeLockResult(Activity.RESULT_OK)
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun vibrate(milliseconds: Long) {
        // VibrationEffect needs API 26. Older devices fall back to the deprecated duration-only
        // call, which is why the warning is suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(milliseconds)
        }
    }

    // Horizontal drags rotate the lock dial by the scaled distance moved.
    private fun onTouchEvent(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
            }
            MotionEvent.ACTION_MOVE -> {
                // Dragging right gives a positive delta, turning the dial clockwise: moving from
                // x=100 to x=150 adds -(100 - 150) * 0.2 = 10 degrees. lastTouchX is updated on every
                // move so each event applies only its own step.
                drawLock(-(lastTouchX - event.x) * acceleration)
                lastTouchX = event.x
            }
        }
        return false
    }

    private fun drawLock(rotateByDegrees: Float) {
        // While paused the dial stays still, but lastTouchX is still updated, so resuming does not apply
        // the drag made during the pause.
        if (vm.stateValue.isPaused) return
        requireView().findViewById<ImageView>(R.id.safe_lock_iv).apply {
            rotation += rotateByDegrees
        }
        // The view model gets the negated cumulative rotation, not the step. After drags totalling
        // +30 degrees, vm.rotate(-30f) is called. The rotation is never wrapped, so it can grow
        // past ±360.
        vm.rotate(-requireView().findViewById<ImageView>(R.id.safe_lock_iv).rotation)
    }

    private fun drawCode(safeLock: SafeLock) {
        // start is the part of the code already entered and end is the remainder. For start "12"
        // and end "34", the text is "1234" with characters 0–2 grey and 2–4 dark.
        val codePart = safeLock.start
        val fullCode = codePart + safeLock.end
        val spannable = SpannableString(fullCode)
        spannable.setSpan(
                ForegroundColorSpan(greyTextColor),
                0,
                codePart.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
                ForegroundColorSpan(darkTextColor),
                codePart.length,
                fullCode.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        requireView().findViewById<TextView>(R.id.code_iv).text = spannable

        // One indicator is shown for each prefix length from 0 to 3, marking the next symbol to
        // enter. With four or more entered symbols, all four are hidden.
        requireView().findViewById<ImageView>(R.id.number_indicator_1).apply {
            visibility = if (codePart.isEmpty()) View.VISIBLE else View.INVISIBLE
        }

        requireView().findViewById<ImageView>(R.id.number_indicator_2).apply {
            visibility = if (codePart.length == 1) View.VISIBLE else View.INVISIBLE
        }

        requireView().findViewById<ImageView>(R.id.number_indicator_3).apply {
            visibility = if (codePart.length == 2) View.VISIBLE else View.INVISIBLE
        }

        requireView().findViewById<ImageView>(R.id.number_indicator_4).apply {
            visibility = if (codePart.length == 3) View.VISIBLE else View.INVISIBLE
        }
    }

    companion object {
        private const val EXTRA_CODE = "EXTRA_CODE"
        const val REQUEST_CODE: Int = 9368

        /**
         * Stores the code under EXTRA_CODE, where the lazy safeCode reads it during onCreate.
         */
        fun newInstance(code: String) = SafeLockFragment().apply {
            arguments = bundleOf(
                    EXTRA_CODE to code
            )
        }
    }
}
