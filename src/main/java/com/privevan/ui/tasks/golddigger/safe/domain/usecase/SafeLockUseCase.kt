package com.privevan.ui.tasks.golddigger.safe.domain.usecase

import kotlin.math.abs

/**
 *
 * Business logic handler for the [com.privevan.ui.tasks.golddigger.safe.domain.SafeLock]
 *
 */

class SafeLockUseCase(numberOfNotches: Int) {

    /**
     * Evenly spaced angles; with 10 notches they are 0, 36, 72, ..., 324.
     */
    val notches: FloatArray

    init {
        // Zero notches gives an empty array, so every angle returns null.
        val step: Float = FULL_ROTATION_DEGREES / numberOfNotches
        notches = (0 until numberOfNotches).map { it * step }.toFloatArray()
    }

    fun checkAngleNotch(degrees: Float): Int? {
        val normalizedAngle = normalizeAngle(degrees)
        //  loop on notches
        notches.forEachIndexed { idx, notch ->
            //   check for first and last notch since we use float for rotation and may not be precise
            if (idx == 0 && normalizedAngle <= PRECISION_DEGREES
                || normalizedAngle >= FULL_ROTATION_DEGREES - PRECISION_DEGREES
            )
                return 0
            // Inclusive window of 3 degrees each side, e.g. 37.5 returns 1 and 40 returns null.
            if (normalizedAngle >= notch - PRECISION_DEGREES && normalizedAngle <= notch + PRECISION_DEGREES)
                return idx
        }
        return null
    }

    /**
     * rotation may do two or more full turns or go negative
     *
     */

    internal fun normalizeAngle(degrees: Float): Float {
        // rem keeps the sign of the dividend, so -30 stays -30 and is shifted to 330, while 725
        // gives 5.
        val angle = degrees.rem(FULL_ROTATION_DEGREES)
        return abs(if (angle < 0) angle + FULL_ROTATION_DEGREES else angle)
    }

    companion object {
        const val FULL_ROTATION_DEGREES = 360f
        const val PRECISION_DEGREES = 3f
    }
}
