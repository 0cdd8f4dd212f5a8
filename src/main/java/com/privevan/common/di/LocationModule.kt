/*
 * Wires device location and the location repository for one game scope. A
 * FusedLocationProviderClient built from the application Context goes into
 * LocationDeviceDataSource. LocationRepository then combines that device source with
 * LocationApiDataSource, the WebSocketClient and the application Lifecycle.
 */
package com.privevan.common.di

import android.content.Context

import androidx.lifecycle.Lifecycle

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.privevan.common.di.qualifiers.ApplicationContext
import com.privevan.common.di.qualifiers.ApplicationLifecycle
import com.privevan.common.di.scopes.GameScope
import com.privevan.location.data.LocationRepository
import com.privevan.location.data.api.LocationApiDataSource
import com.privevan.location.data.device.LocationDeviceDataSource
import com.privevan.websocket.WebSocketClient

import dagger.Module
import dagger.Provides

@Module
class LocationModule {

    /**
     * The return type is inferred from the constructor call, so the binding key is
     * LocationRepository, and other modules such as RepositoryModule can inject it.
     */
    @GameScope
    @Provides
    fun locationRepository(
        @ApplicationLifecycle lifecycle: Lifecycle,
        device: LocationDeviceDataSource,
        api: LocationApiDataSource,
        webSocketClient: WebSocketClient
    ) = LocationRepository(lifecycle, device, api, webSocketClient)

    @GameScope
    @Provides
    fun locationApiDataSource() = LocationApiDataSource()

    /**
     * The qualifier makes Dagger pass the application-wide Context, so the client does not hold on
     * to a shorter-lived Context.
     */
    @GameScope
    @Provides
    fun provideFusedLocationProviderClient(@ApplicationContext context: Context): FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    /**
     * Receives the single scoped FusedLocationProviderClient built just above.
     */
    @GameScope
    @Provides
    fun provideLocationDeviceDataSource(client: FusedLocationProviderClient) = LocationDeviceDataSource(client)
}
