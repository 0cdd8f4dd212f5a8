/*
 * Builds the game's repositories and the API and database data sources they read from. The
 * providers at the bottom create the leaf sources. API sources take no arguments, and database
 * sources wrap the DAOs from GameDatabaseModule. Dagger passes these into the repository providers
 * above, along with the application Lifecycle and the WebSocketClient. Every provider here is
 * @GameScope, so one component holds a single instance of each. For example, MapDbDataSource is
 * the same object inside MapRepository, ImageMatchRepository, QuestionRepository and
 * QuestionTaskResultRepository. Method order has no effect, because Dagger resolves each
 * dependency by type.
 */
package com.privevan.common.di

import androidx.lifecycle.Lifecycle

import com.privevan.common.data.Database
import com.privevan.common.di.qualifiers.ApplicationLifecycle
import com.privevan.common.di.scopes.GameScope
import com.privevan.data.api.SprinterApiDataSource
import com.privevan.data.db.SprinterDao
import com.privevan.data.db.SprinterDbDataSource
import com.privevan.data.tasks.detective.DetectiveApiDataSource
import com.privevan.data.tasks.detective.DetectiveRepository
import com.privevan.data.tasks.treasure.TreasureApiDataSource
import com.privevan.data.tasks.treasure.TreasureRepository
import com.privevan.location.data.LocationRepository
import com.privevan.map.ImageMatchRepository
import com.privevan.map.MapRepository
import com.privevan.map.QuestionRepository
import com.privevan.map.data.MapApiDataSource
import com.privevan.map.data.database.MapDao
import com.privevan.map.data.database.MapDbDataSource
import com.privevan.map.data.database.PersistenceDbDataSource
import com.privevan.ui.GameStorage
import com.privevan.ui.chat.data.ChatRepository
import com.privevan.ui.chat.data.api.ChatApiDataSource
import com.privevan.ui.feedback.repository.FeedbackDataSource
import com.privevan.ui.feedback.repository.FeedbackRepository
import com.privevan.ui.notifications.data.NotificationRepository
import com.privevan.ui.notifications.data.api.NotificationApiDataSource
import com.privevan.ui.notifications.data.db.NotificationsDbDataSource
import com.privevan.ui.results.data.ResultsRepositoryModule
import com.privevan.ui.results.detective.repository.DetectiveResultApiDataSource
import com.privevan.ui.results.detective.repository.DetectiveResultRepository
import com.privevan.ui.results.expert.repository.ExpertResultDataSource
import com.privevan.ui.results.expert.repository.ExpertResultRepository
import com.privevan.ui.results.groupie.repository.GroupieResultApiDataSource
import com.privevan.ui.results.groupie.repository.GroupieResultRepository
import com.privevan.ui.results.gspot.repository.GspotResultDataSource
import com.privevan.ui.results.gspot.repository.GspotResultRepository
import com.privevan.ui.results.questiontask.repository.QuestionTaskResultApiDataSource
import com.privevan.ui.results.questiontask.repository.QuestionTaskResultRepository
import com.privevan.ui.results.sprinter.repository.SprinterResultApiDataSource
import com.privevan.ui.results.sprinter.repository.SprinterResultRepository
import com.privevan.ui.speeding.SpeedingRepository
import com.privevan.ui.speeding.data.api.SpeedingDataSource
import com.privevan.ui.tasks.coder.CoderRepository
import com.privevan.ui.tasks.coder.data.CoderApiDataSource
import com.privevan.ui.tasks.expert.ExpertRepository
import com.privevan.ui.tasks.expert.data.ExpertDao
import com.privevan.ui.tasks.expert.data.ExpertDbDataSource
import com.privevan.ui.tasks.expert.data.ExpertTaskApiDataSource
import com.privevan.ui.tasks.golddigger.data.GoldDiggerApiDataSource
import com.privevan.ui.tasks.golddigger.data.GoldDiggerRepository
import com.privevan.ui.tasks.golddigger.data.GoldDiggerRepositoryImpl
import com.privevan.ui.tasks.groupie.GroupieRepository
import com.privevan.ui.tasks.groupie.data.api.GroupiesApiDataSource
import com.privevan.ui.tasks.groupie.data.db.GroupieDao
import com.privevan.ui.tasks.groupie.data.db.GroupiesDbDataSource
import com.privevan.ui.tasks.gspot.GspotRepository
import com.privevan.ui.tasks.gspot.data.GspotApiDataSource
import com.privevan.ui.tasks.sprinter.SprinterRepository
import com.privevan.upload.data.api.UploadApi
import com.privevan.upload.data.db.UploadJobDao
import com.privevan.upload.data.db.UploadJobDataSource
import com.privevan.websocket.WebSocketClient

