/*
 * Writes a no-permission message into the activity's debug view when the error is a
 * SecurityException; all other errors are ignored.
 */
package com.privevan.ui.tasks.groupie

import android.widget.TextView

import com.privevan.R

import io.reactivex.functions.Consumer

internal class PermissionErrorConsumer(private val activity: GroupiesActivity) : Consumer<Throwable> {
	override fun accept(e: Throwable) {
		if (e is SecurityException) {
			activity.findViewById<TextView>(R.id.debug_info).text = "NO PERMISSION"
		}
	}
}
