/*
 * Activity-scoped Dagger component that combines ApplicationComponent with ActivityModule and
 * EventDetailsModule. EventDetailsActivity, EditTeamActivity and InviteTeamMemberActivity each get
 * their fields from this same set of bindings.
 */
package com.privevan.ui.events.eventdetails.di

import com.privevan.ApplicationComponent
import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.events.eventdetails.EventDetailsActivity
import com.privevan.ui.teams.editTeam.EditTeamActivity
import com.privevan.ui.teams.editTeam.InviteTeamMemberActivity
import dagger.Component

@ActivityScope
@Component(dependencies = [ApplicationComponent::class], modules = [ActivityModule::class, EventDetailsModule::class])
interface EventDetailsComponent {
    fun inject(activity: EventDetailsActivity)
    fun inject(activity: EditTeamActivity)
    fun inject(activity: InviteTeamMemberActivity)
}
