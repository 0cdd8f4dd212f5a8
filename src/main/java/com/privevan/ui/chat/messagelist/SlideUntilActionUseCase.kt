/*
 * Tracks a slide position that starts at a lower bound and turns it into a fraction of the way
 * toward a maximum.
 */
package com.privevan.ui.chat.messagelist

import javax.annotation.CheckReturnValue

class SlideUntilActionUseCase(initial: Float, max: Float) {
    private val initialPosition: Float
    private val maximumPosition: Float
    var currentPosition: Float

    /**
     * The check allows initial equal to max, which makes the divisor in calculate zero.
     */
    init {
        if (initial > max) {
            throw IllegalArgumentException("Initial cannot be larger than maximum")
        }
        initialPosition = initial
        maximumPosition = max
        currentPosition = initial
    }

    fun updatePosition(diff: Float) {
        currentPosition += diff
    }

    @CheckReturnValue
    fun resetPosition(): Float {
        currentPosition = initialPosition
        return currentPosition
    }

    /**
     * Returns progress as a fraction, for example initial 0, max 200, current 50 gives 0.25;
     * updatePosition never clamps, so values below 0 or above 1 are possible.
     */
    fun calculate() = (currentPosition - initialPosition) / (maximumPosition - initialPosition)
}
