/*
 * Dagger component for the sprinter result activity. The repository its module needs is not built
 * in that module, so it must come from ActivityModule or from what GameComponent exposes.
 */
package com.privevan.ui.results.sprinter.di

import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.GameComponent
import com.privevan.ui.results.sprinter.SprinterResultActivity

import dagger.Component

@ActivityScope
@Component(dependencies = [GameComponent::class], modules = [ActivityModule::class, SprinterResultModule::class])
interface SprinterResultComponent {

    /**
     * Injects dependencies into the passed activity
     */
    fun inject(activity: SprinterResultActivity)
}
