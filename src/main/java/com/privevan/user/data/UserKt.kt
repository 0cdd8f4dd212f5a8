/*
 * Maps an API user to the local User, converting its image once and reusing that result.
 */
@file:JvmName("UserKt")

package com.privevan.user.data

import com.privevan.ui.tasks.groupie.data.toImage

fun com.privevan.api.users.struct.User.toUser(): User {
    val userImage = image.toImage()
    return User(
            id = id,
            name = name,
            surname = surname,
            email = email,
            isEmailValidated = isEmailValidated,
            isTester = this.extra.isTester,
            hints = this.hints,
            imageId = userImage.id
    ).apply {
        // Fills the Room relation list by hand, so image() returns this picture rather than null.
        _image.add(userImage)
    }
}
