/*
 * Converts an API chat message into the UI Message, attaching the caller's room id and flattening
 * team, user, image and parent into nullable fields.
 */
package com.privevan.ui.chat.data

import com.privevan.ui.tasks.groupie.data.toImage
import com.privevan.user.data.toUser

fun com.privevan.api.chat.struct.Message.toMessage(roomId: String): com.privevan.ui.chat.data.Message {
    // ts becomes timestamp and message becomes text; a null parent leaves parentId, parentText and
    // parentImage all null.
    return com.privevan.ui.chat.data.Message(
            roomId = roomId,
            id = this.id,
            type = this.type,
            timestamp = this.ts,
            sequence = this.sequence,
            text = this.message,
            senderName = this.senderName,
            teamName = this.team?.title,
            user = this.user?.toUser(),
            image = this.image?.toImage(),
            parentId = this.parent?.id,
            parentText = this.parent?.message,
            parentImage = this.parent?.image?.toImage()
    )
}
