package com.privevan.ui.filter

import androidx.annotation.DrawableRes
import com.privevan.R

/**
 * The kinds of map pins a player can hide in the filter settings. Points are left null: each
 * task's points come from the server with the task.
 */
enum class Filter(
    @DrawableRes val icon: Int,
    val title: String,
    val points: Int? = null,
    val minPoints: Int? = null,
    val maxPoints: Int? = null
) {
    CIRCLE_K(R.drawable.ic_pin_circlek_pinned, "Circle K"),
    SPRINTER(R.drawable.ic_pin_sprinter_pinned_unvisited, "Sprinter"),
    CODER(R.drawable.ic_pin_coder_pinned_unvisited, "Coder"),
    TREASURE(R.drawable.ic_pin_treasure_pinned, "Treasure"),
    PHOTO_EASY(R.drawable.ic_pin_photo_easy_pinned_unvisited, "Photo, easy"),
    PHOTO_MEDIUM(R.drawable.ic_pin_photo_medium_pinned_unvisited, "Photo, medium"),
    PHOTO_HARD(R.drawable.ic_pin_photo_hard_pinned_unvisited, "Photo, hard"),
    QUESTION_EASY(R.drawable.ic_pin_question_easy_pinned_unvisited, "Question, easy"),
    QUESTION_MEDIUM(R.drawable.ic_pin_question_medium_pinned_unvisited, "Question, medium"),
    QUESTION_HARD(R.drawable.ic_pin_question_hard_pinned_unvisited, "Question, hard");

    companion object {
        /**
         * Every pin kind is shown until the player changes the filters.
         */
        val default: Set<Filter>
            get() = values().toSet()

        /**
         * Difficulty as in TaskPin.DIFFICULTY_*; any other value has no filter.
         */
        fun findForPhoto(difficulty: Int): Filter? = when (difficulty) {
            1 -> PHOTO_EASY
            2 -> PHOTO_MEDIUM
            3 -> PHOTO_HARD
            else -> null
        }

        fun findForQuestion(difficulty: Int): Filter? = when (difficulty) {
            1 -> QUESTION_EASY
            2 -> QUESTION_MEDIUM
            3 -> QUESTION_HARD
            else -> null
        }
    }
}
