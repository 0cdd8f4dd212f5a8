/*
 * Reads the time from TrueTimeRx and falls back to the device clock if that throws; seconds are
 * truncated.
 */
package com.privevan.common.utils

import com.instacart.library.truetime.TrueTimeRx

object CorrectTime {
    fun currentMillis(): Long = try {
        TrueTimeRx.now().time
    } catch (rethrow: RuntimeException) {
        System.currentTimeMillis()
    }

    fun currentSecs(): Int = (currentMillis() / 1000).toInt()
}
