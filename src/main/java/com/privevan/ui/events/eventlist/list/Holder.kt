/*
 * Binds list items to row views: HeadingHolder only sets its text, while EventHolder looks up its
 * child views once and, on each bind, sets the card's look from the event's settings and its
 * team's state. For events it sets the unfinished marker and rim, greys out finished events, and
 * sets up the favourite heart, the date text, the transport and type icons and the virtual game
 * duration. It then loads the event image with Glide behind a spinning placeholder. Rows are
 * recycled, so each bind sets both outcomes of every property instead of relying on layout
 * defaults.
 */
package com.privevan.ui.events.eventlist.list

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.privevan.GlideRequests
import com.privevan.R
import com.privevan.common.Dates
import com.privevan.preferences.Preferences
import com.privevan.ui.events.data.EVENT_TYPE
import com.privevan.ui.events.data.EventState
import com.privevan.ui.events.data.EventWithTeam
import com.privevan.ui.events.data.isVirtual
import java.util.concurrent.TimeUnit

/**
 * The type parameter ties each holder to one Item subtype, so bind gets a typed item and Adapter
 * casts to choose the matching holder.
 */
sealed class Holder<I : Item>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: I)

    class HeadingHolder(itemView: View) : Holder<Item.HeadingItem>(itemView) {

        private val headingTextView = itemView.findViewById<TextView>(R.id.heading_text_view)

        override fun bind(item: Item.HeadingItem) {
            headingTextView.text = item.text
        }
    }

    class EventHolder(
        private val glide: GlideRequests,
        private val callback: Adapter.Callback,
        itemView: View
    ) : Holder<Item.EventItem>(itemView) {

        /**
         * Child views are found once at construction so that bind does no view lookups.
         */
        private val container = itemView.findViewById<ConstraintLayout>(R.id.event_container)

        private val background = itemView.findViewById<ImageView>(R.id.event_image_background)
        private val name = itemView.findViewById<AppCompatTextView>(R.id.event_name)
        private val eventDates = itemView.findViewById<AppCompatTextView>(R.id.event_date)
        private val gameTransportType = itemView.findViewById<ImageView>(R.id.game_transport_type)
        private val gameTimeInfo = itemView.findViewById<TextView>(R.id.game_time_info)
        private val gameType = itemView.findViewById<ImageView>(R.id.game_type)
        private val freeEventLabel = itemView.findViewById<TextView>(R.id.free_event_label)
        private val unfinishedTv = itemView.findViewById<TextView>(R.id.unfinished_game_tv)
        private val isFavouritedIv = itemView.findViewById<ImageView>(R.id.favourited_iv)

        /**
         * Saturation 0 turns the image greyscale; one filter instance is reused across every bind
         * of this holder.
         */
        private val colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })

        /**
         * Keeps the last bind's spinner so the next bind can stop it before making a new one.
         */
        private var progressDrawable: CircularProgressDrawable? = null

        init {
            // Clips children to the container's outline, so the background image stays inside the
            // container's shape.
            container.clipToOutline = true
        }

        override fun bind(item: Item.EventItem) {
            val event = item.eventWithTeam.event
            // A null team gives a null state, which counts as neither unfinished nor finished.
            val eventState = item.eventWithTeam.team?.eventState

            // An event whose team is in the INTRO or MAP state counts as unfinished and gets the
            // marker and the watermelon rim.
            val isUnfinished = (eventState == EventState.INTRO ||
                eventState == EventState.MAP)
            val isAfterEvent = eventState == EventState.AFTER

            unfinishedTv.visibility = if (isUnfinished) View.VISIBLE else View.GONE

            background.foreground = itemView.context.resources.getDrawable(
                if (isUnfinished) {
                    R.drawable.sh_rim_watermelon
                } else {
                    R.drawable.sh_rim_grey
                })

            // Setting null clears a greyscale filter left by an earlier bind of a recycled row.
            background.colorFilter = if (isAfterEvent) colorFilter else null

            isFavouritedIv.setImageResource(if (event.isFavourite) {
                R.drawable.ic_heart_filled
            } else {
                R.drawable.ic_heart_empty
            })

            val color = ContextCompat.getColor(container.context, R.color.white)
            // A filled heart keeps its own colours, and an empty heart is tinted white.
            isFavouritedIv.imageTintList = if (event.isFavourite) null else ColorStateList.valueOf(color)
            // The heart shows only when a user id is stored and the event is not virtual.
            isFavouritedIv.visibility = if (Preferences.userId != null && !event.settings.isVirtual) View.VISIBLE else View.GONE

            // An unknown date shows "coming soon", a race shows its start to end date and time,
            // and any other event shows the play-anytime label.
            when {
                event.settings.hasUnknownDate -> {
                    eventDates.apply {
                        visibility = View.VISIBLE
                        setText(R.string.coming_soon)
                    }
                }
                else -> {
                    eventDates.visibility = View.VISIBLE

                    if (event.settings.isRace) {
                        eventDates.text = Dates.eventDateTimeString(
                                itemView.context, event.startTime, event.endTime)
                    } else eventDates.text =
                            itemView.resources.getString(R.string.play_anytime_label)
                }
            }
            name.text = event.title

            // A new spinner is created and started on every bind so the placeholder animates until
            // Glide replaces it; the previous bind's spinner is stopped first.
            progressDrawable?.stop()
            val drawable = CircularProgressDrawable(itemView.context)
            progressDrawable = drawable
            drawable.apply {
                strokeWidth = 5f
                setCenterRadius(30f)
                setColorSchemeColors(ContextCompat.getColor(itemView.context, R.color.white))
                start()
            }

            // Any other transport value maps to resource 0, which clears the icon, and the view is
            // then hidden below.
            val transportDrawable = when (event.settings.transportType) {
                "foot" -> R.drawable.ic_event_transport_hike
                "bicycle" -> R.drawable.ic_event_transport_bike
                "car" -> R.drawable.ic_event_transport_car
                else -> 0
            }

            gameTimeInfo.visibility = if (event.settings.isVirtual) View.VISIBLE else View.GONE
            if (event.settings.isVirtual) {
                // gameTime is in minutes, so 90 becomes 5400 seconds before formatting.
                val seconds = TimeUnit.MINUTES.toSeconds(event.settings.gameTime.toLong())
                gameTimeInfo.text = Dates.formatFullDuration(container.resources, seconds)
                // Assigning layoutParams back makes the view lay out again at the new width.
                gameTimeInfo.layoutParams.apply {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    gameTimeInfo.layoutParams = this
                }
            }

            gameTransportType.setImageResource(transportDrawable)
            gameTransportType.visibility = if (transportDrawable != 0) View.VISIBLE else View.GONE

            gameType.setImageResource(when (event.type) {
                EVENT_TYPE.GSPOT_UNLIMITED -> R.drawable.ic_event_type_gspot
                EVENT_TYPE.SPRINTER_UNLIMITED -> R.drawable.ic_event_type_sprinter
                else -> 0
            })
            // Resource 0 leaves no drawable, so an unmatched event type hides the icon.
            gameType.visibility = if (gameType.drawable == null) View.GONE else View.VISIBLE

            freeEventLabel.visibility = View.GONE

            // The spinner shows until the cross-fade to the loaded image, and waitForLayout delays
            // the request until the view has been measured.
            glide.load(event.image?.large)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(drawable)
                    .into(background)
                    .waitForLayout()
            // The listener is replaced on each bind so a recycled row reports its current item
            // instead of an earlier one.
            background.setOnClickListener { callback.onEventClicked(item.eventWithTeam) }
        }

        private fun daysLeft(eventWithTeam: EventWithTeam): Int {
            val daysLeft = Dates.daysLeftUntil(eventWithTeam.event.startTime)
            return if (daysLeft < 0) 0 else daysLeft
        }

        private fun date(eventWithTeam: EventWithTeam, context: Context): String {
            return Dates.eventDateTimeString(
                    context, eventWithTeam.event.startTime, eventWithTeam.event.endTime)
        }
    }
}
