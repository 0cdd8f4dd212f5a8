/*
 * Builds the single Room Database for the application and exposes three of its DAOs as separate
 * bindings, so consumers that need only a DAO can inject it directly.
 */
package com.privevan.common.di

import android.content.Context

import androidx.room.Room

import com.privevan.common.data.Database
import com.privevan.common.di.qualifiers.ApplicationContext
import com.privevan.common.di.scopes.ApplicationScope
import com.privevan.map.data.database.PersistenceDao
import com.privevan.ui.notifications.data.db.NotificationDao
import com.privevan.user.data.db.UserDao

import dagger.Module
import dagger.Provides

@Module
class DatabaseModule {
    /**
     * With fallbackToDestructiveMigration, opening a database whose stored version differs from
     * the schema and has no registered Migration deletes all stored rows instead of throwing.
     */
    @ApplicationScope
    @Provides
    fun database(@ApplicationContext context: Context) = Room.databaseBuilder(
        context,
        Database::class.java, "privevan-db"
    )
        .fallbackToDestructiveMigration().build()

    @ApplicationScope
    @Provides
    fun notificationDao(database: Database): NotificationDao = database.notificationDao()

    @ApplicationScope
    @Provides
    fun userDao(database: Database): UserDao = database.userDao()

    @ApplicationScope
    @Provides
    fun persistenceDao(database: Database): PersistenceDao = database.persistenceDao()
}
