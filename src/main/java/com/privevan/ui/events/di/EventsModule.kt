/*
 * Supplies the events view model: vmFactory builds an EventsViewModel.Factory from the event,
 * notification and user repositories, and vm hands that factory to ViewModelProviders for the
 * activity.
 */
package com.privevan.ui.events.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.events.EventRepository
import com.privevan.ui.events.EventsViewModel
import com.privevan.ui.notifications.data.GlobalNotificationRepository
import com.privevan.user.UserRepository
import dagger.Module
import dagger.Provides

@Module
class EventsModule {
    @ActivityScope
    @Provides
    fun vm(activity: FragmentActivity, factory: EventsViewModel.Factory): EventsViewModel =
        ViewModelProviders.of(activity, factory).get(EventsViewModel::class.java)

    @ActivityScope
    @Provides
    fun vmFactory(
        events: EventRepository,
        notificationRepository: GlobalNotificationRepository,
        user: UserRepository
    ): EventsViewModel.Factory = EventsViewModel.Factory(events, notificationRepository, user)
}
