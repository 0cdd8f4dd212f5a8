/*
 * Room entity for the drafts table, holding a room id, an image Uri and optional text.
 */
package com.privevan.ui.chat.sendimage

import android.net.Uri
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "drafts")
data class Draft (
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val roomId: String,
    val imageUri: Uri,
    val text: String?
) {
    /**
     * Passing id 0 lets Room generate the key.
     */
    constructor(roomId: String, imageUri: Uri, text: String?) : this(0, roomId, imageUri, text)
}
