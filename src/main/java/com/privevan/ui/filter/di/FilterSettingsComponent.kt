/*
 * Dagger component for the filter settings screen, scoped per activity, that combines two modules
 * with bindings from GameComponent to inject FilterSettingsActivity.
 */
package com.privevan.ui.filter.di

import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.GameComponent
import com.privevan.ui.filter.FilterSettingsActivity

import dagger.Component

@ActivityScope
@Component(
    modules = [ActivityModule::class, FilterSettingsModule::class],
    dependencies = [GameComponent::class]
)
interface FilterSettingsComponent {
    fun inject(filterSettingsActivity: FilterSettingsActivity)
}
