/*
 * Displays expert-task results in a RecyclerView through a sealed base holder typed by the Item
 * subtype it binds: one holder shows a question's outcome and the other the score total. Each
 * holder looks up its views once when it is built and rewrites them in bind. RecyclerView reuses
 * holders, so bind resets every view state it touches.
 */
package com.privevan.ui.results.expert.fragment.list

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.privevan.R

sealed class ViewHolder<I : Item>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    class ExpertResultViewHolder(itemView: View) : ViewHolder<Item.ExpertResultItem>(itemView) {
        private val points: TextView = itemView.findViewById(R.id.expert_task_points)
        private val question: TextView = itemView.findViewById(R.id.expert_task_question)
        private val explanation: LinearLayout = itemView.findViewById(R.id.explanation_ll)
        private val explanationText: TextView = itemView.findViewById(R.id.explanation_text)
        private val explanationImage: ImageView = itemView.findViewById(R.id.explanation_image)
        /**
         * The order matters: list index i shows answer key i + 1 in bind, so answer1 must stay
         * first.
         */
        private val answers: List<Button> = listOf(
            itemView.findViewById(R.id.answer1),
            itemView.findViewById(R.id.answer2),
            itemView.findViewById(R.id.answer3),
            itemView.findViewById(R.id.answer4)
        )

        override fun bind(item: Item.ExpertResultItem) {
            // item.question.points and item.question.question must be non-null, or !! throws. The
            // Int value picks the plural form and the original value fills the placeholder; for
            // example, 1 selects the singular form.
            points.text = itemView.context.resources.getQuantityString(
                R.plurals.points, item.question.points!!.toInt(), item.question.points
            )

            question.text = item.question.question!!.question

            // Both branches set visibility because a recycled holder may still show the previous
            // row's explanation.
            if (item.question.explanation.isNotEmpty()) {
                explanation.visibility = View.VISIBLE
            } else {
                explanation.visibility = View.GONE
            }
            explanationText.text = item.question.explanation

            // The image is hidden on every bind, and nothing here sets its content.
            explanationImage.visibility = View.GONE

            // Answer keys are 1-based
            answers.forEachIndexed { index, button ->
                val answerGroup = index + 1
                button.apply {
                    // Buttons are disabled, so result rows only display answers and take no
                    // clicks.
                    isEnabled = false
                    text = item.question.question.answers!![answerGroup]
                    // The correct key is tested first, so a correctly chosen answer gets the
                    // correct background. For example, with correct answer 2 and chosen answer 3,
                    // button 2 is marked correct, button 3 wrong, and buttons 1 and 4 plain.
                    if (item.question.correctAnswer == answerGroup)
                        setBackgroundResource(R.drawable.bg_question_answer_correct)
                    else if (item.question.question.answer == answerGroup)
                        setBackgroundResource(R.drawable.bg_question_answer_wrong)
                    else
                        setBackgroundResource(R.drawable.bg_question_answer)
                }
            }
        }
    }

    class ScoreItemViewHolder(itemView: View) : ViewHolder<Item.ScoreItem>(itemView) {
        private val scoreTextView: AppCompatTextView = itemView.findViewById(R.id.expert_task_score)

        override fun bind(item: Item.ScoreItem) {
            // A null total is shown as zero points, with quantity 0 choosing the plural form.
            if (item.points == null) {
                scoreTextView.isVisible = true
                scoreTextView.text = itemView.context.resources.getQuantityString(
                    R.plurals.points, 0, 0
                )
            } else {
                scoreTextView.isVisible = true
                scoreTextView.text = itemView.context.resources.getQuantityString(
                    R.plurals.points, item.points.toInt(), item.points
                )
            }
        }
    }

    abstract fun bind(item: I)
}
