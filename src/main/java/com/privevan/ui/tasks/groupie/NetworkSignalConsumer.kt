/*
 * Each time its Long source emits, writes the network class and signal strength text into the
 * activity's debug view; the emitted value is ignored.
 */
package com.privevan.ui.tasks.groupie

import android.widget.TextView

import com.privevan.R
import com.privevan.common.network.NetworkQuality

import io.reactivex.functions.Consumer

internal class NetworkSignalConsumer(private val activity: GroupiesActivity) : Consumer<Long> {
	override fun accept(l: Long) {
		activity.findViewById<TextView>(R.id.debug_info).text =
				"singal: ${NetworkQuality.getNetworkClass(activity)} ${NetworkQuality.getSignalStrengthText(
						activity
				)}"
	}
}
