/*
 * Binds the two kinds of rows in the image match result detail. StatusHolder turns the check-in,
 * answer and firstcomer state into three checkboxes with matching icons and texts. AnswerHolder
 * shows one answered photo loaded with Glide, whether it was correct, and the points it is worth.
 */
package com.privevan.ui.results.imagematch.detail.list

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privevan.GlideRequests
import com.privevan.R

/**
 * The type parameter ties each holder to the one item class it can bind.
 */
sealed class Holder<I : Item>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Takes the holder's own item class, so a caller holding Holder<*> must cast first, as the
     * adapter does.
     */
    abstract fun bind(item: I)

    class StatusHolder(itemView: View) : Holder<Item.StatusItem>(itemView) {

        private val arrived = itemView.findViewById<CheckBox>(R.id.checkbox_checked_in)
        private val answered = itemView.findViewById<CheckBox>(R.id.checkbox_answered)
        private val firstcomer = itemView.findViewById<CheckBox>(R.id.checkbox_firstcomer)

        override fun bind(item: Item.StatusItem) {
            val resources = itemView.resources

            // Check-in is only tracked in games with tracking.
            arrived.visibility = if (item.settings.hasTracking) View.VISIBLE else View.GONE
            // Checked state and icon follow didArrive even when the box is hidden in a game
            // without tracking.
            arrived.isChecked = item.didArrive
            if (item.didArrive) {
                arrived.setButtonDrawable(R.drawable.ic_checkmark_answer_submitted_has_tracking)
            } else {
                arrived.setButtonDrawable(R.drawable.ic_pin_checkbox_answer_not_submitted)
            }
            // Solo games use the single-player texts without a name; otherwise the texts include
            // checkInUsername, e.g. a team game with didArrive false gives the did-not-check-in
            // text with that user.
            arrived.text = when {
                item.settings.isSoloGame && item.didArrive -> resources.getString(R.string.results_single_player_did_check_in)
                item.settings.isSoloGame -> resources.getString(R.string.results_single_player_did_not_check_in)
                item.didArrive -> resources.getString(R.string.results_tracker_did_check_in, item.checkInUsername)
                else -> resources.getString(R.string.results_tracker_did_not_check_in, item.checkInUsername)
            }

            // isChecked follows didAnswer alone, while the icon and label come from the branches
            // below, e.g. didAnswer and didGiveUp both true give a checked box with the
            // not-submitted icon and the answer-shown label.
            answered.isChecked = item.didAnswer
            // Giving up wins over answering, as on the task screen.
            if (item.didGiveUp) {
                answered.setButtonDrawable(R.drawable.ic_pin_checkbox_answer_not_submitted)
                answered.setText(R.string.answer_shown_label)
            } else if (item.didAnswer) {
                answered.setButtonDrawable(R.drawable.ic_checkmark_answer_submitted_has_tracking)
                answered.setText(R.string.task_status_answer_submitted)
            } else {
                answered.setButtonDrawable(R.drawable.ic_pin_checkbox_answer_not_submitted)
                answered.setText(R.string.answer_not_submitted)
            }

            // No firstcomer points means the task has no firstcomer bonus.
            firstcomer.visibility = if (item.firstcomerPoints != null) View.VISIBLE else View.GONE
            if (item.firstcomerPoints != null) {
                // The three branches cover true, false and null; only true leaves the box checked
                // and shows the point count.
                when (item.foundByYourTeam) {
                    true -> {
                        firstcomer.isChecked = true
                        // firstcomerPoints is passed twice, e.g. 5 picks the plural form for 5 and
                        // is formatted into it.
                        firstcomer.text = resources.getQuantityString(
                            R.plurals.firstcomer_your_team_collected_first_x_points,
                            item.firstcomerPoints,
                            item.firstcomerPoints
                        )
                        firstcomer.setButtonDrawable(R.drawable.ic_checkmark_firstcomer_your_team)
                    }
                    false -> {
                        firstcomer.isChecked = false
                        firstcomer.setText(R.string.firstcomer_another_team_collected_first)
                        firstcomer.setButtonDrawable(R.drawable.ic_checkmark_firstcomer_other_team)
                    }
                    null -> {
                        firstcomer.isChecked = false
                        firstcomer.setText(R.string.firstcomer_result_noone_has_been_here)
                        firstcomer.setButtonDrawable(R.drawable.ic_checkmark_firstcomer_not_completed)
                    }
                }
            }
        }
    }

    class AnswerHolder(itemView: View, private val glideRequests: GlideRequests) : Holder<Item.AnswerItem>(itemView) {

        private val imageView: ImageView = itemView.findViewById(R.id.answer_image)
        private val checkMark: ImageView = itemView.findViewById(R.id.answered_icon)
        private val title: TextView = itemView.findViewById(R.id.title)
        private val subtitle: TextView = itemView.findViewById(R.id.sub_title)

        override fun bind(item: Item.AnswerItem) {
            // Loading into the same ImageView replaces any earlier request left on a recycled row.
            glideRequests
                .load(item.image)
                .into(imageView)

            if (item.correctImage) {
                checkMark.setImageResource(R.drawable.ic_checkmark_action_done)
                title.setText(R.string.photo_task_answered_correctly_title)
            } else {
                checkMark.setImageResource(R.drawable.ic_pin_checkbox_answer_not_submitted)
                title.setText(R.string.photo_task_answered_incorrectly_title)
            }

            // A wrong photo of your own scores nothing; the correct photo shows what it is worth.
            val points = if (item.yourAnswer && !item.correctImage) 0 else item.regularPointsValue
            val resources = itemView.resources
            // With a firstcomer bonus the plural form is picked by points alone, e.g. points 10
            // and a bonus not found by your team give the 10-plus-0 text; foundByYourTeam null
            // counts as false.
            subtitle.text = if (item.firstComerPointsValue != null) {
                // Firstcomer points count only when your team was first.
                val firstcomerPoints = if (item.foundByYourTeam == true) item.firstComerPointsValue else 0
                resources.getQuantityString(R.plurals.x_plus_y_points, points, points, firstcomerPoints)
            } else {
                resources.getQuantityString(R.plurals.points, points, points)
            }
        }
    }
}
