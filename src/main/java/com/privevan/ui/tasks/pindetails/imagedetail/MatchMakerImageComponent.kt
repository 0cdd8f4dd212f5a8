/*
 * Activity-scoped Dagger component that joins GameComponent with the activity and view-model
 * modules and injects MatchMakerImageActivity.
 */
package com.privevan.ui.tasks.pindetails.imagedetail

import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.GameComponent

import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(GameComponent::class), modules = arrayOf(ActivityModule::class, MatchMakerImageModule::class))
interface MatchMakerImageComponent {
    fun inject(activity: MatchMakerImageActivity)
}
