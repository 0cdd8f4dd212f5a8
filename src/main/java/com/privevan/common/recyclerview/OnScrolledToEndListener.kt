/*
 * Calls onScrolledToEnd when a scroll settles near the end of a linear list. It registers itself
 * when constructed and acts only when the scroll state becomes idle.
 */
package com.privevan.common.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class OnScrolledToEndListener(
  recyclerView: RecyclerView,
  private val onScrolledToEnd: () -> Unit,
  private val triggerWhenItemsLeft: Int = 10
) : RecyclerView.OnScrollListener() {

  private val layoutManager = (recyclerView.layoutManager as? LinearLayoutManager)
    ?: throw IllegalStateException("Expected recycler view to have LinearLayoutManager.")

  private val adapter = recyclerView.adapter as? RecyclerView.Adapter<RecyclerView.ViewHolder>
    ?: throw IllegalStateException("Expected recycler view to have an adapter.")

  init {
    recyclerView.addOnScrollListener(this)
  }

  override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    if (newState != RecyclerView.SCROLL_STATE_IDLE) return
    val lastCompletelyVisiblePosition = layoutManager.findLastVisibleItemPosition()
    // Counts the items from the last visible one to the end. With 50 items and position 42 last
    // visible, this gives 8, which is within the default 10 and fires. An empty list gives 0 minus
    // -1, which is 1 and also fires.
    val topItemPosition = adapter.itemCount - lastCompletelyVisiblePosition
    if (topItemPosition <= triggerWhenItemsLeft) {
      recyclerView.post { onScrolledToEnd() }
    }
  }

}
