/*
 * Holds three tab visibility flags; data-class equality lets BottomMenu skip redundant redraws.
 */
package com.privevan.main

data class TabsSettings(
        val showGameTab: Boolean,
        val showResultsTab: Boolean,
        val showTeamTab: Boolean
)
