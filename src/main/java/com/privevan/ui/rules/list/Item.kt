/*
 * Models the rule rows as a sealed hierarchy and tells ListAdapter how to diff them.
 */
package com.privevan.ui.rules.list

import androidx.recyclerview.widget.DiffUtil
import com.privevan.api.privevan.struct.Image

sealed class Item(val id: Int = NO_ID) {

    companion object {
        private const val NO_ID = -1

        @JvmStatic
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Item>() {
            // Every subclass is built with the default id, so any two items of the same class
            // count as the same row, for example two HeadingItems. areContentsTheSame then decides
            // whether that row is redrawn.
            override fun areItemsTheSame(oldItem: Item, newItem: Item) =
                    oldItem::class.java == newItem::class.java &&
                            oldItem.id == newItem.id


            // Data subclasses generate equals over their properties, while DividerItem falls back
            // to the class-and-id check.
            override fun areContentsTheSame(oldItem: Item, newItem: Item) =
                    oldItem == newItem
        }
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (javaClass != other?.javaClass) {
            return false
        }

        other as Item

        return id == other.id
    }


    override fun hashCode(): Int {
        return id
    }


    data class HeadingItem(val text: String, val tag: String)
        : Item()


    data class ParagraphItem(val text: String)
        : Item()


    data class ImageItem(val image: Image)
        : Item()


    object DividerItem
        : Item()
}
