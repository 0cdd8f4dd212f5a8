/*
 * Declares the activity-scoped Dagger graph for the sprinter screen, built on top of the game-wide
 * component, that injects SprinterActivity.
 */
package com.privevan.ui.tasks.sprinter.di

import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.GameComponent
import com.privevan.ui.tasks.sprinter.SprinterActivity
import dagger.Component

@ActivityScope
@Component(dependencies = [GameComponent::class], modules = [ActivityModule::class, SprinterModule::class])
interface SprinterComponent {
    fun inject(activity: SprinterActivity)
}
