/*
 * RecyclerView adapter that keeps its items in a SortedList, and that list reports its changes
 * back to this same adapter. Callers therefore only add, remove or clear items, and the rows
 * update without further calls. Each item's layout resource is also its view type. getItemViewType
 * asks the subclass for the layout, onCreateViewHolder inflates it and passes the view to the
 * subclass factory, and onBindViewHolder gives the holder the item at that position.
 */
package com.privevan.common.recyclerview.adapter.sortedlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.privevan.common.recyclerview.adapter.item.BaseHolder
import com.privevan.common.recyclerview.adapter.item.BaseItem

abstract class SortedListAdapter<Item : BaseItem, Holder : BaseHolder<Item>>(
        klass: Class<Item>,
        groupSort: SortedListCallback.Sort = SortedListCallback.Sort.ASC,
        idSort: SortedListCallback.Sort = SortedListCallback.Sort.ASC
) : RecyclerView.Adapter<Holder>() {

    /**
     * Passing this adapter lets the list's callback send change notifications back here.
     */
    private val sortedList = SortedList(klass, this, groupSort, idSort)

    fun add(item: Item) = sortedList.add(item)

    fun addAll(items : List<Item>) = sortedList.addAll(items)

    fun remove(item: Item) = sortedList.remove(item)

    fun clear() = sortedList.clear()

    fun get(position: Int): Item = sortedList[position]

    @LayoutRes abstract fun getLayoutRes(item: Item): Int

    abstract fun onCreateViewHolder(parent: ViewGroup, @LayoutRes layoutRes: Int, layout: View): Any?

    override fun getItemCount() = sortedList.size()

    override fun getItemViewType(position: Int) = getLayoutRes(sortedList[position])

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return onCreateViewHolder(parent, viewType, view) as Holder
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        (holder as BaseHolder<Item>).bind(sortedList[position])
    }
}
