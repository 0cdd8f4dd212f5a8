/*
 * Dagger component, scoped to one activity, that injects TreasureInfoActivity using
 * GameComponent's bindings plus ActivityModule and TreasureInfoModule.
 */
package com.privevan.ui.tasks.treasure.treasureInfo

import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.GameComponent
import dagger.Component

@ActivityScope
@Component(
    dependencies = [GameComponent::class],
    modules = [ActivityModule::class, TreasureInfoModule::class]
)
interface TreasureInfoComponent {
    fun inject(activity: TreasureInfoActivity)
}
