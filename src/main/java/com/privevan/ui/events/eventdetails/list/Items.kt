/*
 * Turns the event details screen state into the ordered list of rows the adapter shows, adding
 * rows only when the state holds an event.
 */
package com.privevan.ui.events.eventdetails.list

import android.content.Context
import com.privevan.R
import com.privevan.common.dp
import com.privevan.ui.events.eventdetails.EventDetailsViewModel
import com.privevan.ui.events.eventdetails.list.Item.DescriptionItem
import com.privevan.ui.events.eventdetails.list.Item.EventImagesItem
import com.privevan.ui.events.eventdetails.list.Item.PropertiesItem
import com.privevan.ui.events.eventdetails.list.Item.RegionItem
import com.privevan.ui.events.eventdetails.list.Item.SettingsItem
import com.privevan.ui.events.eventdetails.list.Item.SpacerItem

object Items {
    /**
     * Returns an empty list when eventWithTeam or its event is null. Otherwise the order is
     * description, properties, about-game settings, optional region, included-games settings,
     * optional gallery, then a bottom spacer.
     */
    fun fromState(context: Context, state: EventDetailsViewModel.State): List<Item> {
        val items = mutableListOf<Item>()

        state.eventWithTeam?.event?.let {
            items.add(DescriptionItem(it.description))
            items.add(PropertiesItem(it))
        }
        state.eventWithTeam?.event?.let { event ->
            items.add(SettingsItem(event.settings, R.string.about_game))
            // The region row is skipped when the region has no image.
            if (event.region.image != null) {
                items.add(RegionItem(event.region.image!!.original))
            }
            items.add(SettingsItem(event.settings, R.string.included_games))
            if (event.gallery.isNotEmpty()) {
                items.add(EventImagesItem(event.gallery))
            }
            // Zero width with a 100 dp height.
            items.add(SpacerItem(0, 100.dp()))
        }

        return items
    }
}
