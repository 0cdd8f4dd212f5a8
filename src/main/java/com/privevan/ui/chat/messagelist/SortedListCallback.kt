/*
 * Orders chat items newest first and forwards each SortedList insert, change, move and removal to
 * the adapter's matching notify call. Identity is class plus id and content is data equality, so
 * an edited message with the same id is reported as changed, not inserted.
 */
package com.privevan.ui.chat.messagelist

class SortedListCallback(private val adapter: Adapter) : androidx.recyclerview.widget.SortedList.Callback<Chat.Item>() {

    override fun areItemsTheSame(a: Chat.Item, b: Chat.Item): Boolean {
        // Checking the class keeps a day row and a message with the same numeric id from being
        // treated as one item.
        return a.javaClass == b.javaClass && a.id == b.id
    }

    override fun areContentsTheSame(a: Chat.Item, b: Chat.Item): Boolean {
        return a == b
    }

    override fun onInserted(position: Int, count: Int) {
        adapter.notifyItemRangeInserted(position, count)
    }

    override fun onChanged(position: Int, count: Int) {
        adapter.notifyItemRangeChanged(position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter.notifyItemMoved(fromPosition, toPosition)
    }

    override fun onRemoved(position: Int, count: Int) {
        adapter.notifyItemRangeRemoved(position, count)
    }

    override fun compare(a: Chat.Item, b: Chat.Item): Int {
        return if (a is Chat.Item.MessageItem && b is Chat.Item.MessageItem) {
            // Higher ids sort first: compare(id 10, id 12) returns 2, placing the message with id
            // 12 ahead.
            b.id - a.id
        } else {
            // Mixed kinds sort by descending timestamp; a LoadingItem counts as 0, so it sorts
            // after every dated item.
            timestamp(b) - timestamp(a)
        }
    }

    private fun timestamp(item: Chat.Item): Int = when (item) {
        is Chat.Item.DayItem -> item.timestamp
        is Chat.Item.MessageItem -> item.message.timestamp
        is Chat.Item.LoadingItem -> 0
    }
}
