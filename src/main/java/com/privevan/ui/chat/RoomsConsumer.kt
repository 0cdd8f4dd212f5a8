package com.privevan.ui.chat

import com.privevan.ui.chat.data.Room
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * A [Consumer] used to create and run a [MessageConsumer] on chat messages per [Room].
 *
 * @param viewModel A reference to the [ChatViewModel].
 *
 * @see MessageConsumer
 */
internal class RoomsConsumer(val viewModel: ChatViewModel) : Consumer<List<Room>> {
    private val roomSubs = mutableListOf<Disposable>()
    /**
     * One latest-message subscription per room, kept in viewModel.subs so it is disposed along
     * with the view model's other subscriptions.
     */
    override fun accept(list: List<Room>) {
        roomSubs.forEach { it.dispose(); viewModel.subs.remove(it) }
        roomSubs.clear()
        list.forEach { room ->
            val sub = viewModel.chat.getLatestMessage(room.id).subscribe(MessageConsumer(room, this), LogErrorConsumer)
            roomSubs.add(sub)
            viewModel.subs.add(sub)
        }
        // The room list is replaced wholesale, not merged.
        viewModel.state_ = viewModel.state_.copy(rooms = list)
    }
}
