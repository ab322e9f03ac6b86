/*
 * Assembles, from one AppComponent, the objects a ChatActivity needs and sets them into it. A
 * Builder takes the AppComponent, and build() creates the private implementation, whose
 * constructor runs initialize once to wire a provider chain. In that chain, small adapters each
 * read one AppComponent accessor on every get(), and two of them are wrapped by repository
 * factories. All of them are packed into ScreenViewModelDependencies, which feeds
 * ScreenViewModelFactory, AssistedViewModelFactoryDelegate and AssistedViewModelFactoryImpl in
 * turn. injectChatActivity then reads the end of that chain plus further AppComponent accessors
 * and hands each value to a static injector method for the activity.
 */
package app.chat5;

import aichat.AiChatRepository;
import aichat.viewmodel2.ConfigRepositoryFactory;
import aichat.viewmodel2.MiawChannel;
import aichat.viewmodel2.MiawChatRepositoryFactory;
import aichat.viewmodel2.QChannel;
import aichat.viewmodel2.ScreenViewModelDependencies;
import aichat.viewmodel2.ScreenViewModelFactory;
import accounts2.AccountApi;
import analytics2.Analytics;
import app.auth.UserService2;
import app.chat.composables.ChatInjector;
import app.chat.composables.ChatPresenter;
import app.clock.TimeProvider;
import app.core.FeatureFlags;
import app.core.KeyValueStore2;
import app.core.TypedPreferences;
import app.devicehealth.DeviceHealthSource;
import app.di.AppComponent;
import app.ntb.NtbRepository;
import app.phone.PhoneInfoProvider;
import app.scheduler.SchedulerProvider;
import app.session.SessionManager;
import app.util3.SavedStateFactory;
import app.util3.AssistedViewModelFactoryImpl;
import app.util3.AssistedViewModelFactoryDelegate;
import dagger.internal.Providers;
import au.com.valrevan.aichat.view.ChatActivity;
import au.com.valrevan.miawrepository.aichat.MiawRepository;
import au.com.valrevan.repository.feedback.model.FeedbackRepository;
import au.com.valrevan.repository.user.repository.AuthorisationRepository;
import au.com.valrevan.view.ActivityFieldInjector;
import inject.Preconditions;
import inject.Provider2;
import payments.permissions.PaymentPermissionSource;

public final class ChatComponent {

    /**
     * Entry point; setAppModule must be called on the returned builder before build().
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        /**
         * Null until setAppModule runs; build() checks it before creating a component.
         */
        private AppComponent appModule;

        public Builder setAppModule(AppComponent appModule) {
            // Returns this so the setter can be chained straight into build().
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public ChatActivityInjector build() {
            // Checks that the AppComponent was supplied. Each build() call creates a new component
            // with its own provider chain, so two builds share only the AppComponent.
            Preconditions.checkBuilderRequirement(appModule, AppComponent.class);
            return new ChatComponentImpl(appModule);
        }

        /**
         * Private, so builder() is the only way to obtain a Builder.
         */
        private Builder() {
        }
    }

    /**
     * Exposed only as ChatActivityInjector; initialize is the only method that assigns the
     * provider fields.
     */
    private static final class ChatComponentImpl implements ChatActivityInjector {
        private final AppComponent appModule;

        private final ChatComponentImpl self = this;

        /**
         * Adapter over aiChatRepository(); it is read only by ConfigRepositoryFactory.create in
         * initialize.
         */
        Provider2<AiChatRepository> phProvider;

        /**
         * First ScreenViewModelDependencies argument, built from phProvider.
         */
        javax.inject.Provider<QChannel> dataStoreProvider;

        Provider2<MiawRepository> miawRepositoryProvider;

        /**
         * Second ScreenViewModelDependencies argument, built from miawRepositoryProvider.
         */
        javax.inject.Provider<MiawChannel> authProvider;

        /**
         * The Provider2 fields from here on are passed in declaration order as arguments three to
         * seventeen of ScreenViewModelDependencies.newInstance. Their names do not describe the
         * types they hold, so match them by type; this one yields appSchedulers().
         */
        Provider2<SchedulerProvider> userServiceProvider;

        Provider2<UserService2> serviceProvider;

        Provider2<PhoneInfoProvider> sessionProvider;

        Provider2<AccountApi> networkProvider;

        Provider2<PaymentPermissionSource> analyticsProvider;

        Provider2<DeviceHealthSource> feedbackProvider;

        Provider2<FeatureFlags> userRepositoryProvider;

        Provider2<AuthorisationRepository> userRepositoryImplProvider;

