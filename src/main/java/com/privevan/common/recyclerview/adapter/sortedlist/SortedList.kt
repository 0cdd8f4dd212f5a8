/*
 * Sorted list that is wired to a SortedListCallback, so that list changes reach the given adapter
 * and items are ordered by the group and id sort directions.
 */
package com.privevan.common.recyclerview.adapter.sortedlist

import androidx.recyclerview.widget.RecyclerView

import com.privevan.common.recyclerview.adapter.item.BaseItem

class SortedList<Item : BaseItem>(
        klass: Class<Item>,
        adapter: RecyclerView.Adapter<*>,
        groupSort: SortedListCallback.Sort,
        idSort: SortedListCallback.Sort
) : androidx.recyclerview.widget.SortedList<Item>(klass, SortedListCallback(adapter, groupSort, idSort))
