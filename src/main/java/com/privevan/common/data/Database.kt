package com.privevan.common.data

import androidx.room.RoomDatabase

import com.privevan.data.db.SprinterDao
import com.privevan.images.ImageDao
import com.privevan.location.data.db.LocationDao
import com.privevan.map.data.database.ImageMatchDao
import com.privevan.map.data.database.MapDao
import com.privevan.map.data.database.PersistenceDao
import com.privevan.map.data.database.QuestionDao
import com.privevan.ui.chat.data.db.ChatDao
import com.privevan.ui.events.pay.PaymentDao
import com.privevan.ui.notifications.data.db.NotificationDao
import com.privevan.ui.tasks.expert.data.ExpertDao
import com.privevan.ui.tasks.groupie.data.db.GroupieDao
import com.privevan.ui.teams.TeamDao
import com.privevan.upload.data.db.UploadJobDao
import com.privevan.user.data.db.UserDao

/**
 * Room generates this class and each DAO accessor; DatabaseModule builds the one
 * application-scoped instance, stored under the name privevan-db.
 */
abstract class Database : RoomDatabase() {

    abstract fun sprinterDao(): SprinterDao

    abstract fun mapDao(): MapDao

    abstract fun questionDao(): QuestionDao

    abstract fun userDao(): UserDao

    abstract fun expertDao(): ExpertDao

    abstract fun chatDao(): ChatDao

    abstract fun teamDao(): TeamDao

    abstract fun imageDao(): ImageDao

    abstract fun locationDao(): LocationDao

    abstract fun groupieDao(): GroupieDao

    abstract fun notificationDao(): NotificationDao

    abstract fun paymentDao(): PaymentDao

    abstract fun uploadJobDao(): UploadJobDao

    abstract fun imageMatchDao(): ImageMatchDao

    /**
     * Every DAO comes from this instance; other modules reach them through Database rather than
     * creating their own.
     */
    abstract fun persistenceDao(): PersistenceDao
}
