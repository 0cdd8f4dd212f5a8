/*
 * Base view holder that the sorted adapter fills by calling bind with an item.
 */
package com.privevan.common.recyclerview.adapter.item

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseHolder<out I : BaseItem>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: @UnsafeVariance I)
}
