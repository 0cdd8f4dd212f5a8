/*
 * Activity-scoped Dagger component that injects GspotActivity using ActivityModule and
 * GspotModule, and it draws other bindings from GameComponent, which must be supplied when it is
 * built.
 */
package com.privevan.ui.tasks.gspot.di

import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.GameComponent
import com.privevan.ui.tasks.gspot.GspotActivity

import dagger.Component

@ActivityScope
@Component(
    modules = [
        ActivityModule::class,
        GspotModule::class
    ],

    dependencies = [GameComponent::class]
)
interface GspotComponent {
    fun inject(activity: GspotActivity)
}
