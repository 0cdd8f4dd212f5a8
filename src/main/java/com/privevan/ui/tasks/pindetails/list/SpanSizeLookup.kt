/*
 * Gives each grid cell a span size from the adapter's view type, which here is a layout resource
 * ID.
 */
package com.privevan.ui.tasks.pindetails.list

import androidx.recyclerview.widget.GridLayoutManager
import com.privevan.R

class SpanSizeLookup(private val adapter: Adapter) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // Listed layouts take 2 spans and any other type gets 1, so a new full-width row type must
        // be added here.
        return when(adapter.getItemViewType(position)) {
            R.layout.item_bottomsheet_checkboxes,
            R.layout.item_bottomsheet_answered_image,
            R.layout.item_bottomsheet_header,
            R.layout.item_bottomsheet_space,
            R.layout.item_bottomsheet_give_up,
            R.layout.item_bottomsheet_qr,
            R.layout.item_bottomsheet_question -> 2
            else -> 1
        }
    }
}
