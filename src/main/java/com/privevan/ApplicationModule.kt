/*
 * Dagger module that turns the Application passed to its constructor into application-scoped
 * bindings. These are the Application itself, its application Context, the process lifecycle, a
 * ContentResolver, and a Statistics wrapper around Firebase Analytics and the Facebook app-events
 * logger. Providers chain through their parameters: the Context comes from the provided
 * Application, and the ContentResolver comes from that Context.
 */
package com.privevan

import android.app.Application
import android.content.ContentResolver
import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.privevan.common.di.qualifiers.ApplicationContext
import com.privevan.common.di.qualifiers.ApplicationLifecycle
import com.privevan.common.di.scopes.ApplicationScope

import dagger.Module
import dagger.Provides

@Module
class ApplicationModule(private val application: Application) {
    @Provides
    @ApplicationScope
    fun provideApplication(): Application = application

    /**
     * Takes the Application as a parameter from provideApplication, so it resolves to the same
     * constructor instance.
     */
    @Provides
    @ApplicationScope
    @ApplicationContext
    fun provideContext(application: Application): Context = application.applicationContext

    /**
     * ProcessLifecycleOwner follows the whole process, so observers see the app moving to
     * foreground or background, not single activities.
     */
    @Provides
    @ApplicationScope
    @ApplicationLifecycle
    fun provideLifecycle(): Lifecycle = ProcessLifecycleOwner.get().lifecycle

    @Provides
    @ApplicationScope
    fun provideContentResolver(@ApplicationContext context: Context): ContentResolver = context.contentResolver

    /**
     * Builds both analytics clients from the constructor field; with the scope, they are created
     * once per component.
     */
    @Provides
    @ApplicationScope
    fun provideStatistics(): Statistics =
        Statistics(FirebaseAnalytics.getInstance(application), AppEventsLogger.newLogger(application))
}
