/*
 * Maps a task to its correctAnswer; a null answer throws NullPointerException.
 */
package com.privevan.map

import com.privevan.map.data.ImageMatchTask

import io.reactivex.functions.Function

object CorrectAnswerExtractor : Function<ImageMatchTask, Int> {
    override fun apply(it: ImageMatchTask) = it.correctAnswer!!
}
