/*
 * Wires the pin-detail screens. The Builder takes an ActivityModule and a GameComponent, with an
 * optional PinDetailsModule. initialize turns game-component accessors into providers that feed
 * two view-model factories and then two view models. Four inject methods fill the activities: both
 * image-match activities get the same cached ImageMatchViewModel, and both question activities get
 * the same QuestionViewModel. Each activity also receives game storage and settings read straight
 * from the game component. The activity, both factories and both view models are wrapped in
 * DoubleCheck, so one component keeps one of each, while the game-component adapters are not
 * cached and call through on every get.
 */
package com.privevan.ui.tasks.pindetails;

import androidx.fragment.app.FragmentActivity;

import com.privevan.api.events.struct.Settings;
import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.common.network.NetworkStatus;
import com.privevan.location.data.LocationRepository;
import com.privevan.map.ImageMatchRepository;
import com.privevan.map.QuestionRepository;
import com.privevan.ui.GameComponent;
import com.privevan.user.UserRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DaggerPinDetailsComponent implements PinDetailsComponent {
    private Provider<FragmentActivity> activityProvider;

    private Provider<ImageMatchRepository> imageMatchRepositoryProvider;

    private Provider<LocationRepository> locationRepositoryProvider;

    private Provider<UserRepository> userRepositoryProvider;

    private Provider<NetworkStatus> networkStatusProvider;

    private Provider<Settings> gameSettingsProvider;

    private Provider<ImageMatchViewModel.Factory> imVmFactoryProvider;

    private Provider<ImageMatchViewModel> imStreetViewVmProvider;

    private Provider<QuestionRepository> questionRepositoryProvider;

    private Provider<QuestionViewModel.Factory> questionVmFactoryProvider;

    private Provider<QuestionViewModel> questionVmProvider;

    // Kept because the inject methods read gameStorage and gameSettings directly from it rather
    // than through a provider.
    private final GameComponent gameComponent;

    private DaggerPinDetailsComponent(PinDetailsModule pinDetailsModuleParam,
                                      ActivityModule activityModuleParam, GameComponent gameComponentParam) {

        this.gameComponent = gameComponentParam;
        this.initialize(pinDetailsModuleParam, activityModuleParam, gameComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PinDetailsModule pinDetailsModuleParam,
                            final ActivityModule activityModuleParam, final GameComponent gameComponentParam) {
        // Assignments follow dependencies. The five adapters must exist before imVmFactoryProvider
        // uses them, and each view-model provider needs activityProvider and its own factory
        // provider already set. Reordering would hand null providers to create and fail only
        // later, on get.
        this.activityProvider = DoubleCheck
                .provider(ActivityModule_ActivityFactory.create(activityModuleParam));
        this.imageMatchRepositoryProvider =
                new com_privevan_ui_GameComponent_imageMatchRepository(gameComponentParam);
        // The location, user, network-status and settings adapters are each created once and
        // passed to both view-model factories below.
        this.locationRepositoryProvider =
                new com_privevan_ui_GameComponent_locationRepository(gameComponentParam);
        this.userRepositoryProvider =
                new com_privevan_ui_GameComponent_userRepository(gameComponentParam);
        this.networkStatusProvider =
                new com_privevan_ui_GameComponent_networkStatus(gameComponentParam);
        this.gameSettingsProvider =
                new com_privevan_ui_GameComponent_gameSettings(gameComponentParam);
        // Takes five inputs in a fixed slot order: image-match repository, location, user, network
        // status, settings. DoubleCheck keeps a single factory for every later image-match
        // view-model request.
        this.imVmFactoryProvider = DoubleCheck.provider(
                PinDetailsModule_ImVmFactoryFactory.create(pinDetailsModuleParam,
                        imageMatchRepositoryProvider, locationRepositoryProvider,
                        userRepositoryProvider, networkStatusProvider, gameSettingsProvider));
        // This one cached view model is injected into both ImageMatchActivity and
        // ImageMatchStreetViewActivity, so within one component they hold the same instance.
        this.imStreetViewVmProvider = DoubleCheck.provider(PinDetailsModule_ImStreetViewVmFactory
                .create(pinDetailsModuleParam, activityProvider, imVmFactoryProvider));
        // Only the question-side factory reads this adapter.
        this.questionRepositoryProvider =
                new com_privevan_ui_GameComponent_questionRepository(gameComponentParam);
        // Uses the same slot layout as the image-match factory, with the question repository in
        // the first slot and the four shared adapters after it.
        this.questionVmFactoryProvider =
                DoubleCheck.provider(PinDetailsModule_QuestionVmFactoryFactory.create(
                        pinDetailsModuleParam, questionRepositoryProvider, locationRepositoryProvider,
                        userRepositoryProvider, networkStatusProvider, gameSettingsProvider));
        // Shared by QuestionActivity and QuestionStreetViewActivity, just as
        // imStreetViewVmProvider is shared by the image-match pair.
        this.questionVmProvider = DoubleCheck.provider(PinDetailsModule_QuestionVmFactory
                .create(pinDetailsModuleParam, activityProvider, questionVmFactoryProvider));
    }

    @Override
    public void inject(ImageMatchActivity activity) {
        injectImageMatchActivity(activity);
    }

    @Override
    public void inject(ImageMatchStreetViewActivity activity) {
        injectImageMatchStreetViewActivity(activity);
    }

    @Override
    public void inject(QuestionActivity activity) {
        injectQuestionActivity(activity);
    }

    @Override
    public void inject(QuestionStreetViewActivity activity) {
        injectQuestionStreetViewActivity(activity);
    }

    // Sets three fields in order: the cached view model, then game storage and settings fetched
    // from the game component on this call. If either accessor returns null, the checks throw
    // before the fields after it are assigned, leaving the activity partly filled.
    private ImageMatchActivity injectImageMatchActivity(ImageMatchActivity instance) {
        ImageMatchActivity_MembersInjector.injectVm(instance, imStreetViewVmProvider.get());
        ImageMatchActivity_MembersInjector.injectGameStorage(instance,
                Preconditions.checkNotNullFromComponent(gameComponent.gameStorage()));
        // Settings come from gameComponent.gameSettings() directly, the same accessor the
        // gameSettingsProvider adapter calls, not through that provider.
        ImageMatchActivity_MembersInjector.injectEventSettings(instance,
                Preconditions.checkNotNullFromComponent(gameComponent.gameSettings()));
        return instance;
    }

    // Follows the same three steps as injectImageMatchActivity. When both activities are injected
    // from one component, they receive the same view model.
    private ImageMatchStreetViewActivity injectImageMatchStreetViewActivity(ImageMatchStreetViewActivity instance) {
        ImageMatchStreetViewActivity_MembersInjector.injectVm(instance, imStreetViewVmProvider.get());
        ImageMatchStreetViewActivity_MembersInjector.injectGameStorage(instance,
                Preconditions.checkNotNullFromComponent(gameComponent.gameStorage()));
        ImageMatchStreetViewActivity_MembersInjector.injectEventSettings(instance,
                Preconditions.checkNotNullFromComponent(gameComponent.gameSettings()));
        return instance;
    }

    // The question counterpart reads questionVmProvider, so repeated injections from one component
    // reuse a single QuestionViewModel.
    private QuestionActivity injectQuestionActivity(QuestionActivity instance) {
        QuestionActivity_MembersInjector.injectVm(instance, questionVmProvider.get());
        QuestionActivity_MembersInjector.injectGameStorage(instance,
                Preconditions.checkNotNullFromComponent(gameComponent.gameStorage()));
        QuestionActivity_MembersInjector.injectEventSettings(instance,
                Preconditions.checkNotNullFromComponent(gameComponent.gameSettings()));
        return instance;
    }

    // Receives the same QuestionViewModel as QuestionActivity, plus storage and settings read
    // fresh from the game component.
    private QuestionStreetViewActivity injectQuestionStreetViewActivity(QuestionStreetViewActivity instance) {
        QuestionStreetViewActivity_MembersInjector.injectVm(instance, questionVmProvider.get());
        QuestionStreetViewActivity_MembersInjector.injectGameStorage(instance,
                Preconditions.checkNotNullFromComponent(gameComponent.gameStorage()));
        QuestionStreetViewActivity_MembersInjector.injectEventSettings(instance,
                Preconditions.checkNotNullFromComponent(gameComponent.gameSettings()));
        return instance;
    }

    public static final class Builder {
        private PinDetailsModule pinDetailsModule;

        private ActivityModule activityModule;

        private GameComponent gameComponent;

        private Builder() {
        }

        public Builder pinDetailsModule(PinDetailsModule pinDetailsModule) {
            this.pinDetailsModule = Preconditions.checkNotNull(pinDetailsModule);
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder gameComponent(GameComponent gameComponent) {
            this.gameComponent = Preconditions.checkNotNull(gameComponent);
            return this;
        }

        /**
         * Throws if activityModule or gameComponent is missing. A missing pinDetailsModule is
         * replaced with a new default one, so only the other two are required.
         */
        public PinDetailsComponent build() {
            Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
            if (pinDetailsModule == null) {
                this.pinDetailsModule = new PinDetailsModule();
            }
            Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
            return new DaggerPinDetailsComponent(pinDetailsModule, activityModule, gameComponent);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static class com_privevan_ui_GameComponent_gameSettings implements Provider<Settings> {
        private final GameComponent gameComponent;

        com_privevan_ui_GameComponent_gameSettings(GameComponent gameComponent) {
            this.gameComponent = gameComponent;
        }

        @Override
        public Settings get() {
            return Preconditions.checkNotNullFromComponent(gameComponent.gameSettings());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static class com_privevan_ui_GameComponent_imageMatchRepository implements Provider<ImageMatchRepository> {
        private final GameComponent gameComponent;

        com_privevan_ui_GameComponent_imageMatchRepository(GameComponent gameComponent) {
            this.gameComponent = gameComponent;
        }

        @Override
        public ImageMatchRepository get() {
            return Preconditions.checkNotNullFromComponent(gameComponent.imageMatchRepository());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static class com_privevan_ui_GameComponent_locationRepository implements Provider<LocationRepository> {
        private final GameComponent gameComponent;

        com_privevan_ui_GameComponent_locationRepository(GameComponent gameComponent) {
            this.gameComponent = gameComponent;
        }

        @Override
        public LocationRepository get() {
            return Preconditions.checkNotNullFromComponent(gameComponent.locationRepository());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static class com_privevan_ui_GameComponent_networkStatus implements Provider<NetworkStatus> {
        private final GameComponent gameComponent;

        com_privevan_ui_GameComponent_networkStatus(GameComponent gameComponent) {
            this.gameComponent = gameComponent;
        }

        @Override
        public NetworkStatus get() {
            return Preconditions.checkNotNullFromComponent(gameComponent.networkStatus());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static class com_privevan_ui_GameComponent_questionRepository implements Provider<QuestionRepository> {
        private final GameComponent gameComponent;

        com_privevan_ui_GameComponent_questionRepository(GameComponent gameComponent) {
            this.gameComponent = gameComponent;
        }

        @Override
        public QuestionRepository get() {
            return Preconditions.checkNotNullFromComponent(gameComponent.questionRepository());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static class com_privevan_ui_GameComponent_userRepository implements Provider<UserRepository> {
        private final GameComponent gameComponent;

        com_privevan_ui_GameComponent_userRepository(GameComponent gameComponent) {
            this.gameComponent = gameComponent;
        }

        @Override
        public UserRepository get() {
            return Preconditions.checkNotNullFromComponent(gameComponent.userRepository());
        }
    }
}
