package com.privevan.ui.tasks.golddigger.data

import com.privevan.api.golddigger.struct.Task
import com.privevan.ui.tasks.golddigger.list.Item
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.annotations.CheckReturnValue

interface GoldDiggerRepository {

    @CheckReturnValue
    fun getTasksRx(): Observable<List<Task>>

    /**
     * The tasks as list items. Nothing records a gold digger task as read, so none is unread.
     */
    @CheckReturnValue
    fun getItemsRx(): Observable<List<Item>> = getTasksRx().map { tasks -> tasks.map { Item(it, false) } }

    @CheckReturnValue
    fun getTask(taskId: Int): Observable<Task>

    @CheckReturnValue
    fun getPins(): Observable<List<GoldDiggerPin>>

    /**
     * Nothing is sent until the returned Completable is subscribed.
     */
    @CheckReturnValue
    fun completeTask(id: Int): Completable

    fun clear()

    fun refresh()
}
