/*
 * Activity-scoped Dagger graph for ArGameActivity, built on the game-wide component.
 */
package com.privevan.ui.tasks.treasure.treasureHunt

import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.GameComponent
import dagger.Component

@ActivityScope
@Component(dependencies = [GameComponent::class], modules = [ActivityModule::class, TreasureHuntModule::class])
interface TreasureHuntComponent {
    fun inject(activity: ArGameActivity)
}
