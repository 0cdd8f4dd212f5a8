/*
 * Binds list rows to views: the title row sets a fixed string, and the question row shows an
 * Expert's points, question, answer grid and hint controls. Answer, submit and hint clicks go back
 * through the Adapter's listener, except that spending a hint with a nonzero balance calls the
 * expert repository directly. The hint balance is read from the user repository both at bind time
 * and again when the hint button is clicked.
 */
package com.privevan.ui.tasks.expert.questionlist

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privevan.App
import com.privevan.R
import com.privevan.common.recyclerview.StupidListAdapter
import com.privevan.ui.tasks.expert.Expert
import com.privevan.ui.tasks.pindetails.data.Answer

sealed class ViewHolder<in I : Item>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: I)

    /**
     * The title layout's root view must be a TextView; the item carries no data.
     */
    class TopTextItemViewHolder(itemView: View) : ViewHolder<Item.TopTextItem>(itemView) {
        override fun bind(item: Item.TopTextItem) =
            (itemView as TextView).setText(R.string.expert_task_description)
    }

    class ExpertViewHolder(
        itemView: View,
        private val listener: Adapter.QuestionInteractionListener,
    ) : ViewHolder<Item.ExpertItem>(itemView) {
        private val points = itemView.findViewById<TextView>(R.id.points)
        private val rv: RecyclerView = itemView.findViewById(R.id.answers_rv)
        private val expertQuestionTextView = itemView.findViewById<TextView>(R.id.question)
        private val submitButton = itemView.findViewById<Button>(R.id.submit_button)
        private val newLabel = itemView.findViewById<TextView>(R.id.new_)
        /**
         * Each answer button gets the whole Expert paired with its Answer, because its enabled,
         * selected and activated states depend on the question's answerNumber and isAnswered, not
         * on the answer alone.
         */
        private val answerAdapter =
            StupidListAdapter<Pair<Expert, Answer>>(R.layout.item_bottomsheet_answer) { v, (expert, answer), _ ->
                (v as Button).apply {
                    text = answer.text
                    visibility = View.VISIBLE
                    // Example: with answerNumber 2 and not answered, every button is enabled and
                    // answer 2 is selected but not activated; once answered, every button is
                    // disabled and answer 2 is also activated.
                    isEnabled = !expert.isAnswered
                    isSelected = (expert.answerNumber == answer.number)
                    isActivated = (expert.answerNumber == answer.number && expert.isAnswered)

                    setOnClickListener {
                        // Tapping the already selected answer sends NONE to clear the choice; any
                        // other answer sends its own number.
                        if (isSelected) {
                            listener.onAnswerClicked(expert.id, Item.ExpertItem.NONE)
                        } else {
                            listener.onAnswerClicked(expert.id, answer.number)
                        }
                    }
                }
            }
        private val useHintButton = itemView.findViewById<Button>(R.id.use_hint_button)
        private val lightBulb = itemView.findViewById<ImageView>(R.id.light_bulb_iv)
        private val hintCount = itemView.findViewById<TextView>(R.id.hint_count_tv)
        private val hintSection = itemView.findViewById<FrameLayout>(R.id.hint_section)

        override fun bind(item: Item.ExpertItem) {
            val expert = item.task
            val resources = itemView.context.resources

            // New items get a "bright_teal_16" background, all others "white".
            val pointsText = expert.points.let { points ->
                resources.getQuantityString(
                    R.plurals.points,
                    points,
                    expert.points,
                )
            }.let { if (expert.isNew) "$it - " else it }
            // For a new item with 5 points, the text is the plural form chosen for 5 with " - "
            // appended; otherwise it is the plural form alone.
            points.text = pointsText
            // Background, label and text color are set on every bind because holders are recycled,
            // and a reused row must not keep the look of its previous item.
            itemView.setBackgroundColor(
                ResourcesCompat.getColor(
                    itemView.resources,
                    if (expert.isNew) R.color.bright_teal_16 else R.color.white,
                    null
                )
            )
            newLabel.isVisible = expert.isNew
            expertQuestionTextView.text = expert.question
            // If the item is answered, then make everything grey. Otherwise
            // set it dark.
            expertQuestionTextView.setTextColor(
                ContextCompat.getColor(
                    points.context,
                    if (expert.isAnswered) R.color.text_grey else R.color.text_dark
                )
            )
            // The grid layout and inner adapter are attached only on this holder's first bind;
            // later binds reuse them and only submit a new list.
            if (rv.adapter == null) {
                rv.layoutManager =
                    GridLayoutManager(rv.context, 2, RecyclerView.VERTICAL, false)
                rv.adapter = answerAdapter
            }

            // Every answer is paired with the current expert, so the button binder sees the latest
            // selection and answered state.
            answerAdapter.submitList(expert.answers.map { expert to it })
            submitButton.setOnClickListener { listener.onSubmitClicked(expert.id) }

            // The balance is read again at click time: zero opens the purchase dialog, and any
            // other value spends a hint on this expert right away.
            useHintButton.setOnClickListener {
                if (App.component().userRepository().userObject.hints == 0) {
                    listener.onOpenPurchaseHintsDialog()
                } else {
                    App.gameComponent().expertRepository().useHint(expert.id)
                }
            }

            // Submit button and hint section only show for an unanswered
            // question that already has an answer picked.
            expert.isAnswered.not().and(expert.answerNumber != Item.ExpertItem.NONE).let { showSection ->
                submitButton.isVisible = showSection
                // isHintUsed is nullable: null hides the hint section, false offers a hint, and
                // true shows one as in use.
                hintSection.isVisible = showSection.and(item.task.isHintUsed != null)
                // Example: unanswered, answerNumber 3, isHintUsed false and 0 hints shows submit
                // and the hint section, with the "get more hints" title, the inactive bulb and an
                // enabled button that opens the purchase dialog.
                if (showSection && item.task.isHintUsed != null) {
                    // The count shown is a snapshot of the balance taken at bind time.
                    App.component().userRepository().userObject.hints.let { hintCnt ->
                        hintCount.text = hintCnt.toString()

                        // There is an active hint when isHintUsed is true - and you cant use it
                        if (item.task.isHintUsed == true) {
                            useHintButton.setText(R.string.hint_used_button_title)
                            lightBulb.setImageResource(R.drawable.ic_hint_light_bulb_active)
                        }
                        // User has no hints to spend. Offer to purchase more.
                        else if (hintCnt == 0) {
                            useHintButton.setText(R.string.get_more_hints_button_title)
                            lightBulb.setImageResource(R.drawable.ic_hint_light_bulb_inactive)
                        }
                        // If the user has hints, and they are not currently using them on
                        // this puzzle, then they are "available" to use.
                        else {
                            useHintButton.setText(R.string.use_hint_button_title)
                            lightBulb.setImageResource(R.drawable.ic_hint_light_bulb_active)
                        }
                        // Disable the button if the user is currently using a hint on
                        // this question.
                        useHintButton.isEnabled = item.task.isHintUsed != true
                    }
                }
            }
        }
    }
}
