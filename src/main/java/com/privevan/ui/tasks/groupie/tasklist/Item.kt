/*
 * Sealed list entries for the adapter, each carrying the id used for diff identity.
 */
package com.privevan.ui.tasks.groupie.tasklist

import androidx.annotation.StringRes
import com.privevan.ui.tasks.groupie.data.Groupie

internal sealed class Item(val id: Int) {
    data class TaskItem(val task: Groupie, val isReady: Boolean) : Item(task.id)

    class TopTextItem(@StringRes val titleRes: Int) : Item(titleRes)
}
