/*
 * Binds each row type of an event-details list, with one nested holder per Item subtype that
 * writes that item's data into views it looks up once when the holder is built. Several holders
 * host a nested RecyclerView with its own adapter, created per holder and attached to a
 * RecycledViewPool passed in by the caller. Their bind methods only hand a new list or team to
 * that adapter. Clicks go outward through callbacks or by opening activities. Values a click needs
 * (invite link, event id) are kept in fields that each bind overwrites, so listeners set up once
 * at construction always act on the latest bound item.
 */
package com.privevan.ui.events.eventdetails.list

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.privevan.GlideRequests
import com.privevan.R
import com.privevan.common.Dates
import com.privevan.common.recyclerview.RecycleViewDecoration
import com.privevan.common.recyclerview.StupidListAdapter
import com.privevan.common.utils.CorrectTime
import com.privevan.ui.events.LocalizationUtils
import com.privevan.ui.events.data.isVirtual
import com.privevan.ui.rules.selection.RuleSection
import com.privevan.ui.tasks.groupie.data.Image
import com.privevan.ui.teams.TeamMembersAdapter
import com.privevan.ui.teams.editTeam.EditTeamActivity
import com.privevan.ui.teams.editTeam.InviteTeamMemberActivity
import com.privevan.ui.image.ViewImageActivity
import java.util.concurrent.TimeUnit

/**
 * The type parameter ties each holder to the one Item subtype it accepts, so bind gets the
 * narrowed type with no casts.
 */
