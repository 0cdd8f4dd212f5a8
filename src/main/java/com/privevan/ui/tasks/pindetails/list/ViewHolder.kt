/*
 * Renders the pin-details task list in a RecyclerView, with one holder class for each kind of
 * Item. Each holder finds its child views once, when it is built. Its bind then copies one item's
 * state into those views and sets click listeners that report back through the shared
 * OnItemClickListener. The two image holders load pictures through Glide, and the answered-image
 * holder clears its load when it is recycled. The QR holder waits for the view to be measured,
 * then draws a QR code bitmap at that size, using a bitmap cache so it does not encode the same
 * code twice.
 */
package com.privevan.ui.tasks.pindetails.list

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.privevan.R
import com.privevan.common.Recycleable
import com.privevan.common.dp
import com.privevan.common.extensions.getCachedBitMap
import com.privevan.common.extensions.saveBitMapToCache
import com.privevan.map.data.TaskPin
import com.privevan.ui.tasks.pindetails.list.Item.AnswerItem
import com.privevan.ui.tasks.pindetails.list.Item.AnsweredImageItem
import com.privevan.ui.tasks.pindetails.list.Item.CheckboxesItem
import com.privevan.ui.tasks.pindetails.list.Item.GiveUpItem
import com.privevan.ui.tasks.pindetails.list.Item.HeaderItem
import com.privevan.ui.tasks.pindetails.list.Item.ImageItem
import com.privevan.ui.tasks.pindetails.list.Item.QrItem
import com.privevan.ui.tasks.pindetails.list.Item.QuestionItem
import com.privevan.ui.tasks.pindetails.list.Item.SpaceItem

/**
 * View holders for [Item]s
 */
