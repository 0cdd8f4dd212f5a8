/*
 * Dagger component for the fragment scope that injects GroupieResultListFragment, building on
 * GameComponent's exposed bindings plus its two modules.
 */
package com.privevan.ui.results.groupie.fragment.di

import com.privevan.common.di.FragmentModule
import com.privevan.common.di.scopes.FragmentScope
import com.privevan.ui.GameComponent
import com.privevan.ui.results.groupie.fragment.GroupieResultListFragment

import dagger.Component

@FragmentScope
@Component(dependencies = [GameComponent::class], modules = [FragmentModule::class, GroupieResultListFragmentModule::class])
interface GroupieResultListFragmentComponent {

    fun inject(fragment: GroupieResultListFragment)

}
