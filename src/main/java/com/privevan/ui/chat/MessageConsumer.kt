package com.privevan.ui.chat

import com.privevan.preferences.Preferences
import com.privevan.ui.chat.data.Message
import com.privevan.ui.chat.data.Room
import io.reactivex.functions.Consumer

/**
 * A [Consumer] that records the id of the latest [Message] of a [Room] sent by another user
 * and, when the [Room] is the selected one, shows the room's newest page once the message is stored.
 *
 * @param room The [Room] that the [Message] belongs to.
 * @param roomsConsumer The parent [RoomsConsumer].
 */
internal class MessageConsumer(private val room: Room, private val roomsConsumer: RoomsConsumer) : Consumer<Message> {
    override fun accept(message: Message) {
        val newId = message.id

        // The current user's own messages never update latestMessageIds; a message with no user
        // counts as another user's.
        if (message.user?.id != Preferences.userId) {
            // Adding to the map replaces any earlier id for this room, so there is one entry per
            // room.
            val newState = roomsConsumer.viewModel.state_.latestMessageIds.plus(Pair(room.id, newId))
            roomsConsumer.viewModel.state_ = roomsConsumer.viewModel.state_.copy(latestMessageIds = newState)
        }

        // The selected room is checked when each message arrives; its newest page, read once the
        // message is stored, replaces the shown copies of those messages, own messages included.
        if (room.id == roomsConsumer.viewModel.state_.selectedRoomId) {
            roomsConsumer.viewModel.subs.add(roomsConsumer.viewModel.chat.getMessages(room.id, null).subscribe({ page ->
                roomsConsumer.viewModel.state_ = roomsConsumer.viewModel.state_.copy(messages = (page + roomsConsumer.viewModel.state_.messages).distinctBy { it.id })
            }, LogErrorConsumer))
        }
    }
}
