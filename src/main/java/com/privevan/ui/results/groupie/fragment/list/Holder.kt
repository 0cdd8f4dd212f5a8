/*
 * Binds the rows of the groupie results list. ScoreHolder shows a points figure. TaskHolder shows
 * one task's points, its title, and a photo or video thumbnail loaded with Glide. Both format
 * points through the points plural, so the wording follows the number.
 */
package com.privevan.ui.results.groupie.fragment.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.privevan.GlideRequests
import com.privevan.R
import com.privevan.api.crazywolf.struct.Task

/**
 * Each subclass binds exactly one Item subtype.
 */
sealed class Holder<I : Item>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Called for new and recycled holders alike, so each call must set every view it uses.
     */
    abstract fun bind(item: I)

    class ScoreHolder(itemView: View) : Holder<Item.ScoreItem>(itemView) {
        private val scoreTextView: AppCompatTextView = itemView.findViewById(R.id.expert_task_score)

        override fun bind(item: Item.ScoreItem) {
            // A missing score is shown as zero points.
            val points = item.points ?: 0
            // points is passed twice: once to pick the plural form, once as the number formatted
            // into it.
            scoreTextView.text = itemView.context.resources.getQuantityString(R.plurals.points, points, points)
        }
    }

    class TaskHolder(itemView: View, private val glideRequests: GlideRequests) : Holder<Item.TaskItem>(itemView) {
        private val points: TextView = itemView.findViewById(R.id.points)
        private val title: TextView = itemView.findViewById(R.id.title)
        private val preview: ImageView = itemView.findViewById(R.id.submitted_groupie_preview)
        private val playButton: ImageView = itemView.findViewById(R.id.play_button)

        override fun bind(item: Item.TaskItem) {
            val task = item.task
            val taskPoints = task.points ?: 0
            points.text = itemView.context.resources.getQuantityString(R.plurals.points, taskPoints, taskPoints)
            title.text = task.text

            val isVideo = task.type == Task.TYPE_VIDEO
            // A video shows its thumbnail; a task with nothing submitted shows no preview.
            val previewUrl = if (isVideo) task.video?.thumbnail?.medium else task.image?.medium
            if (previewUrl != null) {
                preview.visibility = View.VISIBLE
                glideRequests.load(previewUrl).into(preview)
            } else {
                // Clearing cancels any load still running from the row's previous item, so a
                // recycled row cannot later show an old photo.
                glideRequests.clear(preview)
                preview.visibility = View.GONE
            }
            // The play icon appears only over a video's thumbnail; a video task without one shows
            // neither preview nor icon.
            playButton.visibility = if (isVideo && previewUrl != null) View.VISIBLE else View.GONE
        }
    }
}
