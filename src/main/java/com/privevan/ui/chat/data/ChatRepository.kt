/*
 * Keeps chat rooms, messages and image drafts in the local database in step with the chat API and
 * the web socket, and serves them to callers on the main thread. Reads come from the DAOs; writes
 * run on the io scheduler, and their subscriptions go into subs so that clear() can drop them. A
 * refresh loads the rooms and saves them. It then pages backwards through each room's messages,
 * comparing each API page with the stored range. Paging goes further back while the page shares no
 * id with the database or a shared message's sequence differs. Web socket events insert or delete
 * single messages as they arrive.
 */
package com.privevan.ui.chat.data

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.privevan.App
import com.privevan.api.chat.SetLastRead
import com.privevan.common.base.repository.CachingRepository
import com.privevan.common.base.repository.RefreshOnResumeRepository
import com.privevan.common.base.repository.WebSocketRepository
import com.privevan.common.data.Database
import com.privevan.common.rx.retryIntelligently
import com.privevan.preferences.Preferences
import com.privevan.ui.chat.data.api.ChatApiDataSource
import com.privevan.ui.chat.data.db.DbMessage
import com.privevan.ui.chat.data.db.toDbMessage
import com.privevan.ui.chat.sendimage.Draft
import com.privevan.upload.data.api.UploadApi
import com.privevan.websocket.WebSocketClient
import com.privevan.websocket.WebSocketMessage
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers.io

