/*
 * Brings a linear list back to its start when new items arrive, as long as the user was already
 * there. A scroll listener records whether the list can still move toward its start, and an
 * adapter observer reads that flag on each insertion. Both are registered in init.
 */
package com.privevan.common.recyclerview

import androidx.core.view.postDelayed
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class KeepScrollOnDataChangesPositionListener(private val recyclerView: RecyclerView) {
  private val layoutManager = (recyclerView.layoutManager as? LinearLayoutManager)
    ?: throw IllegalStateException("Expected recycler view to have LinearLayoutManager.")

  private val isReversed: Boolean = layoutManager.reverseLayout
  /**
   * canScrollVertically checks upward for negative values, so a reversed layout, whose start is at
   * the bottom, checks downward instead.
   */
  private val scrollDirectionToStart = if (isReversed) 1 else -1

  private val adapter = recyclerView.adapter as? RecyclerView.Adapter<RecyclerView.ViewHolder>
    ?: throw IllegalStateException("Expected recycler view to have an adapter.")

  /**
   * Starts true, so insertions before the first scroll-state change also scroll to the start.
   */
  private var isAtTheStart = true

  private val scrollListener = object : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
      super.onScrollStateChanged(recyclerView, newState)
      isAtTheStart = !recyclerView.canScrollVertically(scrollDirectionToStart)
    }
  }

  private val dataObserver = object : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
      super.onItemRangeInserted(positionStart, itemCount)
      // For example, 3 items inserted at 0 scroll even after the user has moved away, while 1 item
      // inserted at 0 or 5 scrolls only if the list was at its start.
      val addedMultipleItems = positionStart == 0 && itemCount > 1
      val shouldScrollToStart = isAtTheStart || addedMultipleItems
      if (shouldScrollToStart) {
        recyclerView.postDelayed(2000) {
          recyclerView.smoothScrollToPosition(0)
        }
      }
    }
  }

  init {
    recyclerView.addOnScrollListener(scrollListener)
    adapter.registerAdapterDataObserver(dataObserver)
  }
}
