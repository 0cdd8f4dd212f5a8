/*
 * Feeds a RecyclerView the rule items. Each Item subclass maps to one of four integer view types,
 * and each view type has its own layout and matching Holder. getItemViewType and
 * onCreateViewHolder must agree on the type constants. onBindViewHolder relies on that agreement
 * to cast each holder to the subclass that fits the item at that position. ListAdapter computes
 * list updates with Item.DIFF_CALLBACK.
 */
package com.privevan.ui.rules.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privevan.GlideRequests
import com.privevan.R

class Adapter(private val glide: GlideRequests) :
        ListAdapter<Item, Holder<*>>(Item.DIFF_CALLBACK) {

    companion object {
        private const val TYPE_HEADING = 1
        private const val TYPE_PARAGRAPH = 2
        private const val TYPE_IMAGE = 3
        private const val TYPE_DIVIDER = 4


        /**
         * Lookup from view type to layout. getLayoutRes throws NoSuchElementException for a type
         * missing here, so a new type needs an entry here as well as a constant.
         */
        private val typeToLayoutRes = mapOf(
            TYPE_HEADING to R.layout.item_rules_heading,
            TYPE_PARAGRAPH to R.layout.item_rules_paragraph,
            TYPE_IMAGE to R.layout.item_rules_image,
            TYPE_DIVIDER to R.layout.item_rules_divider
        )


        private fun getLayoutRes(type: Int): Int {
            return typeToLayoutRes.getValue(type)
        }
    }


    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is Item.HeadingItem -> TYPE_HEADING

        is Item.ParagraphItem -> TYPE_PARAGRAPH

        is Item.ImageItem -> TYPE_IMAGE

        is Item.DividerItem -> TYPE_DIVIDER
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<*> {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(getLayoutRes(viewType), parent, false)

        return when (viewType) {
            TYPE_HEADING -> Holder.HeadingHolder(itemView)

            TYPE_PARAGRAPH -> Holder.ParagraphHolder(itemView)

            // Only the image holder receives the Glide request manager passed into the adapter.
            TYPE_IMAGE -> Holder.ImageHolder(itemView, glide)

            TYPE_DIVIDER -> Holder.DividerHolder(itemView)

            else -> throw IllegalArgumentException("Unknown view type = $viewType.")
        }
    }


    override fun onBindViewHolder(holder: Holder<*>, position: Int) {
        return when (val item = getItem(position)) {
            is Item.HeadingItem -> (holder as Holder.HeadingHolder).bind(item)

            is Item.ParagraphItem -> (holder as Holder.ParagraphHolder).bind(item)

            is Item.ImageItem -> (holder as Holder.ImageHolder).bind(item)

            is Item.DividerItem -> (holder as Holder.DividerHolder).bind(item)

            else -> throw IllegalArgumentException("Unknown item = $item.")
        }
    }
}
