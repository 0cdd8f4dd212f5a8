/*
 * Shows a team in a RecyclerView. submitTeam flattens the captain, the members and the pending
 * invite emails, in that order, into UserItem rows and hands them to ListAdapter, which diffs them
 * against the previous list. UserViewHolder binds each row with the shared Glide requests and
 * sends row actions to OnUserActionListener.
 */
package com.privevan.ui.teams

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.privevan.GlideRequests
import com.privevan.R
import com.privevan.preferences.Preferences
import com.privevan.ui.events.data.TeamInfoLight

class TeamMembersAdapter(
    val glide: GlideRequests,
    private val userActionListener: OnUserActionListener
) :
    ListAdapter<UserItem, UserViewHolder>(object : DiffUtil.ItemCallback<UserItem>() {

        /**
         * Rows count as the same only when they are fully equal, so any change to a row shows as a
         * removal plus an insertion, not an in-place update.
         */
        override fun areItemsTheSame(oldItem: UserItem, newItem: UserItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: UserItem, newItem: UserItem): Boolean {
            return oldItem == newItem
        }
    }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_event_details_item_team_member, parent, false)
        return UserViewHolder(view, userActionListener)
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        holder.bind(getItem(position), glide)
    }

    fun submitTeam(teamInfoLight: TeamInfoLight, teamMisc: TeamMisc) {
        val userItems = mutableListOf<UserItem>()
        val captainId = teamInfoLight.captain.id
        val currentUserId = Preferences.userId
        // With no stored user id, nobody counts as captain, so the captain row's last flag then
        // depends only on canEditMembers.
        val isCurrentUserCaptain = currentUserId != null && captainId == currentUserId
        // Adds captain
        userItems.add(UserItem(
            teamInfoLight.captain,
            true,
            null,
            teamMisc.canEditMembers || (teamMisc.canLeaveTeam && isCurrentUserCaptain)
        ))
        // Adds members
        userItems.addAll(teamInfoLight.members.map {
            // A member's row gets the last flag for itself only when leaving is allowed, unless
            // canEditMembers grants it to every row.
            UserItem(
                it,
                false,
                null,
                teamMisc.canEditMembers || (teamMisc.canLeaveTeam && it.id == currentUserId)
            )
        })
        // Adds invited emails
        userItems.addAll(teamMisc.invites.map {
                // Invite rows carry only the email and get the flag only through canEditMembers.
                UserItem(
                    null,
                    false,
                    it,
                    teamMisc.canEditMembers
                )
        })
        submitList(userItems)
    }

    interface OnUserActionListener {

        fun removeInvite(email: String)
        fun showMenu(userId: Int)
        fun shareLink(link: String)
        fun showPlayerProfile(userId: Int)
    }
}
