/*
 * A fragment-scoped Dagger component that fills ExpertResultFragment's injected fields from
 * GameComponent's exposed bindings and the two listed modules.
 */
package com.privevan.ui.results.expert.fragment

import com.privevan.common.di.FragmentModule
import com.privevan.common.di.scopes.FragmentScope
import com.privevan.ui.GameComponent
import dagger.Component

@FragmentScope
@Component(
    dependencies = [GameComponent::class],
    modules = [FragmentModule::class, ExpertResultFragmentModule::class]
)
interface ExpertResultFragmentComponent {
    fun inject(fragment: ExpertResultFragment)
}
