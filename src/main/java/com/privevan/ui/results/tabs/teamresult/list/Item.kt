package com.privevan.ui.results.tabs.teamresult.list

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.privevan.R
import com.privevan.common.recyclerview.adapter.item.BaseItem

sealed class Item(override val id: Int) : BaseItem(id) {

    /**
     * The id comes from type.hashCode(), so two items of the same type share an id.
     */
    data class ScoreItem(val type: String, val points: Int, val areDetailsAvailable: Boolean) : Item(type.hashCode()) {

        /**
         * Any type not listed throws IllegalArgumentException; a new type must be added here and
         * to iconRes.
         */
        val stringRes: Int
            @StringRes get() = when (type) {
                "brainteaser" -> R.string.brainteaser
                "coder" -> R.string.coder
                "crazywolf" -> R.string.crazy_wolves
                "detective" -> R.string.detective
                "golddigger" -> R.string.golddigger
                "hotcold" -> R.string.hot_cold
                TYPE_ROUTE -> R.string.team_route_title
                "pacman" -> R.string.sprinter
                "penalty" -> R.string.penalty
                "imagematch" -> R.string.photo_task
                "question" -> R.string.question_task
                "treasure" -> R.string.treasure_hunt
                "finish" -> R.string.finish_result
                else -> throw IllegalArgumentException("unknown type $type")
            }

        /**
         * Must cover the same types as stringRes, or binding fails on whichever lookup lacks the
         * type.
         */
        val iconRes: Int
            @DrawableRes get() = when (type) {
                "brainteaser" -> R.drawable.ic_small_dark_expert
                "coder" -> R.drawable.ic_small_dark_coder
                "crazywolf" -> R.drawable.ic_small_dark_groupie
                "detective" -> R.drawable.ic_small_dark_detective
                "golddigger" -> R.drawable.ic_small_dark_gold_digger
                "hotcold" -> R.drawable.ic_small_dark_gspot
                TYPE_ROUTE -> R.drawable.ic_small_dark_route
                "pacman" -> R.drawable.ic_small_dark_sprinter
                "penalty" -> R.drawable.ic_small_dark_speeding_fine
                "imagematch" -> R.drawable.ic_small_dark_photo_task
                "question" -> R.drawable.ic_small_dark_question_task
                "treasure" -> R.drawable.ic_small_dark_treasure
                "finish" -> R.drawable.ic_small_dark_finish
                else -> throw IllegalArgumentException("unknown type $type")
            }
    }
}
