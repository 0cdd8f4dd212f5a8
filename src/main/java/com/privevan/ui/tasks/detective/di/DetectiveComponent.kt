/*
 * Dagger component at activity scope that injects the detective and clue detail activities, using
 * GameComponent's bindings plus ActivityModule and DetectiveModule.
 */
package com.privevan.ui.tasks.detective.di

import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.GameComponent
import com.privevan.ui.tasks.detective.ClueDetailsActivity
import com.privevan.ui.tasks.detective.DetectiveDetailsActivity
import dagger.Component

@ActivityScope
@Component(dependencies = [GameComponent::class], modules = [ActivityModule::class, DetectiveModule::class])
interface DetectiveComponent {
    fun inject(activity: DetectiveDetailsActivity)
    fun inject(activity: ClueDetailsActivity)
}
