/*
 * Dagger component in service scope that builds tracking objects from TrackingModule and
 * GameComponent's exposed dependencies to inject TrackingForegroundService.
 */
package com.privevan.location.tracking.di

import com.privevan.common.di.scopes.ServiceScope
import com.privevan.location.tracking.TrackingForegroundService
import com.privevan.ui.GameComponent
import dagger.Component

@ServiceScope
@Component(
    modules = [TrackingModule::class],
    dependencies = [GameComponent::class]
)
interface TrackingComponent {
    fun inject(trackingForegroundService: TrackingForegroundService)
}
