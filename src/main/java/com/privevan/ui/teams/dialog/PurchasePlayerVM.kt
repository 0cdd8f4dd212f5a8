/*
 * Holds the player-count selection for the purchase dialog and derives the total price and the add
 * and remove limits from it. Each change rereads the event and team from game storage and
 * publishes a full new state.
 */
package com.privevan.ui.teams.dialog

import com.privevan.App
import com.privevan.common.base.viewmodel.BaseViewModel

class PurchasePlayerVM: BaseViewModel<PurchasePlayerVM.State>(State(-1, -1, -1, 0, false,false)) {
    data class State(val maxPlayers: Int, val joinedPlayers: Int, val newPlayerCount: Int, val priceEurocents: Int,
                     val canAddMore: Boolean, val canRemoveMore: Boolean): BaseState()

    init {
        /**
         * Replaces the -1 placeholders with real values right away, starting the count at one
         * player.
         */
        updatePlayerCount(1)
    }

    fun increment() {
        val current = (state_).newPlayerCount
        // With 4 joined and a maximum of 10, a count of 5 can rise to 6. At 6, 6 + 4 is not below
        // 10, so the count stays.
        if (current + state_.joinedPlayers < state_.maxPlayers) {
            updatePlayerCount(current + 1)
        }
    }

    fun decrement() {
        val current = (state_).newPlayerCount
        // The count never drops below one player.
        if (current > 1) {
            updatePlayerCount(current - 1)
        }
    }

    private fun updatePlayerCount(newValue: Int) {
        val gameStorage = App.gameComponent().gameStorage()
        val eventWithTeam = gameStorage.eventWithTeam
        val maxPlayers = eventWithTeam.event.maxPlayers
        // Throws if the stored event has no team.
        val joinedPlayers = eventWithTeam.team!!.players.size
        setState(state_.copy(
                maxPlayers = maxPlayers,
                joinedPlayers = joinedPlayers,
                newPlayerCount = newValue,
                priceEurocents = eventWithTeam.event.ticket.priceEurocents * newValue,
                canAddMore = joinedPlayers + newValue < maxPlayers,
                canRemoveMore = newValue > 1
        ))
    }
}