sealed class Holder<I : Item>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Called each time a holder is reused for a new item, so an implementation has to overwrite
     * every view state it changes, or a recycled row keeps values from its previous item.
     */
    abstract fun bind(item: I)

    /**
     * Shows one team: a heading, a member count that includes pending invites, the member list
     * through TeamMembersAdapter, and buttons that share the invite link or open the team
     * activities.
     */
    class TeamHolder(itemView: View,
                     viewPool: RecycledViewPool?,
                     glide: GlideRequests,
                     userCallback: TeamMembersAdapter.OnUserActionListener) : Holder<Item.TeamItem>(itemView) {

        private val title = itemView.findViewById<TextView>(R.id.team_section_title)
        private val teamMembersRv = itemView.findViewById<RecyclerView>(R.id.team_members_rv)
        private val memberCount = itemView.findViewById<TextView>(R.id.member_count)
        private val shareInviteButton = itemView.findViewById<Button>(R.id.share_invite_link_button)
        private val inviteFriendsButton = itemView.findViewById<TextView>(R.id.open_invitation_activity_button)
        private val editTeamButton: TextView = itemView.findViewById(R.id.holder_edit_team_button)
        private val adapter = TeamMembersAdapter(glide, userCallback)
        // Listeners are attached once. The lambdas read eventId and invitationLink only when
        // clicked, which is after those fields are initialised and refreshed by bind.
        init {
            teamMembersRv.run {
                setRecycledViewPool(viewPool)
                layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
                adapter = this@TeamHolder.adapter
            }
            shareInviteButton.setOnClickListener {
                userCallback.shareLink(invitationLink)
            }
            editTeamButton.setOnClickListener {
                EditTeamActivity.open(editTeamButton.context, eventId)
            }
            inviteFriendsButton.setOnClickListener {
                InviteTeamMemberActivity.open(editTeamButton.context, eventId)
            }
        }

        // Stays 0 until the first bind, so the edit and invite screens receive 0 if opened before
        // any item is bound.
        private var eventId = 0

        private var invitationLink = ""

        override fun bind(item: Item.TeamItem) {
            val team = item.teamInfoLight
            invitationLink = item.teamMisc.inviteLink
            eventId = item.eventId
            val membersCount = team.players.size
            // The order of the branches matters: a one-member team shows the singular label even
            // when it is the user's own team.
            title.setText(when {
                membersCount == 1 -> R.string.participant
                item.isMyTeam -> R.string.my_team
                else -> R.string.participants
            }
            )
            // Pending invites count toward the total: 3 players plus 1 invite with maxPlayers 5
            // gives "4/5".
            memberCount.text = "${membersCount + item.teamMisc.invites.size}/${item.maxPlayers}"
            // Both buttons are hidden on every bind whatever the item holds. Only the edit button
            // depends on the item, shown when the title or the image may change.
            shareInviteButton.isVisible = false
            inviteFriendsButton.isVisible = false
            editTeamButton.isVisible = item.teamMisc.canChangeTitle || item.teamMisc.canChangeImage
            adapter.submitTeam(item.teamInfoLight, item.teamMisc)
        }
    }

    class PropertiesHolder(itemView: View) : Holder<Item.PropertiesItem>(itemView) {
        private val eventTeammemberCountTextView = itemView.findViewById<TextView>(R.id.event_property_teammember_count)
        private val eventTransportTextView = itemView.findViewById<TextView>(R.id.event_property_transport)
        private val eventHoursTextView = itemView.findViewById<TextView>(R.id.event_property_hours)
        private val eventLanguagesTextView = itemView.findViewById<TextView>(R.id.event_property_languages)

        override fun bind(item: Item.PropertiesItem) {
            val event = item.event

            // With equal bounds a single-count plural is used, for example min 4 and max 4 gives
            // the form for 4. Otherwise the range string picks its plural form from maxPlayers, so
            // 2 to 6 uses the form for 6.
            eventTeammemberCountTextView.text = if (event.minPlayers == event.maxPlayers) {
                itemView.resources.getQuantityString(
                    R.plurals.x_participants_plural,
                    event.minPlayers, event.minPlayers
                )
            } else {
                itemView.resources.getQuantityString(
                    R.plurals.x_to_y_participants, event.maxPlayers, event.minPlayers, event.maxPlayers
                )
            }

            // Any transport value not listed here, including an unexpected spelling, falls back to
            // the generic description.
            eventTransportTextView.text = itemView.resources.getString(
                when (event.settings.transportType) {
                    "bicycle" -> R.string.bike_transport_type_description
                    "car" -> R.string.car_transport_type_description
                    "foot" -> R.string.foot_transport_type_description
                    "virtual" -> R.string.virtual_transport_type_description
                    else -> R.string.any_transport_type_description
                }
            )

            // Each language code is turned into a localised title and joined with commas. An empty
            // list leaves the text empty.
            eventLanguagesTextView.text = event.languages
                .map { LocalizationUtils.getLanguageTitle(itemView.context, it) }
                .joinToString(separator = ", ")

            // Races show the whole span between start and end, for example start 1000 and end 4600
            // give 3600. The times are in seconds, the same unit the gameTime branch converts to.
            if (event.settings.isRace) {
                eventHoursTextView.text = Dates.formatDuration(itemView.resources, (event.endTime - event.startTime).toLong())
            } else {
                if (event.settings.noTimeLimit) {
                    eventHoursTextView.setText(R.string.game_without_duration_label)
                } else {
                    // gameTime is stored in minutes and converted to seconds for comparison with
                    // the clock, so 90 becomes 5400.
                    val gameTime = TimeUnit.MINUTES.toSeconds(event.settings.gameTime.toLong())
                    // Uses CorrectTime rather than the raw device clock. A negative value means
                    // the event has already ended, and then the full game length is shown.
                    val remaining = event.endTime - CorrectTime.currentSecs()
                    // While the event is running the shown length is capped by the time left:
                    // gameTime 5400 with 1800 remaining shows 1800. With exactly 0 remaining, min
                    // gives 0.
                    if (remaining < 0)
                        eventHoursTextView.text = Dates.formatDuration(itemView.resources, gameTime)
                    else
                        eventHoursTextView.text =
                            Dates.formatDuration(
                                itemView.resources,
                                minOf(gameTime, remaining.toLong()))
                }
            }
        }
    }

    /**
     * Lists the included benefits as plain text rows. The heading is fixed, so it is set once in
     * init rather than on every bind.
     */
    class BenefitsHolder(itemView: View, viewPool: RecycledViewPool) : Holder<Item.BenefitsItem>(itemView) {
        private val adapter =
            StupidListAdapter<String>(R.layout.item_event_details_item_benefit) { view, item, _ ->
                view.findViewById<TextView>(R.id.benefit).text = item
            }

        init {
            itemView.findViewById<TextView>(R.id.title).setText(R.string.whats_included)
            itemView.findViewById<RecyclerView>(R.id.items_rv).run {
                setRecycledViewPool(viewPool)
                layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
                adapter = this@BenefitsHolder.adapter
            }
        }

        override fun bind(item: Item.BenefitsItem) {
            adapter.submitList(item.benefits)
        }
    }

    class DescriptionHolder(itemView: View) : Holder<Item.DescriptionItem>(itemView) {
        private val title = itemView.findViewById<TextView>(R.id.event_description_title)
        private val description = itemView.findViewById<TextView>(R.id.event_description_subtitle)

        override fun bind(item: Item.DescriptionItem) {
            description.setText(item.description)
        }
    }

    class EventImagesHolder(itemView: View,
                            viewPool: RecycledViewPool,
                            glide: GlideRequests,
                            callback: Adapter.Callback)
        : Holder<Item.EventImagesItem>(itemView) {
        /**
         * Every image row loads the large variant with a cross-fade. The cast requires the row
         * layout's root to be an ImageView. The click listener is replaced on each row bind, so it
         * reports the image and position of the row as currently bound.
         */
        private val adapter =
            StupidListAdapter<Image>(R.layout.item_event_details_item_image) { view, image, position ->
                glide.load(image.large)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(view as ImageView)
                view.setOnClickListener {
                    callback.onEventImageClicked(image, position)
                }
            }

        init {
            itemView.findViewById<TextView>(R.id.title).setText(R.string.event_images)
            itemView.findViewById<RecyclerView>(R.id.items_rv).run {
                setRecycledViewPool(viewPool)
                // A horizontal grid two rows tall, so images fill column by column as the list
                // scrolls sideways.
                layoutManager = GridLayoutManager(itemView.context, 2, RecyclerView.HORIZONTAL, false)
                adapter = this@EventImagesHolder.adapter
            }
        }

        override fun bind(item: Item.EventImagesItem) {
            adapter.submitList(item.images)
        }
    }

    class SpacerHolder(itemView: View) : Holder<Item.SpacerItem>(itemView) {
        override fun bind(item: Item.SpacerItem) {
            // Changes the existing layout params in place, which needs the inflated view to
            // already have params. Both sizes are set so a recycled spacer does not keep the
            // previous item's size.
            itemView.layoutParams.width = item.width
            itemView.layoutParams.height = item.height
        }
    }

    class RegionHolder(itemView: View, private val glide: GlideRequests) : Holder<Item.RegionItem>(itemView) {
        private val regionImage = itemView.findViewById<ImageView>(R.id.region_image)

        override fun bind(item: Item.RegionItem) {
            // waitForLayout holds the Glide load until the ImageView has been measured, so the
            // image is sized to the laid-out view.
            glide.load(item.regionImage).into(regionImage).waitForLayout()
            regionImage.setOnClickListener {
                // Opens the full-screen viewer for the image this row was last bound with. The
                // listener is replaced on each bind.
                ViewImageActivity.open(it.context, item.regionImage, item.regionImage)
            }
        }
    }

    class TicketHolder(itemView: View) : Holder<Item.TicketItem>(itemView) {
        private val background = itemView.findViewById<View>(R.id.background)
        private val priceTitle = itemView.findViewById<TextView>(R.id.ticket_price_title)
        private val price = itemView.findViewById<TextView>(R.id.price)
        private val ticketPaid = itemView.findViewById<TextView>(R.id.ticket_paid)
        private val checkmark = itemView.findViewById<ImageView>(R.id.checkmark)

        override fun bind(item: Item.TicketItem) {
            // Price is shown unless the ticket is paid for a non-free game
            val free = if (item.isPaid) item.eventSettings.isFreeGame else true
            background.setBackgroundResource(
                if (item.isPaid) R.drawable.rounded_shamrock16_16 else R.drawable.bg_rounded_pale_grey_16
            )
            priceTitle.visibility = if (free) View.VISIBLE else View.GONE
            // The title text is set even when it is hidden, so it is already correct when a later
            // bind makes it visible.
            priceTitle.setText(
                if (item.eventSettings.isSoloGame) {
                    R.string.single_player_ticket
                } else {
                    R.string.team_ticket
                }
            )
            price.visibility = if (free) View.VISIBLE else View.GONE
            if (free) {
                if (item.eventSettings.isFreeGame) {
                    price.setText(R.string.free)
                } else {
                    // item.price is divided by 100 before formatting, so a value of 1250 is passed
                    // to the string as 12.5.
                    price.text = itemView.resources.getString(
                        R.string.ticket_pricing_currency_value, "€", item.price / 100f
                    )
                }
            }
            // The paid label and checkmark are exactly the opposite of the price views: they are
            // visible only when free is false.
            ticketPaid.visibility = if (!free) View.VISIBLE else View.GONE
            checkmark.visibility = if (!free) View.VISIBLE else View.GONE
        }
    }

    class SettingsHolder(itemView: View,
                         viewPool: RecycledViewPool,
                         callback: Adapter.Callback)
        : Holder<Item.SettingsItem>(itemView) {
        /**
         * Each rule row shows the section's icon and title, and a click reports only the section
         * id to the callback.
         */
        private val adapter =
            StupidListAdapter<RuleSection>(R.layout.item_event_details_item_setting) { view, ruleSection, _ ->
                val settingIcon = view.findViewById<ImageView>(R.id.icon)
                settingIcon.setImageResource(ruleSection.icon)
                val settingTitle = view.findViewById<TextView>(R.id.title)
                settingTitle.setText(ruleSection.title)
                view.setOnClickListener {
                    callback.onGameTypeClicked(ruleSection.sectionId)
                }
            }

        init {
            itemView.findViewById<RecyclerView>(R.id.items_rv).run {
                setRecycledViewPool(viewPool)
                layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
                adapter = this@SettingsHolder.adapter
                // The divider drawable has to resolve, or the non-null assertion throws while the
                // holder is being built.
                addItemDecoration(RecycleViewDecoration(
                    ContextCompat.getDrawable(itemView.context, R.drawable.divider_dark_10_inset_16)!!
                ))
            }
        }

        override fun bind(item: Item.SettingsItem) {
            // The title resource also chooses the flag list below. Every title other than
            // about_game gets the game-mode list.
            itemView.findViewById<TextView>(R.id.title).setText(item.titleRes)
            // Each flag list has 15 entries lined up by index with ITEMS, and foldIndexed keeps
            // ITEMS[index] wherever the flag is true, in ITEMS order. For example, about_game with
            // no tracking, a non-virtual event and prizes gives ABOUT, START, FINISH, PRIZES. A
            // list longer than ITEMS with a true flag past the end would throw
            // IndexOutOfBoundsException.
            val sections = when (item.titleRes) {
                R.string.about_game -> {
                    listOf(
                        true, // about
                        item.settings.hasTracking,
                        !item.settings.isVirtual,
                        !item.settings.isVirtual,
                        item.settings.hasPrizes,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false
                    )
                }
                else -> {
                    listOf(
                        false,
                        false,
                        false,
                        false,
                        false,
                        item.settings.hasPhotoMatching,
                        item.settings.hasQuestions,
                        item.settings.hasHotCold,
                        item.settings.hasCrazyWolves,
                        item.settings.hasBrainTeaser,
                        item.settings.hasPacman,
                        item.settings.hasCoder,
                        item.settings.hasTreasure,
                        item.settings.hasDetective,
                        item.settings.hasGoldDigger
                    )
                }
            }.foldIndexed(listOf<RuleSection>()) { index, acc, flag ->
                if (flag) {
                    acc + ITEMS[index]
                } else {
                    acc
                }
            }
            adapter.submitList(sections)
        }

        companion object {
            /**
             * The position of each section here is both its display order and the index its flag
             * must have in the lists in bind. Reordering this list without reordering those flags
             * shows the wrong sections.
             */
            private val ITEMS = listOf(
                RuleSection.ABOUT,
                RuleSection.TRACKER,
                RuleSection.START,
                RuleSection.FINISH,
                RuleSection.PRIZES,
                RuleSection.MATCH_MAKER,
                RuleSection.EXPLORER,
                RuleSection.GSPOT,
                RuleSection.GROUPIE,
                RuleSection.EXPERT,
                RuleSection.SPRINTER,
                RuleSection.CODER,
                RuleSection.TREASURE,
                RuleSection.DETECTIVE,
                RuleSection.GOLD_DIGGER
            )
        }
    }
}
