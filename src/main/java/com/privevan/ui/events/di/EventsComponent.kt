/*
 * Dagger component for activity-scoped bindings that adds ActivityModule and EventsModule on top
 * of what ApplicationComponent exposes, and injects them into EventsActivity.
 */
package com.privevan.ui.events.di

import com.privevan.ApplicationComponent
import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.events.EventsActivity
import dagger.Component

@ActivityScope
@Component(dependencies = [ApplicationComponent::class], modules = [ActivityModule::class, EventsModule::class])
interface EventsComponent {
    fun inject(activity: EventsActivity)
}
