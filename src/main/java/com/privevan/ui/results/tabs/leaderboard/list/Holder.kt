/*
 * Binds one leaderboard row: the team avatar, place, name and a result shown either as a point
 * count or as a time, chosen by the position's resultsType. Views are looked up once per holder,
 * and bind rewrites each field on every call because the adapter reuses holders for different
 * teams. Clicks go to the adapter's Callback with the bound item.
 */
package com.privevan.ui.results.tabs.leaderboard.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.privevan.GlideRequests
import com.privevan.R
import com.privevan.common.Dates
import com.privevan.common.recyclerview.adapter.item.BaseHolder
import com.privevan.ui.results.data.ResultsType

sealed class Holder<I : Item>(itemView: View) : BaseHolder<I>(itemView) {

    class PositionHolder(
        itemView: View,
        private val callback: Adapter.Callback,
        private val glide: GlideRequests
    ) : Holder<Item.PositionItem>(itemView) {

        private val avatar: ImageView = itemView.findViewById(R.id.team_avatar)
        private val place: TextView = itemView.findViewById(R.id.team_place)
        private val name: TextView = itemView.findViewById(R.id.team_name)
        private val points: TextView = itemView.findViewById(R.id.team_points)
        private val time: TextView = itemView.findViewById(R.id.team_time_result)

        override fun bind(item: Item.PositionItem) {
            val resources = time.resources
            with(item.teamPosition) {
                glide
                    .load(imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .circleCrop()
                    .into(avatar)
                // Place is shown with a trailing dot, so 3 becomes "3.".
                this@PositionHolder.place.text = "$place."
                name.text = title
                // pointsTotal carries the value for every type: a count for POINTS, a duration for
                // ELAPSED_TIME and a date-time for COMPLETED_DATE. Each branch sets the visibility
                // of both views, so a recycled row shows only the view that matches its type.
                when (resultsType) {
                    ResultsType.POINTS -> {
                        points.text = pointsTotal.toString()
                        points.visibility = View.VISIBLE
                        time.visibility = View.GONE
                    }
                    ResultsType.ELAPSED_TIME -> {
                        time.text = Dates.formatFullDuration(resources, pointsTotal.toLong())
                        points.visibility = View.GONE
                        time.visibility = View.VISIBLE
                    }
                    ResultsType.COMPLETED_DATE -> {
                        time.text = Dates.formatDateTime(resources, pointsTotal, "d. MMM HH:mm")
                        points.visibility = View.GONE
                        time.visibility = View.VISIBLE
                    }
                    else -> Unit
                }
                // Disqualified teams get the difficulty_hard colour, and all others are reset to
                // white so a recycled row does not keep the previous team's colour.
                itemView.setBackgroundColor(
                    resources.getColor(
                        if (disqualified) R.color.difficulty_hard else R.color.white
                    )
                )
            }
            itemView.setOnClickListener { callback.onItemClicked(item) }
        }
    }
}
