/*
 * Feeds a RecyclerView with a mixed list of Item subclasses, each shown by its own Holder
 * subclass, and diffs submitted lists with Item.DIFF_CALLBACK. For each position, getItemViewType
 * turns the item's class into an integer type. onCreateViewHolder uses that type to pick a layout
 * from typeToLayoutRes and build the matching holder. onBindViewHolder then casts the holder back
 * by the item's class and binds it. Each holder gets only what it needs from the Glide requests,
 * the two callbacks and one shared RecycledViewPool.
 */
package com.privevan.ui.events.eventdetails.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privevan.GlideRequests
import com.privevan.R
import com.privevan.ui.events.eventdetails.list.Holder.BenefitsHolder
import com.privevan.ui.events.eventdetails.list.Holder.DescriptionHolder
import com.privevan.ui.events.eventdetails.list.Holder.EventImagesHolder
import com.privevan.ui.events.eventdetails.list.Holder.PropertiesHolder
import com.privevan.ui.events.eventdetails.list.Holder.RegionHolder
import com.privevan.ui.events.eventdetails.list.Holder.SettingsHolder
import com.privevan.ui.events.eventdetails.list.Holder.SpacerHolder
import com.privevan.ui.events.eventdetails.list.Holder.TeamHolder
import com.privevan.ui.events.eventdetails.list.Holder.TicketHolder
import com.privevan.ui.events.eventdetails.list.Item.BenefitsItem
import com.privevan.ui.events.eventdetails.list.Item.DescriptionItem
import com.privevan.ui.events.eventdetails.list.Item.EventImagesItem
import com.privevan.ui.events.eventdetails.list.Item.PropertiesItem
import com.privevan.ui.events.eventdetails.list.Item.RegionItem
import com.privevan.ui.events.eventdetails.list.Item.SettingsItem
import com.privevan.ui.events.eventdetails.list.Item.SpacerItem
import com.privevan.ui.events.eventdetails.list.Item.TeamItem
import com.privevan.ui.events.eventdetails.list.Item.TicketItem
import com.privevan.ui.tasks.groupie.data.Image
import com.privevan.ui.teams.TeamMembersAdapter

class Adapter(
    private val glide: GlideRequests,
    private val callback: Callback,
    private val userCallback: TeamMembersAdapter.OnUserActionListener
) : ListAdapter<Item, Holder<*>>(Item.DIFF_CALLBACK) {

    /**
     * One pool per adapter, made on first use, is handed to the benefits, settings, event-images
     * and team holders so they share recycled views instead of each keeping its own.
     */
    private val viewPool by lazy { RecyclerView.RecycledViewPool() }

    /**
     * Must cover every Item subclass the list may hold; an item of any other class throws
     * IllegalArgumentException when it is laid out. For example, a TeamItem at position 3 yields
     * TYPE_TEAM, which is 7.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).let {
        when (it) {
            is BenefitsItem -> TYPE_BENEFITS
            is DescriptionItem -> TYPE_DESCRIPTION
            is RegionItem -> TYPE_REGION
            is SettingsItem -> TYPE_SETTINGS
            is TicketItem -> TYPE_TICKET
            is EventImagesItem -> TYPE_EVENT_IMAGES
            is TeamItem -> TYPE_TEAM
            is SpacerItem -> TYPE_SPACER
            is PropertiesItem -> TYPE_EVENT_PROPERTIES
            else -> throw IllegalArgumentException("unknown item $it")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<*> {
        val view = LayoutInflater.from(parent.context).inflate(
            getLayoutRes(viewType),
            parent,
            false
        )
        // Each type must build the holder that onBindViewHolder will cast to for the item class
        // that produced the type. For example, TYPE_TEAM builds a TeamHolder, which a TeamItem
        // then binds into.
        return when (viewType) {
            TYPE_BENEFITS -> BenefitsHolder(view, viewPool)
            TYPE_DESCRIPTION -> DescriptionHolder(view)
            TYPE_REGION -> RegionHolder(view, glide)
            TYPE_SETTINGS -> SettingsHolder(view, viewPool, callback)
            TYPE_TICKET -> TicketHolder(view)
            TYPE_EVENT_IMAGES -> EventImagesHolder(view, viewPool, glide, callback)
            TYPE_TEAM -> TeamHolder(view, viewPool, glide, userCallback)
            TYPE_SPACER -> SpacerHolder(view)
            TYPE_EVENT_PROPERTIES -> PropertiesHolder(view)
            else -> throw IllegalArgumentException("unknown view type $viewType")
        }
    }

    /**
     * The cast relies on RecyclerView having created this holder for the type getItemViewType
     * returned for the same item, so the two when blocks must stay in step or binding throws
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: Holder<*>, position: Int) {
        when (val item = getItem(position)) {
            is BenefitsItem -> (holder as BenefitsHolder).bind(item)
            is DescriptionItem -> (holder as DescriptionHolder).bind(item)
            is RegionItem -> (holder as RegionHolder).bind(item)
            is SettingsItem -> (holder as SettingsHolder).bind(item)
            is TicketItem -> (holder as TicketHolder).bind(item)
            is EventImagesItem -> (holder as EventImagesHolder).bind(item)
            is TeamItem -> (holder as TeamHolder).bind(item)
            is SpacerItem -> (holder as SpacerHolder).bind(item)
            is PropertiesItem -> (holder as PropertiesHolder).bind(item)
            else -> throw IllegalArgumentException("unknown item $item")
        }
    }

    /**
     * Implemented by whoever builds the adapter, and passed only to the settings and event-images
     * holders.
     */
    interface Callback {
        fun onEventImageClicked(image: Image, adapterPosition: Int)

        fun onGameTypeClicked(ruleType: String)
    }

    /**
     * The type values are only compared with each other and used as map keys, so they need only be
     * distinct.
     */
    companion object {
        private const val TYPE_BENEFITS = 1
        private const val TYPE_DESCRIPTION = 2
        private const val TYPE_REGION = 3
        private const val TYPE_SETTINGS = 4
        private const val TYPE_TICKET = 5
        private const val TYPE_EVENT_IMAGES = 6
        private const val TYPE_TEAM = 7
        private const val TYPE_SPACER = 8
        private const val TYPE_EVENT_PROPERTIES = 9

        /**
         * Benefits, event images and settings share one titled list layout, so the holder class,
         * not the layout, is what tells them apart.
         */
        private val typeToLayoutRes = mapOf(
            TYPE_BENEFITS to R.layout.item_event_details_list_with_title,
            TYPE_EVENT_IMAGES to R.layout.item_event_details_list_with_title,
            TYPE_SETTINGS to R.layout.item_event_details_list_with_title,
            TYPE_DESCRIPTION to R.layout.item_event_details_description,
            TYPE_REGION to R.layout.item_event_details_region,
            TYPE_TICKET to R.layout.item_event_details_ticket,
            TYPE_TEAM to R.layout.item_event_details_team,
            TYPE_SPACER to R.layout.item_spacer,
            TYPE_EVENT_PROPERTIES to R.layout.item_event_details_properties
        )

        /**
         * getValue throws NoSuchElementException for a type missing from the map, so an unknown
         * type fails here, before the when in onCreateViewHolder is reached.
         */
        private fun getLayoutRes(type: Int): Int = typeToLayoutRes.getValue(type)
    }
}
