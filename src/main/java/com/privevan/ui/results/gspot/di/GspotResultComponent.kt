/*
 * Activity-scoped Dagger component that takes its dependencies from GameComponent and its bindings
 * from the two modules, and injects GspotResultActivity.
 */
package com.privevan.ui.results.gspot.di

import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.GameComponent
import com.privevan.ui.results.gspot.GspotResultActivity
import dagger.Component

@ActivityScope
@Component(dependencies = [GameComponent::class], modules = [ActivityModule::class, GspotResultModule::class])
interface GspotResultComponent {
    fun inject(activity: GspotResultActivity)
}
