package com.privevan.ui.chat.sendimage

import android.net.Uri

/**
 * Secondary constructor sets id to 0 when none is given.
 */
data class Draft (
    val id: Int,
    val roomId: String,
    val imageUri: Uri,
    val text: String?
) {
    constructor(roomId: String, imageUri: Uri, text: String?) : this(0, roomId, imageUri, text)
}
