/*
 * SortedList callback that passes each insert, change, move and removal to the adapter's matching
 * notify call, and orders items by group and then by id. Two items are the same row when their
 * class and id match, and their content is unchanged when equals holds.
 */
package com.privevan.common.recyclerview.adapter.sortedlist

import androidx.recyclerview.widget.RecyclerView

import com.privevan.common.recyclerview.adapter.item.BaseItem
import com.privevan.common.recyclerview.adapter.item.GroupedItem

class SortedListCallback<Item : BaseItem>(
        private val adapter: RecyclerView.Adapter<*>,
        private val groupSort: Sort = Sort.ASC,
        private val idSort: Sort = Sort.DESC
) : androidx.recyclerview.widget.SortedList.Callback<Item>() {

    enum class Sort { ASC, DESC }

    override fun areItemsTheSame(a: Item, b: Item) =
            a.javaClass == b.javaClass && a.id == b.id

    override fun areContentsTheSame(a: Item, b: Item) = a == b

    override fun onInserted(position: Int, count: Int) =
            adapter.notifyItemRangeInserted(position, count)

    override fun onChanged(position: Int, count: Int) =
            adapter.notifyItemRangeChanged(position, count)

    override fun onMoved(fromPosition: Int, toPosition: Int) =
            adapter.notifyItemMoved(fromPosition, toPosition)

    override fun onRemoved(position: Int, count: Int) =
            adapter.notifyItemRangeRemoved(position, count)

    override fun compare(a: Item, b: Item): Int {
        var result = 0

        // Groups are compared only when both items are grouped; otherwise, or when the groups are
        // equal, id decides.
        if ((a is GroupedItem) && (b is GroupedItem))
            result = compare(groupSort, a.group, b.group)

        if (result == 0)
            result = compare(idSort, a.id, b.id)

        return result
    }

    private fun compare(sort: Sort, a: Int, b: Int) = when (sort) {
        // Example: with ASC, 3 and 7 give -4, so 3 sorts first; with DESC they give 4, so 7 sorts
        // first.
        Sort.ASC -> a - b
        Sort.DESC -> b - a
    }
}
