/*
 * Wraps the chat API calls for rooms, message history and sending in RxJava Singles that deliver
 * mapped UI models on the Android main thread. Message requests add image, team-title and user
 * selects so the response carries the fields that toMessage reads. Each returned message is tagged
 * with the room id of the request. Loading history also stores the server's last-read message id
 * in Preferences as a side effect.
 */
package com.privevan.ui.chat.data.api

import com.privevan.api.ApiMethod
import com.privevan.api.chat.GetMessages
import com.privevan.api.chat.GetRooms
import com.privevan.api.chat.SendMessage
import com.privevan.api.privevan.select.ImageSelect
import com.privevan.api.teams.select.TeamSelect
import com.privevan.api.users.select.UserSelect
import com.privevan.preferences.Preferences
import com.privevan.ui.chat.data.Message
import com.privevan.ui.chat.data.Room
import com.privevan.ui.chat.data.toMessage
import com.privevan.ui.chat.data.toRoom

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class ChatApiDataSource {
    fun getRooms(): Single<List<Room>> = GetRooms()
            .toSingle()
            .map { it.rooms }
            .map { list -> list.map { it.toRoom() } }
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Pages room history: pageSize becomes count, type is fixed to old, and lastMessageId, null by
     * default, is forwarded as given.
     */
    fun getMessages(roomId: String, lastMessageId: Int? = null, pageSize: Int): Single<List<Message>> =
            GetMessages()
                    .apply {
                        count = pageSize
                        this.roomId = roomId
                        this.lastMessageId = lastMessageId
                        type = "old"
                    }
                    .withMessageSelects()
                    .toSingle()
                    .map {
                        // Runs on each successful response before the messages are mapped, so the
                        // stored read marker follows the latest page loaded.
                        Preferences.setLatestReadMessage(roomId, it.lastReadMessageId)
                        it.lastMessageId
                        it.messages
                    }
                    .map { it.map { message -> message.toMessage(roomId) } }
                    .observeOn(AndroidSchedulers.mainThread())

    fun sendMessage(roomId: String, message: String?, picTmpId: Int? = null): Single<Message> =
            SendMessage()
                    .apply {
                        this.roomId = roomId
                        this.message = message
                        this.picTmpId = picTmpId
                    }
                    .withMessageSelects()
                    .toSingle()
                    .map { it.toMessage(roomId) }
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * Selects all image and user fields plus the team title, the data that toMessage turns into
     * image, user and teamName.
     */
    private fun <T> ApiMethod<T>.withMessageSelects(): ApiMethod<T> = addSelect(ImageSelect().all(),
                                                                                TeamSelect().title(),
                                                                                UserSelect().all())
}
