/*
 * Holds one chat message for the UI layer: room, id, type and ordering fields plus text, with
 * optional sender, team, user, image and quoted parent.
 */
package com.privevan.ui.chat.data

import com.privevan.ui.tasks.groupie.data.Image
import com.privevan.user.data.User

data class Message(
        val roomId: String,
        val id: Int,
        val type: String,
        val timestamp: Int,
        val sequence: Int,

        // Content
        val text: String,
        val senderName: String?,
        val teamName: String?,
        val user: User?,
        val image: Image?,
        val parentId: Int?,
        val parentText: String?,
        val parentImage: Image?
)
