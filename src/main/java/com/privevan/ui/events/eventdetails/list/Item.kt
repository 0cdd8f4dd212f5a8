/*
 * Defines the rows of the event details list as a sealed set of data classes, each carrying the
 * data its row shows. A DiffUtil callback matches old and new rows by class and id, then compares
 * their contents with data-class equality.
 */
package com.privevan.ui.events.eventdetails.list

import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import com.privevan.api.events.struct.Settings
import com.privevan.ui.events.data.Event
import com.privevan.ui.events.data.TeamInfoLight
import com.privevan.ui.tasks.groupie.data.Image
import com.privevan.ui.teams.TeamMisc

sealed class Item(val id: Int) {
    companion object {
        /**
         * Shared id for every row except SpacerItem, so any two rows of the same class count as
         * the same item.
         */
        private const val NO_ID = -1

        @JvmStatic
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Item> = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                // The class check matters because most subclasses share NO_ID: a DescriptionItem
                // and a PropertiesItem both have id -1 but still differ here.
                return oldItem::class == newItem::class && oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                // Uses the generated data-class equals, so a row rebinds when any constructor
                // property changes.
                return oldItem == newItem
            }
        }
    }

    data class TeamItem(
        val teamInfoLight: TeamInfoLight,
        val teamMisc: TeamMisc,
        val isMyTeam: Boolean,
        val maxPlayers: Int,
        val eventId: Int
    ) : Item(NO_ID)

    data class EventImagesItem(val images: List<Image>) : Item(NO_ID)

    data class DescriptionItem(val description: String) : Item(NO_ID)

    data class PropertiesItem(val event: Event) : Item(NO_ID)

    data class SettingsItem(
        val settings: Settings,
        @StringRes val titleRes: Int
    ) : Item(NO_ID)

    data class RegionItem(val regionImage: String) : Item(NO_ID)

    /**
     * The id is the product of the sides, so SpacerItem(0, 100.dp()) gets id 0, as does any spacer
     * with a zero side.
     */
    data class SpacerItem(val width: Int, val height: Int) : Item(width * height)

    data class TicketItem(val isPaid: Boolean, val price: Int, val eventSettings: Settings) : Item(NO_ID)

    data class BenefitsItem(val benefits: List<String>) : Item(NO_ID)
}
