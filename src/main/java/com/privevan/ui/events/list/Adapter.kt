/*
 * Backs a RecyclerView list of events. ListAdapter diffs submitted lists with Item.DIFF_CALLBACK,
 * getItemViewType maps each position to a view type, and that type picks both the layout and the
 * holder. Each holder shares the adapter's glide requests and click callback.
 */
package com.privevan.ui.events.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.ListAdapter
import com.privevan.GlideRequests
import com.privevan.R
import com.privevan.ui.events.data.EventWithTeam

class Adapter constructor(private val glide: GlideRequests,
            private val callback: Callback
) : ListAdapter<Item, Holder<*>>(Item.DIFF_CALLBACK) {

    /**
     * EventItem is the only subclass handled, and any other item throws. A new Item subclass needs
     * a branch here, in onCreateViewHolder and in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is Item.EventItem -> TYPE_EVENT
            else -> throw IllegalArgumentException("Unknown item $item")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<*> {
        val inflater = LayoutInflater.from(parent.context)
        val v = inflater.inflate(getLayoutRes(viewType), parent, false)
        return when (viewType) {
            TYPE_EVENT -> Holder.EventHolder(glide, callback, v)
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: Holder<*>, position: Int) {
        when (val item = getItem(position)) {
            is Item.EventItem -> (holder as Holder.EventHolder).bind(item)
            else -> throw IllegalArgumentException("Unknown item $item")
        }
    }

    interface Callback {
        fun onEventClicked(eventWithTeam: EventWithTeam)
    }

    companion object {
        private const val TYPE_EVENT = 1
        
        @LayoutRes
        private fun getLayoutRes(type: Int): Int {
            // getValue throws for any type without an entry in typeToLayoutRes.
            return typeToLayoutRes.getValue(type)
        }

        /**
         * The key is the literal 1, which matches TYPE_EVENT.
         */
        private val typeToLayoutRes: Map<Int, Int> = mapOf(
            1 to R.layout.item_holder_event_new)
    }
}
