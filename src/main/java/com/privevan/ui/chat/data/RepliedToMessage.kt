/*
 * Holds optional id, text, image and sender name of a replied-to message.
 */
package com.privevan.ui.chat.data

import com.privevan.ui.tasks.groupie.data.Image

data class RepliedToMessage(
    val id: Int?,
    val text: String?,
    val image: Image?,
    val senderName: String?
)
