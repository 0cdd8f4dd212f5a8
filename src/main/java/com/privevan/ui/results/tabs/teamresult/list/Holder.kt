/*
 * Binds one ScoreItem to a score row. The child views are looked up once, when the holder is
 * created. Each bind sets the name and icon from the item's resource lookups, hides the points
 * when they equal Int.MIN_VALUE, and shows the details arrow as areDetailsAvailable says. A click
 * on the container sends the type and points to Adapter.Callback.
 */
package com.privevan.ui.results.tabs.teamresult.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.privevan.R
import com.privevan.common.recyclerview.adapter.item.BaseHolder
import kotlin.Pair

sealed class Holder<I : Item>(itemView: View) : BaseHolder<I>(itemView) {
    class ScoreHolder(itemView: View, private val callback: Adapter.Callback) : Holder<Item.ScoreItem>(itemView) {
        private val container: ConstraintLayout = itemView.findViewById(R.id.team_results_task_container)
        private val icon: ImageView = itemView.findViewById(R.id.team_results_task_icon)
        private val name: TextView = itemView.findViewById(R.id.team_results_task_name)
        private val points: TextView = itemView.findViewById(R.id.team_results_task_points)
        private val detailsArrow: ImageView = itemView.findViewById(R.id.team_results_details_arrow)

        override fun bind(item: Item.ScoreItem) {
            with(item) {
                name.text = itemView.resources.getString(item.stringRes)
                // Int.MIN_VALUE marks a score with no points: the points view is hidden, though
                // its text is still set.
                this@ScoreHolder.points.visibility = if (this.points != Int.MIN_VALUE) View.VISIBLE else View.GONE
                this@ScoreHolder.points.text = this.points.toString()
                icon.setImageResource(iconRes)
                detailsArrow.visibility = if (areDetailsAvailable) View.VISIBLE else View.GONE
                // The listener is replaced on every bind, so a recycled row reports its latest
                // item; it fires even when the arrow is hidden.
                container.setOnClickListener {
                    callback.onTeamResultClicked(Pair(item.type, item.points))
                }
            }
        }
    }
}
