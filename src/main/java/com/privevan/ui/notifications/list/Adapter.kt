/*
 * Puts notifications into a sorted RecyclerView list. setItems replaces the contents with title
 * rows and notification rows, and a single loading row is toggled separately. Each item maps to a
 * layout in getLayoutRes, and that layout then maps to its holder in onCreateViewHolder. Ordering
 * is left to SortedListAdapter, which is configured here with a descending id sort.
 */
package com.privevan.ui.notifications.list

import android.view.View
import android.view.ViewGroup
import com.privevan.R
import com.privevan.common.recyclerview.adapter.sortedlist.SortedListAdapter
import com.privevan.common.recyclerview.adapter.sortedlist.SortedListCallback
import com.privevan.ui.notifications.data.Notification

class Adapter(
    private val callback: Callback
) : SortedListAdapter<Item, Holder<Item>>(Item::class.java, idSort = SortedListCallback.Sort.DESC) {

    /**
     * LoadingItem is an object, so add and remove always target the same instance.
     */
    private val loadingItem = Item.LoadingItem

    fun setItems(notifications: List<Notification>) {
        // Clearing first makes setItems a replacement rather than a merge.
        clear()
        addAll(getItems(notifications))
    }

    fun setShowLoading(isLoading: Boolean) {
        if (isLoading)
            add(loadingItem)
        else
            remove(loadingItem)
    }

    override fun getLayoutRes(item: Item): Int {
        return when (item) {
            Item.LoadingItem -> R.layout.item_loading
            is Item.TitleItem -> R.layout.item_group_title
            is Item.NotificationItem -> R.layout.item_notification
        }
    }

    /**
     * layoutRes comes from getLayoutRes, so every layout named there needs a branch here, or the
     * else branch throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, layoutRes: Int, layout: View): Holder<out Item> {
        return when (layoutRes) {
            R.layout.item_loading -> Holder.LoadingHolder(layout)
            R.layout.item_group_title -> Holder.TitleHolder(layout)
            R.layout.item_notification -> Holder.NotificationHolder(layout, callback)
            else -> throw IllegalArgumentException("unknown layout $layoutRes")
        }
    }

    interface Callback {

        fun onNotificationClicked(notification: Notification)
    }

    companion object {

        /**
         * A title is added only when its group is non-empty. For example, 2 new and 3 seen
         * notifications give [new title, seen title, 2 new items, 3 seen items]. The final order
         * on screen is decided by the sorted list, not by this build order.
         */
        private fun getItems(notifications: List<Notification>): List<Item> {
            val (newNotifications, seenNotifications) =
                notifications.partition { it.isNew }

            val hasNew = newNotifications.isNotEmpty()
            val hasSeen = seenNotifications.isNotEmpty()

            val list = mutableListOf<Item>()
            if (hasNew)
                list += Item.TitleItem(Item.GROUP_NEW, R.string.new_notifications)
            if (hasSeen)
                list += Item.TitleItem(Item.GROUP_OTHER, R.string.seen_notifications)
            list += newNotifications.map { Item.NotificationItem(it) }
            list += seenNotifications.map { Item.NotificationItem(it) }
            return list
        }
    }
}
