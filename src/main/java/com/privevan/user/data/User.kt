package com.privevan.user.data

import androidx.room.Relation
import com.privevan.common.extensions.cutLongText
import com.privevan.ui.tasks.groupie.data.Image

/**
 * Logged in user
 *
 * @property id - unique identifier
 * @property name - username (or nick)
 * @property email - login, may be null
 * @property isEmailValidated - user has verified their email or not yet
 */
data class User(
        val id: Int,
        val name: String,
        val surname: String,
        val email: String?,
        val isEmailValidated: Boolean,
        val isTester: Boolean,
        val hints: Int?,
        val imageId: Int
) {
    /**
     * toUser adds one image here; image() returns the first one, or null when the list is empty.
     */
    @Relation(parentColumn = "imageId", entityColumn = "id")
    var _image: MutableList<Image> = mutableListOf()

    fun image() = _image.firstOrNull()
    /**
     * The name is shortened by cutLongText with a limit of 16.
     */
    fun shortName(): String {
        return cutLongText(name, 16).toString()
    }
}