import dagger.Module
import dagger.Provides

/**
 * Installing this module also installs ResultsRepositoryModule. If both declared a binding for the
 * same type, Dagger would report a duplicate binding at compile time.
 */
@Module(
    includes = [
        ResultsRepositoryModule::class
    ]
)
class RepositoryModule {

    /**
     * The API and DB sources come from expertApiDataSource and expertDbDataSource below. The
     * qualifier picks the application Lifecycle rather than any other Lifecycle binding.
     */
    @GameScope
    @Provides
    fun expertRepository(
        @ApplicationLifecycle appLifecycle: Lifecycle,
        api: ExpertTaskApiDataSource,
        db: ExpertDbDataSource,
        ws: WebSocketClient
    ): ExpertRepository {
        return ExpertRepository(appLifecycle, api, db, ws)
    }

    /**
     * ChatRepository takes the whole Database rather than a DB data source, plus UploadApi, which
     * no provider here supplies. Dagger takes UploadApi from whichever module in the component
     * binds it.
     */
    @GameScope
    @Provides
    fun chatRepository(
            @ApplicationLifecycle appLifecycle: Lifecycle,
            api: ChatApiDataSource,
            database: Database,
            uploads: UploadApi,
            ws: WebSocketClient
    ): ChatRepository {
        return ChatRepository(appLifecycle, api, database, uploads, ws)
    }

    /**
     * The jobs argument is the UploadJobDataSource from uploadJobDataSource below, which wraps
     * UploadJobDao from GameDatabaseModule.
     */
    @GameScope
    @Provides
    fun groupieRepository(
        @ApplicationLifecycle appLifecycle: Lifecycle,
        api: GroupiesApiDataSource,
        db: GroupiesDbDataSource,
        jobs: UploadJobDataSource,
        ws: WebSocketClient
    ): GroupieRepository {
        return GroupieRepository(appLifecycle, api, db, jobs, ws)
    }

    @GameScope
    @Provides
    fun detectiveRepository(
            @ApplicationLifecycle appLifecycle: Lifecycle,
            api: DetectiveApiDataSource,
            ws: WebSocketClient
    ): DetectiveRepository {
        return DetectiveRepository(appLifecycle, api, ws)
    }

    @GameScope
    @Provides
    fun detectiveResultRepository(api: DetectiveResultApiDataSource, ws: WebSocketClient): DetectiveResultRepository {
        return DetectiveResultRepository(api)
    }

    /**
     * The method name does not match its type; the binding key is GspotRepository, and that type
     * is what injection sites must request.
     */
    @GameScope
    @Provides
    fun hotColdRepository(
            @ApplicationLifecycle appLifecycle: Lifecycle,
            api: GspotApiDataSource,
            ws: WebSocketClient
    ): GspotRepository {
        return GspotRepository(appLifecycle, api, ws)
    }

    @GameScope
    @Provides
    fun coderRepository(
        @ApplicationLifecycle appLifecycle: Lifecycle,
        api: CoderApiDataSource,
        ws: WebSocketClient
    ): CoderRepository {
        return CoderRepository(appLifecycle, api, ws)
    }

