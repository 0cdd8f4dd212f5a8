package com.privevan.map.data

/**
 * isHintUsed stays null when the event's settings disable hints.
 */
data class ImageMatchTask(
        val id: Int,
        val points: Int,
        val selectedAnswer: Int?,
        val link: String,
        val correctAnswer: Int?,
        val isHintUsed: Boolean?,
        val isGivenUp: Boolean,
        val imageIds: List<Int>)
