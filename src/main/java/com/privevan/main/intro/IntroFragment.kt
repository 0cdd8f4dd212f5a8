/*
 * Shows the pre-game intro screen for the current event, using either a full layout with a Lottie
 * animation and countdown timer or a simplified layout with a background image, title and back
 * button. The layout choice is computed once from the game settings, and the same flag guards
 * inflation, view lookups and cleanup so they always agree. While resumed, the fragment subscribes
 * to the view model's state and redraws the start button, the timer or custom media, and the
 * captain hint on each emission. Pausing pauses the animation and clears the subscriptions.
 */
package com.privevan.main.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.privevan.App
import com.privevan.GlideApp
import com.privevan.R
import com.privevan.common.extensions.openVideo
import com.privevan.main.MainActivity
import com.privevan.map.views.TimerView
import com.privevan.ui.events.data.isVirtual
import com.privevan.ui.rules.RulesActivity
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class IntroFragment : Fragment() {

    @Inject lateinit var vm: IntroViewModel
    private val subs = CompositeDisposable()

    /**
     * Assigned only when hasAnimationAndTimer is true, and every use is guarded by that flag,
     * since reading it unassigned would throw.
     */
    private lateinit var timerView: TimerView

    // Virtual games that are not races use the simplified layout without animation and timer
    private val hasAnimationAndTimer by lazy {
        val settings = App.gameComponent().gameSettings()
        // Reduces to !isVirtual() || isRace: a virtual non-race gives false, and any non-virtual
        // game gives true whatever isRace is.
        settings.isVirtual() && settings.isRace
                || !settings.isVirtual()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before onResume reads vm.
        App.gameComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val layoutId = if (hasAnimationAndTimer)
            R.layout.fragment_intro
        else
            R.layout.fragment_intro_virtual_game

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (hasAnimationAndTimer) {
            val rootLayout = requireView().findViewById<ConstraintLayout>(R.id.root)
            timerView = TimerView(rootLayout, null, true)
        } else {
            requireView().findViewById<ImageView>(R.id.back_button).setOnClickListener {
                App.openGameSelectionMenu()
            }
        }

        view.findViewById<View>(R.id.game_check_rules).setOnClickListener {
            val stats = App.component().stats()
            stats.log("how_to_play_button_tap")
            RulesActivity.open(requireActivity(), "how_to_play")
        }

        requireView().findViewById<Button>(R.id.start_game_button).setOnClickListener {
            (activity as MainActivity).startGameClicked()
        }
    }

    override fun onResume() {
        super.onResume()

        // The subscription starts on every resume and is cleared in onPause, so state updates only
        // reach the views while the screen is resumed.
        vm.state.subscribe({
            applyState(it)
        }, {
            App.onError(it)
        }).also { subs.add(it) }

        // Reads the current snapshot synchronously, so the animation is chosen from the event as
        // it is known at resume time.
        val event = vm.stateValue.eventWithTeam.event

        if (hasAnimationAndTimer) {
            // Type 0 selects the Lottie animation; applyState shows the custom image and video for
            // any other value.
            if (event.introData.visualizationType == 0) {

                // The animation is loaded only while the view has no composition, so later resumes
                // only restart playback.
                if (requireView().findViewById<LottieAnimationView>(R.id.intro_lottie).composition == null) {
                    if (event.introData.animationUrl.isNullOrEmpty()) {
                        setDefaultAnimation(event.settings.isSoloGame)
                    } else {
                        // If loading from the URL throws IllegalArgumentException, the bundled
                        // default animation is used instead.
                        try {
                            requireView().findViewById<LottieAnimationView>(R.id.intro_lottie)
                                .setAnimationFromUrl(event.introData.animationUrl)
                        } catch (e: IllegalArgumentException) {
                            setDefaultAnimation(event.settings.isSoloGame)
                        }
                    }
                }

                requireView().findViewById<LottieAnimationView>(R.id.intro_lottie).resumeAnimation()
            }
        }
    }

    /**
     * Does nothing while the team is null, so the views keep their layout defaults until a team is
     * known.
     */
    fun applyState(state: State) {
        val team = state.eventWithTeam.team
        val event = state.eventWithTeam.event
        if (team != null) {

            val button = requireView().findViewById<Button>(R.id.start_game_button)
            button.visibility = if (team.canStartOrPause) View.VISIBLE else View.GONE

            if (hasAnimationAndTimer) {
                if (event.introData.visualizationType == 0) {
                    val partnersLayout = requireView().findViewById<ConstraintLayout>(R.id.partners_image_and_video)
                    partnersLayout.visibility = View.GONE
                    // Events without a known date show the "coming soon" text instead of updating
                    // the timer.
                    if (event.settings.hasUnknownDate) {
                        requireView().findViewById<TextView>(R.id.game_timer).setText(R.string.coming_soon)
                    } else {
                        timerView.updateView(state.eventWithTeam, null)
                    }

                } else {
                    val partnersLayout = requireView().findViewById<ConstraintLayout>(R.id.partners_image_and_video)
                    partnersLayout.visibility = View.VISIBLE

                    GlideApp.with(this)
                        .load(event.introData.startImage?.large)
                        .into(requireView().findViewById(R.id.custom_image))
                    // The play button listener is set only when a start video exists; otherwise
                    // any earlier listener is left in place.
                    event.introData.startVideo?.let { video ->
                        requireView().findViewById<ImageView>(R.id.play_video_button).setOnClickListener {
                            requireActivity().openVideo(video.url)
                        }
                    }
                }
            } else {
                // An event without an image gets a plain colour background instead.
                if (event.image?.large.isNullOrEmpty()) {
                    GlideApp.with(this).load(R.color.indigo_80).into(requireView().findViewById(R.id.bg_image))
                    .waitForLayout()
                } else {
                    GlideApp.with(this).load(event.image?.large).into(requireView().findViewById(R.id.bg_image))
                        .waitForLayout()
                }
                requireView().findViewById<TextView>(R.id.event_title_tv).text = event.title
            }

            // Example: manualStart true, canStartOrPause false and remainingSeconds -5 make the
            // hint visible; null or 0 seconds hide it.
            val remainingSeconds = state.eventWithTeam.remainingSeconds
            view?.findViewById<View>(R.id.manual_start_captain_explanation)?.apply {
                isVisible = event.settings.manualStart &&
                        !team.canStartOrPause &&
                        remainingSeconds != null &&
                        remainingSeconds < 0
            }
        }
    }

    /**
     * Solo games get the on-foot animation, and all other games get the by-car one.
     */
    private fun setDefaultAnimation(isSoloGame: Boolean) {
        requireView().findViewById<LottieAnimationView>(R.id.intro_lottie).apply {
            setAnimation(
                if (isSoloGame) {
                    R.raw.lottie_intro_game_by_foot
                } else {
                    R.raw.lottie_intro_game_by_car
                }
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The timer exists only in the animation layout, so the same guard avoids touching an
        // unassigned timerView.
        if (hasAnimationAndTimer) {
            timerView.onDestroyView()
        }
    }

    override fun onPause() {
        super.onPause()

        if (hasAnimationAndTimer) {
            requireView().findViewById<LottieAnimationView>(R.id.intro_lottie).pauseAnimation()
        }

        // clear() rather than dispose() keeps the container usable for the next onResume
        // subscription.
        subs.clear()
    }
}
