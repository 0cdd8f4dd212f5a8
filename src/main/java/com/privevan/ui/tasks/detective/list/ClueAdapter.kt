/*
 * Shows detective clues in a RecyclerView as cards with an image, title, points, distance and
 * collection state. ListAdapter diffs each submitted list of Item values. getItemViewType hands
 * back the layout resource that onCreateViewHolder inflates, and onBindViewHolder passes each
 * ClueItem and the shared Glide requests to its holder. Each holder's bind stores either the Clue
 * or only its Image in the row's tag. The click listener, set up once per holder, reads that tag
 * to decide which listener callback fires.
 */
package com.privevan.ui.tasks.detective.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.privevan.GlideRequests
import com.privevan.R
import com.privevan.api.detective.struct.Clue
import com.privevan.api.privevan.struct.Image
import com.privevan.common.dp
import com.privevan.ui.tasks.detective.DetectiveDetailsActivity

/**
 * Adapter for the detective clue list
 */
class ClueAdapter (
        private val listener: DetectiveDetailsActivity.ClueClickedListener,
        private val glide: GlideRequests
) : ListAdapter<Item, ClueAdapter.ClueViewHolder>(object : DiffUtil.ItemCallback<Item>() {
    /**
     * Items are matched by full data-class equality. A clue whose distance or state changes
     * therefore counts as a different item, and DiffUtil reports it as a removal plus an insertion
     * rather than an in-place change.
     */
    override fun areItemsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
    override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClueViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when(viewType) {
            R.layout.item_clue -> ClueViewHolder(view, listener)
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: ClueViewHolder, position: Int) {
        val item = getItem(position)
        when (item) {
            is Item.ClueItem -> holder.bind(item, glide)
            else -> throw IllegalArgumentException("Unknown view item")
        }
    }

    // Every position uses item_clue. Returning the layout id itself lets onCreateViewHolder
    // inflate viewType directly, and any other value is rejected there.
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_clue
    }


    class ClueViewHolder(itemView: View, listener: DetectiveDetailsActivity.ClueClickedListener): RecyclerView.ViewHolder(itemView) {
        private val clue_image_iv: ImageView = itemView.findViewById(R.id.clue_image_iv) as ImageView
        private val clue_title_tv : TextView = itemView.findViewById(R.id.clue_title_tv) as TextView
        private val clue_info_tv : TextView = itemView.findViewById(R.id.clue_info_tv) as TextView

        private val clue_icon : ImageView =  itemView.findViewById(R.id.clue_icon) as ImageView

        /**
         * The listener is attached once per holder and reads the tag only at click time, so it
         * follows whatever bind stored last for a recycled view. A null tag, from no tracking and
         * no image, makes the click do nothing. An Image tag requires its medium URL to be
         * non-null.
         */
        init {
            itemView.setOnClickListener(
                    object:  View.OnClickListener {
                        override fun onClick(view: View) {
                            val tag = itemView.tag
                            if (tag is Clue) {
                                listener.onClueClicked(tag.id)
                            } else if (tag is Image) {
                                listener.onImageClicked(tag.medium!!)
                            }

                        }
                    }
            )
        }

        fun bind(item: Item.ClueItem, glide: GlideRequests) {

            val clue = item.clue
            // With tracking the tag holds the clue itself, otherwise only its image
            if(item.hasTracking) itemView.tag = clue
            else itemView.tag = clue.image
            clue_title_tv.text = clue.title
            if(item.hasTracking) {
                // Points must be non-null whenever tracking is on. The count both selects the
                // plural form and fills its placeholder, so 5 gives the plural form filled with 5.
                val points = itemView.resources.getQuantityString(R.plurals.points, clue.points!!, clue.points
                )
                // Distance is shown only outside results mode and only when known. Above 400 m it
                // is given in kilometres as a float, so 1250 gives 1.25. Otherwise integer
                // division rounds it down to tens of metres, so 347 gives 340.
                val distance = if (!item.isResults && item.distanceMeters != null) {
                    " · " + if (item.distanceMeters > 400) {
                        itemView.resources.getString(R.string.x_km_from_you, (item.distanceMeters / 1000.toFloat()))
                    } else {
                        itemView.resources.getString(R.string.x_meters_from_you, item.distanceMeters / 10 * 10)
                    }
                } else ""
                // The collected or not-collected suffix is added only in results mode, and each
                // string is filled with an empty argument.
                val completed = if (item.isResults) {
                    if (item.clue.isCollected) {
                        itemView.resources.getString(R.string.clue_collected, "")
                    } else {
                        itemView.resources.getString(R.string.clue_not_collected, "")
                    }
                } else ""
                clue_info_tv.text = "$points$distance$completed"

                // The pin depends on two flags, results versus live mode and collected versus not,
                // which gives four drawables.
                val pin = if (item.isResults) {
                    if (clue.isCollected) R.drawable.ic_pin_detective_pinned_results_completed
                    else R.drawable.ic_pin_detective_pinned_results_not_completed
                } else {
                    if (clue.isCollected) R.drawable.ic_pin_detective_pinned_completed
                    else R.drawable.ic_pin_detective_pinned_not_completed
                }

                clue_icon.setImageResource(pin)
            }
            val image = clue.image
            // A clue without an image falls back to the bg_treasure_unknown drawable.
            val imageRequest = if (image == null) {
                glide.load(R.drawable.bg_treasure_unknown)
            } else {
                glide.load(image.medium)
            }
            // The image is centre-cropped first. GranularRoundedCorners takes top-left, top-right,
            // bottom-right and bottom-left, so only the two top corners are rounded by 16dp.
            imageRequest
                    .transform(CenterCrop(),
                            GranularRoundedCorners(16.dp().toFloat(),16.dp().toFloat(),0f,0f))
                    .into(clue_image_iv)
        }
    }
}
