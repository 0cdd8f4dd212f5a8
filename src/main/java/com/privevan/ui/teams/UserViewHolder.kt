/*
 * Shows one team-list row and routes its clicks to TeamMembersAdapter.OnUserActionListener. bind
 * stores the UserItem in itemView.tag, and the listeners set once in init read that tag, so bind
 * must run before any click. A row with a user shows name, avatar, a tint that marks the signed-in
 * user and a crown for the captain. A row without a user shows the invited email and a remove
 * icon. Row clicks open a member's profile; the option icon opens the member menu or removes the
 * invite.
 */
package com.privevan.ui.teams

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.privevan.GlideRequests
import com.privevan.R
import com.privevan.preferences.Preferences

class UserViewHolder(itemView: View, userActionListener: TeamMembersAdapter.OnUserActionListener) :
    RecyclerView.ViewHolder(itemView) {
    private val userAvatar = itemView.findViewById<ImageView>(R.id.team_member_avatar)
    private val userName = itemView.findViewById<TextView>(R.id.team_member_name)
    private val optionIcon = itemView.findViewById<ImageView>(R.id.team_member_option_icon)
    private val captainCrown = itemView.findViewById<ImageView>(R.id.team_captain_crown)

    /**
     * The listeners are attached once per holder and read the current item from the tag, so they
     * follow each rebind during recycling without being set again.
     */
    init {
        itemView.setOnClickListener {
            val userItem = itemView.tag as UserItem
            userItem.user?.let { user ->
                userActionListener.showPlayerProfile(user.id)
            }
        }

        optionIcon.setOnClickListener {
            val userItem = itemView.tag as UserItem
            // Captains never get an option action, and the visibility check matches what bind
            // decided for this item.
            if (optionIcon.visibility == View.VISIBLE && !userItem.isCaptain) {
                if (userItem.user != null) {
                    userActionListener.showMenu(userItem.user.id)
                } else {
                    // An invite row without an email is treated as invalid and throws.
                    userItem.invitedEmail ?: throw IllegalArgumentException()
                    userActionListener.removeInvite(userItem.invitedEmail)
                }
            }
        }
    }

    fun bind(userItem: UserItem, glide: GlideRequests) {
        // The tag must be set first, because both click listeners cast it back to UserItem.
        itemView.tag = userItem
        if (userItem.user != null) {
            userName.text = "${userItem.user.name} ${userItem.user.surname}"
            glide.load(userItem.user.image()?.small).circleCrop().into(userAvatar)
            // The signed-in user's own row gets light grey and every other member gets pale grey;
            // setting a tint in both branches keeps a recycled row from keeping an old tint.
            if (userItem.user.id == Preferences.userId) {
                itemView.background.setTint(
                    ResourcesCompat.getColor(
                        itemView.resources,
                        R.color.light_grey,
                        null
                    )
                )
            } else {
                itemView.background.setTint(
                    ResourcesCompat.getColor(
                        itemView.resources,
                        R.color.pale_grey,
                        null
                    )
                )
            }
            captainCrown.visibility = if (userItem.isCaptain) View.VISIBLE else View.GONE
            // For example, a captain with canPerformAction true still gets no option icon.
            if (userItem.canPerformAction && !userItem.isCaptain) {
                optionIcon.setImageResource(R.drawable.ic_team_member_options)
                optionIcon.visibility = View.VISIBLE
            } else {
                optionIcon.visibility = View.GONE
            }
        } else {
            userName.text = userItem.invitedEmail ?: throw IllegalArgumentException()
            // Clearing cancels any Glide load left from a previous binding, so it cannot overwrite
            // the invited-user avatar.
            glide.clear(userAvatar)
            userAvatar.setImageResource(R.drawable.ic_team_invited_user_avatar)
            captainCrown.visibility = View.GONE
            optionIcon.setImageResource(R.drawable.ic_team_remove_member)
            // For invite rows, only canPerformAction decides whether the remove icon shows.
            optionIcon.visibility = if (userItem.canPerformAction) View.VISIBLE else View.GONE
        }
    }
}
