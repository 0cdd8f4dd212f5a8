/*
 * View holders for the question result rows. StatusHolder shows check-in, answer and firstcomer
 * outcomes as styled checkboxes, and AnswerHolder shows points, the question, four answer buttons
 * marked by correctness and an optional explanation image. Each holder finds its views once in its
 * constructor and sets them in bind, which the adapter calls with the item type matching the
 * holder.
 */
package com.privevan.ui.results.questiontask.detail.list

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privevan.GlideApp
import com.privevan.R

sealed class Holder<I : Item>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: I)

    class StatusHolder(itemView: View) : Holder<Item.StatusItem>(itemView) {

        private val arrived =           itemView.findViewById<CheckBox>(R.id.checkbox_checked_in)
        private val answered =          itemView.findViewById<CheckBox>(R.id.checkbox_answered)
        private val firstcomerCheckbox= itemView.findViewById<CheckBox>(R.id.checkbox_firstcomer)

        override fun bind(item: Item.StatusItem) {
            // With tracking off, all three checkboxes are hidden and binding stops here.
            if (!item.settings.hasTracking) {
                answered.visibility = View.GONE
                arrived.visibility = View.GONE
                firstcomerCheckbox.visibility = View.GONE
                return
            }

            val resources = itemView.resources

            arrived.isChecked = item.didArrive
            if (item.didArrive) {
                arrived.setButtonDrawable(R.drawable.ic_checkmark_answer_submitted_has_tracking)
            } else {
                arrived.setButtonDrawable(R.drawable.ic_pin_checkbox_answer_not_submitted)
            }
            // The four branches cover every pairing of isSoloGame and didArrive, so the else is
            // never reached. In team games the check-in user's name fills the string, and a null
            // checkInUser passes null as that argument.
            arrived.text = when {
              item.settings.isSoloGame && item.didArrive   -> resources.getString(R.string.results_single_player_did_check_in)
              item.settings.isSoloGame && !item.didArrive  -> resources.getString(R.string.results_single_player_did_not_check_in)
              !item.settings.isSoloGame && item.didArrive  -> resources.getString(R.string.results_tracker_did_check_in, item.checkInUser?.name)
              !item.settings.isSoloGame && !item.didArrive -> resources.getString(R.string.results_tracker_did_not_check_in, item.checkInUser?.name)
              else -> throw IllegalArgumentException()
            }

            answered.isChecked = item.didAnswer
            // didGiveUp is tested before didAnswer, so a shown answer gets the not-submitted icon
            // and label even when didAnswer has checked the box.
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

            // Visibility is set back first because the null branch below hides the checkbox and a
            // recycled holder may still carry that state.
            firstcomerCheckbox.visibility = View.VISIBLE
            // Branches are tried in order, so isFound false wins over yourTeam. If none matches,
            // the checkbox is left as it was.
            item.firstcomer.let {
                when {
                  it == null ->
                      firstcomerCheckbox.visibility = View.GONE

                  it.isFound == false -> {
                      firstcomerCheckbox.isChecked = false
                      firstcomerCheckbox.setText(R.string.firstcomer_result_noone_has_been_here)
                      firstcomerCheckbox.setButtonDrawable(R.drawable.ic_checkmark_firstcomer_not_completed)
                  }

                  it.yourTeam == true -> {
                          firstcomerCheckbox.isChecked = true
                          // points both picks the plural form and fills the format, e.g. 1 selects
                          // the singular form.
                          firstcomerCheckbox.text = resources.getQuantityString(R.plurals.firstcomer_your_team_collected_first_x_points, it.points, it.points)
                          firstcomerCheckbox.setButtonDrawable(R.drawable.ic_checkmark_firstcomer_your_team)
                  }

                  it.yourTeam == false -> {
                      firstcomerCheckbox.isChecked = false
                      firstcomerCheckbox.setText(R.string.firstcomer_another_team_collected_first)
                      firstcomerCheckbox.setButtonDrawable(R.drawable.ic_checkmark_firstcomer_other_team)
                  }
                }
            }
        }
    }


    class AnswerHolder(itemView: View) : Holder<Item.AnswerItem>(itemView) {

        private val points =      itemView.findViewById<TextView>(R.id.expert_task_points)
        private val question =    itemView.findViewById<TextView>(R.id.expert_task_question)
        private val explanation = itemView.findViewById<LinearLayout>(R.id.explanation_ll)
        private val explanationText = itemView.findViewById<TextView>(R.id.explanation_text)
        private val explanationImageView = itemView.findViewById<ImageView>(R.id.explanation_image)
        private val answers = listOf(
            itemView.findViewById<Button>(R.id.answer1),
            itemView.findViewById<Button>(R.id.answer2),
            itemView.findViewById<Button>(R.id.answer3),
            itemView.findViewById<Button>(R.id.answer4)
        )

        override fun bind(item: Item.AnswerItem) {
            val correct = item.isCorrect
            // Question points count only for a correct answer, e.g. a 10-point question answered
            // wrongly counts 0.
            val questionPoints = if (correct) item.itemQuestion.points else 0
            if (item.firstcomer != null) {
                // Firstcomer points are 0 unless your team was first. The plural form follows
                // questionPoints alone, e.g. 0 plus 5 uses the form for 0.
                val firstcomerPoints = if (item.firstcomer.yourTeam) { item.firstcomer.points } else { 0 }
                points.text = itemView.context.resources.getQuantityString(R.plurals.x_plus_y_points, questionPoints, questionPoints, firstcomerPoints)
            } else {
                points.text = itemView.context.resources.getQuantityString(R.plurals.points, questionPoints, questionPoints)
            }
            question.text = item.itemQuestion.question
            // Answers are keyed from 1 in the question's answer map
            answers.forEachIndexed { index, button ->
                val number = index+1
                button.isEnabled = false
                button.text = item.itemQuestion.answers[number]
                // The correct answer is tested first, so a chosen correct answer is styled as
                // correct. For example, correctAnswer 2 and answer 3 mark button 2 correct, button
                // 3 wrong, and buttons 1 and 4 plain.
                when {
                    item.itemQuestion.correctAnswer == number           -> {
                        button.setBackgroundResource(R.drawable.bg_question_answer_correct)
                    }
                    item.itemQuestion.answer        == number           -> button.setBackgroundResource(R.drawable.bg_question_answer_wrong)
                    else                                                -> button.setBackgroundResource(R.drawable.bg_question_answer)
                }
            }

            // The explanation block appears only when an answer image exists, and Glide loads its
            // large variant.
            val image = item.itemQuestion.answerImage
            if (image != null) {
                explanation.visibility = View.VISIBLE
                GlideApp.with(itemView.context)
                        .load(image.large)
                        .into(explanationImageView)
            } else {
                explanation.visibility = View.GONE
            }
            // The explanation text stays hidden even when the block is shown, so only the image
            // appears.
            explanationText.visibility = View.GONE
        }
    }
}