    /**
     * Among the repositories here, MapRepository is the one given GameStorage. It shares its
     * MapApiDataSource and MapDbDataSource instances with the image match and question
     * repositories.
     */
    @GameScope
    @Provides
    fun mapRepository(
            @ApplicationLifecycle appLifecycle: Lifecycle,
            mapApiDataSource: MapApiDataSource,
            mapDbDataSource: MapDbDataSource,
            ws: WebSocketClient,
            gameStorage: GameStorage
    ): MapRepository {
        return MapRepository(appLifecycle, mapApiDataSource, mapDbDataSource, ws, gameStorage)
    }

    /**
     * The named arguments route persistenceDb into dbRewardsDataSource and the scoped
     * MapDbDataSource into dbDataSource. The DAO comes from calling imageMatchDao() on Database
     * when this provider runs, not from the ImageMatchDao binding in GameDatabaseModule.
     */
    @GameScope
    @Provides
    fun imageMatchRepository(
            @ApplicationLifecycle appLifecycle: Lifecycle,
            api: MapApiDataSource,
            database: Database,
            persistenceDb: PersistenceDbDataSource,
            dbDataSource: MapDbDataSource,
            webSocketClient: WebSocketClient
    ): ImageMatchRepository {
        return ImageMatchRepository(
            lifecycle = appLifecycle,
            apiDataSource = api,
            dbDataSource = dbDataSource,
            dbRewardsDataSource = persistenceDb,
            imageMatchDao = database.imageMatchDao(),
            webSocketClient = webSocketClient
        )
    }

    /**
     * Built like imageMatchRepository, with the same shared sources. questionDao() has no provider
     * in GameDatabaseModule, so the DAO is taken straight from Database.
     */
    @GameScope
    @Provides
    fun questionRepository(
            @ApplicationLifecycle appLifecycle: Lifecycle,
            api: MapApiDataSource,
            database: Database,
            persistenceDb: PersistenceDbDataSource,
            dbDataSource: MapDbDataSource,
            webSocketClient: WebSocketClient,
    ): QuestionRepository {
        return QuestionRepository(
                lifecycle = appLifecycle,
                apiDataSource = api,
                dbDataSource = dbDataSource,
                dbRewardsDataSource = persistenceDb,
                questionDao = database.questionDao(),
                webSocketClient = webSocketClient
        )
    }

    @GameScope
    @Provides
    fun sprinterRepository(
        @ApplicationLifecycle appLifecycle: Lifecycle,
        api: SprinterApiDataSource,
        db: SprinterDbDataSource,
        ws: WebSocketClient
    ): SprinterRepository {
        return SprinterRepository(appLifecycle, api, db, ws)
    }

    @GameScope
    @Provides
    fun treasureRepository(
            @ApplicationLifecycle appLifecycle: Lifecycle,
            api: TreasureApiDataSource,
            ws: WebSocketClient
    ): TreasureRepository {
        return TreasureRepository(appLifecycle, api, ws)
    }

    /**
     * The declared return type is GoldDiggerRepository, so that is the key injectors use. This
     * method gives GoldDiggerRepositoryImpl itself no binding.
     */
    @GameScope
    @Provides
    fun goldDiggerRepository(
        @ApplicationLifecycle appLifecycle: Lifecycle,
        api: GoldDiggerApiDataSource,
        ws: WebSocketClient
    ): GoldDiggerRepository {
        return GoldDiggerRepositoryImpl(appLifecycle, api, ws)
    }

    /**
     * NotificationsDbDataSource has no provider here, so Dagger must find it in another module
     * installed in the component.
     */
    @GameScope
    @Provides
    fun notificationRepository(
            @ApplicationLifecycle appLifecycle: Lifecycle,
            api: NotificationApiDataSource,
            db: NotificationsDbDataSource,
            ws: WebSocketClient
    ): NotificationRepository {
        return NotificationRepository(appLifecycle, api, db, ws)
    }

    @GameScope
    @Provides
    fun feedbackRepository(
        source: FeedbackDataSource,
        uploads: UploadApi,
        locationRepository: LocationRepository
    ): FeedbackRepository {
        return FeedbackRepository(source, uploads)
    }

