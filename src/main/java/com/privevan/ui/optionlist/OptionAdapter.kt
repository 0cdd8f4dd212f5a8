/*
 * Turns a list of option items into RecyclerView rows: getItemViewType reads each item's viewType,
 * onCreateViewHolder maps that number to a layout and a matching holder, and onBindViewHolder
 * hands the item at that position to the holder's bind. An item's viewType and its holder class
 * must agree, because binding casts the item to the type its holder expects.
 */
package com.privevan.ui.optionlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privevan.R

// Items are never reported as equal, so every submitted list rebinds all rows.
class OptionAdapter : ListAdapter<OptionItem, OptionViewHolder<*>>(object :
    DiffUtil.ItemCallback<OptionItem>() {
    override fun areItemsTheSame(oldItem: OptionItem, newItem: OptionItem): Boolean = false

    override fun areContentsTheSame(oldItem: OptionItem, newItem: OptionItem): Boolean = false
}) {
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): OptionViewHolder<*> {
        // viewType 2 inflates the text option row and 3 the logout row, and any number outside 1
        // to 4 throws IllegalArgumentException.
        val layoutId = when (viewType) {
            1 -> throw NotImplementedError()
            2 -> R.layout.item_option_text
            3 -> R.layout.item_rule_section_logout
            4 -> throw NotImplementedError()
            else -> throw IllegalArgumentException()
        }
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return when (viewType) {
            1 -> throw NotImplementedError()
            2 -> OptionViewHolder.TextOptionVH(view)
            3 -> OptionViewHolder.LogoutOptionVH(
                view
            )

            4 -> throw NotImplementedError()
            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: OptionViewHolder<*>, position: Int) {
        val item = getItem(position)
        when (holder) {
            is OptionViewHolder.TextOptionVH -> holder.bind(item as OptionItem.TextOptionItem)
            is OptionViewHolder.LogoutOptionVH -> holder.bind(item as OptionItem.LogoutOptionItem)
        }
    }

    override fun getItemViewType(position: Int): Int = getItem(position).viewType
}
