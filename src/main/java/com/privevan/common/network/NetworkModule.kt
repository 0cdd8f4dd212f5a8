/*
 * Dagger bindings for networking, one of each per application-scoped component: a NetworkStatus
 * built from the application lifecycle and context, an OkHttpClient with default settings, and the
 * static PrivevanApi set up with that client. privevanApiSdk takes the client as a parameter, so
 * Dagger builds the client before it initialises the API.
 */
package com.privevan.common.network

import android.content.Context

import androidx.lifecycle.Lifecycle

import com.privevan.BuildConfig
import com.privevan.R
import com.privevan.api.PrivevanApi
import com.privevan.common.di.qualifiers.ApplicationContext
import com.privevan.common.di.qualifiers.ApplicationLifecycle
import com.privevan.common.di.scopes.ApplicationScope
import com.privevan.preferences.Preferences

import dagger.Module
import dagger.Provides

import okhttp3.OkHttpClient

@Module
class NetworkModule {
    @Provides
    @ApplicationScope
    fun networkStatus(
        @ApplicationLifecycle lifecycle: Lifecycle,
        @ApplicationContext context: Context
    ): NetworkStatus = NetworkStatus(lifecycle, context)

    @Provides
    @ApplicationScope
    fun okHttpClient(@ApplicationContext context: Context): OkHttpClient = OkHttpClient.Builder().build()

    /**
     * Initialises the static API client (version, language, chosen server, flavour) before handing
     * it out, so the server URL that UploadModule reads exists once this has run.
     */
    @Provides
    @ApplicationScope
    fun privevanApiSdk(@ApplicationContext context: Context, okHttpClient: OkHttpClient): PrivevanApi {
        // init has to run before getInstance; version, language, server name and the isVirtual
        // flag are read once, when the scope first builds the API.
        PrivevanApi.init(
            context,
            okHttpClient,
            BuildConfig.VERSION_NAME,
            Preferences.getUiLanguage(context),
            Preferences.getServerName(),
            context.resources.getBoolean(R.bool.isVirtual)
        )
        return PrivevanApi.getInstance()
    }
}