        Provider2<Analytics> feedbackRepositoryProvider;

        Provider2<FeedbackRepository> feedbackRepositoryImplProvider;

        Provider2<KeyValueStore2> chatRepositoryProvider;

        Provider2<SessionManager> chatViewModelProvider;

        Provider2<TimeProvider> chatProvider;

        Provider2<NtbRepository> chatHelperProvider;

        Provider2<TypedPreferences> chatStateProvider;

        /**
         * Passed to ScreenViewModelFactory.provide and not read anywhere else.
         */
        ScreenViewModelDependencies dependencies;

        dagger.internal.Provider<Object> screenViewModelFactoryProvider;

        AssistedViewModelFactoryDelegate<Object> viewModelInitializer;

        /**
         * Last link in the chain; injectChatActivity2 calls get() on it once per injected
         * activity.
         */
        eu.f_2<SavedStateFactory.Factory<Object>> savedStateFactoryProvider;

        ChatComponentImpl(AppComponent appModule) {
            this.appModule = appModule;

            // initialize must run here, because injection reads savedStateFactoryProvider, which
            // stays null until then.
            initialize(appModule);
        }

        private void initialize(AppComponent appModule) {
            // Order matters here: each create and asDaggerProvider call receives a field's current
            // value, so every field must be assigned before the line that wraps it. Moving the
            // ScreenViewModelDependencies line above any adapter assignment would hand it a null
            // provider.
            this.phProvider = new PhProvider(appModule);
            this.dataStoreProvider = ConfigRepositoryFactory.create(Providers.asDaggerProvider(phProvider));
            this.miawRepositoryProvider = new MiawRepositoryProvider(appModule);
            this.authProvider = MiawChatRepositoryFactory.create(Providers.asDaggerProvider(miawRepositoryProvider));
            this.userServiceProvider = new ServiceProvider(appModule);
            this.serviceProvider = new UserServiceProvider(appModule);
            this.sessionProvider = new SessionProvider(appModule);
            this.networkProvider = new NetworkProvider(appModule);
            this.analyticsProvider = new AnalyticsProvider(appModule);
            this.feedbackProvider = new AuthProvider(appModule);
            this.userRepositoryProvider = new FeedbackProvider(appModule);
            this.userRepositoryImplProvider = new UserRepositoryProvider(appModule);
            this.feedbackRepositoryProvider = new FeedbackRepositoryProvider(appModule);
            this.feedbackRepositoryImplProvider = new FeedbackRepositoryImplProvider(appModule);
            this.chatRepositoryProvider = new ChatRepositoryProvider(appModule);
            this.chatViewModelProvider = new ChatViewModelProvider(appModule);
            this.chatProvider = new ChatProvider(appModule);
            this.chatHelperProvider = new ChatHelperProvider(appModule);
            this.chatStateProvider = new ChatStateProvider(appModule);
            // Arguments are positional: the dataStore and auth providers come first, then the
            // adapters in field order, each converted with Providers.asDaggerProvider.
            this.dependencies = ScreenViewModelDependencies.newInstance(Providers.asDaggerProvider(dataStoreProvider), Providers.asDaggerProvider(authProvider), Providers.asDaggerProvider(userServiceProvider), Providers.asDaggerProvider(serviceProvider), Providers.asDaggerProvider(sessionProvider), Providers.asDaggerProvider(networkProvider), Providers.asDaggerProvider(analyticsProvider), Providers.asDaggerProvider(feedbackProvider), Providers.asDaggerProvider(userRepositoryProvider), Providers.asDaggerProvider(userRepositoryImplProvider), Providers.asDaggerProvider(feedbackRepositoryProvider), Providers.asDaggerProvider(feedbackRepositoryImplProvider), Providers.asDaggerProvider(chatRepositoryProvider), Providers.asDaggerProvider(chatViewModelProvider), Providers.asDaggerProvider(chatProvider), Providers.asDaggerProvider(chatHelperProvider), Providers.asDaggerProvider(chatStateProvider));
            // Each step wraps the previous one: the screen factory wraps the dependencies, the
            // delegate wraps the factory, and the saved-state factory wraps the delegate.
            this.screenViewModelFactoryProvider = ScreenViewModelFactory.provide(dependencies);
            this.viewModelInitializer = AssistedViewModelFactoryDelegate.create(screenViewModelFactoryProvider);
            this.savedStateFactoryProvider = AssistedViewModelFactoryImpl.create(viewModelInitializer);
        }

        @Override
        public void injectChatActivity(ChatActivity chatActivity) {
            // The instance returned by injectChatActivity2 is not needed, since its fields are set
            // on the same object that was passed in.
            injectChatActivity2(chatActivity);
        }

