/*
 * Exposes the DAOs of the shared Database to the Dagger graph, so data sources can depend on one
 * DAO instead of the whole Database. Each provider calls the matching accessor on the injected
 * Database. Because each provider is @GameScope, a component builds each DAO once and reuses it.
 */
package com.privevan.common.di

import com.privevan.common.data.Database
import com.privevan.common.di.scopes.GameScope
import com.privevan.data.db.SprinterDao
import com.privevan.location.data.db.LocationDao
import com.privevan.map.data.database.ImageMatchDao
import com.privevan.map.data.database.MapDao
import com.privevan.ui.chat.data.db.ChatDao
import com.privevan.ui.notifications.data.db.NotificationDao
import com.privevan.ui.tasks.expert.data.ExpertDao
import com.privevan.ui.tasks.groupie.data.db.GroupieDao
import com.privevan.upload.data.db.UploadJobDao

import dagger.Module
import dagger.Provides

/**
 * Every provider here needs a Database binding from the same component graph; without one Dagger
 * fails at compile time.
 */
@Module
class GameDatabaseModule {

    @GameScope
    @Provides
    fun expertDao(database: Database): ExpertDao = database.expertDao()

    @GameScope
    @Provides
    fun chatDao(database: Database): ChatDao = database.chatDao()

    @GameScope
    @Provides
    fun groupieDao(database: Database): GroupieDao = database.groupieDao()

    @GameScope
    @Provides
    fun locationDao(database: Database): LocationDao = database.locationDao()

    @GameScope
    @Provides
    fun mapDao(database: Database): MapDao = database.mapDao()

    @GameScope
    @Provides
    fun notificationDao(database: Database): NotificationDao = database.notificationDao()

    /**
     * Dagger binds by return type, not method name, so this supplies the SprinterDao that
     * sprinterDbDataSource in RepositoryModule takes.
     */
    @GameScope
    @Provides
    fun pacmanDao(database: Database): SprinterDao = database.sprinterDao()

    @GameScope
    @Provides
    fun uploadJobDao(database: Database): UploadJobDao = database.uploadJobDao()

    @GameScope
    @Provides
    fun imageMatchDao(database: Database): ImageMatchDao = database.imageMatchDao()
}
