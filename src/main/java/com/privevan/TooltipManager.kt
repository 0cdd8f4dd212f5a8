/*
 * Fetches tooltip definitions from the server and caches them by name on the main thread.
 * getTooltip returns a tooltip only if its name is not yet stored in Preferences as seen and its
 * time gate passes. markAsSeen records the name, and for the how-to-play tooltip it also stores
 * the current second. The later in-game tooltips wait on that second.
 */
package com.privevan

import com.privevan.api.events.GetTooltips
import com.privevan.api.events.struct.Tooltip
import com.privevan.api.privevan.select.ImageSelect
import com.privevan.common.utils.CorrectTime
import com.privevan.preferences.Preferences
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.HashMap
import java.util.concurrent.TimeUnit

class TooltipManager {
    private var tooltipData : Map<String, Tooltip>
    /**
     * Seconds from CorrectTime, set only when how-to-play is marked seen. It lives in memory only,
     * so a new instance starts at null.
     */
    private var howToPlayTimestamp: Int? = null

    companion object {
        const val TOOLTIP_HOW_TO_PLAY = "how_to_play_title"

        const val TOOLTIP_PAUSE_GAME = "pause_game"
        const val TOOLTIP_EXTEND_GAME = "extend_game"
        const val TOOLTIP_OTHER_TASKS = "other_tasks_tooltip"

        const val TOOLTIP_EXPLORER = "explorer_tooltip"
        const val TOOLTIP_EXPLORER_STREETVIEW = "explorer_tooltip_streetview"
        const val TOOLTIP_MATCHMAKER = "matchmaker_tooltip"
        const val TOOLTIP_MATCHMAKER_STREETVIEW = "matchmaker_tooltip_streetview"
        const val TOOLTIP_DETECTIVE_STREETVIEW = "detective_tooltip_streetview"
    }

    init {
        loadData()
        tooltipData = HashMap()
    }

    private fun loadData() {
        GetTooltips()
                .addSelect(ImageSelect().large())
                .toSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ re ->
                    tooltipData = re.tooltips
                }, { e ->
                    App.onError(e)
                })
    }

    private fun hasSeen(tooltipName: String): Boolean {
        return Preferences.tooltips.contains(tooltipName)
    }

    private fun doesMeetTimeCondition(tooltipName: String): Boolean {
        // Tooltips with no listed wait get 0 and are never gated.
        val waitMinutes = when (tooltipName) {
            TOOLTIP_OTHER_TASKS -> 5L
            TOOLTIP_EXTEND_GAME, TOOLTIP_PAUSE_GAME -> 3L
            else -> 0L
        }

        if (waitMinutes == 0L) return true

        val timestamp = howToPlayTimestamp
        // With how-to-play seen at second 1000, the other-tasks tooltip waits 300 seconds: at 1300
        // the difference is 300, which is still within the limit, so this returns false; at 1301
        // it returns true. If how-to-play was seen earlier but the timestamp is null, the gate
        // passes.
        return if (!hasSeen(TOOLTIP_HOW_TO_PLAY) || timestamp != null && CorrectTime.currentSecs() - timestamp <= TimeUnit.MINUTES.toSeconds(waitMinutes)) {
            // how to play not seen yet, or not waited long enough since
            false
        } else {
            true
        }
    }

    fun markAsSeen(tooltipName: String) {
        Preferences.addTooltip(tooltipName)

        if (tooltipName == TOOLTIP_HOW_TO_PLAY)
            howToPlayTimestamp = CorrectTime.currentSecs()
    }

    fun getTooltip(tooltipName: String): Tooltip? {
        // The reload is asynchronous, so this call still reads the empty map and returns null.
        if (tooltipData.isEmpty())
            loadData()

        if (!hasSeen(tooltipName) && doesMeetTimeCondition(tooltipName)) return tooltipData[tooltipName]
        return null
    }

    fun clear() {
        // Only the seen set is reset; howToPlayTimestamp keeps its value.
        Preferences.tooltips = setOf()
    }
}
