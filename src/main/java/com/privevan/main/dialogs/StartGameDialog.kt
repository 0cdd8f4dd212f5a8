/*
 * A dialog fragment that asks whether to start the game now, showing how long it will last and a
 * description of whether it can be extended or replayed. newInstance computes the duration once
 * and stores it in the fragment arguments. onViewCreated reads it back, together with the event
 * type and game settings from the app's game component. Starting is reported to the host's
 * StartGameListener, and "play later" just dismisses.
 */
package com.privevan.main.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.privevan.App
import com.privevan.R
import com.privevan.common.Dates
import com.privevan.common.extensions.throttledClicks
import com.privevan.common.utils.CorrectTime
import com.privevan.ui.events.data.EVENT_TYPE
import com.privevan.ui.events.data.Event
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import kotlin.math.min

class StartGameDialog : DialogFragment() {

    private var listener: StartGameListener? = null
    private val subs = CompositeDisposable()

    /**
     * requireArguments throws unless the dialog was built through newInstance.
     */
    private val durationSeconds: Long by lazy {
        requireArguments().getLong(ARG_DURATION_SECONDS)
    }

    private var durationTextView: TextView? = null
    private var descriptionText: TextView? = null

    companion object {
        private const val ARG_DURATION_SECONDS = "ARG_DURATION_SECONDS"

        /**
         * The game time in minutes becomes seconds and is capped by the seconds left until the
         * event ends. For example, a game time of 60 gives 3600, and an event ending in 1800
         * seconds stores 1800. Keeping it in the arguments lets it survive recreation of the
         * fragment.
         */
        fun newInstance(event: Event): StartGameDialog = StartGameDialog().apply {
            val gameTimeSec = TimeUnit.MINUTES.toSeconds(event.settings.gameTime.toLong()).toInt()
            val eventTimeSec = event.endTime - CorrectTime.currentSecs()
            val durationSec = min(eventTimeSec, gameTimeSec)
            arguments = Bundle().apply {
                putLong(ARG_DURATION_SECONDS, durationSec.toLong())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_game_start, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(
            resources.getDrawable(R.drawable.bg_rounded_pale_grey_16)
        )

        subs.add(requireView().findViewById<Button>(R.id.button_start_game_now)
            .throttledClicks()
            .subscribe({ listener?.onStartGameClicked() }, { App.onError(it) }))

        // Playing later only closes the dialog and sends nothing to the listener.
        requireView().findViewById<Button>(R.id.button_play_later)
            .setOnClickListener { dismiss() }

        durationTextView = view.findViewById(R.id.duration_time_tv)
        descriptionText = view.findViewById(R.id.start_game_description_tv)

        val eventType = App.gameComponent().gameStorage().eventWithTeam.event.type
        // Unlimited events hide the duration and use their own description, whatever the stored
        // seconds.
        if (eventType == EVENT_TYPE.GSPOT_UNLIMITED) {
            durationTextView?.isVisible = false
            descriptionText?.text = getString(R.string.dialog_start_game_description_gspot)
        } else {
            if (durationSeconds == 0L) {
                durationTextView?.isVisible = false
            } else {
                val minutes = TimeUnit.SECONDS.toMinutes(durationSeconds)
                val hours = TimeUnit.SECONDS.toHours(durationSeconds)

                val formattedDuration = Dates.formatDuration(resources, durationSeconds)
                // Durations above 120 minutes are shown in whole hours, truncated. For example,
                // 9000 seconds is 150 minutes, shown as 2 hours, while 7200 seconds stays "120"
                // minutes.
                val formattedDurationTv = if (minutes > 120) {
                    "${hours} ${getString(R.string.hour_short)}"
                } else {
                    "${minutes} ${getString(R.string.minute_short)}"
                }

                val hasTimeExtension = App.gameComponent().gameSettings().hasTimeExtension
                // Time extension takes priority over replay when choosing the description. Both
                // descriptions receive the fully formatted duration.
                val textResId = when {
                    hasTimeExtension -> R.string.dialog_start_game_description_extendable
                    App.gameComponent().gameSettings().canReplay -> R.string.dialog_start_game_description_replayable_limited
                    else -> R.string.dialog_start_game_description_not_replayable_limited
                }
                descriptionText?.text = getString(textResId, formattedDuration)
                durationTextView?.text = formattedDurationTv
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The view references are cleared so the old views are not kept between onDestroyView and
        // a new onViewCreated.
        descriptionText = null
        durationTextView = null
        subs.clear()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement StartGameListener, or this cast throws.
        listener = context as StartGameListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
