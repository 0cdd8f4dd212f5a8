/*
 * Dagger component that assembles six modules into one application-scoped graph and exposes their
 * bindings through provision methods. These bindings cover context, lifecycle, content resolver,
 * statistics, network status, storage, HTTP client, sign-in, upload and repositories. Code outside
 * the graph reads a dependency by calling the matching method on the built component. inject(app)
 * fills App's injected members from the same graph. Any binding marked with the application scope
 * is created once per component instance, so every caller gets the same object.
 */
package com.privevan

import android.content.ContentResolver
import android.content.Context

import androidx.lifecycle.Lifecycle

import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.privevan.common.data.Database
import com.privevan.common.di.AppRepositoryModule
import com.privevan.common.di.AuthenticationModule
import com.privevan.common.di.DatabaseModule
import com.privevan.common.di.UploadModule
import com.privevan.common.di.qualifiers.ApplicationContext
import com.privevan.common.di.qualifiers.ApplicationLifecycle
import com.privevan.common.di.scopes.ApplicationScope
import com.privevan.common.network.NetworkModule
import com.privevan.common.network.NetworkStatus
import com.privevan.map.data.database.PersistenceDbDataSource
import com.privevan.ui.events.EventRepository
import com.privevan.ui.events.pay.PaymentRepository
import com.privevan.ui.notifications.data.GlobalNotificationRepository
import com.privevan.ui.notifications.data.api.NotificationApiDataSource
import com.privevan.ui.notifications.data.db.NotificationDao
import com.privevan.ui.notifications.data.db.NotificationsDbDataSource
import com.privevan.ui.rules.RulesRepository
import com.privevan.ui.teams.TeamRepository
import com.privevan.updates.UpdatesRepository
import com.privevan.upload.data.api.UploadApi
import com.privevan.user.UserRepository
import com.privevan.user.data.db.UserDao

import dagger.Component

import okhttp3.OkHttpClient

/**
 * Every scoped binding in the listed modules must carry this same scope, or Dagger rejects the
 * graph at compile time.
 */
@ApplicationScope
@Component(modules = [
    ApplicationModule::class,
    AuthenticationModule::class,
    DatabaseModule::class,
    NetworkModule::class,
    AppRepositoryModule::class,
    UploadModule::class])
/**
 * Each method with no parameters returns the binding of its return type, picked by qualifier where
 * one is present.
 */
interface ApplicationComponent {
    // context
    @ApplicationContext
    fun context(): Context

    /**
     * The qualifier selects the process-wide lifecycle provided by ApplicationModule rather than
     * any unqualified Lifecycle binding.
     */
    @ApplicationLifecycle
    fun appLifecycle(): Lifecycle

    /**
     * Derived in ApplicationModule from the qualified application Context, not from an activity.
     */
    fun contentResolver(): ContentResolver

    // stats
    fun stats(): Statistics

    // network
    fun networkStatus(): NetworkStatus

    // storage
    fun database(): Database
    /**
     * Storage accessors let code outside the graph share the instances that DatabaseModule and the
     * other listed modules bind.
     */
    fun userDao(): UserDao
    fun notificationDao(): NotificationDao
    fun persistenceDb(): PersistenceDbDataSource
    fun notificationsDbDataSource(): NotificationsDbDataSource
    fun notificationApiDataSource(): NotificationApiDataSource

    /**
     * Returns the client bound in the listed modules, so direct callers share its configuration
     * with the other network users.
     */
    fun okHttpClient(): OkHttpClient

    // auth
    fun googleSignInClient(): GoogleSignInClient

    // upload
    fun uploadApi(): UploadApi

    // repos
    fun updatesRepository(): UpdatesRepository
    /**
     * Repository getters hand out the graph's own instances, so scoped repositories are shared by
     * all callers of this component.
     */
    fun eventsRepository(): EventRepository
    fun teamRepository(): TeamRepository
    fun rulesRepository(): RulesRepository
    fun userRepository(): UserRepository
    fun paymentRepository(): PaymentRepository
    fun notificationRepository(): GlobalNotificationRepository

    // injections
    fun inject(app: App)
}
