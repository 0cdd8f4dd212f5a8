/*
 * Shows a bottom-sheet dialog where the user rates one event with one to five stars, may add a
 * comment, and submits. Star taps and comment edits go to an EventRatingViewModel. While the
 * dialog is resumed, each state it emits is drawn by applyState: it fills the stars, shows the
 * comment field and submit button once a star is picked, and decides whether submitting is
 * allowed. The submit button hands the rating to the view model and then closes the dialog. The
 * dialog has to be started through open so that the event title argument exists.
 */
package com.privevan.ui.results.rating

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxbinding3.widget.textChanges
import com.privevan.App
import com.privevan.R
import io.reactivex.disposables.CompositeDisposable

class EventRatingDialog: BottomSheetDialogFragment() {

    /**
     * Cleared in onPause, which drops the state subscription.
     */
    private val subs = CompositeDisposable()
    // The comment field's subscription outlives a pause, as the field does; released in
    // onDestroyView.
    private val commentSubs = CompositeDisposable()
    /**
     * Set in onCreate, which runs before onViewCreated attaches the listeners that use it.
     */
    private lateinit var vm: EventRatingViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_FloatingDialog)
        // Each onCreate builds a fresh view model, so a recreated dialog starts again at zero
        // stars and no comment.
        vm = EventRatingViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_bottom_event_rating, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        requireView().findViewById<TextView>(R.id.event_title_tv).apply {
            // requireArguments throws if the dialog was built without open, which is what supplies
            // the title.
            text = requireArguments().getString(ARG_EVENT_TITLE)
        }
        requireView().findViewById<Button>(R.id.submit_rating_button).apply {
            setOnClickListener {
                // submitRating ignores a zero rating, but this button is hidden until a star is
                // picked, and the dialog closes either way.
                vm.submitRating()
                dismiss()
            }
        }
        requireView().findViewById<TextView>(R.id.cancel_rating_button).apply {
            setOnClickListener {
                dismiss()
            }
        }
        requireView().findViewById<AppCompatEditText>(R.id.rating_comments_edit_text).apply {
            // textChanges emits the field's current text as soon as it is subscribed, so the view
            // model gets the initial content first and then each edit.
            textChanges()
                .subscribe(
                    {
                        vm.updateComment(it.toString())
                    },
                    {
                        App.onError(it)
                    }
                )
                .also { commentSubs.add(it) }
        }
        prepareStarsViews()
    }

    override fun onResume() {
        super.onResume()
        // Each resume adds a new subscription and onPause clears it, so at most one is live and no
        // state is drawn while paused.
        vm.state
            .subscribe(
                {
                    applyState(it)
                },
                {
                    App.onError(it)
                }
            )
            .also { subs.add(it) }
    }

    override fun onPause() {
        super.onPause()
        subs.clear()
    }

    override fun onDestroyView() {
        commentSubs.clear()
        super.onDestroyView()
    }

    private fun applyState(state: EventRatingViewModel.State) {
        // A rating of 0 means no star is chosen yet, so the comment field, submit button and
        // question stay hidden.
        requireView().findViewById<AppCompatEditText>(R.id.rating_comments_edit_text).visibility = if (state.stars != 0) View.VISIBLE else View.GONE
        requireView().findViewById<Button>(R.id.submit_rating_button).visibility = if (state.stars != 0) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.rating_question_tv).visibility = if (state.stars != 0) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.rating_question_tv).apply {
            // The question text differs between a 5-star rating and any lower rating.
            setText(if (state.stars == 5) R.string.game_rating_max_stars_comment_title else R.string.game_rating_less_than_max_stars_comment_title)
        }
        // Ratings below 4 stars require a comment longer than 5 characters before submitting
        (state.stars < 4).let { isMandatory ->
            if (isMandatory) {
                requireView().findViewById<AppCompatEditText>(R.id.rating_comments_edit_text).apply {
                    setHint(if (isMandatory) R.string.feedback_comment_placeholder_mandatory else R.string.feedback_comment_placeholder)
                }
                requireView().findViewById<AppCompatEditText>(R.id.rating_comments_edit_text).apply {
                    // The check reads the field's text directly rather than state.comment, and it
                    // runs again only when a new state is applied. For example, "  nice  " trims
                    // to 4 characters and stays disabled, while "not great" (9 characters) enables
                    // submit. A rating of 0 also counts as mandatory here, but the button is
                    // hidden then.
                    requireView().findViewById<Button>(R.id.submit_rating_button).isEnabled = TextUtils.getTrimmedLength(this.text.toString()) > 5
                }
            } else {
                requireView().findViewById<AppCompatEditText>(R.id.rating_comments_edit_text).apply {
                    setHint(if (isMandatory) R.string.feedback_comment_placeholder_mandatory else R.string.feedback_comment_placeholder)
                }
                // With 4 or 5 stars the comment is optional, so submit is always enabled.
                requireView().findViewById<Button>(R.id.submit_rating_button).isEnabled = true
            }
        }
        // Stars up to the rating are filled; for example, a rating of 3 fills star1 to star3 and
        // leaves star4 and star5 empty.
        requireView().findViewById<ImageView>(R.id.star1).setImageResource(if (state.stars > 0) R.drawable.ic_rating_star else R.drawable.ic_rating_star_empty)
        requireView().findViewById<ImageView>(R.id.star2).setImageResource(if (state.stars > 1) R.drawable.ic_rating_star else R.drawable.ic_rating_star_empty)
        requireView().findViewById<ImageView>(R.id.star3).setImageResource(if (state.stars > 2) R.drawable.ic_rating_star else R.drawable.ic_rating_star_empty)
        requireView().findViewById<ImageView>(R.id.star4).setImageResource(if (state.stars > 3) R.drawable.ic_rating_star else R.drawable.ic_rating_star_empty)
        requireView().findViewById<ImageView>(R.id.star5).setImageResource(if (state.stars > 4) R.drawable.ic_rating_star else R.drawable.ic_rating_star_empty)
    }

    private fun prepareStarsViews() {
        // A single listener serves all five stars. It takes the rating from the view's tag, so
        // each star must carry its Int tag, which is set just below.
        val listener = View.OnClickListener {
            val stars = it.tag as Int
            vm.updateRating(stars)
        }
        requireView().findViewById<ImageView>(R.id.star1).apply {
            tag = 1
        }
        requireView().findViewById<ImageView>(R.id.star2).apply {
            tag = 2
        }
        requireView().findViewById<ImageView>(R.id.star3).apply {
            tag = 3
        }
        requireView().findViewById<ImageView>(R.id.star4).apply {
            tag = 4
        }
        requireView().findViewById<ImageView>(R.id.star5).apply {
            tag = 5
        }
        requireView().findViewById<ImageView>(R.id.star1).setOnClickListener(listener)
        requireView().findViewById<ImageView>(R.id.star2).setOnClickListener(listener)
        requireView().findViewById<ImageView>(R.id.star3).setOnClickListener(listener)
        requireView().findViewById<ImageView>(R.id.star4).setOnClickListener(listener)
        requireView().findViewById<ImageView>(R.id.star5).setOnClickListener(listener)
    }



    companion object {

        /**
         * The arguments are attached before show, so requireArguments in onViewCreated finds the
         * title. The returned dialog has already been shown.
         */
        fun open(activity: FragmentActivity, eventTitle: String): EventRatingDialog =
            Bundle().apply {
                putString(ARG_EVENT_TITLE, eventTitle)
            }.let { bundle ->

                return@let EventRatingDialog().apply {
                    arguments = bundle
                    show(activity.supportFragmentManager, "EventRatingDialog")
                }

            }

        /**
         * Bundle key under which open stores the event title and onViewCreated reads it.
         */
        private const val ARG_EVENT_TITLE = "ARG_EVENT_TITLE"

    }

}
