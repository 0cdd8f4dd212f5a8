/*
 * Callbacks that the teammate popup menu invokes for the chosen menu action.
 */
package com.privevan.ui.elements

interface TeammateActionListener {
    fun leaveTeam()
    fun assignCaptain(userId: Int)
    fun removeTeamMember(userId: Int)
}
