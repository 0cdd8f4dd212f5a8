/*
 * View holders for the three notification-list row kinds, each binding one Item subtype and
 * matching Adapter's layout-to-holder mapping. Title rows expect the inflated root view to be a
 * TextView. Loading rows bind nothing. Notification rows fill the icon, text, time-ago and
 * new-marker views, and forward clicks to Adapter.Callback. Because holders are recycled, every
 * bind sets each view in all branches.
 */
package com.privevan.ui.notifications.list

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.privevan.GlideApp
import com.privevan.R
import com.privevan.common.Dates
import com.privevan.common.dp
import com.privevan.common.recyclerview.adapter.item.BaseHolder

sealed class Holder<I : Item>(itemView: View) : BaseHolder<I>(itemView) {

    class TitleHolder(itemView: View) : Holder<Item.TitleItem>(itemView) {

        override fun bind(item: Item.TitleItem) = with(itemView) {
            ((this as TextView)).setText(item.stringRes)
        }
    }

    class LoadingHolder(itemView: View) : Holder<Item.LoadingItem>(itemView) {

        override fun bind(item: Item.LoadingItem) {
        }
    }

    class NotificationHolder(
        itemView: View,
        private val callback: Adapter.Callback
    ) : Holder<Item.NotificationItem>(itemView) {

        private val icon: ImageView = itemView.findViewById(R.id.icon)
        private val text: TextView = itemView.findViewById(R.id.text)
        private val timeAgo: TextView = itemView.findViewById(R.id.time_ago)
        private val newTint: View = itemView.findViewById(R.id.new_tint)

        override fun bind(item: Item.NotificationItem) {
            val notification = item.notification

            // Glide's request on this view is cleared before a local resource is set, so an
            // earlier load for a recycled row cannot finish later and overwrite this icon.
            if (notification.icon == null) {
                GlideApp.with(itemView.context).clear(icon)
                icon.setImageResource(notification.iconRes())
            } else {
                // Remote icons are center-cropped with 16 dp rounded corners and cross-faded in.
                GlideApp.with(itemView.context)
                    .load(notification.icon)
                    .transform(CenterCrop(), RoundedCorners(16.dp()))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(icon)
            }

            // fullText is treated as HTML markup and rendered as styled text.
            text.text = Html.fromHtml(notification.fullText())

            timeAgo.text =
                Dates.xUnitsAgo(itemView.resources, notification.timestamp)

            // The listener is replaced on every bind, so a recycled row reports the notification
            // it currently shows.
            itemView.setOnClickListener {
                callback.onNotificationClicked(notification)
            }

            // GONE also removes the tint from layout, and setting both cases resets rows reused
            // from the other state.
            newTint.visibility = if (notification.isNew) View.VISIBLE else View.GONE
        }
    }
}
