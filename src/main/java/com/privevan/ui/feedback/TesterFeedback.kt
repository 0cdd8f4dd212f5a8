/*
 * Holds one tester's report on a task's signal: bad-signal flag, strength, carrier and difficulty,
 * with an optional picture id, coordinates and comment.
 */
package com.privevan.ui.feedback

import com.privevan.api.privevan.struct.Coordinates

data class TesterFeedback(val isBadSignal: Boolean,
                          val taskId: Int,
                          val signalStrength: Int,
                          val carrier: String,
                          val difficulty: Int?,
                          val picTmpId: Int? = null,
                          val coordinates: Coordinates? = null,
                          val comment: String? = null)
