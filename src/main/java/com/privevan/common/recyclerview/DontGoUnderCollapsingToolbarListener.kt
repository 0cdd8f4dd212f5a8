/*
 * Stops a list from scrolling while a collapsing app bar is fully expanded. The instance registers
 * itself on both views when it is constructed. Offset changes update a shared flag, and every
 * scroll event of the list reads that flag.
 */
package com.privevan.common.recyclerview

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout

class DontGoUnderCollapsingToolbarListener(
  appBarLayout: AppBarLayout,
  recyclerView: RecyclerView
) : RecyclerView.OnScrollListener(), AppBarLayout.OnOffsetChangedListener {

  private var shouldScroll = false

  init {
    appBarLayout.addOnOffsetChangedListener(this)
    recyclerView.addOnScrollListener(this)
  }

  override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
    // An offset of 0 means the bar is fully expanded, and any other offset lets the list scroll.
    shouldScroll = verticalOffset != 0
  }

  // While the toolbar is fully expanded, keep the list pinned to its top.
  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    if (!shouldScroll) {
      recyclerView.scrollToPosition(0)
    }
  }

}
