/*
 * A generic list adapter that inflates one layout for every item and passes the view, the item and
 * its position to the bind callback.
 */
package com.privevan.common.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class StupidListAdapter<I : Any>(
  @LayoutRes private val layoutRes: Int,
  private val bind: (View, I, Int) -> Unit
) : ListAdapter<I, StupidListAdapter.ViewHolder>(object : DiffUtil.ItemCallback<I>() {
  /**
   * Both checks use equals, so an item whose fields change counts as a removal plus an insertion
   * rather than an in-place change.
   */
  override fun areItemsTheSame(oldItem: I, newItem: I) = oldItem == newItem
  override fun areContentsTheSame(oldItem: I, newItem: I) = oldItem == newItem
}) {

  class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
    return ViewHolder(view)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    bind(holder.itemView, getItem(position), position)
  }
}
