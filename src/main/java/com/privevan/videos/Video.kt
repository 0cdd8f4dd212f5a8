/*
 * Immutable record of a video: its ids, type, readiness, dimensions and URL.
 */
package com.privevan.videos

data class Video(
    val id: Int?,
    val temporaryId: Int?,
    val type: Int,
    val isReady: Boolean,
    val width: Int,
    val height: Int,
    val url: String)
