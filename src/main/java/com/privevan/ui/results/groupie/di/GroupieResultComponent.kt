/*
 * Dagger component that injects GroupiesResultActivity. It combines ActivityModule and
 * GroupieResultModule with what GameComponent exposes, and keeps one instance of each
 * activity-scoped object per component.
 */
package com.privevan.ui.results.groupie.di

import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.GameComponent
import com.privevan.ui.results.groupie.GroupiesResultActivity
import dagger.Component

@ActivityScope
@Component(
    dependencies = [GameComponent::class],
    modules = [ActivityModule::class, GroupieResultModule::class]
)
interface GroupieResultComponent {
    fun inject(activity: GroupiesResultActivity)
}
