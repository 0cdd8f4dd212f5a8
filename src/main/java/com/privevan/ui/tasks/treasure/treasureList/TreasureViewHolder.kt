/*
 * Binds one treasure task to a list row and opens its details on tap. setItem stores the task in
 * the row's tag, and the click listener set once in init reads that tag back. A row must therefore
 * be bound by setItem before it is clicked, and it opens the task bound last.
 */
package com.privevan.ui.tasks.treasure.treasureList

import android.location.Location
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privevan.R
import com.privevan.data.tasks.treasure.TreasureTask
import com.privevan.ui.tasks.treasure.treasureInfo.TreasureInfoActivity

class TreasureViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    private val pin_image: ImageView = itemView.findViewById(R.id.pin_image)
    private val treasure_title_tv: TextView = itemView.findViewById(R.id.treasure_title_tv)
    private val treasure_distance_tv: TextView = itemView.findViewById(R.id.treasure_distance_tv)
    private val treasure_image: ImageView = itemView.findViewById(R.id.treasure_image)

    init {
        itemView.setOnClickListener {
            val context = it.context
            val treasurePin = it.tag as TreasureTask
            TreasureInfoActivity.open(context, treasurePin)
        }
    }

    fun setItem(treasurePin: TreasureTask, currentUserLocation: Location?) {

        itemView.tag = treasurePin
        pin_image.setImageResource(treasurePin.iconRes)

        // A treasure that can no longer be played is drawn as an opened box.
        val isOpened = !treasurePin.canPlay()
        // Picks the box image from the type and the opened state; a type other than "points" or
        // "item" throws IllegalArgumentException.
        val treasureImageRes = when {
            isOpened && treasurePin.type == "points" ->
                R.drawable.treasure_points_box_opened
            !isOpened && treasurePin.type == "points" ->
                R.drawable.treasure_points_box_closed
            isOpened && treasurePin.type == "item" ->
                R.drawable.treasure_box_opened
            !isOpened && treasurePin.type == "item" ->
                R.drawable.treasure_box_closed
            else -> throw IllegalArgumentException()
        }
        treasure_image.setImageDrawable(view.resources.getDrawable(treasureImageRes))

        treasure_title_tv.text = treasurePin.title

        // Order matters: found by your team comes first, then found by another team, then no
        // location yet; only an unfound treasure with a known location shows a distance.
        if (treasurePin.isFoundByYou) {
            treasure_distance_tv.setText(R.string.treasure_collected_by_your_team_title)
        } else if (treasurePin.isFound) {
            treasure_distance_tv.setText(R.string.treasure_collected_by_another_team_title)
        } else if (currentUserLocation == null) {
            treasure_distance_tv.setText(R.string.distance_is_calculating)
        } else {
            val distTo = treasurePin.location.distanceTo(currentUserLocation)
            // distanceTo gives meters: 250 shows as 250 meters, while 1500 passes 1.5 as a Float
            // to the kilometre string; exactly 400 still uses meters.
            var resText = if (distTo > 400) itemView.resources.getString(R.string.x_km_from_you, distTo/1000)
            else itemView.resources.getString(R.string.x_meters_from_you, distTo.toInt())

            if (treasurePin.type == "points") {
                val pointsToShow = treasurePin.pointsToShow()
                val pointsPart = itemView.resources.getQuantityString(R.plurals.points,
                        pointsToShow,
                        pointsToShow)

                // Point treasures get their point count in front, as "<points>, <distance>".
                resText = "$pointsPart, $resText"
            }
            treasure_distance_tv.text = resText
        }

    }
}
