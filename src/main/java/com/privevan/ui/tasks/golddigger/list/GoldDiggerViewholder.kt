/*
 * Binds one task row: title, a status-dependent subtitle that includes the points, a layered pin
 * icon, a safe image and an unread tint. The task id is stored in the row's tag in bind, and the
 * click listener reads it back to open that task's details.
 */
package com.privevan.ui.tasks.golddigger.list

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.privevan.R
import com.privevan.api.golddigger.struct.Task
import com.privevan.ui.tasks.golddigger.info.GoldDiggerTaskActivity

class GoldDiggerViewholder(
    view: View
) : RecyclerView.ViewHolder(view) {

    init {
        // Registered once per holder; because it reads the tag written in bind, a recycled holder
        // opens the task it currently shows.
        itemView.setOnClickListener {
            val taskId = it.tag as Int
            GoldDiggerTaskActivity.open(itemView.context, taskId)
        }
    }

    fun bind(item: Item) {
        val resources = itemView.resources
        val task = item.task

        itemView.tag = task.id

        itemView.findViewById<TextView>(R.id.task_title_tv).text = task.description
        // Task status: 0 not found, 1 inside, 2 close, 3 completed
        itemView.findViewById<TextView>(R.id.task_subtitle_tv).text = resources.getString(
            when (task.status) {
                // Each status string takes task.points as its format argument.
                Task.STATUS_NOT_FOUND -> R.string.golddigger_task_header_description_not_found
                Task.STATUS_INSIDE -> R.string.golddigger_task_header_description_inside
                Task.STATUS_CLOSE -> R.string.golddigger_task_header_description_close
                Task.STATUS_COMPLETED -> R.string.golddigger_task_header_description_completed
                else -> {
                    // Any status outside the four constants throws, so the row cannot be bound.
                    throw IllegalArgumentException("This status is unknown")
                }
            },
            task.points
        )

        itemView.findViewById<ImageView>(R.id.task_pin_iv).setImageDrawable(icon(item.isUnread, item.task.status))
        itemView.findViewById<ImageView>(R.id.task_safe_iv).setImageResource(
            if (task.status == Task.STATUS_COMPLETED) {
                // Only completed tasks show the open safe; every other status shows it closed.
                R.drawable.im_pin_safe_open
            } else {
                R.drawable.im_pin_safe_closed
            }
        )
        // Unread rows get a tint; read rows clear it to null so a recycled holder does not keep an
        // earlier tint.
        itemView.background = if (item.isUnread) {
            ResourcesCompat.getDrawable(
                resources,
                R.color.bright_teal_20,
                null
            )
        } else {
            null
        }
    }

    /**
     * Loads a layered pin drawable and swaps its main layer and badge layer by id for the given
     * status and read flag.
     */
    private fun icon(isUnread: Boolean, status: Int): Drawable {
        val context = itemView.context

        val container = ContextCompat.getDrawable(
            context,
            R.drawable.ic_pin_task_customizable
        ) as LayerDrawable

        val mainIcon = when (status) {
            Task.STATUS_NOT_FOUND -> R.drawable.ic_pin_gold_digger_pinned_unvisited
            // Inside and close share the visited pin; only the subtitle tells them apart.
            Task.STATUS_INSIDE, Task.STATUS_CLOSE ->
                R.drawable.ic_pin_gold_digger_pinned_visited
            Task.STATUS_COMPLETED -> R.drawable.ic_pin_gold_digger_pinned_completed
            else -> throw IllegalArgumentException("This status is unknown")
        }

        val innerPinDrawable = ContextCompat.getDrawable(
            context,
            mainIcon
        )

        // A null badge for read tasks leaves the badge layer empty.
        val badge = if (isUnread) ContextCompat.getDrawable(
            context,
            R.drawable.shape_badge_red
        ) else null

        container.setDrawableByLayerId(R.id.pin_main_image, innerPinDrawable)
        container.setDrawableByLayerId(R.id.pin_badge, badge)
        return container
    }
}