    @GameScope
    @Provides
    fun expertResultRepository(api: ExpertResultDataSource): ExpertResultRepository {
        return ExpertResultRepository(api)
    }

    @GameScope
    @Provides
    fun speedingRepository(source: SpeedingDataSource): SpeedingRepository {
        return SpeedingRepository(source)
    }

    @GameScope
    @Provides
    fun hotColdResultRepository(api: GspotResultDataSource): GspotResultRepository {
        return GspotResultRepository(api)
    }

    /**
     * This is an expression body, so the inferred return type GroupieResultRepository becomes the
     * binding key.
     */
    @GameScope
    @Provides
    fun groupieResultRepository(api: GroupieResultApiDataSource) = GroupieResultRepository(api)

    /**
     * The MapDbDataSource passed here is the same scoped instance that the map, image match and
     * question repositories use.
     */
    @GameScope
    @Provides
    fun questionTaskResultRepository(api: QuestionTaskResultApiDataSource, db: MapDbDataSource) = QuestionTaskResultRepository(api, db)

    @GameScope
    @Provides
    fun sprinterResultRepository(api: SprinterResultApiDataSource): SprinterResultRepository {
        return SprinterResultRepository(api)
    }

    /**
     * Used as the jobs source for groupieRepository.
     */
    @GameScope
    @Provides
    fun uploadJobDataSource(uploadJobDao: UploadJobDao) = UploadJobDataSource(uploadJobDao)

    /**
     * This and the other no-argument providers below create each API source once per component,
     * and every repository that asks for it receives that one instance.
     */
    @GameScope
    @Provides
    fun expertApiDataSource() = ExpertTaskApiDataSource()

    /**
     * Wraps the scoped ExpertDao from GameDatabaseModule and feeds expertRepository.
     */
    @GameScope
    @Provides
    fun expertDbDataSource(expertDao: ExpertDao) = ExpertDbDataSource(expertDao)

    @GameScope
    @Provides
    fun chatApi() = ChatApiDataSource()

    @GameScope
    @Provides
    fun groupiesApiDataSource() = GroupiesApiDataSource()

    /**
     * Feeds groupieRepository with the scoped GroupieDao.
     */
    @GameScope
    @Provides
    fun groupiesDbDataSource(dao: GroupieDao) = GroupiesDbDataSource(dao)

    @GameScope
    @Provides
    fun gspotApiDataSource() = GspotApiDataSource()

    @GameScope
    @Provides
    fun mapApiDataSource() = MapApiDataSource()

    /**
     * This single instance is shared by four repositories, so any state it keeps is visible to all
     * of them.
     */
    @GameScope
    @Provides
    fun mapDbDataSource(mapDao: MapDao) = MapDbDataSource(mapDao)

    @GameScope
    @Provides
    fun sprinterApiDataSource() = SprinterApiDataSource()

    /**
     * Wraps the SprinterDao supplied by the pacmanDao provider in GameDatabaseModule.
     */
    @GameScope
    @Provides
    fun sprinterDbDataSource(sprinterDao: SprinterDao) = SprinterDbDataSource(sprinterDao)

    @GameScope
    @Provides
    fun feedbackApi() = FeedbackDataSource()

    @GameScope
    @Provides
    fun speedingApi() = SpeedingDataSource()

    @GameScope
    @Provides
    fun expertResultApi() = ExpertResultDataSource()

    /**
     * The binding key is GspotResultDataSource, which hotColdResultRepository receives.
     */
    @GameScope
    @Provides
    fun hotColdResultApi() = GspotResultDataSource()

    /**
     * The method name does not match its type. It provides the GroupieResultApiDataSource that
     * groupieResultRepository takes.
     */
    @GameScope
    @Provides
    fun crazyWolfResultApi() = GroupieResultApiDataSource()

    @GameScope
    @Provides
    fun questionTaskResultApi() = QuestionTaskResultApiDataSource()

    /**
     * Feeds sprinterResultRepository.
     */
    @GameScope
    @Provides
    fun sprinterResultApi() = SprinterResultApiDataSource()
}
