/*
 * Defines the Dagger graph that lives for one game. A GameModule built around a GameStorage
 * supplies the event, its settings, a shared CompositeDisposable and a WebSocketClient, while the
 * listed repository and database modules and the parent ApplicationComponent supply the rest. Each
 * method without arguments is a provision method that hands callers an object from this graph.
 * Bindings marked @GameScope are built once per component instance and reused for its lifetime.
 * Because GameModule needs a GameStorage in its constructor, Dagger cannot create it, so the
 * builder must be given a GameModule before the component is built.
 */
package com.privevan.ui

import com.privevan.ApplicationComponent
import com.privevan.api.events.struct.Settings
import com.privevan.common.di.GameDatabaseModule
import com.privevan.common.di.LocationModule
import com.privevan.common.di.RepositoryModule
import com.privevan.common.di.scopes.GameScope
import com.privevan.common.network.NetworkStatus
import com.privevan.data.tasks.detective.DetectiveRepository
import com.privevan.data.tasks.treasure.TreasureRepository
import com.privevan.location.data.LocationRepository
import com.privevan.location.data.db.LocationDao
import com.privevan.location.data.device.LocationDeviceDataSource
import com.privevan.main.intro.IntroFragment
import com.privevan.map.ImageMatchRepository
import com.privevan.map.MapRepository
import com.privevan.map.QuestionRepository
import com.privevan.map.data.database.MapDao
import com.privevan.map.data.database.PersistenceDbDataSource
import com.privevan.ui.chat.data.ChatRepository
import com.privevan.ui.events.EventRepository
import com.privevan.ui.events.pay.PaymentRepository
import com.privevan.ui.feedback.repository.FeedbackRepository
import com.privevan.ui.notifications.data.NotificationRepository
import com.privevan.ui.results.data.ResultsRepository
import com.privevan.ui.results.data.ResultsRepositoryModule
import com.privevan.ui.results.detective.repository.DetectiveResultRepository
import com.privevan.ui.results.expert.repository.ExpertResultRepository
import com.privevan.ui.results.groupie.repository.GroupieResultRepository
import com.privevan.ui.results.gspot.repository.GspotResultRepository
import com.privevan.ui.results.questiontask.repository.QuestionTaskResultRepository
import com.privevan.ui.results.sprinter.repository.SprinterResultRepository
import com.privevan.ui.speeding.SpeedingRepository
import com.privevan.ui.tasks.coder.CoderRepository
import com.privevan.ui.tasks.expert.ExpertRepository
import com.privevan.ui.tasks.golddigger.data.GoldDiggerRepository
import com.privevan.ui.tasks.groupie.GroupieRepository
import com.privevan.ui.tasks.gspot.GspotRepository
import com.privevan.ui.tasks.sprinter.SprinterRepository
import com.privevan.updates.UpdatesRepository
import com.privevan.upload.data.api.UploadApi
import com.privevan.user.UserRepository
import com.privevan.websocket.WebSocketClient
import dagger.Component
import io.reactivex.disposables.CompositeDisposable
import okhttp3.OkHttpClient

@GameScope
@Component(
    dependencies = [ApplicationComponent::class],
    modules = [
        RepositoryModule::class,
        ResultsRepositoryModule::class,
        GameDatabaseModule::class,
        LocationModule::class,
        GameModule::class
    ]
)
interface GameComponent {
    fun compositeDisposable(): CompositeDisposable

    /**
     * Read from GameStorage.eventWithTeam on the first request and then cached by the scope, so
     * reassigning eventWithTeam later does not change what this returns.
     */
    fun gameSettings(): Settings

    fun okHttpClient(): OkHttpClient
    /**
     * Scoped in GameModule, so its URL carries the apiKey and event id as they were when it was
     * first requested.
     */
    fun webSocketClient(): WebSocketClient

    fun uploadApi(): UploadApi

    fun persistenceDb(): PersistenceDbDataSource

    fun mapDao(): MapDao

    fun locationDao(): LocationDao

    /**
     * Returns the same GameStorage instance that was passed to GameModule, not a copy.
     */
    fun gameStorage(): GameStorage

    fun chatRepository(): ChatRepository

    fun coderTaskRepository(): CoderRepository

    fun detectiveRepository(): DetectiveRepository

    fun detectiveResultRepository(): DetectiveResultRepository

    fun eventRepository(): EventRepository

    fun expertRepository(): ExpertRepository

    fun expertResultRepository(): ExpertResultRepository

    fun feedbackRepository(): FeedbackRepository

    fun goldDiggerRepository(): GoldDiggerRepository

    fun groupieRepository(): GroupieRepository

    fun groupieResultRepository(): GroupieResultRepository

    fun gspotRepository(): GspotRepository

    fun gspotResultRepository(): GspotResultRepository

    fun imageMatchRepository(): ImageMatchRepository

    fun inject(fragment: IntroFragment)

    fun locationDeviceDataSource(): LocationDeviceDataSource

    fun locationRepository(): LocationRepository

    fun mapRepository(): MapRepository

    fun networkStatus(): NetworkStatus

    fun notificationRepository(): NotificationRepository

    fun paymentRepository(): PaymentRepository

    fun questionRepository(): QuestionRepository

    fun questionTaskResultRepository(): QuestionTaskResultRepository

    fun resultsRepository(): ResultsRepository

    fun speedingRepository(): SpeedingRepository

    fun sprinterRepository(): SprinterRepository

    fun sprinterResultRepository(): SprinterResultRepository

    fun treasureRepository(): TreasureRepository

    fun updatesRepository(): UpdatesRepository

    fun userRepository(): UserRepository
}
