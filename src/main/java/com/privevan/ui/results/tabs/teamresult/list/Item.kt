/*
 * Models one team-result row, keyed by task type. A ScoreItem's id is its type's hashCode. Its
 * stringRes and iconRes getters map each known type to a label and an icon, and both accept the
 * same set of types. Any other type throws IllegalArgumentException, which happens when
 * ScoreHolder binds the row. Route is matched by the package-level TYPE_ROUTE, not by a Task
 * constant.
 */
package com.privevan.ui.results.tabs.teamresult.list

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.privevan.R
import com.privevan.api.results.struct.Task
import com.privevan.common.recyclerview.adapter.item.BaseItem

sealed class Item(override val id: Int) : BaseItem(id) {

    /**
     * Two scores with the same type get the same id, because the id is derived only from the type
     * string.
     */
    data class ScoreItem(val type: String, val points: Int, val areDetailsAvailable: Boolean) : Item(type.hashCode()) {

        /**
         * Evaluated on every read, so the lookup and any exception happen at bind time, not when
         * the item is built.
         */
        val stringRes: Int
            @StringRes get() = when (type) {
                Task.TYPE_BRAINTEASER -> R.string.brainteaser
                Task.TYPE_CODER -> R.string.coder
                Task.TYPE_CRAZYWOLF -> R.string.crazy_wolves
                Task.TYPE_DETECTIVE -> R.string.detective
                Task.TYPE_GOLDDIGGER -> R.string.golddigger
                Task.TYPE_HOTCOLD -> R.string.hot_cold
                TYPE_ROUTE -> R.string.team_route_title
                Task.TYPE_PACMAN -> R.string.sprinter
                Task.TYPE_PENALTY -> R.string.penalty
                Task.TYPE_IMAGEMATCH -> R.string.photo_task
                Task.TYPE_QUESTION -> R.string.question_task
                Task.TYPE_TREASURE -> R.string.treasure_hunt
                Task.TYPE_FINISH -> R.string.finish_result
                else -> throw IllegalArgumentException("unknown type $type")
            }

        /**
         * Covers exactly the types listed in stringRes, so a type that gets a label also gets an
         * icon.
         */
        val iconRes: Int
            @DrawableRes get() = when (type) {
                Task.TYPE_BRAINTEASER -> R.drawable.ic_small_dark_expert
                Task.TYPE_CODER -> R.drawable.ic_small_dark_coder
                Task.TYPE_CRAZYWOLF -> R.drawable.ic_small_dark_groupie
                Task.TYPE_DETECTIVE -> R.drawable.ic_small_dark_detective
                Task.TYPE_GOLDDIGGER -> R.drawable.ic_small_dark_gold_digger
                Task.TYPE_HOTCOLD -> R.drawable.ic_small_dark_gspot
                TYPE_ROUTE -> R.drawable.ic_small_dark_route
                Task.TYPE_PACMAN -> R.drawable.ic_small_dark_sprinter
                Task.TYPE_PENALTY -> R.drawable.ic_small_dark_speeding_fine
                Task.TYPE_IMAGEMATCH -> R.drawable.ic_small_dark_photo_task
                Task.TYPE_QUESTION -> R.drawable.ic_small_dark_question_task
                Task.TYPE_TREASURE -> R.drawable.ic_small_dark_treasure
                Task.TYPE_FINISH -> R.drawable.ic_small_dark_finish
                else -> throw IllegalArgumentException("unknown type $type")
            }
    }
}
