/*
 * Room entity for one question task: points, chosen and correct answers, optional question text,
 * and hint and give-up state.
 */
package com.privevan.map.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class QuestionTask(
        @PrimaryKey
        val id: Int,
        val points: Int,
        val selectedAnswer: Int?,
        val link: String,
        val correctAnswer: Int?,
        val question: String?,
        val isHintUsed: Boolean?,
        val isGivenUp: Boolean)
