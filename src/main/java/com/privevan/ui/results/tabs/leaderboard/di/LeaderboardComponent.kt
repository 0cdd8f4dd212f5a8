/*
 * Fragment-scoped Dagger component that injects a LeaderboardFragment using LeaderboardModule,
 * FragmentModule and bindings exposed by GameComponent, which must be supplied when the component
 * is built.
 */
package com.privevan.ui.results.tabs.leaderboard.di

import com.privevan.common.di.FragmentModule
import com.privevan.common.di.scopes.FragmentScope
import com.privevan.ui.GameComponent
import com.privevan.ui.results.tabs.leaderboard.LeaderboardFragment
import dagger.Component

@FragmentScope
@Component(dependencies = [GameComponent::class], modules = [FragmentModule::class, LeaderboardModule::class])
interface LeaderboardComponent {

    fun inject(fragment: LeaderboardFragment)
}
