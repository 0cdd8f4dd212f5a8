/*
 * Provides a repository-backed factory and, from it, the notifications view model bound to the
 * injected Fragment.
 */
package com.privevan.ui.notifications.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.di.scopes.FragmentScope
import com.privevan.ui.events.EventRepository
import com.privevan.ui.notifications.NotificationsViewModel
import com.privevan.ui.notifications.data.NotificationRepository
import dagger.Module
import dagger.Provides

@Module
class NotificationsModule {

    @Provides
    @FragmentScope
    fun vmFactory(
        events: EventRepository,
        notifications: NotificationRepository
    ) = NotificationsViewModel.Factory(events, notifications)

    @Provides
    @FragmentScope
    fun vm(fragment: Fragment, factory: NotificationsViewModel.Factory): NotificationsViewModel {
        // ViewModelProviders keeps the instance in the fragment's ViewModelStore, so a recreated
        // fragment gets its existing view model instead of a new one.
        return ViewModelProviders.of(fragment, factory)[NotificationsViewModel::class.java]
    }
}
