package com.privevan.user.data

/**
 * Logged in user
 *
 * @property apiKey - unique identifier to be used in all server API calls
 * @property user - a user information
 * @property wasTempUser - whether the user was a temporary one
 */
data class AuthenticatedUser(
        val apiKey: String,
        val user: User,
        val wasTempUser: Boolean?
)
