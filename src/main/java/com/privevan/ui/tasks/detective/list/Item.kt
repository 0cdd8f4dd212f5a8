/*
 * Sealed row model for ClueAdapter. ClueItem pairs a clue with display flags and a distance, and
 * it orders uncollected clues first, then by distance.
 */
package com.privevan.ui.tasks.detective.list

import com.privevan.api.detective.struct.Clue

/**
 * Class used for representing adapter items for ClueAdapter
 */
sealed class Item {
    data class ClueItem(
            val clue : Clue,
            val isResults: Boolean,
            val hasTracking: Boolean,
            val distanceMeters: Int?) :
            Item(), Comparable<ClueItem> {

        // Puts collected clues far after the uncollected ones
        private val sortingEnhancer = { b: Boolean ->
            if(b) 1_000_000
            else {
                -1_000_000
            }
        }

        /**
         * Collected adds 1,000,000 and uncollected subtracts it, while a null distance counts as
         * 0. An uncollected clue at 300 m against a collected one at 100 m gives -1,000,000 -
         * 1,000,000 + 200 = -1,999,800, so it sorts first. Within one state, the nearer clue sorts
         * first.
         */
        override fun compareTo(other: ClueItem): Int {
            val distanceThis = (distanceMeters?:0)-(other.distanceMeters?:0)
            return sortingEnhancer(clue.isCollected) -
                    sortingEnhancer(other.clue.isCollected) + distanceThis
        }

    }
}
