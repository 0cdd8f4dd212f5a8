/*
 * Activity-scoped Dagger component that combines TrackingSettingsModule and ActivityModule with
 * GameComponent's exposed objects to inject TrackingSettingsActivity.
 */
package com.privevan.location.tracking.settings

import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.GameComponent
import dagger.Component

@ActivityScope
@Component(
    modules = [
        TrackingSettingsModule::class,
        ActivityModule::class
    ],
    dependencies = [GameComponent::class]
)
interface TrackingSettingsComponent {
    fun inject(activity: TrackingSettingsActivity)
}
