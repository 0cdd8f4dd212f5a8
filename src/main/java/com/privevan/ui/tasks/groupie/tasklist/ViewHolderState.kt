/*
 * Snapshot of a bound task that click handlers read from the row's tag.
 */
package com.privevan.ui.tasks.groupie.tasklist

data class ViewHolderState(
        val type: Int,
        val mediaUrl: String?,
        val explanationImageUrl: String?,
        val explanationVideoUrl: String?
)
