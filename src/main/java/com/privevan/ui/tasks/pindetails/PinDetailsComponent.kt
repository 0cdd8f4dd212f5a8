/*
 * Dagger component that injects the four pin detail activities. It draws on ActivityModule,
 * PinDetailsModule and what GameComponent exposes, with bindings scoped per activity.
 */
package com.privevan.ui.tasks.pindetails

import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.GameComponent
import dagger.Component

@ActivityScope
@Component(modules = [ActivityModule::class, PinDetailsModule::class],
    dependencies = [GameComponent::class])
interface PinDetailsComponent {
    fun inject(activity: ImageMatchStreetViewActivity)
    fun inject(activity: ImageMatchActivity)
    fun inject(activity: QuestionStreetViewActivity)
    fun inject(activity: QuestionActivity)
}
