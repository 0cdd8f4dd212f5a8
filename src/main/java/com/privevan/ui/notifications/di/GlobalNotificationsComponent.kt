/*
 * Dagger fragment-scoped component that injects GlobalNotificationsFragment using FragmentModule
 * and NotificationsModule, with ApplicationComponent as its upstream dependency.
 */
package com.privevan.ui.notifications.di

import com.privevan.ApplicationComponent
import com.privevan.common.di.FragmentModule
import com.privevan.common.di.scopes.FragmentScope
import com.privevan.ui.notifications.GlobalNotificationsFragment
import dagger.Component

@FragmentScope
@Component(
    dependencies = [ApplicationComponent::class],
    modules = [FragmentModule::class, NotificationsModule::class]
)
interface GlobalNotificationsComponent {
    fun inject(fragment: GlobalNotificationsFragment)
}
