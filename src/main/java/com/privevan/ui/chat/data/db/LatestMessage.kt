/*
 * Result row of getLatestMessagesId: a room and the highest message id stored for it.
 */
package com.privevan.ui.chat.data.db

data class LatestMessage(val roomId: String, val messageId: Int)
