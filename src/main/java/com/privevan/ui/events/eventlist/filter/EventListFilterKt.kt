/*
 * In the default filters, virtual mode has car, velo and foot off, and other modes have them on.
 * Country is null, and both "only" flags are off.
 */
@file:JvmName("EventListFilterKt")

package com.privevan.ui.events.eventlist.filter

import android.content.res.Resources

import com.privevan.R

fun createDefaultFilter(isVirtualVersion: Boolean) = if (isVirtualVersion) {
    EventListFilter(true, false, false, false, null, false, false)
} else {
    EventListFilter(false, true, true, true, null, false, false)
}

fun createDefaultFilter(resources: Resources): EventListFilter =
    createDefaultFilter(resources.getBoolean(R.bool.isVirtual))
