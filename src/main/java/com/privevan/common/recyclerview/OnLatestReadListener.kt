package com.privevan.common.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.privevan.R
import com.privevan.ui.chat.messagelist.Adapter
import com.privevan.ui.chat.messagelist.Chat

class OnLatestReadListener(
  recyclerView: RecyclerView,
  private val onScrolledToMessage: (Chat.Item.MessageItem) -> Unit
) : RecyclerView.OnScrollListener() {

  companion object {
    private const val MAX_OFFSET = 5
  }

  private val layoutManager = (recyclerView.layoutManager as? LinearLayoutManager)
    ?: throw IllegalStateException("Expected recycler view to have LinearLayoutManager.")

  private val adapter = recyclerView.adapter as? Adapter
    ?: throw IllegalStateException("Only chat adapter is expected.")

  init {
    recyclerView.addOnScrollListener(this)
  }

  override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    val firstFullyVisiblePosition = layoutManager.findFirstVisibleItemPosition()
    // Checks the first visible position and the next MAX_OFFSET positions that exist, six at
    // most. For example, first visible 10 checks 10..15 and reports only the first message item
    // found; an empty list (no visible position) checks nothing.
    for (position in maxOf(firstFullyVisiblePosition, 0)..minOf(firstFullyVisiblePosition + MAX_OFFSET, adapter.itemCount - 1)) {
      if (adapter.getItemViewType(position) == R.layout.item_chat_message) {
        // The cast relies on item_chat_message being the view type of Chat.Item.MessageItem only.
        // Any other item with that type throws ClassCastException.
        return onScrolledToMessage(adapter.getItem(position) as Chat.Item.MessageItem)
      }
    }
  }

}
