/*
 * Provides the view models of the event details screen to Dagger. Each one is taken from
 * ViewModelProviders on the activity, so the ActivityScope component and the activity's
 * ViewModelStore share one instance that also survives configuration changes.
 */
package com.privevan.ui.events.eventdetails.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.common.network.NetworkStatus
import com.privevan.ui.events.EventRepository
import com.privevan.ui.events.eventdetails.EventDetailsViewModel
import com.privevan.ui.teams.editTeam.InviteTeamMemberViewModel
import com.privevan.user.UserRepository
import dagger.Module
import dagger.Provides

@Module
class EventDetailsModule {
    /**
     * The factory is built once per component and is used only by vm below.
     */
    @ActivityScope
    @Provides
    fun vmFactory(events: EventRepository, user: UserRepository) = EventDetailsViewModel.Factory(events, user)

    @ActivityScope
    @Provides
    fun vm(activity: FragmentActivity, factory: EventDetailsViewModel.Factory): EventDetailsViewModel =
        ViewModelProviders.of(activity, factory).get(EventDetailsViewModel::class.java)

    /**
     * The inline factory ignores modelClass and always builds an InviteTeamMemberViewModel. The
     * unchecked cast holds only because get() asks for exactly that class.
     */
    @ActivityScope
    @Provides
    fun vmInviteTeam(
        activity: FragmentActivity,
        networkStatus: NetworkStatus,
        events: EventRepository
    ): InviteTeamMemberViewModel = ViewModelProviders.of(activity, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            InviteTeamMemberViewModel(networkStatus, events) as T
    }).get(InviteTeamMemberViewModel::class.java)
}
