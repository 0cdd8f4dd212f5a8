/*
 * Supplies the TeamsViewModel for the teams screen. It builds the view model from the injected
 * repositories and network status, plus the eventId and teamId passed to the module constructor.
 */
package com.privevan.ui.teams.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.di.scopes.FragmentScope
import com.privevan.common.network.NetworkStatus
import com.privevan.ui.events.EventRepository
import com.privevan.ui.teams.TeamRepository
import com.privevan.ui.teams.TeamsViewModel
import com.privevan.user.UserRepository
import dagger.Module
import dagger.Provides

@Module
class TeamInfoModule(private val eventId: Int, private val teamId: Int) {
    @Provides
    @FragmentScope
    fun vmPlayerInfo(
        fragment: Fragment,
        networkStatus: NetworkStatus,
        userRepository: UserRepository,
        teamRepository: TeamRepository,
        eventRepository: EventRepository
    ): TeamsViewModel {
        // The factory ignores modelClass and always builds a TeamsViewModel; the unchecked cast
        // holds only because it is asked for that class below.
        val playerInfoVMFactory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return TeamsViewModel(
                    networkStatus,
                    userRepository,
                    eventRepository,
                    teamRepository,
                    eventId,
                    teamId
                ) as T
            }
        }

        // ViewModelProviders ties the instance to the fragment, so the factory runs only when no
        // TeamsViewModel is stored yet; later calls return that instance with the ids it was first
        // created with.
        return ViewModelProviders.of(fragment, playerInfoVMFactory).get(TeamsViewModel::class.java)
    }
}
