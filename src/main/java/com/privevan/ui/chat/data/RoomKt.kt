/*
 * Copies an API room's id, type and lastMessageId into the stored Room entity.
 */
package com.privevan.ui.chat.data

fun com.privevan.api.chat.struct.Room.toRoom(): com.privevan.ui.chat.data.Room {
    return com.privevan.ui.chat.data.Room(
            id = this.id,
            type = this.type,
            lastMessageId = this.lastMessageId
    )
}
