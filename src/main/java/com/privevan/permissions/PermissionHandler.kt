/*
 * Asks for fine location permission from an activity or a fragment and, once the result is known,
 * checks the device location settings. The callback runs only when permission is granted and GPS
 * is usable. Otherwise it opens the permission dialog or a GPS warning. Both public request
 * overloads lead to one private pipeline, whose subscription is disposed when the given lifecycle
 * is destroyed. dispose is meant for returning to the screen: if permission has been granted
 * meanwhile, it closes an open LocationPermissionDialog with a success toast.
 */
package com.privevan.permissions

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.privevan.R
import com.privevan.location.getLocationSettingsStates
import com.privevan.location.showWarningIfGpsTurnedOff
import com.privevan.preferences.Preferences
import com.privevan.ui.LocationPermissionDialog
import com.privevan.ui.elements.showSuccessToast
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

object PermissionHandler {

    /**
     * When permission is already held, doOnGranted runs at once and the GPS settings check is
     * skipped.
     */
    fun request(activity: FragmentActivity, doOnGranted: () -> Unit) {
        if (isGrantedSimple(activity)) {
            doOnGranted()
        } else {
            request(RxPermissions(activity), activity, activity.supportFragmentManager, activity.lifecycle, doOnGranted)
        }
    }


    /**
     * The fragment's child manager hosts the dialog, so it belongs to this fragment and not to the
     * activity.
     */
    fun request(fragment: Fragment, doOnGranted: () -> Unit) {
        if (isGrantedSimple(fragment.requireContext())) {
            doOnGranted()
        } else {
            request(
                RxPermissions(fragment),
                fragment.requireContext(),
                fragment.childFragmentManager,
                fragment.lifecycle,
                doOnGranted
            )
        }
    }

    private fun request(
        rxPermissions: RxPermissions,
        context: Context,
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        doOnGranted: () -> Unit
    ) {
        // The prompt is delayed by three seconds on the main thread, and only the first result is
        // taken, so a single grant or denial drives the flow.
        val subscription = rxPermissions.request(ACCESS_FINE_LOCATION)
            .delaySubscription(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .firstOrError()
            .flatMap { isGranted ->
                Preferences.isPermissionDenied = !isGranted
                Timber.e("TESTER_lp isGranted $isGranted")
                // Both the preference and the shared subject are updated before the settings
                // check, so waiters on Permissions learn of a grant even if GPS is off.
                Permissions.setLocationPermissionGranted(isGranted)
                getLocationSettingsStates(context)
                    .map { isGranted to it }
            }
            .subscribe(
                { (isGranted, locationSettingsStates) ->
                    if (locationSettingsStates.isGpsUsable) {
                        // With GPS usable, a denial opens the permission dialog; with GPS off,
                        // only the warning appears, whatever the permission result.
                        if (isGranted) {
                            doOnGranted()
                        } else {
                            LocationPermissionDialog.open(fragmentManager)
                        }
                    } else {
                        showWarningIfGpsTurnedOff(context)
                    }
                },
                { error -> Timber.e(error, "Location permission or settings check failed") }
            )
        // Released with the screen whose context and fragment manager the callbacks use.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) subscription.dispose()
        })
    }

    fun dispose(activity: FragmentActivity) {
        dispose(activity, activity.supportFragmentManager)
    }

    fun dispose(fragment: Fragment) {
        dispose(fragment.requireContext(), fragment.childFragmentManager)
    }

    /**
     * Nothing happens while permission is still missing, or when no added dialog has that tag.
     */
    private fun dispose(context: Context, fragmentManager: FragmentManager) {
        if (isGrantedSimple(context)) {
            val dialog = fragmentManager.findFragmentByTag(
                "LocationPermissionDialog"
            ) as LocationPermissionDialog?
            if (dialog != null && dialog.isAdded) {
                showSuccessToast(context, context.getString(R.string.location_permission_granted))
                dialog.dismiss()
            }
        }
    }

    /**
     * Reads the current grant state from PackageManager without prompting the user.
     */
    fun isGrantedSimple(context: Context): Boolean =
        context.packageManager.checkPermission(ACCESS_FINE_LOCATION, context.packageName) ==
                PackageManager.PERMISSION_GRANTED
}
