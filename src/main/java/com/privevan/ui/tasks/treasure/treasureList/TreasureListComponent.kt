/*
 * Activity-scoped Dagger component that injects TreasureListActivity from ActivityModule,
 * TreasureListModule and what GameComponent exposes; the activity builds it in injectDependencies.
 */
package com.privevan.ui.tasks.treasure.treasureList

import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.GameComponent
import dagger.Component

@ActivityScope
@Component(
        modules = [ActivityModule::class, TreasureListModule::class],
        dependencies = [GameComponent::class]
)
interface TreasureListComponent {
    fun inject(activity: TreasureListActivity)
}
