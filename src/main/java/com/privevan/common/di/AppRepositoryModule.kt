/*
 * Wires the app's repositories and their API and database data sources, each built once per
 * ApplicationScope component. A repository takes its data sources as parameters, and Dagger
 * resolves them from the providers below. API sources are built with no arguments. Database
 * sources wrap DAOs that DatabaseModule provides, except paymentDbDataSource and teamRepo, which
 * take the DAOs straight from the injected Database. EventRepository and UserRepository also
 * receive the application-wide Lifecycle.
 */
package com.privevan.common.di

import androidx.lifecycle.Lifecycle

import com.privevan.Statistics
import com.privevan.common.data.Database
import com.privevan.common.di.qualifiers.ApplicationLifecycle
import com.privevan.common.di.scopes.ApplicationScope
import com.privevan.map.data.database.PersistenceDao
import com.privevan.map.data.database.PersistenceDbDataSource
import com.privevan.ui.events.EventRepository
import com.privevan.ui.events.data.EventsApiDataSource
import com.privevan.ui.events.pay.PaymentRepository
import com.privevan.ui.notifications.data.GlobalNotificationRepository
import com.privevan.ui.notifications.data.api.NotificationApiDataSource
import com.privevan.ui.notifications.data.db.NotificationDao
import com.privevan.ui.notifications.data.db.NotificationsDbDataSource
import com.privevan.ui.rules.RulesApiDataSource
import com.privevan.ui.rules.RulesRepository
import com.privevan.ui.teams.TeamApiDataSource
import com.privevan.ui.teams.TeamRepository
import com.privevan.updates.UpdatesApiDataSource
import com.privevan.updates.UpdatesRepository
import com.privevan.user.UserRepository
import com.privevan.user.data.api.PaymentApiDataSource
import com.privevan.user.data.api.PaymentDbDataSource
import com.privevan.user.data.api.UserApiDataSource
import com.privevan.user.data.db.UserDao
import com.privevan.user.data.db.UserDbDataSource

import dagger.Module
import dagger.Provides

@Module
class AppRepositoryModule {

    // region Repository Providers ///////////////////////////////////////////

    @ApplicationScope
    @Provides
    fun eventRepository(
        @ApplicationLifecycle appLifecycle: Lifecycle,
        eventsApi: EventsApiDataSource,
        teamApi: TeamApiDataSource
    ): EventRepository = EventRepository(appLifecycle, eventsApi, teamApi)

    /**
     * The UpdatesApiDataSource comes from updatesApi below, so this repository and any other
     * consumer share one instance.
     */
    @ApplicationScope
    @Provides
    fun updatesRepository(api: UpdatesApiDataSource) = UpdatesRepository(api)

    @ApplicationScope
    @Provides
    fun paymentRepository(api: PaymentApiDataSource, db: PaymentDbDataSource, statistics: Statistics) =
        PaymentRepository(api, db, statistics)

    // endregion


    @ApplicationScope
    @Provides
    fun paymentDbDataSource(db: Database) = PaymentDbDataSource(db.paymentDao())

    /**
     * TeamRepository gets three DAOs from the one Database instance, so their reads and writes go
     * to the same Room database.
     */
    @ApplicationScope
    @Provides
    fun teamRepo(db: Database) = TeamRepository(db.teamDao(), db.userDao(), db.imageDao())

    /**
     * The ApplicationLifecycle qualifier selects the application-wide Lifecycle rather than an
     * activity or fragment one. This matches the repository's ApplicationScope lifetime.
     */
    @ApplicationScope
    @Provides
    fun userRepository(
        @ApplicationLifecycle lifecycle: Lifecycle,
        api: UserApiDataSource,
        db: UserDbDataSource
    ) = UserRepository(lifecycle, api, db)

    @ApplicationScope
    @Provides
    fun rulesRepository(api: RulesApiDataSource) = RulesRepository(api)


    /**
     * API data sources take no constructor arguments, so each one is a plain per-application
     * singleton.
     */
    @ApplicationScope
    @Provides
    fun eventsApi() = EventsApiDataSource()


    @ApplicationScope
    @Provides
    fun updatesApi() = UpdatesApiDataSource()

    @ApplicationScope
    @Provides
    fun userApi() = UserApiDataSource()

    @ApplicationScope
    @Provides
    fun paymentApi() = PaymentApiDataSource()

    /**
     * The UserDao comes from DatabaseModule's userDao provider, which is also application-scoped.
     */
    @ApplicationScope
    @Provides
    fun userDb(dao: UserDao) = UserDbDataSource(dao)

    @ApplicationScope
    @Provides
    fun persistenceDb(dao: PersistenceDao) = PersistenceDbDataSource(dao)

    @ApplicationScope
    @Provides
    fun rulesApi() = RulesApiDataSource()

    @ApplicationScope
    @Provides
    fun teamApi() = TeamApiDataSource()

    /**
     * The NotificationDao is resolved through DatabaseModule's notificationDao provider.
     */
    @ApplicationScope
    @Provides
    fun notificationDb(dao: NotificationDao) = NotificationsDbDataSource(dao)

    @ApplicationScope
    @Provides
    fun notificationApi() = NotificationApiDataSource()

    /**
     * The two sources come from notificationApi and notificationDb above, so they are the same
     * instances any other consumer receives.
     */
    @ApplicationScope
    @Provides
    fun notificationRepository(
        api: NotificationApiDataSource,
        db: NotificationsDbDataSource
    ) = GlobalNotificationRepository(api, db)
}
