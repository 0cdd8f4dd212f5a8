/*
 * Dagger component, scoped to the activity, that injects ExpertResultActivity using bindings from
 * GameComponent together with ActivityModule and ExpertResultModule.
 */
package com.privevan.ui.results.expert.di

import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.GameComponent
import com.privevan.ui.results.expert.ExpertResultActivity
import dagger.Component

@ActivityScope
@Component(
    dependencies = [GameComponent::class],
    modules = [ActivityModule::class, ExpertResultModule::class]
)
interface ExpertResultComponent {
    fun inject(activity: ExpertResultActivity)
}
