/*
 * Copies a User's fields into a DbUser row with the given imageId.
 */
package com.privevan.user.data.db

import com.privevan.user.data.User

fun User.toDbUser(imageId: Int) = DbUser(
        this.id, this.name, this.surname, this.email, this.hints,
        this.isEmailValidated, this.isTester, imageId
)
