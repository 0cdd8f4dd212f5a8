/*
 * Defines the rows of the notifications list, each passing a group and an id to GroupedItem for
 * sorting.
 */
package com.privevan.ui.notifications.list

import com.privevan.common.Dates
import com.privevan.common.recyclerview.adapter.item.GroupedItem
import com.privevan.ui.notifications.data.Notification

sealed class Item(
    override val group: Int,
    override val id: Int
) : GroupedItem(group, id) {

    companion object {

        const val GROUP_NEW = 1
        const val GROUP_OTHER = 2
        /**
         * GROUP_LAST puts the loading row after both notification groups.
         */
        const val GROUP_LAST = Int.MAX_VALUE

        /**
         * TitleItem takes ID_MAX and LoadingItem takes ID_MIN, the two extremes of the adapter's
         * descending id sort.
         */
        private const val ID_MIN = Int.MIN_VALUE
        private const val ID_MAX = Int.MAX_VALUE
    }

    data class NotificationItem(
        val notification: Notification,
        val secondsAgo: Int
    ) : Item(if (notification.isNew) GROUP_NEW else GROUP_OTHER, notification.id) {

        /**
         * secondsAgo is captured at construction, so items built at different times for the same
         * notification are not equal.
         */
        constructor(
            notification: Notification
        ) : this(notification, Dates.secondsAgo(notification.timestamp))
    }

    data class TitleItem(
        override val group: Int,
        val stringRes: Int
    ) : Item(group, ID_MAX)

    object LoadingItem : Item(GROUP_LAST, ID_MIN)
}
