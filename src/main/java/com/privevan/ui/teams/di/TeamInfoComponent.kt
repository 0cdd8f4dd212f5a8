/*
 * A fragment-scoped Dagger component that injects TeamsFragment, using FragmentModule,
 * TeamInfoModule and bindings exported by ApplicationComponent.
 */
package com.privevan.ui.teams.di

import com.privevan.ApplicationComponent
import com.privevan.common.di.FragmentModule
import com.privevan.common.di.scopes.FragmentScope
import com.privevan.ui.teams.TeamsFragment
import dagger.Component

@FragmentScope
@Component(
    modules = [FragmentModule::class, TeamInfoModule::class],
    dependencies = [ApplicationComponent::class]
)
interface TeamInfoComponent {
    fun inject(fragment: TeamsFragment)
}
