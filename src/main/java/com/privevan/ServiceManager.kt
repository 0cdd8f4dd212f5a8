/*
 * Starts or stops a service only when that would change its state. It first searches
 * ActivityManager's list of running services for the service's class name.
 */
package com.privevan

import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat

class ServiceManager {
    companion object {
        private fun isMyServiceRunning(
            context: Context,
            classObj: Class<out Service>
        ): Boolean {
            // Int.MAX_VALUE asks for the full list; since Android 8.0 this call returns only the
            // app's own services. Throws if ActivityManager cannot be obtained.
            for (serviceInfo in ContextCompat.getSystemService(context, ActivityManager::class.java)
                !!.getRunningServices(Int.MAX_VALUE)) {

                if (classObj.name == serviceInfo.service.className) return true
            }
            return false
        }

        /**
         * Does nothing when the service is already in the requested state; for example,
         * shouldStart=true on a running service sends no intent.
         */
        fun takeActionService(
            context: Context,
            shouldStart: Boolean,
            serviceClass: Class<out Service>
        ) {
            val isServiceRunning = isMyServiceRunning(context, serviceClass)
            if (shouldStart && !isServiceRunning) {
                val serviceIntent = Intent(context, serviceClass)
                context.startService(serviceIntent)
            }
            if (!shouldStart && isServiceRunning) {
                val serviceIntent = Intent(context, serviceClass)
                context.stopService(serviceIntent)
            }
        }
    }

}
