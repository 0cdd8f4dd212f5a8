/*
 * Declares the Room schema for the app. Each listed entity becomes a table, the registered
 * converters map column types SQLite lacks, and each abstract accessor returns the DAO that Room
 * generates for one feature area. Any change to an entity needs the version raised. Since
 * DatabaseModule builds the database with fallbackToDestructiveMigration, a raised version with no
 * Migration drops and recreates every table.
 */
package com.privevan.common.data

import androidx.room.Database as RoomDb
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.privevan.data.db.DbSprinterTask
import com.privevan.data.db.SprinterDao
import com.privevan.data.db.SprinterDot
import com.privevan.images.ImageDao
import com.privevan.location.data.db.LocationDao
import com.privevan.location.data.db.PostLocation
import com.privevan.map.data.ImageMatchTask
import com.privevan.map.data.QuestionTask
import com.privevan.map.data.TaskPin
import com.privevan.map.data.database.ImageMatchDao
import com.privevan.map.data.database.MapDao
import com.privevan.map.data.database.PersistenceDao
import com.privevan.map.data.database.PinToImage
import com.privevan.map.data.database.QuestionDao
import com.privevan.ui.chat.data.Room
import com.privevan.ui.chat.data.db.ChatDao
import com.privevan.ui.chat.data.db.DbMessage
import com.privevan.ui.chat.sendimage.Draft
import com.privevan.ui.events.pay.Payment
import com.privevan.ui.events.pay.PaymentDao
import com.privevan.ui.notifications.data.Notification
import com.privevan.ui.notifications.data.db.NotificationDao
import com.privevan.ui.tasks.expert.data.DbExpert
import com.privevan.ui.tasks.expert.data.ExpertDao
import com.privevan.ui.tasks.groupie.data.Image
import com.privevan.ui.tasks.groupie.data.db.GroupieDao
import com.privevan.ui.tasks.groupie.data.db.entities.DbGroupie
import com.privevan.ui.tasks.groupie.data.db.entities.DbVideo
import com.privevan.ui.tasks.pindetails.data.Answer
import com.privevan.ui.tasks.pindetails.data.PersistedRequest
import com.privevan.ui.tasks.pindetails.data.TaskImage
import com.privevan.ui.teams.TeamDao
import com.privevan.upload.data.UploadJob
import com.privevan.upload.data.db.UploadJobDao
import com.privevan.user.data.db.DbTeam
import com.privevan.user.data.db.DbUser
import com.privevan.user.data.db.UserDao

/**
 * Room generates this class and each DAO accessor; DatabaseModule builds the one
 * application-scoped instance, stored under the name privevan-db.
 */
@RoomDb(
    entities = [
        DbSprinterTask::class, SprinterDot::class, TaskPin::class, QuestionTask::class, Answer::class,
        DbUser::class, DbTeam::class, Image::class, DbExpert::class, DbMessage::class, Room::class,
        Draft::class, PostLocation::class, DbGroupie::class, DbVideo::class, Notification::class,
        Payment::class, UploadJob::class, ImageMatchTask::class, TaskImage::class, PinToImage::class,
        PersistedRequest::class
    ],
    version = 1
)
/**
 * These converters apply to every entity and DAO in this database. Room picks one by matching
 * parameter and return types: for example, a UUID field is stored as text through
 * UuidTypeConverter, and an ActionStatus field is stored as an Int.
 */
@TypeConverters(ListConverter::class, RequestEnumsConverter::class, UriTypeConverter::class, UuidTypeConverter::class)
abstract class Database : RoomDatabase() {

    abstract fun sprinterDao(): SprinterDao

    abstract fun mapDao(): MapDao

    abstract fun questionDao(): QuestionDao

    /**
     * DatabaseModule also exposes this DAO, notificationDao and persistenceDao as their own
     * injectable bindings. The other DAOs are reached by calling these accessors on the injected
     * Database.
     */
    abstract fun userDao(): UserDao

    abstract fun expertDao(): ExpertDao

    abstract fun chatDao(): ChatDao

    /**
     * AppRepositoryModule's teamRepo pairs this DAO with userDao and imageDao from the same
     * Database instance.
     */
    abstract fun teamDao(): TeamDao

    abstract fun imageDao(): ImageDao

    abstract fun locationDao(): LocationDao

    abstract fun groupieDao(): GroupieDao

    abstract fun notificationDao(): NotificationDao

    /**
     * AppRepositoryModule reads this accessor directly when building PaymentDbDataSource, not
     * through a separate DAO binding.
     */
    abstract fun paymentDao(): PaymentDao

    abstract fun uploadJobDao(): UploadJobDao

    abstract fun imageMatchDao(): ImageMatchDao

    abstract fun persistenceDao(): PersistenceDao
}
