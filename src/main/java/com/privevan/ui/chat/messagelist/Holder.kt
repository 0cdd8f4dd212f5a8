/*
 * Binds chat list rows to their views, with one holder per item kind behind a shared bind method.
 * MessageHolder's bind runs a fixed sequence of steps: pick the layout side, set padding by chain
 * position, tint the bubble, then load the avatar, footer, text, attached image and quoted parent.
 * It reads the current user id from Preferences to decide whether a message is the user's own. The
 * side last applied is cached on the holder, so a recycled view only re-clones constraints when it
 * changes sides. DayHolder shows a today, yesterday or date label, and LoadingHolder's bind does
 * nothing.
 */
package com.privevan.ui.chat.messagelist

import android.content.res.Resources
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.privevan.GlideRequests
import com.privevan.R
import com.privevan.common.Dates
import com.privevan.common.dp
import com.privevan.preferences.Preferences
import com.privevan.ui.tasks.groupie.data.Image

/**
 * The type parameter is declared in-only because bind only consumes items.
 */
sealed class Holder<in I : Chat.Item>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: I)

    class MessageHolder(
        itemView: View,
        private val glide: GlideRequests,
        private val callback: Adapter.Callback,
        private val isSoloGame: Boolean
    ) : Holder<Chat.Item.MessageItem>(itemView) {
        // The row's root view must itself be a ConstraintLayout, or this cast throws; updateLayout
        // applies constraint sets to it.
        private val root: ConstraintLayout = itemView as ConstraintLayout
        private val bubble: ConstraintLayout = itemView.findViewById(R.id.bubble)
        private val messageView: TextView = itemView.findViewById(R.id.text)
        private val avatar: ImageView = itemView.findViewById(R.id.avatar)
        private val messageSenderTimeView: TextView = itemView.findViewById(R.id.author_and_time)
        // Clipping to the outline lets the image follow the shape of its background.
        private val imageView: ImageView =
            itemView.findViewById<ImageView>(R.id.image_view).apply {
                clipToOutline = true
            }
        private val parentBubble: LinearLayout = itemView.findViewById(R.id.parent_bubble)
        private val parentImageView: ImageView = itemView.findViewById(R.id.parent_image_view)

        // Starts false, so the first bind of someone else's message keeps the inflated layout, and
        // only a message from the current user triggers a re-clone.
        private var isFromMe: Boolean = false

        init {
            // The three views share one listener, which reads the author id from the footer's tag;
            // before any bind, or for a message without a user, a click does nothing.
            val clickListener = View.OnClickListener {
                val authorId = messageSenderTimeView.tag as? Int
                authorId?.let { callback.onUserClicked(it) }
            }
            messageSenderTimeView.setOnClickListener(clickListener)
            bubble.setOnClickListener(clickListener)
            avatar.setOnClickListener(clickListener)
        }

        override fun bind(item: Chat.Item.MessageItem) {
            // Falls back to -1 when no user id is stored, so a message with a null user is never
            // treated as one's own.
            val currentUserId = Preferences.userId ?: -1
            val messageSenderId = item.message.user?.id
            val isFromMe = currentUserId == messageSenderId
            // This must run before updateImage, because applying a ConstraintSet rewrites the
            // children's layout params, including the text width set there.
            updateLayout(isFromMe)
            updatePadding(item.position)
            val resources = itemView.resources
            updateStyle(item, isFromMe, resources)
            loadAvatar(item, isFromMe)
            updateSenderAndTime(item, isFromMe)
            updateText(item.message.text)
            updateImage(imageView, item.message.image)
            updateParent(item.message.parentImage, item.message.parentText, isFromMe)

            root.setOnClickListener { callback.onContainerClicked() }

            // Stored only after updateLayout has used the old value, so the next bind compares
            // against the side actually applied.
            this.isFromMe = isFromMe
        }

        private fun updateParent(parentImage: Image?, parentText: String?, isFromMe: Boolean) {
            // The reply preview hides only when both parent fields are null; an empty parent text
            // still shows it.
            if (parentImage == null && parentText == null) parentBubble.visibility = View.GONE
            else {
                parentBubble.visibility = View.VISIBLE

                parentBubble.setBackgroundResource(if (isFromMe) R.drawable.bg_chat_message_reply_right else R.drawable.bg_chat_message_reply_left)
                // A null parentText clears the label, so a reply to an image-only message shows
                // just the thumbnail.
                itemView.findViewById<TextView>(R.id.parent_text).text = parentText
                if (parentImage == null) {
                    parentImageView.visibility = View.GONE
                } else {
                    parentImageView.visibility = View.VISIBLE
                    glide
                        .load(parentImage.small)
                        .transform(RoundedCorners(6.dp()))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(parentImageView)
                }
            }
        }

        private fun updateLayout(isFromMe: Boolean) {
            // For example, a holder last bound to an own message and now bound to another own
            // message skips the clone.
            if (this.isFromMe == isFromMe) return
            val layout = if (isFromMe) R.layout.item_chat_message_from_me else R.layout.item_chat_message
            ConstraintSet().run {
                // Only constraints are copied from the other layout resource onto the existing
                // children; views are not re-inflated, so the fields found in the constructor stay
                // valid.
                clone(itemView.context, layout)
                applyTo(root)
            }
        }

        private fun updatePadding(position: Chat.ChainPosition) {
            // A new chain (START or ONLY) gets a 12dp top gap, and messages within a chain get
            // 2dp; only the top padding changes.
            val paddingStart = if (listOf(Chat.ChainPosition.START, Chat.ChainPosition.ONLY).contains(position)) {
                12.dp()
            } else {
                2.dp()
            }
            itemView.setPadding(itemView.paddingLeft, paddingStart, itemView.paddingRight, itemView.paddingBottom)
        }

        private fun updateStyle(item: Chat.Item.MessageItem, isFromMe: Boolean, resources: Resources) {
            // Any type other than "default" takes the organiser colour, whichever side it is on.
            val messageColorResId = when (item.message.type) {
                "default" -> if (isFromMe) R.color.chat_from_me else R.color.chat_from_players
                else -> R.color.chat_from_organizers
            }
            // END reuses the middle shapes and ONLY reuses the start shapes, so a bubble's shape
            // depends only on whether it opens a chain.
            val drawableResId = when (item.position) {
                Chat.ChainPosition.START -> if (isFromMe) R.drawable.bg_chat_message_start_right else R.drawable.bg_chat_message_start_left
                Chat.ChainPosition.MIDDLE -> if (isFromMe) R.drawable.bg_chat_message_middle_right else R.drawable.bg_chat_message_middle_left
                Chat.ChainPosition.END -> if (isFromMe) R.drawable.bg_chat_message_middle_right else R.drawable.bg_chat_message_middle_left
                Chat.ChainPosition.ONLY -> if (isFromMe) R.drawable.bg_chat_message_start_right else R.drawable.bg_chat_message_start_left
            }
            // If the resource cannot be built as a vector drawable, the bubble falls back to a
            // flat colour.
            val vectorDrawable = VectorDrawableCompat.create(
                itemView.resources, drawableResId, null
            )?.apply {
                setTint(resources.getColor(messageColorResId))
            }
            if (vectorDrawable == null) bubble.setBackgroundColor(
                resources.getColor(
                    messageColorResId
                )
            ) else bubble.background = vectorDrawable

            // The message text is dark on default bubbles and white on all other types.
            val authorColorResId = if (item.message.type == "default") R.color.dark else R.color.white
            val authorColor = ContextCompat.getColor(itemView.context, authorColorResId)
            messageView.setTextColor(authorColor)
        }

        private fun updateSenderAndTime(item: Chat.Item.MessageItem, isFromMe: Boolean) {
            // The footer shows only on the last message of a chain (END or ONLY).
            val isFooterVisible = item.position in listOf(Chat.ChainPosition.ONLY, Chat.ChainPosition.END)

            val messageAuthorId = item.message.user?.id
            // The tag is set even when the footer is hidden, so clicks on the bubble or avatar of
            // a middle message still resolve the author.
            messageSenderTimeView.tag = messageAuthorId
            messageSenderTimeView.visibility = if (isFooterVisible) View.VISIBLE else View.GONE

            if (isFooterVisible) {
                val senderName = getSenderName(item, isFromMe)
                val sentAt =
                    Dates.formatDateTime(messageSenderTimeView.resources, item.message.timestamp, "HH:mm")
                // This is parsed as HTML so the bold markup from getSenderName renders, e.g.
                // "<b>name</b> <from string> team 14:05". For an own message the name is empty, so
                // only a space and the time remain.
                val message = "$senderName $sentAt"
                messageSenderTimeView.text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
        }

        private fun loadAvatar(item: Chat.Item.MessageItem, isFromMe: Boolean) {
            // The avatar appears only on other people's messages, at the end of a chain.
            val withAvatar = item.position in listOf(
                Chat.ChainPosition.ONLY,
                Chat.ChainPosition.END
            ) && !isFromMe
            // INVISIBLE keeps the avatar's space, so bubbles higher in the chain stay aligned with
            // the one that shows it.
            avatar.visibility = if (withAvatar) View.VISIBLE else View.INVISIBLE
            if (withAvatar) {
                if (item.message.user == null) {
                    // Clearing first cancels any pending load on a recycled view that could
                    // otherwise overwrite the fixed icon shown for messages without a user.
                    glide.clear(avatar)
                    avatar.setImageResource(R.drawable.ic_notification_important)
                } else {
                    item.message.user.image()?.small?.let {
                        glide.load(it)
                            .circleCrop()
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(avatar)
                    } ?: run {
                        // A user without a small image gets an empty avatar, after any earlier
                        // load is cancelled.
                        glide.clear(avatar)
                        avatar.setImageDrawable(null)
                    }
                }
            }
        }

        private fun updateText(text: String) {
            messageView.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
            messageView.text = text
        }

        private fun updateImage(imageView: ImageView, image: Image?) {
            // The image view is visible exactly when the message has an image.
            imageView.visibility = image?.let { View.VISIBLE } ?: View.GONE
            image?.let {
                glide.load(it.medium)
                    .transform(RoundedCorners(10.dp()))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView)
                // The listener captures this bind's image, so a recycled view opens the current
                // message's picture.
                imageView.setOnClickListener { callback.onImageClicked(image) }
            }
            val layoutParams = messageView.layoutParams as ConstraintLayout.LayoutParams
            // In a ConstraintLayout a width of 0 means match constraints, so with an image the
            // text stretches between its constraints; without one it wraps its content.
            layoutParams.width = if (image == null) LinearLayout.LayoutParams.WRAP_CONTENT else 0.dp()
            messageView.layoutParams = layoutParams
        }

        private fun getSenderName(item: Chat.Item.MessageItem, isFromMe: Boolean): String? =
            when {
                // Own messages show no name, only the time.
                isFromMe -> ""
                // An explicit senderName is used as it stands, without a team suffix.
                item.message.senderName != null -> item.message.senderName
                else -> {
                    var senderName = item.message.user?.name ?: ""
                    val teamName = item.message.teamName
                    // The team suffix is added only in non-solo games and when the team name is
                    // not blank.
                    if (!teamName.isNullOrBlank() && !isSoloGame) {
                        senderName = "<b>$senderName</b> ${itemView.resources.getString(R.string.from)} $teamName"
                    }
                    senderName
                }
            }

    }

    class DayHolder(itemView: View, private val callback: Adapter.Callback) : Holder<Chat.Item.DayItem>(itemView) {
        /**
         * The day row's root view must itself be a TextView.
         */
        private val textView: TextView = itemView as TextView

        override fun bind(item: Chat.Item.DayItem) {
            val time = item.timestamp
            val string = when {
                Dates.isToday(time) -> itemView.resources.getString(R.string.today)
                Dates.isYesterday(time) -> itemView.resources.getString(R.string.yesterday)
                else -> DateUtils.formatDateTime(itemView.context, time * 1000L, DateUtils.FORMAT_SHOW_DATE)
            }
            textView.text = string
            textView.setOnClickListener { callback.onContainerClicked() }
        }
    }

    class LoadingHolder(itemView: View) : Holder<Chat.Item.LoadingItem>(itemView) {
        /**
         * Leaves the inflated view as it is.
         */
        override fun bind(item: Chat.Item.LoadingItem) {
        }
    }
}
