/*
 * Builds the application's object graph. The Builder collects six modules and the private
 * constructor passes them to initialize, which wraps every module factory in DoubleCheck so each
 * binding is created at most once per component. The accessors and inject read from those cached
 * providers, so every caller of, say, userRepository gets the same instance for the component's
 * lifetime. Providers are linked in dependency order, and nothing is constructed until an accessor
 * or inject first calls get.
 */
package com.privevan;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.privevan.api.PrivevanApi;
import com.privevan.common.data.Database;
import com.privevan.common.di.AppRepositoryModule;
import com.privevan.common.di.AppRepositoryModule_EventRepositoryFactory;
import com.privevan.common.di.AppRepositoryModule_EventsApiFactory;
import com.privevan.common.di.AppRepositoryModule_NotificationApiFactory;
import com.privevan.common.di.AppRepositoryModule_NotificationDbFactory;
import com.privevan.common.di.AppRepositoryModule_NotificationRepositoryFactory;
import com.privevan.common.di.AppRepositoryModule_PaymentApiFactory;
import com.privevan.common.di.AppRepositoryModule_PaymentDbDataSourceFactory;
import com.privevan.common.di.AppRepositoryModule_PaymentRepositoryFactory;
import com.privevan.common.di.AppRepositoryModule_PersistenceDbFactory;
import com.privevan.common.di.AppRepositoryModule_RulesApiFactory;
import com.privevan.common.di.AppRepositoryModule_RulesRepositoryFactory;
import com.privevan.common.di.AppRepositoryModule_TeamApiFactory;
import com.privevan.common.di.AppRepositoryModule_TeamRepoFactory;
import com.privevan.common.di.AppRepositoryModule_UpdatesApiFactory;
import com.privevan.common.di.AppRepositoryModule_UpdatesRepositoryFactory;
import com.privevan.common.di.AppRepositoryModule_UserApiFactory;
import com.privevan.common.di.AppRepositoryModule_UserDbFactory;
import com.privevan.common.di.AppRepositoryModule_UserRepositoryFactory;
import com.privevan.common.di.AuthenticationModule;
import com.privevan.common.di.AuthenticationModule_GoogleClientIdFactory;
import com.privevan.common.di.AuthenticationModule_GoogleSignInClientFactory;
import com.privevan.common.di.DatabaseModule;
import com.privevan.common.di.DatabaseModule_DatabaseFactory;
import com.privevan.common.di.DatabaseModule_NotificationDaoFactory;
import com.privevan.common.di.DatabaseModule_PersistenceDaoFactory;
import com.privevan.common.di.DatabaseModule_UserDaoFactory;
import com.privevan.common.di.UploadModule;
import com.privevan.common.di.UploadModule_ApiBaseUrlFactory;
import com.privevan.common.di.UploadModule_ApiFactory;
import com.privevan.common.di.UploadModule_RetrofitFactory;
import com.privevan.common.network.NetworkModule;
import com.privevan.common.network.NetworkModule_NetworkStatusFactory;
import com.privevan.common.network.NetworkModule_OkHttpClientFactory;
import com.privevan.common.network.NetworkModule_PrivevanApiSdkFactory;
import com.privevan.common.network.NetworkStatus;
import com.privevan.map.data.database.PersistenceDao;
import com.privevan.map.data.database.PersistenceDbDataSource;
import com.privevan.ui.events.EventRepository;
import com.privevan.ui.events.data.EventsApiDataSource;
import com.privevan.ui.events.pay.PaymentRepository;
import com.privevan.ui.notifications.data.GlobalNotificationRepository;
import com.privevan.ui.notifications.data.api.NotificationApiDataSource;
import com.privevan.ui.notifications.data.db.NotificationDao;
import com.privevan.ui.notifications.data.db.NotificationsDbDataSource;
import com.privevan.ui.rules.RulesApiDataSource;
import com.privevan.ui.rules.RulesRepository;
import com.privevan.ui.teams.TeamApiDataSource;
import com.privevan.ui.teams.TeamRepository;
import com.privevan.updates.UpdatesApiDataSource;
import com.privevan.updates.UpdatesRepository;
import com.privevan.upload.data.api.UploadApi;
import com.privevan.upload.data.api.UploadRetrofit;
import com.privevan.user.UserRepository;
import com.privevan.user.data.api.PaymentApiDataSource;
import com.privevan.user.data.api.PaymentDbDataSource;
import com.privevan.user.data.api.UserApiDataSource;
import com.privevan.user.data.db.UserDao;
import com.privevan.user.data.db.UserDbDataSource;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerApplicationComponent implements ApplicationComponent {
  // Root of the graph: the Context is built from this Application. Through that Context come the
  // OkHttpClient, the Database, network status, the sign-in client and the ContentResolver.
  private Provider<Application> provideApplicationProvider;

  private Provider<Context> provideContextProvider;

  // Shared by the SDK provider and the upload Retrofit provider, so both are built over one
  // OkHttpClient instance.
  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<PrivevanApi> privevanApiSdkProvider;

  // One cached Lifecycle feeds network status, the event repository and the user repository, and
  // appLifecycle() returns that same instance.
  private Provider<Lifecycle> provideLifecycleProvider;

  private Provider<String> googleClientIdProvider;

  private Provider<GoogleSignInClient> googleSignInClientProvider;

  private Provider<NetworkStatus> networkStatusProvider;

  private Provider<Statistics> provideStatisticsProvider;

  private Provider<EventsApiDataSource> eventsApiProvider;

  private Provider<TeamApiDataSource> teamApiProvider;

  private Provider<EventRepository> eventRepositoryProvider;

  // One Database sits behind the team repository, the payment DB source, and the user,
  // notification and persistence DAOs.
  private Provider<Database> databaseProvider;

  private Provider<TeamRepository> teamRepoProvider;

  private Provider<UpdatesApiDataSource> updatesApiProvider;

  private Provider<UpdatesRepository> updatesRepositoryProvider;

  private Provider<PaymentApiDataSource> paymentApiProvider;

  private Provider<PaymentDbDataSource> paymentDbDataSourceProvider;

  private Provider<PaymentRepository> paymentRepositoryProvider;

  private Provider<UserApiDataSource> userApiProvider;

  private Provider<UserDao> userDaoProvider;

  private Provider<UserDbDataSource> userDbProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<RulesApiDataSource> rulesApiProvider;

  private Provider<RulesRepository> rulesRepositoryProvider;

  private Provider<NotificationApiDataSource> notificationApiProvider;

  private Provider<NotificationDao> notificationDaoProvider;

  private Provider<NotificationsDbDataSource> notificationDbProvider;

  private Provider<GlobalNotificationRepository> notificationRepositoryProvider;

  // The base URL string is cached as its own binding and read only by the upload Retrofit
  // provider.
  private Provider<String> apiBaseUrlProvider;

  private Provider<UploadRetrofit> retrofitProvider;

  private Provider<ContentResolver> provideContentResolverProvider;

  private Provider<UploadApi> apiProvider;

  private Provider<PersistenceDao> persistenceDaoProvider;

  private Provider<PersistenceDbDataSource> persistenceDbProvider;

  // Private, so the Builder is the only way to create a component. build always passes six
  // non-null modules, and every module except ApplicationModule falls back to a default.
  private DaggerApplicationComponent(ApplicationModule applicationModuleParam,
      AuthenticationModule authenticationModuleParam, DatabaseModule databaseModuleParam,
      NetworkModule networkModuleParam, AppRepositoryModule appRepositoryModuleParam,
      UploadModule uploadModuleParam) {

    // This only wires providers and constructs no objects. The first accessor call builds the
    // chain; for example, privevanApiSdk first builds the Application, the Context and the
    // OkHttpClient.
    initialize(applicationModuleParam, authenticationModuleParam, databaseModuleParam, networkModuleParam, appRepositoryModuleParam, uploadModuleParam);

  }

  // Callers must set applicationModule before build; the other setters are optional.
  public static Builder builder() {
    return new Builder();
  }

  // Order matters. Each create call reads the provider fields at the moment its line runs, so a
  // field passed before it is assigned would be captured as null and fail on the first get. For
  // example, privevanApiSdkProvider must come after provideContextProvider and
  // okHttpClientProvider, and apiProvider after retrofitProvider and
  // provideContentResolverProvider.
  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationModule applicationModuleParam,
      final AuthenticationModule authenticationModuleParam, final DatabaseModule databaseModuleParam,
      final NetworkModule networkModuleParam, final AppRepositoryModule appRepositoryModuleParam,
      final UploadModule uploadModuleParam) {

    // DoubleCheck keeps the first result, so the module's factory runs at most once. Every other
    // binding in this method is wrapped the same way.
    this.provideApplicationProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationFactory.create(applicationModuleParam));

    this.provideContextProvider = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(applicationModuleParam, provideApplicationProvider));

    this.okHttpClientProvider = DoubleCheck.provider(NetworkModule_OkHttpClientFactory.create(networkModuleParam, provideContextProvider));

    // Only injectApp reads this provider; no accessor exposes the PrivevanApi.
    this.privevanApiSdkProvider = DoubleCheck.provider(NetworkModule_PrivevanApiSdkFactory.create(networkModuleParam, provideContextProvider, okHttpClientProvider));

    this.provideLifecycleProvider = DoubleCheck.provider(ApplicationModule_ProvideLifecycleFactory.create(applicationModuleParam));

    this.googleClientIdProvider = DoubleCheck.provider(AuthenticationModule_GoogleClientIdFactory.create(authenticationModuleParam));

    // The sign-in client needs the Context and the cached client id string. Both are built on the
    // first googleSignInClient call if nothing built them earlier.
    this.googleSignInClientProvider = DoubleCheck.provider(AuthenticationModule_GoogleSignInClientFactory.create(authenticationModuleParam, provideContextProvider, googleClientIdProvider));

    this.networkStatusProvider = DoubleCheck.provider(NetworkModule_NetworkStatusFactory.create(networkModuleParam, provideLifecycleProvider, provideContextProvider));

    // Statistics has no dependencies. stats() and the payment repository receive the same
    // instance.
    this.provideStatisticsProvider = DoubleCheck.provider(ApplicationModule_ProvideStatisticsFactory.create(applicationModuleParam));

    this.eventsApiProvider = DoubleCheck.provider(AppRepositoryModule_EventsApiFactory.create(appRepositoryModuleParam));

    this.teamApiProvider = DoubleCheck.provider(AppRepositoryModule_TeamApiFactory.create(appRepositoryModuleParam));

    // The events and team API sources are read only by this repository, so they are first created
    // when eventsRepository() first runs.
    this.eventRepositoryProvider = DoubleCheck.provider(AppRepositoryModule_EventRepositoryFactory.create(appRepositoryModuleParam, provideLifecycleProvider, eventsApiProvider, teamApiProvider));

    this.databaseProvider = DoubleCheck.provider(DatabaseModule_DatabaseFactory.create(databaseModuleParam, provideContextProvider));

    // The team repository is built from the Database, not from teamApiProvider.
    this.teamRepoProvider = DoubleCheck.provider(AppRepositoryModule_TeamRepoFactory.create(appRepositoryModuleParam, databaseProvider));

    this.updatesApiProvider = DoubleCheck.provider(AppRepositoryModule_UpdatesApiFactory.create(appRepositoryModuleParam));

    this.updatesRepositoryProvider = DoubleCheck.provider(AppRepositoryModule_UpdatesRepositoryFactory.create(appRepositoryModuleParam, updatesApiProvider));

    this.paymentApiProvider = DoubleCheck.provider(AppRepositoryModule_PaymentApiFactory.create(appRepositoryModuleParam));

    this.paymentDbDataSourceProvider = DoubleCheck.provider(AppRepositoryModule_PaymentDbDataSourceFactory.create(appRepositoryModuleParam, databaseProvider));

    // The payment repository combines the API source, the DB source over the shared Database, and
    // the shared Statistics. paymentApiProvider and paymentDbDataSourceProvider are not read
    // anywhere else.
    this.paymentRepositoryProvider = DoubleCheck.provider(AppRepositoryModule_PaymentRepositoryFactory.create(appRepositoryModuleParam, paymentApiProvider, paymentDbDataSourceProvider, provideStatisticsProvider));

    this.userApiProvider = DoubleCheck.provider(AppRepositoryModule_UserApiFactory.create(appRepositoryModuleParam));

    // User data runs from the Database to UserDao, then UserDbDataSource, then UserRepository.
    // Each step is cached, so userDao() returns the same DAO that was handed to the DB source
    // factory.
    this.userDaoProvider = DoubleCheck.provider(DatabaseModule_UserDaoFactory.create(databaseModuleParam, databaseProvider));

    this.userDbProvider = DoubleCheck.provider(AppRepositoryModule_UserDbFactory.create(appRepositoryModuleParam, userDaoProvider));

    this.userRepositoryProvider = DoubleCheck.provider(AppRepositoryModule_UserRepositoryFactory.create(appRepositoryModuleParam, provideLifecycleProvider, userApiProvider, userDbProvider));

    this.rulesApiProvider = DoubleCheck.provider(AppRepositoryModule_RulesApiFactory.create(appRepositoryModuleParam));

    this.rulesRepositoryProvider = DoubleCheck.provider(AppRepositoryModule_RulesRepositoryFactory.create(appRepositoryModuleParam, rulesApiProvider));

    this.notificationApiProvider = DoubleCheck.provider(AppRepositoryModule_NotificationApiFactory.create(appRepositoryModuleParam));

    // The notification chain mirrors the user chain. notificationDao(),
    // notificationsDbDataSource() and notificationApiDataSource() return the same instances the
    // notification repository was built from.
    this.notificationDaoProvider = DoubleCheck.provider(DatabaseModule_NotificationDaoFactory.create(databaseModuleParam, databaseProvider));

    this.notificationDbProvider = DoubleCheck.provider(AppRepositoryModule_NotificationDbFactory.create(appRepositoryModuleParam, notificationDaoProvider));

    this.notificationRepositoryProvider = DoubleCheck.provider(AppRepositoryModule_NotificationRepositoryFactory.create(appRepositoryModuleParam, notificationApiProvider, notificationDbProvider));

    this.apiBaseUrlProvider = DoubleCheck.provider(UploadModule_ApiBaseUrlFactory.create(uploadModuleParam));

    this.retrofitProvider = DoubleCheck.provider(UploadModule_RetrofitFactory.create(uploadModuleParam, okHttpClientProvider, apiBaseUrlProvider));

    // The ContentResolver binding is shared by the contentResolver() accessor and UploadApi.
    this.provideContentResolverProvider = DoubleCheck.provider(ApplicationModule_ProvideContentResolverFactory.create(applicationModuleParam, provideContextProvider));

    // UploadApi combines the upload Retrofit, which was built over the shared OkHttpClient and the
    // base URL, with the cached ContentResolver.
    this.apiProvider = DoubleCheck.provider(UploadModule_ApiFactory.create(uploadModuleParam, retrofitProvider, provideContentResolverProvider));

    this.persistenceDaoProvider = DoubleCheck.provider(DatabaseModule_PersistenceDaoFactory.create(databaseModuleParam, databaseProvider));

    // The persistence DAO is reachable only through this data source, because no accessor returns
    // it.
    this.persistenceDbProvider = DoubleCheck.provider(AppRepositoryModule_PersistenceDbFactory.create(appRepositoryModuleParam, persistenceDaoProvider));
  }

  // Sets only App.privevanApi. Repeated calls assign the same cached PrivevanApi, so the field's
  // identity does not change.
  @Override
  public void inject(App app) {
    injectApp(app);
  }

  @Override
  public Lifecycle appLifecycle() {
    // Each accessor returns the cached instance. The first call builds that binding and any of its
    // dependencies that no earlier call has built.
    return provideLifecycleProvider.get();
  }

  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  @Override
  public GoogleSignInClient googleSignInClient() {
    return googleSignInClientProvider.get();
  }

  @Override
  public NetworkStatus networkStatus() {
    return networkStatusProvider.get();
  }

  @Override
  public OkHttpClient okHttpClient() {
    return okHttpClientProvider.get();
  }

  @Override
  public Statistics stats() {
    return provideStatisticsProvider.get();
  }

  @Override
  public EventRepository eventsRepository() {
    // The first call creates the Lifecycle, if it does not yet exist, and both API sources before
    // the repository.
    return eventRepositoryProvider.get();
  }

  @Override
  public TeamRepository teamRepository() {
    return teamRepoProvider.get();
  }

  @Override
  public UpdatesRepository updatesRepository() {
    return updatesRepositoryProvider.get();
  }

  @Override
  public PaymentRepository paymentRepository() {
    return paymentRepositoryProvider.get();
  }

  @Override
  public UserRepository userRepository() {
    return userRepositoryProvider.get();
  }

  @Override
  public RulesRepository rulesRepository() {
    return rulesRepositoryProvider.get();
  }

  @Override
  public GlobalNotificationRepository notificationRepository() {
    return notificationRepositoryProvider.get();
  }

  @Override
  public NotificationsDbDataSource notificationsDbDataSource() {
    return notificationDbProvider.get();
  }

  @Override
  public NotificationApiDataSource notificationApiDataSource() {
    return notificationApiProvider.get();
  }

  @Override
  public UploadApi uploadApi() {
    // The first call may build the Application, Context, OkHttpClient, base URL, Retrofit and
    // ContentResolver before UploadApi.
    return apiProvider.get();
  }

  @Override
  public ContentResolver contentResolver() {
    return provideContentResolverProvider.get();
  }

  @Override
  public Database database() {
    // database() and the four DAO-backed bindings share this one instance.
    return databaseProvider.get();
  }

  @Override
  public NotificationDao notificationDao() {
    return notificationDaoProvider.get();
  }

  @Override
  public PersistenceDbDataSource persistenceDb() {
    return persistenceDbProvider.get();
  }

  @Override
  public UserDao userDao() {
    return userDaoProvider.get();
  }

  // Passes the cached SDK to the static injector, so App receives the same PrivevanApi on every
  // inject.
  private App injectApp(App instance) {
    // This SDK instance is the same one used for the whole component. The App is returned only for
    // chaining, and inject ignores it.
    App_MembersInjector.injectPrivevanApi(instance, privevanApiSdkProvider.get());
    return instance;
  }

  // Collects modules before build. Each setter rejects null at once with a NullPointerException,
  // so a field stays null only when its setter is never called.
  public static final class Builder {
    private ApplicationModule applicationModule;

    private AuthenticationModule authenticationModule;

    private DatabaseModule databaseModule;

    private NetworkModule networkModule;

    private AppRepositoryModule appRepositoryModule;

    private UploadModule uploadModule;

    private Builder() {
    }

    /**
     * Calling a setter twice keeps the last module.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder authenticationModule(AuthenticationModule authenticationModule) {
      this.authenticationModule = Preconditions.checkNotNull(authenticationModule);
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder appRepositoryModule(AppRepositoryModule appRepositoryModule) {
      this.appRepositoryModule = Preconditions.checkNotNull(appRepositoryModule);
      return this;
    }

    public Builder uploadModule(UploadModule uploadModule) {
      this.uploadModule = Preconditions.checkNotNull(uploadModule);
      return this;
    }

    /**
     * If applicationModule is unset, checkBuilderRequirement throws an IllegalStateException
     * naming ApplicationModule.class, and no component is made.
     */
    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // A default is created only when no module was set, and a supplied module is kept as is. A
      // test can therefore replace, say, only NetworkModule.
      if (authenticationModule == null) {
        this.authenticationModule = new AuthenticationModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (appRepositoryModule == null) {
        this.appRepositoryModule = new AppRepositoryModule();
      }
      if (uploadModule == null) {
        this.uploadModule = new UploadModule();
      }
      // Each build makes a new component with its own DoubleCheck caches. Instances are shared
      // within one component but not across builds.
      return new DaggerApplicationComponent(applicationModule, authenticationModule, databaseModule, networkModule, appRepositoryModule, uploadModule);
    }
  }
}
