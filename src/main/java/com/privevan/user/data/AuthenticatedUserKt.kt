/*
 * Converts an AuthRe reply into an AuthenticatedUser, mapping its nested user through toUser.
 */
@file:JvmName("AuthenticatedUserKt")

package com.privevan.user.data

import com.privevan.api.users.struct.AuthRe

fun AuthRe.toAuthenticatedUser() = AuthenticatedUser(
        apiKey = apiKey,
        user = user.toUser(),
        wasTempUser = wasTempUser
)
