package com.privevan.ui.chat

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privevan.preferences.Preferences
import com.privevan.ui.chat.data.ChatRepository
import com.privevan.ui.chat.data.Message
import com.privevan.ui.chat.data.Room
import com.privevan.ui.chat.sendimage.Draft
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

/**
 * Chat rooms and the messages of the selected room. RoomsConsumer and MessageConsumer write
 * [state_] directly; every write is published through [state].
 */
class ChatViewModel(val chat: ChatRepository) : ViewModel() {

    data class State(
        val rooms: List<Room> = emptyList(),
        /** Per room id, the id of the latest message sent by another user. */
        val latestMessageIds: Map<String, Int> = emptyMap(),
        val selectedRoomId: String? = null,
        val messages: List<Message> = emptyList(),
        val isLoadingOlder: Boolean = false,
        val isSending: Boolean = false,
        /** False once a page of older messages came back short, so there is nothing more to load. */
        val hasOlder: Boolean = true
    )

    val subs = CompositeDisposable()

    private val stateSubject: BehaviorSubject<State> = BehaviorSubject.createDefault(State())

    var state_: State = State()
        set(value) {
            field = value
            stateSubject.onNext(value)
        }

    val state: Observable<State> get() = stateSubject.observeOn(AndroidSchedulers.mainThread())

    init {
        // The rooms come from the database, which is empty until the repository's first refresh
        // has saved them; the first non-empty list starts one latest-message stream per room.
        subs.add(
            chat.getRooms()
                .filter(RoomsNotEmptyPredicate)
                .take(1)
                .doOnNext { rooms -> if (state_.selectedRoomId == null) selectRoom(rooms.first().id) }
                .subscribe(RoomsConsumer(this), LogErrorConsumer)
        )
    }

    /**
     * Shows the room's newest messages; MessageConsumer shows the newest page again once new ones are stored.
     */
    fun selectRoom(roomId: String) {
        if (roomId == state_.selectedRoomId) return
        state_ = state_.copy(selectedRoomId = roomId, messages = emptyList(), isLoadingOlder = true, hasOlder = true)
        subs.add(
            chat.getMessages(roomId, null)
                .subscribe(FunctionConsumer { messages ->
                    @Suppress("UNCHECKED_CAST")
                    addMessages(roomId, messages as List<Message>)
                }, LogErrorConsumer)
        )
    }

    /**
     * Loads the page before the oldest message shown, unless a load is running or none is left.
     */
    fun loadOlder() {
        val roomId = state_.selectedRoomId ?: return
        if (state_.isLoadingOlder || !state_.hasOlder) return
        val oldestId = state_.messages.minByOrNull { it.id }?.id ?: return
        state_ = state_.copy(isLoadingOlder = true)
        subs.add(
            chat.getMessages(roomId, oldestId)
                .subscribe(FunctionConsumer { messages ->
                    @Suppress("UNCHECKED_CAST")
                    addMessages(roomId, messages as List<Message>)
                }, LogErrorConsumer)
        )
    }

    private fun addMessages(roomId: String, messages: List<Message>) {
        // A page for a room that is no longer selected is dropped.
        if (roomId != state_.selectedRoomId) return
        state_ = state_.copy(
            messages = messages + state_.messages,
            isLoadingOlder = false,
            hasOlder = messages.size >= PAGE_SIZE
        )
    }

    fun sendMessage(text: String) {
        val roomId = state_.selectedRoomId ?: return
        if (text.isBlank() || state_.isSending) return
        state_ = state_.copy(isSending = true)
        subs.add(
            chat.sendMessage(roomId, text)
                .doFinally { state_ = state_.copy(isSending = false) }
                .subscribe({}, LogErrorConsumer)
        )
    }

    /**
     * Saves the picked image and the typed text as a draft of the selected room; emits the
     * draft's id for SendImageActivity.
     */
    fun saveDraft(imageUri: Uri, text: String?): Observable<Int> {
        val roomId = state_.selectedRoomId ?: return Observable.empty()
        return chat.saveDraft(Draft(roomId, imageUri, text))
    }

    /**
     * Marks the message as read in its room when it is newer than the room's stored marker.
     */
    fun onMessageRead(message: Message) {
        val latestRead = Preferences.getLatestReadMessageId(message.roomId)
        if (latestRead == null || latestRead < message.id) {
            chat.setLastMessageRead(message.roomId, message.id)
        }
    }

    /**
     * A room has unread messages when another user's latest message there is newer than the
     * stored read marker.
     */
    fun hasUnread(roomId: String): Boolean {
        val latest = state_.latestMessageIds[roomId] ?: return false
        val latestRead = Preferences.getLatestReadMessageId(roomId) ?: return true
        return latest > latestRead
    }

    override fun onCleared() {
        super.onCleared()
        subs.clear()
    }

    class Factory(private val chat: ChatRepository) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ChatViewModel(chat) as T
    }

    companion object {
        /** The page size of ChatRepository.getMessages. */
        private const val PAGE_SIZE = 200
    }
}
