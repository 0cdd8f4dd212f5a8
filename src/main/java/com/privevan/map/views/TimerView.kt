package com.privevan.map.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import com.privevan.R
import com.privevan.api.events.struct.FinishLocation
import com.privevan.api.events.struct.Livestream
import com.privevan.common.Dates
import com.privevan.common.extensions.navigateTo
import com.privevan.ui.events.data.EventState
import com.privevan.ui.events.data.EventWithTeam
import com.privevan.ui.results.stream.StreamActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Holds the game timer (the `game_timer` text under root) and, where the screen has one, the view
 * shown once the game has ended, with the way to the finish location and the livestream. Before the
 * end the timer counts down the team's remaining seconds, which is the time to the start in the
 * intro and the time to the end on the map.
 */
class TimerView(
    root: View,
    private val gameEndedView: ViewGroup?,
    private val hasStableGpsSignal: Boolean
) {
    private val timerTv: TextView = root.findViewById(R.id.game_timer)
    private val finishButton: Button?
    private val livestreamButton: Button?
    private var timerDisposable: Disposable? = null

    /**
     * What the running countdown was started from. The same event is handed in again on every state
     * change, so an unchanged remaining time must not restart the countdown from its old value.
     */
    private var countdownFrom: Pair<Long?, Boolean>? = null

    init {
        gameEndedView?.let { LayoutInflater.from(it.context).inflate(R.layout.view_game_ended, it, true) }
        finishButton = gameEndedView?.findViewById(R.id.game_ended_finish_button)
        livestreamButton = gameEndedView?.findViewById(R.id.game_ended_livestream_button)
    }

    fun updateView(eventWithTeam: EventWithTeam, finishLocation: FinishLocation?) {
        val team = eventWithTeam.team ?: return
        val hasEnded = team.eventState == EventState.AFTER
        gameEndedView?.isVisible = hasEnded

        if (hasEnded) {
            stopCountdown()
            timerTv.setText(R.string.game_has_ended)

            // The way to the finish is offered until the server reports the team has arrived.
            val location = finishLocation?.location
            finishButton?.isVisible = location != null && finishLocation?.hasArrived != true
            finishButton?.setOnClickListener {
                location?.let { coordinates -> it.context.navigateTo(coordinates.latitude, coordinates.longitude) }
            }
        } else {
            startCountdown(eventWithTeam.remainingSeconds, team.isPaused)
        }
    }

    fun setLivestreamInfo(livestream: Livestream) {
        livestreamButton?.isVisible = true
        livestreamButton?.setOnClickListener { StreamActivity.open(it.context, livestream) }
    }

    fun onDestroyView() {
        stopCountdown()
    }

    /**
     * A paused game shows its remaining time without counting. Time already run out shows zero.
     */
    private fun startCountdown(remainingSeconds: Long?, isPaused: Boolean) {
        val from = Pair(remainingSeconds, isPaused)
        if (from == countdownFrom) return
        stopCountdown()
        countdownFrom = from

        if (remainingSeconds == null) {
            timerTv.text = ""
            return
        }
        if (isPaused || remainingSeconds <= 0) {
            timerTv.text = Dates.formatAsCountdown(timerTv.resources, remainingSeconds.coerceAtLeast(0))
            return
        }

        timerDisposable = Observable
            .interval(0, 1, TimeUnit.SECONDS)
            .map { tick -> remainingSeconds - tick }
            .takeWhile { remaining -> remaining >= 0 }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { remaining -> timerTv.text = Dates.formatAsCountdown(timerTv.resources, remaining) }
    }

    private fun stopCountdown() {
        timerDisposable?.dispose()
        timerDisposable = null
        countdownFrom = null
    }
}
