/*
 * Builds the object graph for ResultsFragment from GameComponent's bindings plus FragmentModule
 * and ResultsModule, sharing FragmentScope bindings within one component instance.
 */
package com.privevan.ui.results.di

import com.privevan.common.di.FragmentModule
import com.privevan.common.di.scopes.FragmentScope
import com.privevan.ui.GameComponent
import com.privevan.ui.results.ResultsFragment
import dagger.Component

@FragmentScope
@Component(
    dependencies = [GameComponent::class],
    modules = [FragmentModule::class, ResultsModule::class]
)
interface ResultsComponent {
    fun inject(fragment: ResultsFragment)
}
