package com.privevan.ui.chat.data

/**
 * Chat room. lastMessageId is carried through, but callers should not read it.
 */
data class Room(
        val id: String,
        val type: String,

        @Suppress("DEPRECATION")
        @Deprecated(message = "Backend always return 0. Disregard this value")
        val lastMessageId: Int
)
