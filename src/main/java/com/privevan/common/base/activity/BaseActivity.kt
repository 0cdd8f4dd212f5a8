/*
 * Base screen that binds a view model to the UI. onCreate logs the screen name with battery
 * details to Crashlytics, sets the layout, and runs optional injection and toolbar setup. onResume
 * subscribes to the view model's state and, for opt-in interfaces, to its actions and UI events.
 * onPause clears those subscriptions. Subclasses supply the layout, view model, applyState and
 * error handling.
 */
package com.privevan.common.base.activity

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.LayoutRes
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.privevan.common.base.ListensForUiEvents
import com.privevan.common.base.ListensForVmActions
import com.privevan.common.base.RxSubscriber
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.base.viewmodel.EmitsActions
import io.reactivex.Observable

@Suppress("NestedBlockDepth")
abstract class BaseActivity<VM : BaseViewModel<State>, State : BaseViewModel.BaseState> :
    BaseLocalizedActivity(), RxSubscriber {

    abstract var vm: VM

    @get:LayoutRes
    protected abstract val layoutRes: Int

    abstract override fun handleError(throwable: Throwable): Boolean

    protected abstract fun applyState(state: State)

    override fun onCreate(savedInstanceState: Bundle?) {
        FirebaseCrashlytics.getInstance().log("Opened ${this::class.java.simpleName} ${getBatteryInfo()}")
        super.onCreate(savedInstanceState)
        setContentView(layoutRes)
        if (this is HasComponent) {
            injectDependencies()
        }
        // This must follow setContentView, because setupToolbar looks up the toolbar by id in the
        // inflated layout.
        if (this is HasToolbar) {
            setupToolbar()
        }
    }

    override fun onResume() {
        super.onResume()
        // Subscriptions are collected in subs on every resume and cleared in onPause, so each
        // resume starts a fresh set.
        subs.add(vm.state.subscribe(::applyState, ::onError))

        // This is copied to a local val because vm is a var and cannot be smart-cast to
        // EmitsActions.
        val viewModel = vm
        if (this is ListensForVmActions && viewModel is EmitsActions<*>) {
            subs.add(viewModel.actions.subscribe(::onAction, ::onError))
        }

        if (this is ListensForUiEvents) {
            // The event streams of all uiViews are merged into a single subscription routed to
            // onUiEvent.
            subs.add(
                Observable.merge(
                    uiViews
                        .map { it.uiEvents }
                )
                    .subscribe(::onUiEvent, ::onError)
            )
        }
    }

    override fun onPause() {
        super.onPause()
        subs.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun getBatteryInfo(): String {
        // With a null receiver and ACTION_BATTERY_CHANGED, this only returns the sticky battery
        // intent, or null, without registering anything.
        val batteryStatus: Intent? =
            IntentFilter(Intent.ACTION_BATTERY_CHANGED).let { intentFilter ->
                registerReceiver(null, intentFilter)
            }

        return batteryStatus?.let {
            val level: Int = it.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale: Int = it.getIntExtra(BatteryManager.EXTRA_SCALE, -1)

            // The percentage is -1 if either extra is missing; for example, level 45 and scale 100
            // give 45.
            val batteryPct = if (level == -1 || scale == -1) {
                -1
            } else {
                level * 100 / scale
            }

            // When level equals scale, the scale is omitted; otherwise it is shown in parentheses,
            // for example "45% (100)".
            val batteryFull = level == scale
            val batteryInfo = if (batteryFull) {
                ""
            } else {
                "($scale)"
            }

            val tempInfo = it.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)
            val pluggedInfo = it.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
            val voltageInfo = it.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1)
            "[battery: $batteryPct% $batteryInfo temp:$tempInfo isPlugged:$pluggedInfo volt:$voltageInfo]"
        } ?: "[battery: ???]"
    }
}
