/*
 * Callbacks from task rows for adding a groupie and opening media URLs.
 */
package com.privevan.ui.tasks.groupie.tasklist

import com.privevan.ui.tasks.groupie.data.Groupie

interface TaskInteractionListener {
    fun onAddGroupieClicked(task: Groupie)

    fun onImageClicked(url: String)

    fun onVideoClicked(url: String)
}
