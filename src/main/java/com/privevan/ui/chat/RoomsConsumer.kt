package com.privevan.ui.chat

import com.privevan.ui.chat.data.Room
import io.reactivex.functions.Consumer

/**
 * A [Consumer] used to create and run a [MessageConsumer] on chat messages per [Room].
 *
 * @param viewModel A reference to the [ChatViewModel].
 *
 * @see MessageConsumer
 */
internal class RoomsConsumer(val viewModel: ChatViewModel) : Consumer<List<Room>> {
    /**
     * One latest-message subscription per room, kept in viewModel.subs so it is disposed along
     * with the view model's other subscriptions.
     */
    override fun accept(list: List<Room>) {
        list.forEach { room ->
            viewModel.subs.add(viewModel.chat.getLatestMessage(room.id).subscribe(MessageConsumer(room, this), LogErrorConsumer))
        }
        // The room list is replaced wholesale, not merged.
        viewModel.state_ = viewModel.state_.copy(rooms = list)
    }
}
