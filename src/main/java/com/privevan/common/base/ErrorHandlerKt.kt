/*
 * Classifies throwables by type and exact message text, so handlers can match authentication, API
 * key, event and registration failures.
 */
@file:JvmName("ErrorHandlerKt")

package com.privevan.common.base

import com.privevan.api.ApiError

import java.io.IOException
import java.net.ProtocolException

/**
 * Because && binds tighter than ||, any ProtocolException counts as an auth error, whatever its
 * message.
 */
fun Throwable.isAuthError() = this is ApiError &&
        message in listOf("authentication error", "no team") || this is ProtocolException

fun Throwable.isInvalidApiKey() = this is ApiError && message == "invalid api key"

fun Throwable.isGameStateError() =
        this is ApiError && message in listOf("no event", "no event access")

fun Throwable.isFirebaseTooManyRegistrationsException() =
        this is IOException && message == "TOO_MANY_REGISTRATIONS"
