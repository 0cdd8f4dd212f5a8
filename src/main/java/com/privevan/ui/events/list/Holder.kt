/*
 * Fills one event row from an EventWithTeam: the days-left count, the dates, the title, the
 * transport, game-type and free icons, and a background image loaded through Glide with a spinner
 * placeholder. Views are looked up once per holder, and bind resets every one of them, because
 * RecyclerView reuses holders for other events. A click on the background goes to the adapter's
 * callback.
 */
package com.privevan.ui.events.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.privevan.GlideRequests
import com.privevan.R
import com.privevan.common.Dates
import com.privevan.ui.events.data.EVENT_TYPE
import com.privevan.ui.events.data.Event
import com.privevan.ui.events.data.EventWithTeam
import com.privevan.ui.events.data.isVirtual
import java.util.concurrent.TimeUnit

/**
 * Each subclass binds exactly one Item subclass, fixed by I.
 */
sealed class Holder<I : Item>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: I)

    class EventHolder(
            private val glide: GlideRequests,
            private val callback: Adapter.Callback,
            itemView: View) : Holder<Item.EventItem>(itemView) {
        private val container = findViewById<ConstraintLayout>(R.id.event_container)
        private val background: ImageView = findViewById(R.id.event_image_background)
        private val daysLeft: AppCompatTextView = findViewById(R.id.days_left)
        private val name: AppCompatTextView = findViewById(R.id.event_name)
        private val eventDates: AppCompatTextView = findViewById(R.id.event_dates)
        private val gameTransportType: ImageView = findViewById(R.id.game_transport_type)
        private val gameTimeInfo: TextView = findViewById(R.id.game_time_info)
        private val gameType: ImageView = findViewById(R.id.game_type)
        private val freeEventLabel: TextView = findViewById(R.id.free_event_label)

        // Kept across binds so the spinner from the previous bind can be stopped.
        private var progressDrawable: CircularProgressDrawable? = null

        init {
            // Makes the background image draw only inside its view outline.
            background.clipToOutline = true
        }

        override fun bind(item: Item.EventItem) {
            val event: Event = item.eventWithTeam.event
            val daysLeftCount = daysLeft(item.eventWithTeam)
            // Only races with a known start still ahead show the days left, as on the details screen.
            daysLeft.text = if (event.settings.isRace && !event.settings.hasUnknownDate && daysLeftCount > 0)
                itemView.resources.getQuantityString(R.plurals.days_left_plurals, daysLeftCount, daysLeftCount) else ""
            // Both branches make eventDates visible, so it always shows one of three texts: coming
            // soon, the race date range, or the play-anytime label.
            if(event.settings.hasUnknownDate) {
                eventDates.visibility = View.VISIBLE
                eventDates.setText(R.string.coming_soon)
            } else {
                eventDates.visibility = View.VISIBLE
                if (event.settings.isRace) {
                    eventDates.text = date(item.eventWithTeam, itemView.context)
                } else {
                    eventDates.text = itemView.resources.getString(R.string.play_anytime_label)
                }
            }
            name.text = event.title
            // A new spinner is made on each bind and serves as the Glide placeholder until the
            // image arrives. Its sizes are in pixels. The previous bind's spinner is stopped first.
            this.progressDrawable?.stop()
            val progressDrawable = CircularProgressDrawable(itemView.context)
            this.progressDrawable = progressDrawable
            progressDrawable.strokeWidth = 5f
            progressDrawable.centerRadius = 30f
            progressDrawable.setColorSchemeColors(ContextCompat.getColor(itemView.context, R.color.white))
            progressDrawable.start()

            // A transport type not listed here gives 0, and the icon is hidden further down.
            @DrawableRes val gameTransportTypeId: Int = when(event.settings.transportType){
                "bicycle" -> R.drawable.ic_event_transport_bike
                "car" -> R.drawable.ic_event_transport_car
                "foot" -> R.drawable.ic_event_transport_hike
                else -> 0
            }

            gameTimeInfo.visibility = when {
                event.settings.isVirtual() -> View.VISIBLE
                else -> View.GONE
            }

            if (event.settings.isVirtual()) {
                // gameTime is in minutes, so 90 becomes 5400 seconds before formatting.
                val seconds = TimeUnit.MINUTES.toSeconds(event.settings.gameTime.toLong())
                gameTimeInfo.text = Dates.formatFullDuration(container.resources, seconds)
                // This only runs for virtual events. Non-virtual rows are hidden above, so their
                // width is never touched.
                val layoutParams = gameTimeInfo.layoutParams as ViewGroup.LayoutParams
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                gameTimeInfo.layoutParams = layoutParams
            }
            // Resource 0 leaves the ImageView with no drawable, which clears an icon left over
            // from a previous event.
            gameTransportType.setImageResource(gameTransportTypeId)
            gameTransportType.visibility = if (gameTransportTypeId == 0) View.GONE else View.VISIBLE
            @DrawableRes val gameTypeId: Int = when (event.type) {
                EVENT_TYPE.SPRINTER_UNLIMITED -> R.drawable.ic_event_type_sprinter
                EVENT_TYPE.GSPOT_UNLIMITED -> R.drawable.ic_event_type_gspot
                else -> 0
            }
            gameType.setImageResource(gameTypeId)
            // Visibility follows the drawable actually set, so an id of 0 leaves it null and hides
            // the icon.
            gameType.visibility = when {
                gameType.drawable != null -> View.VISIBLE
                else -> View.GONE
            }

            freeEventLabel.visibility = when {
                event.settings.isFreeGame -> View.VISIBLE
                else -> View.GONE
            }

            // The spinner shows until the image arrives. waitForLayout makes the target wait for
            // the view's laid-out size before loading.
            glide.load(event.image?.large)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(progressDrawable)
                    .into(background)
                    .waitForLayout()

            // The listener is replaced on every bind, so a click reports the event bound now, not
            // one from an earlier position.
            background.setOnClickListener { callback.onEventClicked(item.eventWithTeam) }
        }

        // Counts below zero, for events that have already started, clamp to 0. The days-left check
        // in bind then shows no text.
        private fun daysLeft(eventWithTeam: EventWithTeam): Int =
                Dates.daysLeftUntil(eventWithTeam.event.startTime).let { if (it < 0) 0 else it }

        private fun date(eventWithTeam: EventWithTeam, context: Context): String =
                Dates.eventDateTimeString(context, eventWithTeam.event.startTime, eventWithTeam.event.endTime)

        // The generic type lets each field above get its view type from its declared type.
        private fun <T : View?> findViewById(@IdRes id: Int): T = itemView.findViewById<T>(id)
    }
}
