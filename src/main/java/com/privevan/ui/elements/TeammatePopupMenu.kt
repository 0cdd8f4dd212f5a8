/*
 * Wraps one PopupMenu anchored to a fixed view and reused for different teammates. showMenu
 * records the teammate id and shows only the actions the caller permits, and the click handler
 * passes that id to the listener. After onDestroy the menu is never shown again.
 */
package com.privevan.ui.elements

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.privevan.R

/**
 * Contains the popup dropdown menu for a teammate.
 * Pass [TeammateActionListener] object to this class and implements actions there
 */
class TeammatePopupMenu(
    context: Context,
    anchorView: View,
    listener: TeammateActionListener
) {

    private var popup: PopupMenu? = PopupMenu(context, anchorView, Gravity.END or Gravity.CENTER_VERTICAL)
    /**
     * -1 means no teammate is chosen; a menu click while the id is negative throws
     * IllegalArgumentException, even for leave team, which ignores the id.
     */
    private var lastClickedUserId: Int = -1

    init {
        popup?.let { popupMenu ->
            popupMenu.menuInflater.inflate(R.menu.team_member_dropdown, popupMenu.menu)
            popupMenu.setOnMenuItemClickListener { item ->
                if (lastClickedUserId < 0) throw IllegalArgumentException()

                when (item.itemId) {
                    R.id.delete_teammember -> listener.removeTeamMember(lastClickedUserId)
                    R.id.promote_to_captain -> listener.assignCaptain(lastClickedUserId)
                    R.id.leave_team -> listener.leaveTeam()
                    else -> throw NotImplementedError("This menu action has not been implemented")
                }
                // Returning true marks the click as handled.
                true
            }
        }
    }

    fun showMenu(userId: Int, canLeaveTeam: Boolean, canEditMembers: Boolean) {
        // With neither permission nothing is shown and the stored id is left unchanged; with only
        // canLeaveTeam, just the leave item is visible.
        if (canEditMembers || canLeaveTeam) {
            lastClickedUserId = userId
            popup?.let { popupMenu ->
                popupMenu
                    .menu
                    .findItem(R.id.delete_teammember)
                    .isVisible = canEditMembers
                popupMenu
                    .menu
                    .findItem(R.id.promote_to_captain)
                    .isVisible = canEditMembers
                popupMenu
                    .menu
                    .findItem(R.id.leave_team)
                    .isVisible = canLeaveTeam
                popupMenu.show()
            }
        }
    }

    fun onDestroy() {
        popup = null
        lastClickedUserId = -1
    }
}
