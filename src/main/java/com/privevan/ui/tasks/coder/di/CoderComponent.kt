/*
 * Activity-scoped Dagger component for the coder screen: it takes game-wide bindings from
 * GameComponent, adds ActivityModule and CoderModule, and injects them into CoderActivity.
 */
package com.privevan.ui.tasks.coder.di

import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.GameComponent
import com.privevan.ui.tasks.coder.CoderActivity
import dagger.Component

@ActivityScope
@Component(
    dependencies = [GameComponent::class],
    modules = [
        ActivityModule::class,
        CoderModule::class
    ]
)
interface CoderComponent {
    fun inject(activity: CoderActivity)
}