class ChatRepository(
    override val appLifecycle: Lifecycle,
    private val api: ChatApiDataSource,
    private val database: Database,
    private val uploads: UploadApi,
    override val webSocketClient: WebSocketClient
) : CachingRepository, RefreshOnResumeRepository, WebSocketRepository {

    private val chatDao = database.chatDao()
    private val imageDao = database.imageDao()
    private val userDao = database.userDao()

    override val subs = CompositeDisposable()

    override var isRefreshing = false

    init {
        init()
    }

    /**
     * Every throwable falls through to the single else branch, so this always returns false.
     */
    override fun handleError(throwable: Throwable): Boolean {
        return when (throwable) {
            else -> false
        }
    }

    fun getRooms(): Observable<List<Room>> =
        chatDao.getRooms()
            .observeOn(mainThread())

    /**
     * A null messageId loads the newest 200 stored messages; otherwise it loads 200 messages older
     * than that id. The map comes after subscribeOn(io()), so the per-message lookups in
     * convertDbToMessage run off the main thread.
     */
    fun getMessages(roomId: String, messageId: Int?): Single<List<Message>> =
        (if (messageId == null) {
            chatDao.getLatestMessages(roomId, 200)
        } else {
            chatDao.getMessagesOlderThanThis(roomId, messageId, 200)
        })
            .subscribeOn(io())
            .map { messages ->
                messages.map { convertDbToMessage(it) }
            }
            .observeOn(mainThread())

    /**
     * Each message costs up to four synchronous lookups: user, image, parent message and the
     * parent's image. Only the parent's text and image reach the result, not the whole parent.
     */
    private fun convertDbToMessage(dbMessage: DbMessage): Message {
        val user = dbMessage.userId?.let { userDao.getById(it) }
        val image = dbMessage.imageId?.let { imageDao.getById(it) }
        val parent = dbMessage.parentId?.let { chatDao.getMessage(it) }

        return dbMessage.toMessage(
            user,
            image,
            parent?.text,
            parent?.imageId?.let { imageDao.getById(it) }
        )
    }

    /**
     * doOnNext sits before retryIntelligently, so the message returned by each successful API call
     * is stored through saveMessageToDb. The Completable itself carries only completion or error.
     */
    fun sendMessage(roomId: String, message: String?, tempImageId: Int? = null): Completable =
        api.sendMessage(roomId, message, tempImageId)
            .toObservable()
            .doOnNext { message ->
                saveMessageToDb(message)
            }
            .retryIntelligently()
            .ignoreElements()
            .observeOn(mainThread())

    /**
     * A null imageUri falls through to the overload above without an image. Otherwise the chain
     * waits for the first defined API key and uploads the image. The uploaded picture id becomes
     * tempImageId. A null picId throws inside map and surfaces as an error. The outer retry
     * resubscribes the whole chain, including the key lookup and the upload.
     */
    fun sendMessage(roomId: String, message: String?, imageUri: Uri?): Completable =
        imageUri?.let { uri ->
            App.component().userRepository().getApiKey()
                .filter { it.isDefined() }
                .map { it.get() }
                .take(1)
                .flatMap { apiKey ->
                    uploads.uploadEntityImage(apiKey, uri, 12)
                        .toObservable()
                        .map { it.picId!!.id }
                        .retryIntelligently()
                }
                .flatMap { uploadedId -> sendMessage(roomId, message, uploadedId).toObservable<Any>() }
                .retryIntelligently()
                .ignoreElements()
        } ?: sendMessage(roomId, message)

    /**
     * The row id returned by the insert is narrowed to Int. That id is the one getDraft and
     * discardDraft take.
     */
    fun saveDraft(draft: Draft): Observable<Int> =
        Observable.fromCallable { chatDao.insert(draft) }
            .map { it.toInt() }
            .subscribeOn(io())
            .observeOn(mainThread())

    fun getDraft(draftId: Int): Observable<Draft> =
        chatDao.getDraft(draftId)
            .toObservable()
            .subscribeOn(io())
            .observeOn(mainThread())

    fun discardDraft(draftId: Int): Completable =
        Completable.fromAction { chatDao.deleteDraft(draftId) }
            .subscribeOn(io())
            .observeOn(mainThread())

    /**
     * The observer is removed first, so no lifecycle event starts a refresh while data is being
     * wiped. subs.clear() then cancels pending writes before the delete runs. blockingAwait holds
     * the calling thread until rooms and messages are gone. Drafts, users and images are not
     * deleted here.
     */
    override fun clear() {
        appLifecycle.removeObserver(this)
        Preferences.clearLatestReadMessages()
        subs.clear()
        Completable.fromAction {
            chatDao.deleteAllRooms()
            chatDao.deleteMessages()
        }
            .subscribeOn(io())
            .blockingAwait()
    }

    /**
     * The qualified super call picks the RefreshOnResumeRepository implementation, and the
     * annotation lets appLifecycle deliver the event once this object is registered as an
     * observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart() {
        super<RefreshOnResumeRepository>.onStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() {
        super<RefreshOnResumeRepository>.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop() {
        super<RefreshOnResumeRepository>.onStop()
    }

    /**
     * The returned Observable emits the room list without waiting for message syncing. Each room's
     * fetchMessages starts from the newest page and runs on its own, with errors sent to onError.
     */
    override fun refreshDataFromApi(): Observable<List<Room>> =
        api.getRooms()
            .doOnSuccess { rooms ->
                saveRoomsToDb(rooms)
                rooms.forEach { room ->
                    subs.add(
                        fetchMessages(room.id)
                            .subscribe({}, ::onError)
                    )
                }
            }
            .toObservable()

    /**
     * The inherited handling runs first. Only new-message and deleted-message events touch the
     * database here.
     */
    override fun onWsMessage(message: WebSocketMessage) {
        super.onWsMessage(message)
        when (message) {
            is WebSocketMessage.ChatMessageNew -> saveMessageToDb(message.message)
            is WebSocketMessage.ChatMessageDeleted -> deleteMessage(message.messageId)
            else -> Unit
        }
    }

    /**
     * Example: with latestMessageId null the upper bound is Int.MAX_VALUE. If the API returns ids
     * 81..100, the stored range from that bound down to 81 is compared with the page. A true
     * result recurses with 81, so the next upper bound is 80.
     */
    private fun fetchMessages(roomId: String, latestMessageId: Int? = null): Completable =
        api.getMessages(roomId, latestMessageId, PAGE_SIZE)
            .subscribeOn(io())
            .observeOn(mainThread())
            .flatMapCompletable { messagesApi: List<Message> ->
                val apiMessageIds = messagesApi.map { mAPI -> mAPI.id }
                // An empty page leaves nothing to compare, so paging stops.
                if (apiMessageIds.isEmpty()) {
                    return@flatMapCompletable Completable.complete()
                } else {
                    val oldestApiMessage =
                        messagesApi.minByOrNull { it.id }!!

                    // A sequence of 1 on the oldest message marks the room's first message. The
                    // lower bound then drops to 0, so stored rows below it fall into the compared
                    // range.
                    val oldestMessageId =
                        if (oldestApiMessage.sequence == 1) 0 else apiMessageIds.minOrNull()!!

                    // One below the previous page's oldest id keeps this range from overlapping
                    // the page already compared.
                    val newestMessageId = latestMessageId?.minus(1) ?: Int.MAX_VALUE

                    chatDao.getMessageRange(roomId, newestMessageId, oldestMessageId)
                        .subscribeOn(io())
                        .observeOn(mainThread())
                        .flatMapCompletable { messagesDB: List<DbMessage> ->
                            if (compareSaveUpdateDeleteMessages(messagesDB, messagesApi)) {
                                fetchMessages(roomId, oldestMessageId)
                            } else {
                                Completable.complete()
                            }
                        }
                }
            }

    // compare and save and update and delete messages,
    // return true if older messages should be fetched again: the API page shares no id with
    // the database or a shared message has a different sequence.
    // return false if the API page is short or everything remains same.
    private fun compareSaveUpdateDeleteMessages(
        dbMessages: List<DbMessage>,
        apiMessages: List<Message>
    ): Boolean {

        val msgIdDb = dbMessages.map { mDb -> mDb.id }
        val msgIdApi = apiMessages.map { mAPI -> mAPI.id }
        val msgSeqDb = dbMessages.map { mDb -> mDb.id.toString()+"_"+mDb.sequence+"  " }
        val msgSeqApi = apiMessages.map { mAPI -> mAPI.id.toString()+"_"+mAPI.sequence+"  " }

        // fewer messages is received from API
        if(msgIdApi.size < PAGE_SIZE) {
            saveMessagesToDb(apiMessages, msgIdDb)
            return false
        }

        //check to see if the msgApi and msgDB has intersection or not.
        val setOfIdsApi = msgIdApi.intersect(msgIdDb)

        //if the intersection is empty, save API messages without removing any.
        if (setOfIdsApi.isEmpty()) {
            // With no overlap, nothing stored is removed. Returning true asks for the next older
            // page.
            saveMessagesToDb(apiMessages, emptyList())
            return true
        }
        //remove DB messages missing from the API response.
        saveMessagesToDb(apiMessages, msgIdDb - msgIdApi)
        setOfIdsApi.forEach { msgId ->
            val dbMessage = dbMessages.first { it.id == msgId }
            val apiMessage = apiMessages.first { it.id == msgId }

            // The ids are equal by construction of the intersection, so only a differing sequence
            // returns true.
            if(dbMessage.id != apiMessage.id
                || dbMessage.sequence != apiMessage.sequence)
                return true
        }
        return false
    }


    private fun saveRoomsToDb(rooms: List<Room>) {
        subs.add(
            Completable.fromAction { chatDao.insertRooms(rooms) }
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({}, ::onError)
        )
    }

    /**
     * The transaction writes the user, the image and the message together.
     */
    private fun saveMessageToDb(message: Message) {
        subs.add(
            Completable.fromAction {
                database.runInTransaction {
                    message.user?.let { userDao.insert(it) }
                    // The image's new row id becomes the message's image id; it stays null when
                    // the message has no image.
                    val imageId = message.image?.let { image -> imageDao.insert(image) }?.toInt()
                    chatDao.insert(message.toDbMessage(imageId))
                }
            }
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({}, ::onError)
        )
    }

    private fun deleteMessage(messageId: Int) {
        subs.add(
            Completable.fromAction { chatDao.deleteMessageFully(messageId) }
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({}, ::onError)
        )
    }

    /**
     * The read position is stored in Preferences only after the server call succeeds. Failures go
     * to App.onError, not this repository's onError.
     */
    fun setLastMessageRead(roomId: String, messageId: Int) {
        subs.add(
            SetLastRead().apply {
                this.roomId = roomId
                this.messageId = messageId
            }.toSingle()
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    Preferences.setLatestReadMessage(roomId, messageId)
                }, { App.onError(it) })
        )
    }



    /**
     * Users and images are inserted inside the map while the rows are built. The removals run
     * before the insert, so an id in both lists ends up stored from the API copy.
     */
    private fun saveMessagesToDb(messages: List<Message>, msgIdRemove: List<Int>) {
        subs.add(
            Completable.fromAction {
                //remove msgIdRemove messages and save all messages API.
                val dbMessages= messages.map { message ->
                    message.user?.let { userDao.insert(it) }
                    val imageId = message.image?.let { image -> imageDao.insert(image) }?.toInt()
                    message.toDbMessage(imageId) }
                chatDao.deleteMessages(msgIdRemove)
                chatDao.insert(dbMessages)
            }
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({}, ::onError)
        )
    }

    companion object {
        /**
         * This is the page size asked of the API. Any page shorter than it ends backward paging
         * for that room.
         */
        private const val PAGE_SIZE = 20
    }

    /**
     * There is no subscribeOn here, so the lookups in convertDbToMessage run on whatever thread
     * the DAO emits on.
     */
    fun getLatestMessage(roomId: String): Observable<Message> =
        chatDao.getLatestMessage(roomId)
            .map { convertDbToMessage(it) }
            .observeOn(mainThread())
}
