/*
 * Row type of the messages table, keyed by id with an index on imageId. The user, image and parent
 * are stored only as ids. toMessage rebuilds the domain Message once the caller has looked up the
 * objects those ids point to.
 */
package com.privevan.ui.chat.data.db

import androidx.room.Entity
import androidx.room.Index
import com.privevan.ui.chat.data.Message
import com.privevan.ui.tasks.groupie.data.Image
import com.privevan.user.data.User

@Entity(
    tableName = "messages", primaryKeys = ["id"],
    indices = [Index("imageId")]
)
data class DbMessage(
    val roomId: String,
    val id: Int,
    val type: String,
    val timestamp: Int,
    val sequence: Int,
    val text: String,
    val senderName: String?,
    val teamName: String?,
    val userId: Int?,
    val imageId: Int?,
    val parentId: Int?,
) {
    fun toMessage(user: User?, image: Image?, parentText: String?, parentImage: Image?) = Message(
        roomId,
        id,
        type,
        timestamp,
        sequence,
        text,
        senderName,
        teamName,
        user,
        image,
        parentId,
        parentText,
        parentImage
    )
}
