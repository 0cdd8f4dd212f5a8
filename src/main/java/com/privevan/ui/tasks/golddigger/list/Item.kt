/*
 * Pairs a gold digger task with whether it is unread, for one row.
 */
package com.privevan.ui.tasks.golddigger.list

import com.privevan.api.golddigger.struct.Task

data class Item(
    val task: Task,
    val isUnread: Boolean
)
