/*
 * Dagger component at activity scope that combines ActivityModule and ExpertModule with bindings
 * exported by GameComponent, and injects them into ExpertListActivity.
 */
package com.privevan.ui.tasks.expert.di

import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.GameComponent
import com.privevan.ui.tasks.expert.ExpertListActivity
import dagger.Component

@ActivityScope
@Component(
    modules = [
        ActivityModule::class,
        ExpertModule::class,
    ],
    dependencies = [
        GameComponent::class
    ],
)
interface ExpertComponent {
    fun inject(activity: ExpertListActivity)
}
