/*
 * Dagger fragment-scoped component that injects NotificationsFragment with the same two modules,
 * but depending on GameComponent rather than ApplicationComponent.
 */
package com.privevan.ui.notifications.di

import com.privevan.common.di.FragmentModule
import com.privevan.common.di.scopes.FragmentScope
import com.privevan.ui.GameComponent
import com.privevan.ui.notifications.NotificationsFragment
import dagger.Component

@FragmentScope
@Component(
    dependencies = [GameComponent::class],
    modules = [FragmentModule::class, NotificationsModule::class])
interface NotificationsComponent {
    fun inject(fragment: NotificationsFragment)
}