        private ChatActivity injectChatActivity2(ChatActivity instance) {
            // Base activity fields are set first, then chat-specific ones. Each value is read from
            // the AppComponent at injection time and not kept by this component. Each setter gets
            // the accessor written in its own call; for example, injectRouter receives
            // sessionManager() and injectFeatureFlags receives analytics().
            ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appModule.sessionManager()));
            ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appModule.preferences()));
            ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appModule.analytics()));
            ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appModule.navigator()));
            ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appModule.analyticsTracker()));
            ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appModule.settings()));
            ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appModule.logger()));
            ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appModule.imageLoader()));
            // Obtains the saved-state factory with a fresh get() on the end of the initialize
            // chain for each injection.
            ChatInjector.injectCallback(instance, savedStateFactoryProvider.get());
            // intentNavigator() is read here and again inside createNavigator, so a single
            // injection calls it twice.
            ChatInjector.injectSession(instance, Preconditions.checkNotNullFromComponent(appModule.intentNavigator()));
            ChatInjector.injectRepository(instance, Preconditions.checkNotNullFromComponent(appModule.featureFlags()));
            // createNavigator builds a new ChatPresenter on every call, so each injected activity
            // gets its own presenter.
            ChatInjector.injectPresenter(instance, createNavigator());
            ChatInjector.injectEnvironment(instance, Preconditions.checkNotNullFromComponent(appModule.environment()));
            return instance;
        }

        /**
         * Combines intentNavigator(), paymentManager() and userService(), each passed through
         * checkNotNullFromComponent, into a ChatPresenter.
         */
        ChatPresenter createNavigator() {
            return new ChatPresenter(Preconditions.checkNotNullFromComponent(appModule.intentNavigator()), Preconditions.checkNotNullFromComponent(appModule.paymentManager()), Preconditions.checkNotNullFromComponent(appModule.userService()));
        }

        /**
         * Each nested adapter holds the AppComponent and forwards get() to one accessor on every
         * call, without storing the result. Whether successive calls return one object depends on
         * that accessor. This adapter backs dataStoreProvider through ConfigRepositoryFactory.
         */
        private static final class PhProvider implements Provider2<AiChatRepository> {
            private final AppComponent module;

            PhProvider(AppComponent module) {
                this.module = module;
            }

            @Override
            public AiChatRepository get() {
                return Preconditions.checkNotNullFromComponent(module.aiChatRepository());
            }
        }

        /**
         * Backs authProvider through MiawChatRepositoryFactory.
         */
        private static final class MiawRepositoryProvider implements Provider2<MiawRepository> {
            private final AppComponent module;

            MiawRepositoryProvider(AppComponent module) {
                this.module = module;
            }

            @Override
            public MiawRepository get() {
                return Preconditions.checkNotNullFromComponent(module.miawRepository());
            }
        }

        /**
         * Supplies appSchedulers() as argument three, via the userServiceProvider field.
         */
        private static final class ServiceProvider implements Provider2<SchedulerProvider> {
            private final AppComponent module;

            ServiceProvider(AppComponent module) {
                this.module = module;
            }

            @Override
            public SchedulerProvider get() {
                return Preconditions.checkNotNullFromComponent(module.appSchedulers());
            }
        }

        /**
         * Supplies userService() as argument four, via serviceProvider; createNavigator reads the
         * same accessor.
         */
        private static final class UserServiceProvider implements Provider2<UserService2> {
            private final AppComponent module;

            UserServiceProvider(AppComponent module) {
                this.module = module;
            }

            @Override
            public UserService2 get() {
                return Preconditions.checkNotNullFromComponent(module.userService());
            }
        }

        /**
         * Supplies phoneInfoProvider() as argument five, via sessionProvider.
         */
        private static final class SessionProvider implements Provider2<PhoneInfoProvider> {
            private final AppComponent module;

            SessionProvider(AppComponent module) {
                this.module = module;
            }

            @Override
            public PhoneInfoProvider get() {
                return Preconditions.checkNotNullFromComponent(module.phoneInfoProvider());
            }
        }

        /**
         * Supplies accountApi() as argument six, via networkProvider.
         */
        private static final class NetworkProvider implements Provider2<AccountApi> {
            private final AppComponent module;

            NetworkProvider(AppComponent module) {
                this.module = module;
            }

            @Override
            public AccountApi get() {
                return Preconditions.checkNotNullFromComponent(module.accountApi());
            }
        }

        /**
         * Supplies paymentPermissionSource() as argument seven, via analyticsProvider.
         */
        private static final class AnalyticsProvider implements Provider2<PaymentPermissionSource> {
            private final AppComponent module;

            AnalyticsProvider(AppComponent module) {
                this.module = module;
            }

            @Override
            public PaymentPermissionSource get() {
                return Preconditions.checkNotNullFromComponent(module.paymentPermissionSource());
            }
        }

        /**
         * Supplies deviceHealthSource() as argument eight, via feedbackProvider.
         */
        private static final class AuthProvider implements Provider2<DeviceHealthSource> {
            private final AppComponent module;

            AuthProvider(AppComponent module) {
                this.module = module;
            }

            @Override
            public DeviceHealthSource get() {
                return Preconditions.checkNotNullFromComponent(module.deviceHealthSource());
            }
        }

        /**
         * Supplies featureFlags() as argument nine; injectRepository also receives this accessor's
         * value.
         */
        private static final class FeedbackProvider implements Provider2<FeatureFlags> {
            private final AppComponent module;

            FeedbackProvider(AppComponent module) {
                this.module = module;
            }

            @Override
            public FeatureFlags get() {
                return Preconditions.checkNotNullFromComponent(module.featureFlags());
            }
        }

        /**
         * Supplies authorisationRepository() as argument ten, via userRepositoryImplProvider.
         */
        private static final class UserRepositoryProvider implements Provider2<AuthorisationRepository> {
            private final AppComponent module;

            UserRepositoryProvider(AppComponent module) {
                this.module = module;
            }

            @Override
            public AuthorisationRepository get() {
                return Preconditions.checkNotNullFromComponent(module.authorisationRepository());
            }
        }

        /**
         * Supplies analytics() as argument eleven; injectFeatureFlags also receives analytics().
         */
        private static final class FeedbackRepositoryProvider implements Provider2<Analytics> {
            private final AppComponent module;

            FeedbackRepositoryProvider(AppComponent module) {
                this.module = module;
            }

            @Override
            public Analytics get() {
                return Preconditions.checkNotNullFromComponent(module.analytics());
            }
        }

        /**
         * Supplies feedbackRepository() as argument twelve.
         */
        private static final class FeedbackRepositoryImplProvider implements Provider2<FeedbackRepository> {
            private final AppComponent module;

            FeedbackRepositoryImplProvider(AppComponent module) {
                this.module = module;
            }

            @Override
            public FeedbackRepository get() {
                return Preconditions.checkNotNullFromComponent(module.feedbackRepository());
            }
        }

        /**
         * Supplies keyValueStore2() as argument thirteen, via chatRepositoryProvider.
         */
        private static final class ChatRepositoryProvider implements Provider2<KeyValueStore2> {
            private final AppComponent module;

            ChatRepositoryProvider(AppComponent module) {
                this.module = module;
            }

            @Override
            public KeyValueStore2 get() {
                return Preconditions.checkNotNullFromComponent(module.keyValueStore2());
            }
        }

        /**
         * Supplies sessionManager() as argument fourteen; injectRouter receives the same
         * accessor's value.
         */
        private static final class ChatViewModelProvider implements Provider2<SessionManager> {
            private final AppComponent module;

            ChatViewModelProvider(AppComponent module) {
                this.module = module;
            }

            @Override
            public SessionManager get() {
                return Preconditions.checkNotNullFromComponent(module.sessionManager());
            }
        }

        /**
         * Supplies timeProvider() as argument fifteen, via chatProvider.
         */
        private static final class ChatProvider implements Provider2<TimeProvider> {
            private final AppComponent module;

            ChatProvider(AppComponent module) {
                this.module = module;
            }

            @Override
            public TimeProvider get() {
                return Preconditions.checkNotNullFromComponent(module.timeProvider());
            }
        }

        /**
         * Supplies ntbRepository() as argument sixteen, via chatHelperProvider.
         */
        private static final class ChatHelperProvider implements Provider2<NtbRepository> {
            private final AppComponent module;

            ChatHelperProvider(AppComponent module) {
                this.module = module;
            }

            @Override
            public NtbRepository get() {
                return Preconditions.checkNotNullFromComponent(module.ntbRepository());
            }
        }

        /**
         * Supplies typedPreferences() as the last argument, seventeen.
         */
        private static final class ChatStateProvider implements Provider2<TypedPreferences> {
            private final AppComponent module;

            ChatStateProvider(AppComponent module) {
                this.module = module;
            }

            @Override
            public TypedPreferences get() {
                return Preconditions.checkNotNullFromComponent(module.typedPreferences());
            }
        }
    }
}
