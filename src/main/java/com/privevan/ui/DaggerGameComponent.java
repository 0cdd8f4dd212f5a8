/*
 * Assembles the game-level object graph on top of a parent ApplicationComponent, using Dagger's
 * runtime helpers. Builder collects the modules and the parent, the private constructor runs
 * initialize once, and initialize assigns every Provider field in dependency order so that later
 * factories can be handed earlier providers. Most providers are wrapped in DoubleCheck: the object
 * is built on the first get() and reused for the life of this component instance. Objects owned by
 * the parent are read through small delegating providers that ask the parent again on every get().
 * The GameComponent accessors and inject(IntroFragment) are answered either from these providers
 * or straight from the parent.
 */
package com.privevan.ui;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.privevan.ApplicationComponent;
import com.privevan.api.events.struct.Settings;
import com.privevan.common.data.Database;
import com.privevan.common.di.GameDatabaseModule;
import com.privevan.common.di.GameDatabaseModule_ExpertDaoFactory;
import com.privevan.common.di.GameDatabaseModule_GroupieDaoFactory;
import com.privevan.common.di.GameDatabaseModule_LocationDaoFactory;
import com.privevan.common.di.GameDatabaseModule_MapDaoFactory;
import com.privevan.common.di.GameDatabaseModule_PacmanDaoFactory;
import com.privevan.common.di.GameDatabaseModule_UploadJobDaoFactory;
import com.privevan.common.di.LocationModule;
import com.privevan.common.di.LocationModule_LocationApiDataSourceFactory;
import com.privevan.common.di.LocationModule_LocationRepositoryFactory;
import com.privevan.common.di.LocationModule_ProvideFusedLocationProviderClientFactory;
import com.privevan.common.di.LocationModule_ProvideLocationDeviceDataSourceFactory;
import com.privevan.common.di.RepositoryModule;
import com.privevan.common.di.RepositoryModule_ChatApiFactory;
import com.privevan.common.di.RepositoryModule_ChatRepositoryFactory;
import com.privevan.common.di.RepositoryModule_CoderRepositoryFactory;
import com.privevan.common.di.RepositoryModule_CrazyWolfResultApiFactory;
import com.privevan.common.di.RepositoryModule_DetectiveRepositoryFactory;
import com.privevan.common.di.RepositoryModule_DetectiveResultRepositoryFactory;
import com.privevan.common.di.RepositoryModule_ExpertApiDataSourceFactory;
import com.privevan.common.di.RepositoryModule_ExpertDbDataSourceFactory;
import com.privevan.common.di.RepositoryModule_ExpertRepositoryFactory;
import com.privevan.common.di.RepositoryModule_ExpertResultApiFactory;
import com.privevan.common.di.RepositoryModule_ExpertResultRepositoryFactory;
import com.privevan.common.di.RepositoryModule_FeedbackApiFactory;
import com.privevan.common.di.RepositoryModule_FeedbackRepositoryFactory;
import com.privevan.common.di.RepositoryModule_GoldDiggerRepositoryFactory;
import com.privevan.common.di.RepositoryModule_GroupieRepositoryFactory;
import com.privevan.common.di.RepositoryModule_GroupieResultRepositoryFactory;
import com.privevan.common.di.RepositoryModule_GroupiesApiDataSourceFactory;
import com.privevan.common.di.RepositoryModule_GroupiesDbDataSourceFactory;
import com.privevan.common.di.RepositoryModule_GspotApiDataSourceFactory;
import com.privevan.common.di.RepositoryModule_HotColdRepositoryFactory;
import com.privevan.common.di.RepositoryModule_HotColdResultApiFactory;
import com.privevan.common.di.RepositoryModule_HotColdResultRepositoryFactory;
import com.privevan.common.di.RepositoryModule_ImageMatchRepositoryFactory;
import com.privevan.common.di.RepositoryModule_MapApiDataSourceFactory;
import com.privevan.common.di.RepositoryModule_MapDbDataSourceFactory;
import com.privevan.common.di.RepositoryModule_MapRepositoryFactory;
import com.privevan.common.di.RepositoryModule_NotificationRepositoryFactory;
import com.privevan.common.di.RepositoryModule_QuestionRepositoryFactory;
import com.privevan.common.di.RepositoryModule_QuestionTaskResultApiFactory;
import com.privevan.common.di.RepositoryModule_QuestionTaskResultRepositoryFactory;
import com.privevan.common.di.RepositoryModule_SpeedingApiFactory;
import com.privevan.common.di.RepositoryModule_SpeedingRepositoryFactory;
import com.privevan.common.di.RepositoryModule_SprinterApiDataSourceFactory;
import com.privevan.common.di.RepositoryModule_SprinterDbDataSourceFactory;
import com.privevan.common.di.RepositoryModule_SprinterRepositoryFactory;
import com.privevan.common.di.RepositoryModule_SprinterResultApiFactory;
import com.privevan.common.di.RepositoryModule_SprinterResultRepositoryFactory;
import com.privevan.common.di.RepositoryModule_TreasureRepositoryFactory;
import com.privevan.common.di.RepositoryModule_UploadJobDataSourceFactory;
import com.privevan.common.network.NetworkStatus;
import com.privevan.data.api.SprinterApiDataSource;
import com.privevan.data.db.SprinterDao;
import com.privevan.data.db.SprinterDbDataSource;
import com.privevan.data.tasks.detective.DetectiveApiDataSource;
import com.privevan.data.tasks.detective.DetectiveApiDataSource_Factory;
import com.privevan.data.tasks.detective.DetectiveRepository;
import com.privevan.data.tasks.treasure.TreasureApiDataSource;
import com.privevan.data.tasks.treasure.TreasureApiDataSource_Factory;
import com.privevan.data.tasks.treasure.TreasureRepository;
import com.privevan.location.data.LocationRepository;
import com.privevan.location.data.api.LocationApiDataSource;
import com.privevan.location.data.db.LocationDao;
import com.privevan.location.data.device.LocationDeviceDataSource;
import com.privevan.main.intro.IntroFragment;
import com.privevan.main.intro.IntroFragment_MembersInjector;
import com.privevan.main.intro.IntroViewModel;
import com.privevan.map.ImageMatchRepository;
import com.privevan.map.MapRepository;
import com.privevan.map.QuestionRepository;
import com.privevan.map.data.MapApiDataSource;
import com.privevan.map.data.database.MapDao;
import com.privevan.map.data.database.MapDbDataSource;
import com.privevan.map.data.database.PersistenceDbDataSource;
import com.privevan.ui.chat.data.ChatRepository;
import com.privevan.ui.chat.data.api.ChatApiDataSource;
import com.privevan.ui.events.EventRepository;
import com.privevan.ui.events.pay.PaymentRepository;
import com.privevan.ui.feedback.repository.FeedbackDataSource;
import com.privevan.ui.feedback.repository.FeedbackRepository;
import com.privevan.ui.notifications.data.NotificationRepository;
import com.privevan.ui.notifications.data.api.NotificationApiDataSource;
import com.privevan.ui.notifications.data.db.NotificationsDbDataSource;
import com.privevan.ui.results.data.ResultsRepository;
import com.privevan.ui.results.data.ResultsRepositoryModule;
import com.privevan.ui.results.data.ResultsRepositoryModule_ApiFactory;
import com.privevan.ui.results.data.ResultsRepositoryModule_RepoFactory;
import com.privevan.ui.results.data.api.ResultsApiDataSource;
import com.privevan.ui.results.detective.repository.DetectiveResultApiDataSource_Factory;
import com.privevan.ui.results.detective.repository.DetectiveResultRepository;
import com.privevan.ui.results.expert.repository.ExpertResultDataSource;
import com.privevan.ui.results.expert.repository.ExpertResultRepository;
import com.privevan.ui.results.groupie.repository.GroupieResultApiDataSource;
import com.privevan.ui.results.groupie.repository.GroupieResultRepository;
import com.privevan.ui.results.gspot.repository.GspotResultDataSource;
import com.privevan.ui.results.gspot.repository.GspotResultRepository;
import com.privevan.ui.results.questiontask.repository.QuestionTaskResultApiDataSource;
import com.privevan.ui.results.questiontask.repository.QuestionTaskResultRepository;
import com.privevan.ui.results.sprinter.repository.SprinterResultApiDataSource;
import com.privevan.ui.results.sprinter.repository.SprinterResultRepository;
import com.privevan.ui.speeding.SpeedingRepository;
import com.privevan.ui.speeding.data.api.SpeedingDataSource;
import com.privevan.ui.tasks.coder.CoderRepository;
import com.privevan.ui.tasks.coder.data.CoderApiDataSource;
import com.privevan.ui.tasks.coder.data.CoderApiDataSource_Factory;
import com.privevan.ui.tasks.expert.ExpertRepository;
import com.privevan.ui.tasks.expert.data.ExpertDao;
import com.privevan.ui.tasks.expert.data.ExpertDbDataSource;
import com.privevan.ui.tasks.expert.data.ExpertTaskApiDataSource;
import com.privevan.ui.tasks.golddigger.data.GoldDiggerApiDataSource;
import com.privevan.ui.tasks.golddigger.data.GoldDiggerApiDataSource_Factory;
import com.privevan.ui.tasks.golddigger.data.GoldDiggerRepository;
import com.privevan.ui.tasks.groupie.GroupieRepository;
import com.privevan.ui.tasks.groupie.data.api.GroupiesApiDataSource;
import com.privevan.ui.tasks.groupie.data.db.GroupieDao;
import com.privevan.ui.tasks.groupie.data.db.GroupiesDbDataSource;
import com.privevan.ui.tasks.gspot.GspotRepository;
import com.privevan.ui.tasks.gspot.data.GspotApiDataSource;
import com.privevan.ui.tasks.sprinter.SprinterRepository;
import com.privevan.updates.UpdatesRepository;
import com.privevan.upload.data.api.UploadApi;
import com.privevan.upload.data.db.UploadJobDao;
import com.privevan.upload.data.db.UploadJobDataSource;
import com.privevan.user.UserRepository;
import com.privevan.websocket.WebSocketClient;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Keeps one Provider field per binding and implements each GameComponent accessor by reading the
 * matching provider or the parent component. Instances come only from Builder.build(). Each
 * instance creates its own DoubleCheck wrappers in initialize, so two components built this way
 * never share cached repositories, DAOs or the WebSocket client.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerGameComponent implements GameComponent {
  // Parent component that owns the app-wide objects. The pass-through accessors below read it
  // directly rather than going through the delegating providers.
  private final ApplicationComponent applicationComponent;

  // Delegates to the parent on every get(). Within this class, the IntroViewModel factory is its
  // only consumer.
  private Provider<EventRepository> eventsRepositoryProvider;

  // Cached, so every IntroFragment injected through this component receives the same
  // IntroViewModel instance.
  private Provider<IntroViewModel> vmIntroProvider;

  private Provider<CompositeDisposable> compositeDisposableProvider;

  // Not cached. Each get() asks the parent for its Context again, and the fused location client
  // factory is its only consumer here.
  private Provider<Context> contextProvider;

  private Provider<FusedLocationProviderClient> provideFusedLocationProviderClientProvider;

  private Provider<LocationDeviceDataSource> provideLocationDeviceDataSourceProvider;

  // The parent-owned database, looked up on each get(). Every DAO provider below reads it, as do
  // the chat, image-match and question repositories.
  private Provider<Database> databaseProvider;

  private Provider<LocationDao> locationDaoProvider;

  private Provider<MapDao> mapDaoProvider;

  // Application lifecycle from the parent. It is passed to most repositories that also take the
  // WebSocket client. The detective result repository is the one that takes the client without it.
  private Provider<Lifecycle> appLifecycleProvider;

  private Provider<ChatApiDataSource> chatApiProvider;

  // Parent-owned upload API, shared by the chat and feedback repositories. uploadApi() reads the
  // parent directly instead of using this field.
  private Provider<UploadApi> uploadApiProvider;

  private Provider<NetworkStatus> networkStatusProvider;

  // Feeds only the WebSocket client factory. okHttpClient() bypasses it and calls the parent
  // itself.
  private Provider<OkHttpClient> okHttpClientProvider;

  // One cached WebSocket client per component, built from network status and the HTTP client.
  // Because the same DoubleCheck wrapper is handed to every repository that takes a client, they
  // all share one client instance with webSocketClient().
  private Provider<WebSocketClient> webSocketClientProvider;

  private Provider<ChatRepository> chatRepositoryProvider;

  private Provider<LocationApiDataSource> locationApiDataSourceProvider;

  // Also injected into the feedback repository. Feedback therefore works with the same location
  // repository instance that locationRepository() returns.
  private Provider<LocationRepository> locationRepositoryProvider;

  private Provider<NotificationApiDataSource> notificationApiDataSourceProvider;

  private Provider<NotificationsDbDataSource> notificationsDbDataSourceProvider;

  private Provider<NotificationRepository> notificationRepositoryProvider;

  private Provider<SpeedingDataSource> speedingApiProvider;

  private Provider<SpeedingRepository> speedingRepositoryProvider;

  private Provider<FeedbackDataSource> feedbackApiProvider;

  private Provider<FeedbackRepository> feedbackRepositoryProvider;

  private Provider<ExpertTaskApiDataSource> expertApiDataSourceProvider;

  private Provider<ExpertDao> expertDaoProvider;

  private Provider<ExpertDbDataSource> expertDbDataSourceProvider;

  private Provider<ExpertRepository> expertRepositoryProvider;

  private Provider<ExpertResultDataSource> expertResultApiProvider;

  private Provider<ExpertResultRepository> expertResultRepositoryProvider;

  private Provider<GroupiesApiDataSource> groupiesApiDataSourceProvider;

  private Provider<GroupieDao> groupieDaoProvider;

  private Provider<GroupiesDbDataSource> groupiesDbDataSourceProvider;

  // The upload job DAO and its data source are consumed in this component only by the groupie
  // repository.
  private Provider<UploadJobDao> uploadJobDaoProvider;

  private Provider<UploadJobDataSource> uploadJobDataSourceProvider;

  private Provider<GroupieRepository> groupieRepositoryProvider;

  // Holds the groupie result API data source. groupieResultRepositoryProvider is its only
  // consumer.
  private Provider<GroupieResultApiDataSource> crazyWolfResultApiProvider;

  private Provider<GroupieResultRepository> groupieResultRepositoryProvider;

  private Provider<GspotApiDataSource> gspotApiDataSourceProvider;

  // Backs gspotRepository(). It is built from the Gspot API data source, the lifecycle and the
  // shared WebSocket client.
  private Provider<GspotRepository> hotColdRepositoryProvider;

  // Result API and repository behind gspotResultRepository(). They are independent of the Gspot
  // task repository above.
  private Provider<GspotResultDataSource> hotColdResultApiProvider;

  private Provider<GspotResultRepository> hotColdResultRepositoryProvider;

  private Provider<CoderApiDataSource> coderApiDataSourceProvider;

  private Provider<CoderRepository> coderRepositoryProvider;

  private Provider<SprinterApiDataSource> sprinterApiDataSourceProvider;

  // Sprinter DAO taken from the database module. Its only consumer is the sprinter DB data source.
  private Provider<SprinterDao> pacmanDaoProvider;

  private Provider<SprinterDbDataSource> sprinterDbDataSourceProvider;

  private Provider<SprinterRepository> sprinterRepositoryProvider;

  private Provider<SprinterResultApiDataSource> sprinterResultApiProvider;

  private Provider<SprinterResultRepository> sprinterResultRepositoryProvider;

  private Provider<TreasureApiDataSource> treasureApiDataSourceProvider;

  private Provider<TreasureRepository> treasureRepositoryProvider;

  private Provider<DetectiveApiDataSource> detectiveApiDataSourceProvider;

  private Provider<DetectiveRepository> detectiveRepositoryProvider;

  // Its API data source comes from a factory created inline, so no field holds that source and
  // only the repository itself is cached.
  private Provider<DetectiveResultRepository> detectiveResultRepositoryProvider;

  // Results API and repository come from ResultsRepositoryModule rather than RepositoryModule.
  // resultsRepository() reads repoProvider.
  private Provider<ResultsApiDataSource> apiProvider;

  private Provider<ResultsRepository> repoProvider;

  private Provider<MapApiDataSource> mapApiDataSourceProvider;

  // Shared cached map DB data source. It is passed to the map, question-task result, image-match
  // and question repositories, so they all work against one instance.
  private Provider<MapDbDataSource> mapDbDataSourceProvider;

  // A single GameStorage per component. It is given to the map repository and also returned by
  // gameStorage(), so both see the same object.
  private Provider<GameStorage> provideGameObjectProvider;

  private Provider<MapRepository> mapRepositoryProvider;

  private Provider<QuestionTaskResultApiDataSource> questionTaskResultApiProvider;

  private Provider<QuestionTaskResultRepository> questionTaskResultRepositoryProvider;

  // Parent-owned and not cached here. The image-match and question repositories both receive it.
  private Provider<PersistenceDbDataSource> persistenceDbProvider;

  private Provider<ImageMatchRepository> imageMatchRepositoryProvider;

  private Provider<QuestionRepository> questionRepositoryProvider;

  private Provider<GoldDiggerApiDataSource> goldDiggerApiDataSourceProvider;

  private Provider<GoldDiggerRepository> goldDiggerRepositoryProvider;

  // Game settings from GameModule, cached. In this class they are read only through
  // gameSettings().
  private Provider<Settings> provideGameSettingsProvider;

  // Private, so components are created only through Builder.build(), which has already defaulted
  // or checked every argument. The parent is stored before initialize runs, though initialize
  // works from its parameter rather than the field.
  private DaggerGameComponent(RepositoryModule repositoryModuleParam,
      ResultsRepositoryModule resultsRepositoryModuleParam,
      GameDatabaseModule gameDatabaseModuleParam, LocationModule locationModuleParam,
      GameModule gameModuleParam, ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    // Must run in the constructor. Every accessor dereferences a provider field, and each field
    // stays null until this call assigns it.
    initialize(repositoryModuleParam, resultsRepositoryModuleParam, gameDatabaseModuleParam, locationModuleParam, gameModuleParam, applicationComponentParam);

  }

  // Entry point. GameModule and ApplicationComponent must be set before build(); the other four
  // modules get defaults when left unset.
  public static Builder builder() {
    return new Builder();
  }

  // Assigns each provider in an order where everything a factory receives has already been
  // assigned. Moving a line above the assignment of a provider it passes would hand that factory
  // null instead of a provider. No repository or data source is built here: DoubleCheck defers
  // creation to the first get(), so that cost falls on the first accessor call that needs it.
  @SuppressWarnings("unchecked")
  private void initialize(final RepositoryModule repositoryModuleParam,
      final ResultsRepositoryModule resultsRepositoryModuleParam,
      final GameDatabaseModule gameDatabaseModuleParam,
      final LocationModule locationModuleParam, final GameModule gameModuleParam,
      final ApplicationComponent applicationComponentParam) {

    // Created first because the IntroViewModel factory on the next statement takes it.
    this.eventsRepositoryProvider = new EventRepositoryProvider(applicationComponentParam);

    // The first vmIntroProvider.get() runs the GameModule factory with the event repository the
    // parent returns at that moment. Later calls return that same view model, even if the parent
    // would by then return a different repository.
    this.vmIntroProvider = DoubleCheck.provider(GameModule_VmIntroFactory.create(gameModuleParam, eventsRepositoryProvider));
    // Shared disposable container. compositeDisposable() returns this one object for the
    // component's whole lifetime.
    this.compositeDisposableProvider = DoubleCheck.provider(GameModule_CompositeDisposableFactory.create(gameModuleParam));
    this.contextProvider = new ContextProvider(applicationComponentParam);

    // Location chain: the context feeds the fused client, which feeds the device data source. Both
    // steps are cached, so one client backs the device data source for this component.
    this.provideFusedLocationProviderClientProvider = DoubleCheck.provider(LocationModule_ProvideFusedLocationProviderClientFactory.create(locationModuleParam, contextProvider));
    this.provideLocationDeviceDataSourceProvider = DoubleCheck.provider(LocationModule_ProvideLocationDeviceDataSourceFactory.create(locationModuleParam, provideFusedLocationProviderClientProvider));
    // The database itself is fetched from the parent each time. The DAO providers that follow are
    // cached, so each DAO is produced once per component.
    this.databaseProvider = new DatabaseProvider(applicationComponentParam);
    this.locationDaoProvider = DoubleCheck.provider(GameDatabaseModule_LocationDaoFactory.create(gameDatabaseModuleParam, databaseProvider));
    this.mapDaoProvider = DoubleCheck.provider(GameDatabaseModule_MapDaoFactory.create(gameDatabaseModuleParam, databaseProvider));
    this.appLifecycleProvider = new LifecycleProvider(applicationComponentParam);

    // The chat API comes from RepositoryModule with no other inputs.
    this.chatApiProvider = DoubleCheck.provider(RepositoryModule_ChatApiFactory.create(repositoryModuleParam));
    this.uploadApiProvider = new UploadApiProvider(applicationComponentParam);
    this.networkStatusProvider = new NetworkStatusProvider(applicationComponentParam);

    // The WebSocket client needs network status and the HTTP client, so both delegating providers
    // are created just before it. It in turn must be assigned before any repository below is
    // wired.
    this.okHttpClientProvider = new OkHttpClientProvider(applicationComponentParam);
    this.webSocketClientProvider = DoubleCheck.provider(GameModule_WebSocketClientFactory.create(gameModuleParam, networkStatusProvider, okHttpClientProvider));
    // First consumer of the shared WebSocket client. Every later repository is handed the same
    // webSocketClientProvider object, so all of them receive the one cached client.
    this.chatRepositoryProvider = DoubleCheck.provider(RepositoryModule_ChatRepositoryFactory.create(repositoryModuleParam, appLifecycleProvider, chatApiProvider, databaseProvider, uploadApiProvider, webSocketClientProvider));
    this.locationApiDataSourceProvider = DoubleCheck.provider(LocationModule_LocationApiDataSourceFactory.create(locationModuleParam));
    // Joins the cached device data source with the API source, the lifecycle and the WebSocket
    // client.
    this.locationRepositoryProvider = DoubleCheck.provider(LocationModule_LocationRepositoryFactory.create(locationModuleParam, appLifecycleProvider, provideLocationDeviceDataSourceProvider, locationApiDataSourceProvider, webSocketClientProvider));
    this.notificationApiDataSourceProvider = new NotificationApiDataSourceProvider(applicationComponentParam);
    this.notificationsDbDataSourceProvider = new NotificationsDbDataSourceProvider(applicationComponentParam);
    // The notification API and DB sources come from the parent uncached; only the repository built
    // from them is cached here.
    this.notificationRepositoryProvider = DoubleCheck.provider(RepositoryModule_NotificationRepositoryFactory.create(repositoryModuleParam, appLifecycleProvider, notificationApiDataSourceProvider, notificationsDbDataSourceProvider, webSocketClientProvider));

    this.speedingApiProvider = DoubleCheck.provider(RepositoryModule_SpeedingApiFactory.create(repositoryModuleParam));
    this.speedingRepositoryProvider = DoubleCheck.provider(RepositoryModule_SpeedingRepositoryFactory.create(repositoryModuleParam, speedingApiProvider));
    this.feedbackApiProvider = DoubleCheck.provider(RepositoryModule_FeedbackApiFactory.create(repositoryModuleParam));
    // Feedback needs the location repository, so it is wired after locationRepositoryProvider. It
    // also reuses the parent's upload API through uploadApiProvider.
    this.feedbackRepositoryProvider = DoubleCheck.provider(RepositoryModule_FeedbackRepositoryFactory.create(repositoryModuleParam, feedbackApiProvider, uploadApiProvider, locationRepositoryProvider));

    // Expert chain: API source, then the DAO from the database module, then the DB source, then
    // the repository that joins them with the lifecycle and WebSocket client. The result
    // repository is separate and uses only its own API.
    this.expertApiDataSourceProvider = DoubleCheck.provider(RepositoryModule_ExpertApiDataSourceFactory.create(repositoryModuleParam));
    this.expertDaoProvider = DoubleCheck.provider(GameDatabaseModule_ExpertDaoFactory.create(gameDatabaseModuleParam, databaseProvider));
    this.expertDbDataSourceProvider = DoubleCheck.provider(RepositoryModule_ExpertDbDataSourceFactory.create(repositoryModuleParam, expertDaoProvider));
    this.expertRepositoryProvider = DoubleCheck.provider(RepositoryModule_ExpertRepositoryFactory.create(repositoryModuleParam, appLifecycleProvider, expertApiDataSourceProvider, expertDbDataSourceProvider, webSocketClientProvider));
    this.expertResultApiProvider = DoubleCheck.provider(RepositoryModule_ExpertResultApiFactory.create(repositoryModuleParam));
    this.expertResultRepositoryProvider = DoubleCheck.provider(RepositoryModule_ExpertResultRepositoryFactory.create(repositoryModuleParam, expertResultApiProvider));

    // The upload job DAO and data source are wired between the groupie DB source and the groupie
    // repository because that repository takes the upload job source as an input.
    this.groupiesApiDataSourceProvider = DoubleCheck.provider(RepositoryModule_GroupiesApiDataSourceFactory.create(repositoryModuleParam));
    this.groupieDaoProvider = DoubleCheck.provider(GameDatabaseModule_GroupieDaoFactory.create(gameDatabaseModuleParam, databaseProvider));
    this.groupiesDbDataSourceProvider = DoubleCheck.provider(RepositoryModule_GroupiesDbDataSourceFactory.create(repositoryModuleParam, groupieDaoProvider));
    this.uploadJobDaoProvider = DoubleCheck.provider(GameDatabaseModule_UploadJobDaoFactory.create(gameDatabaseModuleParam, databaseProvider));
    this.uploadJobDataSourceProvider = DoubleCheck.provider(RepositoryModule_UploadJobDataSourceFactory.create(repositoryModuleParam, uploadJobDaoProvider));
    this.groupieRepositoryProvider = DoubleCheck.provider(RepositoryModule_GroupieRepositoryFactory.create(repositoryModuleParam, appLifecycleProvider, groupiesApiDataSourceProvider, groupiesDbDataSourceProvider, uploadJobDataSourceProvider, webSocketClientProvider));
    // The groupie result repository depends only on its own API source, not on the groupie task
    // chain.
    this.crazyWolfResultApiProvider = DoubleCheck.provider(RepositoryModule_CrazyWolfResultApiFactory.create(repositoryModuleParam));
    this.groupieResultRepositoryProvider = DoubleCheck.provider(RepositoryModule_GroupieResultRepositoryFactory.create(repositoryModuleParam, crazyWolfResultApiProvider));

    // The Gspot chain has no database source. Its repository uses the API source together with the
    // lifecycle and WebSocket client.
    this.gspotApiDataSourceProvider = DoubleCheck.provider(RepositoryModule_GspotApiDataSourceFactory.create(repositoryModuleParam));
    this.hotColdRepositoryProvider = DoubleCheck.provider(RepositoryModule_HotColdRepositoryFactory.create(repositoryModuleParam, appLifecycleProvider, gspotApiDataSourceProvider, webSocketClientProvider));
    this.hotColdResultApiProvider = DoubleCheck.provider(RepositoryModule_HotColdResultApiFactory.create(repositoryModuleParam));
    this.hotColdResultRepositoryProvider = DoubleCheck.provider(RepositoryModule_HotColdResultRepositoryFactory.create(repositoryModuleParam, hotColdResultApiProvider));

    // The coder, treasure, detective and gold-digger API sources come from their own class
    // factories with no arguments, not from RepositoryModule.
    this.coderApiDataSourceProvider = DoubleCheck.provider(CoderApiDataSource_Factory.create());
    this.coderRepositoryProvider = DoubleCheck.provider(RepositoryModule_CoderRepositoryFactory.create(repositoryModuleParam, appLifecycleProvider, coderApiDataSourceProvider, webSocketClientProvider));

    // The sprinter chain follows the expert pattern: API source, DAO from the database module, DB
    // source, repository, then a separate result repository.
    this.sprinterApiDataSourceProvider = DoubleCheck.provider(RepositoryModule_SprinterApiDataSourceFactory.create(repositoryModuleParam));
    this.pacmanDaoProvider = DoubleCheck.provider(GameDatabaseModule_PacmanDaoFactory.create(gameDatabaseModuleParam, databaseProvider));
    this.sprinterDbDataSourceProvider = DoubleCheck.provider(RepositoryModule_SprinterDbDataSourceFactory.create(repositoryModuleParam, pacmanDaoProvider));
    this.sprinterRepositoryProvider = DoubleCheck.provider(RepositoryModule_SprinterRepositoryFactory.create(repositoryModuleParam, appLifecycleProvider, sprinterApiDataSourceProvider, sprinterDbDataSourceProvider, webSocketClientProvider));
    this.sprinterResultApiProvider = DoubleCheck.provider(RepositoryModule_SprinterResultApiFactory.create(repositoryModuleParam));
    this.sprinterResultRepositoryProvider = DoubleCheck.provider(RepositoryModule_SprinterResultRepositoryFactory.create(repositoryModuleParam, sprinterResultApiProvider));

    // Treasure repository: its API source plus the lifecycle and WebSocket client, with no
    // database input.
    this.treasureApiDataSourceProvider = DoubleCheck.provider(TreasureApiDataSource_Factory.create());
    this.treasureRepositoryProvider = DoubleCheck.provider(RepositoryModule_TreasureRepositoryFactory.create(repositoryModuleParam, appLifecycleProvider, treasureApiDataSourceProvider, webSocketClientProvider));

    this.detectiveApiDataSourceProvider = DoubleCheck.provider(DetectiveApiDataSource_Factory.create());
    this.detectiveRepositoryProvider = DoubleCheck.provider(RepositoryModule_DetectiveRepositoryFactory.create(repositoryModuleParam, appLifecycleProvider, detectiveApiDataSourceProvider, webSocketClientProvider));
    // The detective result data source factory is created inline and not wrapped in DoubleCheck.
    // The repository takes the WebSocket client but not the lifecycle.
    this.detectiveResultRepositoryProvider = DoubleCheck.provider(RepositoryModule_DetectiveResultRepositoryFactory.create(repositoryModuleParam, DetectiveResultApiDataSource_Factory.create(), webSocketClientProvider));

    // The results API must be assigned before the repository factory that receives it.
    this.apiProvider = DoubleCheck.provider(ResultsRepositoryModule_ApiFactory.create(resultsRepositoryModuleParam));
    this.repoProvider = DoubleCheck.provider(ResultsRepositoryModule_RepoFactory.create(resultsRepositoryModuleParam, apiProvider));

    // The map API and DB sources are wired before the map, question-task result, image-match and
    // question repositories, each of which receives one or both.
    this.mapApiDataSourceProvider = DoubleCheck.provider(RepositoryModule_MapApiDataSourceFactory.create(repositoryModuleParam));
    this.mapDbDataSourceProvider = DoubleCheck.provider(RepositoryModule_MapDbDataSourceFactory.create(repositoryModuleParam, mapDaoProvider));
    // GameStorage must be assigned before the map repository, which takes it as its last input.
    this.provideGameObjectProvider = DoubleCheck.provider(GameModule_ProvideGameObjectFactory.create(gameModuleParam));
    this.mapRepositoryProvider = DoubleCheck.provider(RepositoryModule_MapRepositoryFactory.create(repositoryModuleParam, appLifecycleProvider, mapApiDataSourceProvider, mapDbDataSourceProvider, webSocketClientProvider, provideGameObjectProvider));

    this.questionTaskResultApiProvider = DoubleCheck.provider(RepositoryModule_QuestionTaskResultApiFactory.create(repositoryModuleParam));
    this.questionTaskResultRepositoryProvider = DoubleCheck.provider(RepositoryModule_QuestionTaskResultRepositoryFactory.create(repositoryModuleParam, questionTaskResultApiProvider, mapDbDataSourceProvider));

    // The image-match and question repositories take the same inputs in the same order, including
    // the parent-owned persistence source created here.
    this.persistenceDbProvider = new PersistenceDbProvider(applicationComponentParam);
    this.imageMatchRepositoryProvider = DoubleCheck.provider(RepositoryModule_ImageMatchRepositoryFactory.create(repositoryModuleParam, appLifecycleProvider, mapApiDataSourceProvider, databaseProvider, persistenceDbProvider, mapDbDataSourceProvider, webSocketClientProvider));
    this.questionRepositoryProvider = DoubleCheck.provider(RepositoryModule_QuestionRepositoryFactory.create(repositoryModuleParam, appLifecycleProvider, mapApiDataSourceProvider, databaseProvider, persistenceDbProvider, mapDbDataSourceProvider, webSocketClientProvider));
    this.goldDiggerApiDataSourceProvider = DoubleCheck.provider(GoldDiggerApiDataSource_Factory.create());
    this.goldDiggerRepositoryProvider = DoubleCheck.provider(RepositoryModule_GoldDiggerRepositoryFactory.create(repositoryModuleParam, appLifecycleProvider, goldDiggerApiDataSourceProvider, webSocketClientProvider));
    // Settings depend only on GameModule.
    this.provideGameSettingsProvider = DoubleCheck.provider(GameModule_ProvideGameSettingsFactory.create(gameModuleParam));
  }

  // Sets the members IntroFragment marks for injection. Here the only member injected is its view
  // model.
  @Override
  public void inject(IntroFragment fragment) {
    injectIntroFragment(fragment);
  }

  // Returns the same CompositeDisposable on every call for this component. Disposing it therefore
  // affects every holder, and RxJava disposes anything added to it afterwards.
  @Override
  public CompositeDisposable compositeDisposable() {
    return compositeDisposableProvider.get();
  }

  // Reads the parent directly. checkNotNullFromComponent throws NullPointerException if the parent
  // returns null, so callers never receive null from this method.
  @Override
  public EventRepository eventRepository() {
    return Preconditions.checkNotNullFromComponent(applicationComponent.eventsRepository());
  }

  @Override
  public PaymentRepository paymentRepository() {
    // Pass-through to the parent with the same null check. No provider in this component depends
    // on the payment repository.
    return Preconditions.checkNotNullFromComponent(applicationComponent.paymentRepository());
  }

  @Override
  public UserRepository userRepository() {
    // Pass-through to the parent. The user repository is exposed here but not injected into
    // anything this class builds.
    return Preconditions.checkNotNullFromComponent(applicationComponent.userRepository());
  }

  @Override
  public UploadApi uploadApi() {
    // Same parent call that uploadApiProvider makes, done directly without going through that
    // provider.
    return Preconditions.checkNotNullFromComponent(applicationComponent.uploadApi());
  }

  @Override
  public LocationDeviceDataSource locationDeviceDataSource() {
    // Cached device data source built from the fused location client. It is the same instance the
    // location repository was built with.
    return provideLocationDeviceDataSourceProvider.get();
  }

  @Override
  public PersistenceDbDataSource persistenceDb() {
    // Fetched from the parent on each call. The image-match and question repositories got theirs
    // through persistenceDbProvider, which calls the same parent method.
    return Preconditions.checkNotNullFromComponent(applicationComponent.persistenceDb());
  }

  @Override
  public LocationDao locationDao() {
    // Cached per component. The database module factory runs once with the parent's database, and
    // later calls reuse that DAO.
    return locationDaoProvider.get();
  }

  @Override
  public MapDao mapDao() {
    // The same cached DAO that the map DB data source was built from.
    return mapDaoProvider.get();
  }

  @Override
  public OkHttpClient okHttpClient() {
    // Pass-through to the parent. The WebSocket client was built from the same parent method via
    // okHttpClientProvider.
    return Preconditions.checkNotNullFromComponent(applicationComponent.okHttpClient());
  }

  @Override
  public ChatRepository chatRepository() {
    // The first call builds the chat repository and, if no other repository has yet, the shared
    // WebSocket client. Later calls return the cached repository.
    return chatRepositoryProvider.get();
  }

  @Override
  public LocationRepository locationRepository() {
    // Cached, and shared with the feedback repository.
    return locationRepositoryProvider.get();
  }

  @Override
  public NotificationRepository notificationRepository() {
    // Cached. Its parent-owned sources are read through delegating providers.
    return notificationRepositoryProvider.get();
  }

  @Override
  public SpeedingRepository speedingRepository() {
    return speedingRepositoryProvider.get();
  }

  @Override
  public UpdatesRepository updatesRepository() {
    // Not wired into any provider here; this method is only a pass-through from the parent.
    return Preconditions.checkNotNullFromComponent(applicationComponent.updatesRepository());
  }

  @Override
  public FeedbackRepository feedbackRepository() {
    // Cached feedback repository, built on first call together with the location repository if
    // that has not been built yet.
    return feedbackRepositoryProvider.get();
  }

  @Override
  public ExpertRepository expertRepository() {
    return expertRepositoryProvider.get();
  }

  @Override
  public ExpertResultRepository expertResultRepository() {
    return expertResultRepositoryProvider.get();
  }

  @Override
  public GroupieRepository groupieRepository() {
    return groupieRepositoryProvider.get();
  }

  @Override
  public GroupieResultRepository groupieResultRepository() {
    return groupieResultRepositoryProvider.get();
  }

  @Override
  public GspotRepository gspotRepository() {
    // Returns the instance held in hotColdRepositoryProvider, which is built from the Gspot API
    // source.
    return hotColdRepositoryProvider.get();
  }

  @Override
  public GspotResultRepository gspotResultRepository() {
    // Returns the instance held in hotColdResultRepositoryProvider.
    return hotColdResultRepositoryProvider.get();
  }

  @Override
  public CoderRepository coderTaskRepository() {
    // Returns the cached coder repository.
    return coderRepositoryProvider.get();
  }

  @Override
  public SprinterRepository sprinterRepository() {
    return sprinterRepositoryProvider.get();
  }

  @Override
  public SprinterResultRepository sprinterResultRepository() {
    return sprinterResultRepositoryProvider.get();
  }

  @Override
  public TreasureRepository treasureRepository() {
    return treasureRepositoryProvider.get();
  }

  @Override
  public DetectiveRepository detectiveRepository() {
    return detectiveRepositoryProvider.get();
  }

  @Override
  public DetectiveResultRepository detectiveResultRepository() {
    // The repository is cached even though the data source it wraps is not.
    return detectiveResultRepositoryProvider.get();
  }

  @Override
  public ResultsRepository resultsRepository() {
    // Reads repoProvider, the results repository from ResultsRepositoryModule.
    return repoProvider.get();
  }

  @Override
  public MapRepository mapRepository() {
    // The map repository was built with the same GameStorage that gameStorage() returns.
    return mapRepositoryProvider.get();
  }

  @Override
  public QuestionTaskResultRepository questionTaskResultRepository() {
    return questionTaskResultRepositoryProvider.get();
  }

  @Override
  public ImageMatchRepository imageMatchRepository() {
    return imageMatchRepositoryProvider.get();
  }

  @Override
  public QuestionRepository questionRepository() {
    return questionRepositoryProvider.get();
  }

  @Override
  public GoldDiggerRepository goldDiggerRepository() {
    return goldDiggerRepositoryProvider.get();
  }

  @Override
  public NetworkStatus networkStatus() {
    // Pass-through to the parent. The WebSocket client received the parent's value through
    // networkStatusProvider.
    return Preconditions.checkNotNullFromComponent(applicationComponent.networkStatus());
  }

  @Override
  public WebSocketClient webSocketClient() {
    // The same WebSocket client instance that every repository in this component was given.
    return webSocketClientProvider.get();
  }

  @Override
  public GameStorage gameStorage() {
    // The same object the map repository holds, since both come from one DoubleCheck wrapper.
    return provideGameObjectProvider.get();
  }

  @Override
  public Settings gameSettings() {
    // Cached settings from GameModule, created on the first call.
    return provideGameSettingsProvider.get();
  }

  // Returns the instance it was given, although inject() ignores that value. The view model comes
  // from the cached provider, so two fragments injected here share one view model.
  private IntroFragment injectIntroFragment(IntroFragment instance) {
    IntroFragment_MembersInjector.injectVm(instance, vmIntroProvider.get());
    return instance;
  }

  // Collects the modules and parent before build(). Setters may be called in any order, and each
  // rejects null with NullPointerException, so an explicit null never reaches the defaulting logic
  // in build().
  public static final class Builder {
    private RepositoryModule repositoryModule;

    private ResultsRepositoryModule resultsRepositoryModule;

    private GameDatabaseModule gameDatabaseModule;

    private LocationModule locationModule;

    private GameModule gameModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      // Optional. When it is not set, build() creates a default RepositoryModule.
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder resultsRepositoryModule(ResultsRepositoryModule resultsRepositoryModule) {
      this.resultsRepositoryModule = Preconditions.checkNotNull(resultsRepositoryModule);
      return this;
    }

    public Builder gameDatabaseModule(GameDatabaseModule gameDatabaseModule) {
      // Optional. It supplies every DAO from the parent's database and gets a default instance
      // when unset.
      this.gameDatabaseModule = Preconditions.checkNotNull(gameDatabaseModule);
      return this;
    }

    public Builder locationModule(LocationModule locationModule) {
      // Optional. It supplies the fused client, the device and API location sources, and the
      // location repository.
      this.locationModule = Preconditions.checkNotNull(locationModule);
      return this;
    }

    public Builder gameModule(GameModule gameModule) {
      // Required. build() fails if it was never set, because no default GameModule is created.
      this.gameModule = Preconditions.checkNotNull(gameModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Required. The component reads every parent-owned object through it.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * Unset modules are replaced by new default instances. For example, a builder given only
     * gameModule and applicationComponent gets fresh RepositoryModule, ResultsRepositoryModule,
     * GameDatabaseModule and LocationModule objects. The defaults are stored in the builder
     * fields, so a second build() reuses those module objects but still produces a component with
     * its own caches.
     */
    public GameComponent build() {
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (resultsRepositoryModule == null) {
        this.resultsRepositoryModule = new ResultsRepositoryModule();
      }
      if (gameDatabaseModule == null) {
        this.gameDatabaseModule = new GameDatabaseModule();
      }
      if (locationModule == null) {
        this.locationModule = new LocationModule();
      }
      // Checked after the defaults. checkBuilderRequirement throws IllegalStateException naming
      // the missing class, GameModule first and then ApplicationComponent.
      Preconditions.checkBuilderRequirement(gameModule, GameModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerGameComponent(repositoryModule, resultsRepositoryModule, gameDatabaseModule, locationModule, gameModule, applicationComponent);
    }
  }

  // Adapts the parent's accessor to a Provider so factories can take it. It keeps no value, so
  // each get() asks the parent again and throws NullPointerException if the parent returns null.
  private static class EventRepositoryProvider implements Provider<EventRepository> {
    private final ApplicationComponent applicationComponent;

    EventRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public EventRepository get() {
      return Preconditions.checkNotNullFromComponent(applicationComponent.eventsRepository());
    }
  }

  // Same delegating pattern for the parent's Context, used only by the fused location client
  // factory.
  private static class ContextProvider implements Provider<Context> {
    private final ApplicationComponent applicationComponent;

    ContextProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNullFromComponent(applicationComponent.context());
    }
  }

  // Delegating provider for the database. Because it does not cache, the cached DAO and repository
  // providers are what limit how often the parent is asked.
  private static class DatabaseProvider implements Provider<Database> {
    private final ApplicationComponent applicationComponent;

    DatabaseProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Database get() {
      return Preconditions.checkNotNullFromComponent(applicationComponent.database());
    }
  }

  // Delegating provider for the application lifecycle. Every repository that takes the lifecycle
  // goes through this one provider.
  private static class LifecycleProvider implements Provider<Lifecycle> {
    private final ApplicationComponent applicationComponent;

    LifecycleProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Lifecycle get() {
      return Preconditions.checkNotNullFromComponent(applicationComponent.appLifecycle());
    }
  }

  // Delegating provider for the upload API, used by the chat and feedback repositories.
  private static class UploadApiProvider implements Provider<UploadApi> {
    private final ApplicationComponent applicationComponent;

    UploadApiProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UploadApi get() {
      return Preconditions.checkNotNullFromComponent(applicationComponent.uploadApi());
    }
  }

  // Delegating provider for network status. The cached WebSocket client factory is its only
  // consumer.
  private static class NetworkStatusProvider implements Provider<NetworkStatus> {
    private final ApplicationComponent applicationComponent;

    NetworkStatusProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public NetworkStatus get() {
      return Preconditions.checkNotNullFromComponent(applicationComponent.networkStatus());
    }
  }

  // Delegating provider for the HTTP client, consumed only when the WebSocket client is first
  // built.
  private static class OkHttpClientProvider implements Provider<OkHttpClient> {
    private final ApplicationComponent applicationComponent;

    OkHttpClientProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public OkHttpClient get() {
      return Preconditions.checkNotNullFromComponent(applicationComponent.okHttpClient());
    }
  }

  // Delegating provider for the notification API source, consumed only by the notification
  // repository factory.
  private static class NotificationApiDataSourceProvider implements Provider<NotificationApiDataSource> {
    private final ApplicationComponent applicationComponent;

    NotificationApiDataSourceProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public NotificationApiDataSource get() {
      return Preconditions.checkNotNullFromComponent(applicationComponent.notificationApiDataSource());
    }
  }

  // Delegating provider for the notification DB source, also consumed only by the notification
  // repository factory.
  private static class NotificationsDbDataSourceProvider implements Provider<NotificationsDbDataSource> {
    private final ApplicationComponent applicationComponent;

    NotificationsDbDataSourceProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public NotificationsDbDataSource get() {
      return Preconditions.checkNotNullFromComponent(applicationComponent.notificationsDbDataSource());
    }
  }

  // Delegating provider for the persistence source, shared by the image-match and question
  // repository factories.
  private static class PersistenceDbProvider implements Provider<PersistenceDbDataSource> {
    private final ApplicationComponent applicationComponent;

    PersistenceDbProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PersistenceDbDataSource get() {
      return Preconditions.checkNotNullFromComponent(applicationComponent.persistenceDb());
    }
  }
}
