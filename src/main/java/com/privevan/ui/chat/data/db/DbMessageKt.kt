/*
 * Flattens a Message into a messages row, keeping only the user's id and taking the image id from
 * the caller.
 */
@file:JvmName("DbMessageKt")

package com.privevan.ui.chat.data.db

import com.privevan.ui.chat.data.Message

internal fun Message.toDbMessage(imageId: Int?) = DbMessage(
    roomId,
    id,
    type,
    timestamp,
    sequence,
    text,
    senderName,
    teamName,
    user?.id,
    imageId,
    parentId
)
