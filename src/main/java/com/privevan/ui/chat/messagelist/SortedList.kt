/*
 * Sorted chat item list that reports every change to the given Adapter.
 */
package com.privevan.ui.chat.messagelist

class SortedList(adapter: Adapter) : androidx.recyclerview.widget.SortedList<Chat.Item>(
    Chat.Item::class.java,
    SortedListCallback(adapter)
)
