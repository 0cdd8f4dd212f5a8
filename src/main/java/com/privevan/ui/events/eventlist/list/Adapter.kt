/*
 * Shows a mixed list of heading and event items, with ListAdapter working out changes between
 * submitted lists through Item.DIFF_CALLBACK. The item's class sets its view type, and that one
 * value picks the layout to inflate, the holder to build and the cast used when binding.
 * SpanSizeLookup asks the same getItemViewType, so headings take two grid spans and events take
 * one. Clicks on events reach the supplied Callback through each EventHolder.
 */
package com.privevan.ui.events.eventlist.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import com.privevan.GlideRequests
import com.privevan.R
import com.privevan.ui.events.data.EventWithTeam

class Adapter(
    private val glide: GlideRequests,
    private val callback: Callback
) : ListAdapter<Item, Holder<*>>(Item.DIFF_CALLBACK) {

    companion object {
        private const val TYPE_HEADING = 1
        private const val TYPE_EVENT = 2

        /**
         * getValue throws NoSuchElementException for a type missing here, so a new view type must
         * be added to this map as well as to getItemViewType and onCreateViewHolder.
         */
        private val typeToLayoutRes = mapOf(
            TYPE_HEADING to R.layout.item_event_list_heading,
            TYPE_EVENT to R.layout.item_event_list_event
        )

        @LayoutRes
        private fun getLayoutRes(type: Int) = typeToLayoutRes.getValue(type)
    }

    override fun getItemViewType(position: Int) = when (val item = getItem(position)) {
        is Item.EventItem -> TYPE_EVENT
        is Item.HeadingItem -> TYPE_HEADING
        else -> throw IllegalArgumentException("Unknown item $item")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LayoutInflater.from(parent.context)
        .inflate(getLayoutRes(viewType), parent, false)
        .let { view ->
            when (viewType) {
                TYPE_HEADING -> Holder.HeadingHolder(view)
                TYPE_EVENT -> Holder.EventHolder(glide, callback, view)
                else -> throw IllegalArgumentException("Unknown view type $viewType")
            }
        }

    /**
     * The casts hold only because onCreateViewHolder built the holder for this position's view
     * type; a mismatch would throw ClassCastException.
     */
    override fun onBindViewHolder(holder: Holder<*>, position: Int) {
        when (val item = getItem(position)) {
            is Item.EventItem -> (holder as Holder.EventHolder).bind(item)
            is Item.HeadingItem -> (holder as Holder.HeadingHolder).bind(item)
            else -> throw IllegalArgumentException("Unknown item $item")
        }
    }

    fun createSpanSizeLookup(): GridLayoutManager.SpanSizeLookup {

        return SpanSizeLookup(this)
    }

    private class SpanSizeLookup(private val adapter: Adapter) : GridLayoutManager.SpanSizeLookup() {

        /**
         * With a span count of 2, a heading fills a whole row while two events share one.
         */
        override fun getSpanSize(position: Int) = when (adapter.getItemViewType(position)) {
            TYPE_HEADING -> 2
            TYPE_EVENT -> 1
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * EventHolder calls this from the background image's click listener, passing the bound event
     * together with its team.
     */
    interface Callback {

        fun onEventClicked(eventWithTeam: EventWithTeam)
    }
}
