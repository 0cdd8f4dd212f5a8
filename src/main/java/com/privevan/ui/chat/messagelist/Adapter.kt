/*
 * Feeds chat messages into a Chat model, which groups them into day headers and chained message
 * items, and mirrors Chat's full item list into sortedList, which backs the RecyclerView. View
 * types are layout resource ids, so onCreateViewHolder inflates the view type directly and then
 * picks the holder for it. getItemViewType, onCreateViewHolder and onBindViewHolder must keep the
 * same item-to-layout mapping.
 */
package com.privevan.ui.chat.messagelist

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.privevan.GlideRequests
import com.privevan.R
import com.privevan.ui.chat.data.Message
import com.privevan.ui.tasks.groupie.data.Image

class Adapter(
    private val callback: Callback,
    private val glide: GlideRequests,
    private val isSoloGame: Boolean
) : RecyclerView.Adapter<Holder<*>>() {

    interface Callback {
        fun onContainerClicked()

        fun onImageClicked(image: Image)

        fun onUserClicked(userId: Int)
    }

    private var chat = Chat()
    private val sortedList = SortedList(this)

    private val loadingItem = Chat.Item.LoadingItem

    /**
     * getItems returns every item the chat holds, not only the new ones, so neighbouring messages
     * whose chain position changed are handed over again with their new position.
     */
    fun addAll(messages: Collection<Message>) {
        chat.add(messages)
        sortedList.addAll(chat.getItems())
    }

    fun getItem(position: Int): Chat.Item {
        return sortedList[position]
    }

    fun replaceAll(messages: Collection<Message>) {
        // A fresh Chat is needed so that chains built from the old messages cannot absorb the new
        // ones.
        chat = Chat()
        chat.add(messages)
        sortedList.replaceAll(chat.getItems())
    }

    fun clear() {
        replaceAll(emptyList())
    }

    fun setShowLoading(isLoading: Boolean) {
        // LoadingItem is a single object, so the item added here is the same instance that the
        // remove call is given.
        if (isLoading) {
            sortedList.add(loadingItem)
        } else {
            sortedList.remove(loadingItem)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (sortedList[position]) {
            is Chat.Item.DayItem -> R.layout.item_chat_day
            is Chat.Item.MessageItem -> R.layout.item_chat_message
            Chat.Item.LoadingItem -> R.layout.item_loading
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<*> {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.item_chat_day -> Holder.DayHolder(view, callback)
            R.layout.item_chat_message -> Holder.MessageHolder(view, glide, callback, isSoloGame)
            R.layout.item_loading -> Holder.LoadingHolder(view)
            else -> throw IllegalArgumentException("unknown view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: Holder<*>, position: Int) {
        when (val item = sortedList[position]) {
            is Chat.Item.DayItem -> (holder as Holder.DayHolder).bind(item)
            is Chat.Item.MessageItem -> (holder as Holder.MessageHolder).bind(item)
            is Chat.Item.LoadingItem -> (holder as Holder.LoadingHolder).bind(item)
        }
    }

    override fun getItemCount(): Int {
        return sortedList.size()
    }

}