sealed class ViewHolder<in I : Item>(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Called every time an adapter reuses a holder for a new item, so each implementation must set
     * every view state it touches, not only the ones that changed.
     */
    abstract fun bind(item: I)

    //region View holders
    /**
     * View holder for an image answered task item.
     * Adds special handling needed for recycling the holder.
     */
    class AnsweredImageHolder(
        itemView: View,
        private val listener: OnItemClickListener,
        private val glideRequests: RequestManager
    ) : ViewHolder<AnsweredImageItem>(itemView), Recycleable {

        // These lookups run once per holder and are reused on every bind, so the layout must
        // contain all four ids or construction fails.
        private val imageView: ImageView = itemView.findViewById(R.id.answer_image)
        private val checkMark: ImageView = itemView.findViewById(R.id.answered_icon)
        private val title: TextView = itemView.findViewById(R.id.title)
        private val subtitle: TextView = itemView.findViewById(R.id.sub_title)

        override fun bind(item: AnsweredImageItem) {
            // A new listener is set on each bind, replacing the old one, so a click always reports
            // the item bound now and not one bound earlier.
            imageView.setOnClickListener {
                listener.onItemClick(item)
            }
            // The small image loads as a thumbnail and shows until the medium one arrives;
            // waitForLayout makes Glide wait until the view has been laid out before it sizes the
            // request.
            glideRequests
                .load(item.image.medium)
                .thumbnail(
                    glideRequests.load(item.image.small)
                )
                .transform(RoundedCorners(4.dp()))
                .into(imageView)
                .waitForLayout()

            // Given up is tested first, so an item that is both given up and checked in shows the
            // given-up status.
            if (item.isGivenUp) {
                checkMark.setImageResource(R.drawable.ic_checkmark_hasnt_checked_in)
                title.setText(R.string.has_given_up_on_task_title)
                subtitle.setText(R.string.has_given_up_on_task_description)
            } else if (item.isCheckedIn) {
                checkMark.setImageResource(R.drawable.ic_checkmark_action_done)
                title.setText(R.string.task_status_answer_submitted)
                subtitle.setText(R.string.photo_answer_accepted_description)
            } else {
                checkMark.setImageResource(R.drawable.ic_checkmark_hasnt_checked_in)
                title.setText(R.string.task_not_completed_title)
                subtitle.setText(R.string.task_not_completed_title)
            }
        }

        // Clearing the request cancels any load still in progress for this view, so a recycled
        // holder does not show a picture from its previous item; after that the Recycleable
        // default runs.
        override fun recycle() {
            glideRequests.clear(imageView)
            super.recycle()
        }
    }

    class AnswerHolder(itemView: View, private val listener: OnItemClickListener) :
        ViewHolder<AnswerItem>(itemView) {

        private val answer: TextView = itemView.findViewById(R.id.answer)

        override fun bind(item: AnswerItem) {
            answer.text = item.answer.text
            answer.isSelected = item.selected
            answer.isEnabled = item.enabled
            // The answer is activated only when it is the selected one and the question is
            // complete, for example to mark the final chosen answer.
            answer.isActivated = item.selected && item.questionCompleted
            answer.setOnClickListener {
                // The choice is made at click time from the selected flag set in bind, so clicking
                // the answer that is already selected sends null instead of the item.
                if (answer.isSelected) {
                    listener.onItemClick(null) //Unselect
                } else {
                    listener.onItemClick(item) //Select
                }
            }
        }
    }

    /**
     * Shows three checklist rows: check-in, answer status, and the first-team bonus, each with its
     * own text and checkmark drawable.
     */
    class CheckboxesHolder(itemView: View) : ViewHolder<CheckboxesItem>(itemView) {
        private val isCheckedInView: CheckBox = itemView.findViewById(R.id.checkbox_checked_in)
        private val isCompletedView: CheckBox = itemView.findViewById(R.id.checkbox_answered)
        private val isFirstcomerView: CheckBox = itemView.findViewById(R.id.checkbox_firstcomer)

        override fun bind(item: CheckboxesItem) {
            // The check-in row exists only for games with tracking; otherwise it is hidden with
            // GONE and takes up no space.
            if (item.settings.hasTracking) {
                isCheckedInView.visibility = View.VISIBLE

                if (item.isCheckedIn) {
                    isCheckedInView.setButtonDrawable(R.drawable.ic_checkmark_checked_in)
                    isCheckedInView.text = if (item.settings.isSoloGame) {
                        itemView.context
                            .getString(R.string.pin_task_checklist_single_player_checked_in)
                    } else {
                        // The check-in string is a format pattern, and the checked-in user's name
                        // fills its placeholder.
                        String.format(
                            itemView.context
                                .getString(R.string.pin_task_checklist_user_checked_in),
                            item.checkedInUserName
                        )
                    }
                } else {
                    isCheckedInView.setButtonDrawable(R.drawable.ic_checkmark_hasnt_checked_in)
                    // The single-player text is also used in a team game when there is no tracked
                    // user name, so the format below never receives null.
                    isCheckedInView.text = if (item.settings.isSoloGame ||
                        item.trackedUserName == null
                    ) {
                        itemView.context.getString(
                            R.string.pin_task_checklist_single_player_not_checked_in
                        )
                    } else {
                        String.format(
                            itemView.context
                                .getString(R.string.pin_task_checklist_user_not_checked_in),
                            item.trackedUserName
                        )
                    }
                }
            } else {
                isCheckedInView.visibility = View.GONE
            }

            // The checked state follows isAnswered whether or not tracking is on; only the
            // drawable differs between the two cases.
            isCompletedView.isChecked = item.isAnswered
            if (item.isAnswered) {
                isCompletedView.setButtonDrawable(
                    if (item.settings.hasTracking) {
                        R.drawable.ic_checkmark_answer_submitted_has_tracking
                    } else {
                        R.drawable.ic_checkmark_answer_submitted_no_tracking
                    }
                )
                isCompletedView.text =
                    itemView.context.getString(R.string.task_status_answer_submitted)
            } else {
                // Pin type 1 is a photo task, 2 a question task
                isCompletedView.text = when (item.pinType) {
                    // Any pin type other than these two throws IllegalArgumentException, so a new
                    // pin type needs its own branch here.
                    TaskPin.TYPE_QUESTION -> itemView.context.getString(
                        R.string.pin_task_checklist_answer_the_question
                    )
                    TaskPin.TYPE_IMAGE_MATCH -> itemView.context.getString(R.string.submit_photo_answer)
                    else -> throw IllegalArgumentException()
                }

                val canGiveUp = item.settings.canGiveUp
                // For a task that was given up, this label replaces the pin-type text set just
                // above, but only when the settings allow giving up.
                if (canGiveUp && item.isGivenUp) {
                    isCompletedView.setText(R.string.answer_shown_label)
                }

                // The drawable is chosen in order of priority: given up, then with tracking it is
                // unlocked or locked depending on check-in, and otherwise the no-tracking icon.
                val drawableReference = if (canGiveUp && item.isGivenUp) {
                    R.drawable.ic_checkmark_task_given_up
                } else if (item.settings.hasTracking) {
                    if (item.isCheckedIn) {
                        R.drawable.ic_checkmark_answer_unlocked
                    } else {
                        R.drawable.ic_checkmark_answer_locked
                    }
                } else {
                    R.drawable.ic_checkmark_answer_not_submitted_no_tracking
                }

                isCompletedView.setButtonDrawable(drawableReference)
            }

            // The bonus row shows only when the item has bonus points; with null points it is
            // hidden and not filled in below.
            isFirstcomerView.visibility = if (item.firstcomerPoints != null) {
                View.VISIBLE
            } else {
                View.GONE
            }

            if (item.firstcomerPoints != null) {
                // firstcomerYourTeamFound has three states: true means your team was first, false
                // means another team was, and null falls to else, meaning no team has claimed the
                // bonus yet.
                when (item.firstcomerYourTeamFound) {
                    true -> {
                        isFirstcomerView.isChecked = true
                        // toInt picks the plural form and the raw value fills the format argument;
                        // with 3 points, for example, the plural for 3 is used and shows 3.
                        isFirstcomerView.text = itemView.resources.getQuantityString(
                            R.plurals.firstcomer_your_team_collected_first_x_points,
                            item.firstcomerPoints.toInt(),
                            item.firstcomerPoints
                        )
                        isFirstcomerView.setButtonDrawable(
                            R.drawable.ic_checkmark_firstcomer_your_team
                        )
                    }
                    false -> {
                        isFirstcomerView.isChecked = true
                        isFirstcomerView.setText(R.string.firstcomer_another_team_collected_first)
                        isFirstcomerView.setButtonDrawable(
                            R.drawable.ic_checkmark_firstcomer_other_team
                        )
                    }
                    else -> {
                        // The row stays unchecked only while nobody has claimed the bonus, and it
                        // shows the points still available.
                        isFirstcomerView.isChecked = false
                        isFirstcomerView.text = itemView.resources.getQuantityString(
                            R.plurals.firstcomer_points_text,
                            item.firstcomerPoints.toInt(),
                            item.firstcomerPoints
                        )
                        isFirstcomerView.setButtonDrawable(
                            R.drawable.ic_checkmark_firstcomer_not_completed
                        )
                    }
                }
            }
        }
    }

    class SpaceItemHolder(itemView: View) : ViewHolder<SpaceItem>(itemView) {

        /**
         * The layout itself provides the spacing, so binding has nothing to set.
         */
        override fun bind(item: SpaceItem) {
            // Nothing to set for this.
        }
    }

    class HeaderItemHolder(itemView: View) : ViewHolder<HeaderItem>(itemView) {

        /**
         * The holder's root view must itself be a TextView; any other root throws
         * ClassCastException here.
         */
        override fun bind(item: HeaderItem) {
            (itemView as TextView).setText(item.title)
        }
    }

    class GiveUpItemHolder(itemView: View, private val listener: OnItemClickListener) :
        ViewHolder<GiveUpItem>(itemView) {

        /**
         * Public, unlike the other holders' views; its click listener is replaced on each bind to
         * carry the current item.
         */
        val button: TextView = itemView.findViewById(R.id.item_givup_button)

        override fun bind(item: GiveUpItem) {
            button.setOnClickListener {
                listener.onItemClick(item)
            }
        }
    }

    class QuestionHolder(itemView: View) : ViewHolder<QuestionItem>(itemView) {

        /**
         * Like the header holder, this one casts the root view directly to TextView.
         */
        override fun bind(item: QuestionItem) {
            (itemView as TextView).text = item.task.question
        }
    }

    class ImageHolder(
        itemView: View,
        private val listener: OnItemClickListener,
        private val glideRequests: RequestManager
    ) : ViewHolder<ImageItem>(itemView) {

        private val imageView: ImageView = itemView.findViewById(R.id.image_view)

        override fun bind(item: ImageItem) {
            imageView.setOnClickListener {
                listener.onItemClick(item)
            }

            // Uses the same medium-plus-small-thumbnail load as the answered-image holder, but
            // without rounded corners.
            glideRequests
                .load(item.image.medium)
                .thumbnail(
                    glideRequests.load(item.image.small)
                )
                .into(imageView)
                .waitForLayout()
        }
    }

    class QRCodeViewHolder(itemView: View) : ViewHolder<QrItem>(itemView) {

        override fun bind(item: QrItem) {
            // Posting the work runs it after the pending layout pass, so measuredWidth below holds
            // the measured size and not the width before layout.
            itemView.post {
                val imageView: SquareImageView = itemView
                    .findViewById(R.id.item_bottomsheet_qr_code)
                // The view is square, so its width is used for both sides of the QR code.
                val size = imageView.measuredWidth
                val bitmap = getQrBitmap(item, size)

                if (item.isCompleted) {
                    with(itemView.findViewById<LinearLayout>(
                        R.id.bottom_sheet_qr_success_container)
                    ) {
                        // The success overlay is sized to the same square, so it lines up exactly
                        // over the code.
                        layoutParams.height = size
                        layoutParams.width = size
                        visibility = View.VISIBLE
                    }
                    // The points count both picks the plural form and fills the text; for example,
                    // 5 gives the plural for 5 filled with 5.
                    itemView.findViewById<TextView>(R.id.bottom_sheet_qr_score).text =
                        itemView.resources.getQuantityString(
                            R.plurals.points, item.points, item.points
                        )
                } else {
                    itemView.findViewById<LinearLayout>(
                        R.id.bottom_sheet_qr_success_container).apply {
                        visibility = View.GONE
                    }
                }

                // This looks up the same view as imageView above and shows the bitmap whether or
                // not the task is completed.
                itemView.findViewById<SquareImageView>(R.id.item_bottomsheet_qr_code)
                    .setImageBitmap(bitmap)
            }
        }

        private fun getQrBitmap(item: QrItem, imageSize: Int): Bitmap {
            // Bitmaps are cached under the QR text and completion state, so an encoding is computed
            // only when that key has no cached bitmap.
            val cacheKey = if (item.isCompleted) "${item.qr}_completed" else item.qr
            // Completed and open codes use different colors, so the key adds a suffix for
            // completed ones, for example "ABC" and "ABC_completed". The key holds no size, so
            // later binds get the size first encoded for that key.
            var bitmap = getCachedBitMap(cacheKey)

            if (bitmap == null) {
                val writer = QRCodeWriter()
                // The requested size is only a target, so the width and height are read back from
                // the matrix that encode returns.
                val bitMatrix = writer.encode(
                    item.qr,
                    BarcodeFormat.QR_CODE,
                    imageSize,
                    imageSize
                )
                val width = bitMatrix.width
                val height = bitMatrix.height
                // One ARGB int per pixel, stored row by row; a 300 by 300 matrix, for example,
                // needs 90000 ints.
                val pixels = IntArray(width * height)
                // Completed codes are drawn in the dim color and open ones in the full color,
                // always on a white background.
                val color = if (item.isCompleted) {
                    itemView.resources.getColor(R.color.indigo_dim)
                } else {
                    itemView.resources.getColor(R.color.indigo)
                }
                // Here x counts rows and y counts columns, so bitMatrix.get takes (column, row);
                // with a width of 300, row 2 starts at index 600.
                for (x in 0 until height) {
                    val offset = x * width
                    for (y in 0 until width) {
                        pixels[offset + y] = if (bitMatrix.get(y, x)) color else Color.WHITE
                    }
                }
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                // The stride equals the width because the pixel array has no padding between rows.
                bitmap!!.setPixels(pixels, 0, width, 0, 0, width, height)
                // Caching the bitmap under the key lets later binds of the same code skip
                // encoding.
                saveBitMapToCache(cacheKey, bitmap as Bitmap)
            }
            return bitmap as Bitmap
        }
    }
    //endregion

    interface OnItemClickListener {
        /**
         * A null item means the current answer selection is cleared; in every other call the item
         * is the one the clicked holder was bound to.
         */
        fun onItemClick(item: Item?)
    }
}
