/*
 * Activity-scoped Dagger component that injects SpeedingActivity, using bindings from
 * GameComponent plus the activity and speeding modules.
 */
package com.privevan.ui.speeding.di

import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.GameComponent
import com.privevan.ui.speeding.SpeedingActivity
import dagger.Component

@ActivityScope
@Component(dependencies = [GameComponent::class], modules = [ActivityModule::class, SpeedingModule::class])
interface SpeedingComponent {
	fun inject(activity: SpeedingActivity)
}
