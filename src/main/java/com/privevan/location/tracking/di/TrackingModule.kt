/*
 * Provides the tracking service's check-in manager and location uploader, each built from DAO and
 * data-source dependencies that Dagger resolves from the graph. Both use ServiceScope, so one
 * instance of each is shared per component.
 */
package com.privevan.location.tracking.di

import com.privevan.common.di.scopes.ServiceScope
import com.privevan.location.data.db.LocationDao
import com.privevan.location.data.device.LocationDeviceDataSource
import com.privevan.location.tracking.CheckInManager
import com.privevan.location.tracking.LocationUploader
import com.privevan.map.data.database.MapDao
import com.privevan.map.data.database.PersistenceDbDataSource
import dagger.Module
import dagger.Provides

@Module
class TrackingModule {

    /**
     * Named locationPoster but returns a CheckInManager; Dagger binds by return type, not method
     * name.
     */
    @Provides
    @ServiceScope
    fun locationPoster(
        locationDao: LocationDao,
        mapDao: MapDao,
        device: LocationDeviceDataSource
    ) = CheckInManager(locationDao, mapDao, device)

    @Provides
    @ServiceScope
    fun locationUploader(
        locationDao: LocationDao,
        persistenceDbDataSource: PersistenceDbDataSource
    ) = LocationUploader(locationDao, persistenceDbDataSource)
}
