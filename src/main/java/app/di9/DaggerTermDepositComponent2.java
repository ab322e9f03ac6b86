/*
 * Builds the dependency graph that fills fields on two activity types,
 * SelfServiceAccountClosureActivity and UpdateMaturityInstructionsActivity, from services exposed
 * by an AppComponent. Builder stores the AppComponent, and its build constructs
 * TermDepositComponentImpl. That constructor wires providers and factories in three passes, and
 * later passes read fields set by earlier ones. Five small leaf providers read services from the
 * AppComponent when asked, and nearly every factory is built on top of them. The two inject
 * methods then read the finished factories and further AppComponent services and hand them to the
 * activity injector helpers.
 */
package app.di9;

import app.attachment.AttachmentDataFactory;
import app.attachment.AttachmentDataProvider;

import app.screenstate.ScreenPresenterProvider;
import app.screenstate.ScreenStateFactory;

import app.clock.TimeProvider;
import app.core.FeatureFlags;
import app.di.AppComponent;
import app.factory.HandlerFactory;
import app.factory.ModelFactory;
import app.factory.TdMaturityAccountProvider;
import app.factory.TdMaturityInstructionSubmitHandler;
import app.instructions.MyInstructionsViewModelFactory;
import app.instructions.MyInstructionsViewModelProvider;
import app.injection2.ScreenModule;
import app.injection2.ScreenViewModelFactory;
import app.injection4.ViewModelFactoryAdapter;
import app.model.factory.ModelFactoryBuilder;
import app.model.factory.ModelFactoryProvider;
import app.termdeposit.api.TermDepositRepository;
import app.termdeposit.closurereview.ViewModelFactoryHolder;
import app.termdeposit.closurereview.ViewModelFactoryHolderV2;
import app.termdeposit.closurereview.ViewModelFactoryProviderV2;
import app.termdeposit.grace.InteractorProvider;
import app.termdeposit.grace.InteractorSingle;
import app.termdeposit.inject.AtMaturityViewModelFactory;
import app.termdeposit.inject.AtMaturityViewModelProviderAdapter;
import app.termdeposit.maturity.MaturityInstructionsFactory;
import app.termdeposit.maturity.MaturityInstructionsProvider;
import app.termdeposit.maturity2.MaturityInstructionsStore;
import app.termdeposit.maturity2.UpdateMaturityInstructionsInjector;
import app.termdeposit.maturity2.ViewModelFactory;
import app.termdeposit.maturity2.ViewModelFactoryProvider;
import app.termdeposit3.TermDepositInstructionManager;
import app.termdeposit3.UseCaseSelector;
import app.util3.SavedStateFactory;
import app.util3.AssistedViewModelFactoryImpl;
import app.util3.AssistedViewModelFactoryDelegate;
import accounts2.AccountApi;
import analytics2.Analytics;
import accountclosure2.AccountClosureInjector;
import accountclosure2.ClosureDependencies;
import accountclosure2.ClosurePresenterModule;
import au.com.valrevan.view.ActivityFieldInjector;
import au.com.valrevan.banking.termdeposit.accountclosure.SelfServiceAccountClosureActivity;
import au.com.valrevan.banking.termdeposit.instructions.UpdateMaturityInstructionsActivity;
import eu.Preconditions;
import eu.Provider;

public final class DaggerTermDepositComponent2 {

    /**
     * Each call returns a new Builder, so two components built this way share only the
     * AppComponent passed to them.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Holds every provider and factory in a field that the constructor fills once. Read each field
     * by its declared type rather than its name: configProvider supplies Analytics, screenProvider
     * supplies FeatureFlags and gatewayProvider supplies TimeProvider.
     */
    private static final class TermDepositComponentImpl implements TermDepositActivityInjector {
        private final TermDepositComponentImpl self = this;
        /**
         * The five leaf providers (config, repository, service, screen, gateway) are created first
         * and feed the module factories in all three passes.
         */
        Provider<Analytics> configProvider;
        MyInstructionsViewModelFactory appModule;
        Provider<AccountApi> repositoryProvider;
        Provider<TermDepositRepository> serviceProvider;
        Provider<FeatureFlags> screenProvider;
        Provider<TimeProvider> gatewayProvider;
        /**
         * Most screen models follow a four-step chain: a module factory, then a Provider<Object>
         * taken from it, then an AssistedViewModelFactoryDelegate around that Provider, and
         * finally an eu.f_2 built by AssistedViewModelFactoryImpl, whose get() result the inject
         * methods pass to the activity.
         */
        Provider<Object> clientProvider;
        AssistedViewModelFactoryDelegate<Object> clientSupplier;
        eu.f_2<SavedStateFactory.Factory<Object>> clientFactory;
        AtMaturityViewModelFactory sessionModule;
        Provider<Object> sessionProvider;
        AssistedViewModelFactoryDelegate<Object> sessionSupplier;
        eu.f_2<SavedStateFactory.Factory<Object>> sessionFactory;
        ScreenStateFactory cacheModule;
        Provider<Object> cacheProvider;
        AssistedViewModelFactoryDelegate<Object> cacheSupplier;
        eu.f_2<SavedStateFactory.Factory<Object>> cacheFactory;
        Provider<TdMaturityInstructionSubmitHandler> accountCacheProvider;
        ScreenViewModelFactory accountCacheModule;
        Provider<Object> accountCacheSourceProvider;
        AssistedViewModelFactoryDelegate<Object> accountCacheSupplier;
        eu.f_2<SavedStateFactory.Factory<Object>> accountCacheFactory;
        MaturityInstructionsFactory analyticsModule;
        Provider<Object> analyticsProvider;
        AssistedViewModelFactoryDelegate<Object> closeSupplier;
        eu.f_2<SavedStateFactory.Factory<Object>> closeDefaults;
        ViewModelFactory dataSource;
        Provider<Object> accountRepository;
        AssistedViewModelFactoryDelegate<Object> accountSupplier;
        eu.f_2<SavedStateFactory.Factory<Object>> accountFactory;
        Provider<TdMaturityAccountProvider> termDepositCache;
        Provider<TermDepositInstructionManager> networkClient;
        InteractorSingle maturityModule;
        Provider<InteractorProvider> maturityProvider;
        /**
         * The maturity and rate groups use a different chain. A SavedStateFactory is built over
         * the Provider, and FactoryProvider wraps it into a Provider of an AssistedFactory keyed
         * by MaturityInstructionsStore.
         */
        app.di9.SavedStateFactory<InteractorProvider, MaturityInstructionsStore> maturityFactory;
        Provider<SharableSavedStateViewModelFactory.AssistedFactory<InteractorProvider, MaturityInstructionsStore>> maturityInstructionsFactory;
        AttachmentDataFactory rateModule;
        Provider<AttachmentDataProvider> rateProvider;
        app.di9.SavedStateFactory<AttachmentDataProvider, MaturityInstructionsStore> rateFactory;
        Provider<SharableSavedStateViewModelFactory.AssistedFactory<AttachmentDataProvider, MaturityInstructionsStore>> rateInstructionsFactory;
        ClosureDependencies interestModule;
        Provider<Object> interestProvider;
        AssistedViewModelFactoryDelegate<Object> interestSupplier;
        eu.f_2<SavedStateFactory.Factory<Object>> interestFactory;
        ModelFactoryBuilder paymentModule;
        Provider<Object> paymentProvider;
        AssistedViewModelFactoryDelegate<Object> paymentSupplier;
        eu.f_2<SavedStateFactory.Factory<Object>> paymentFactory;
        app.injection4.ViewModelFactory notificationModule;
        Provider<Object> notificationProvider;
        AssistedViewModelFactoryDelegate<Object> notificationSupplier;
        eu.f_2<SavedStateFactory.Factory<Object>> notificationFactory;
        ViewModelFactoryHolderV2 statementModule;
        Provider<Object> statementProvider;
        AssistedViewModelFactoryDelegate<Object> statementSupplier;
        eu.f_2<SavedStateFactory.Factory<Object>> statementFactory;
        ViewModelFactoryHolder documentModule;
        Provider<Object> documentProvider;
        AssistedViewModelFactoryDelegate<Object> documentSupplier;
        eu.f_2<SavedStateFactory.Factory<Object>> documentFactory;

        /**
         * Kept after construction because both inject methods read router, logger and the other
         * base services from it directly on every injection, not through stored providers.
         */
        private final AppComponent module;

        TermDepositComponentImpl(AppComponent module) {

            this.module = module;
            // The passes must run in this order. initializeSecond reads closeSupplier,
            // accountCacheProvider and the leaf providers set in initializeFirst, and
            // initializeThird reads notificationProvider, which is set at the end of
            // initializeSecond. Swapping them would pass null fields into the create calls.
            initializeFirst(module);
            initializeSecond(module);
            initializeThird(module);
        }

        /**
         * Creates the leaf providers before anything else because every module factory in the
         * three passes takes one or more of them.
         */
        private void initializeFirst(final AppComponent module) {
            this.configProvider = new ConfigProvider(module);
            this.repositoryProvider = new RepositoryProvider(module);
            this.serviceProvider = new ServiceProvider(module);
            this.screenProvider = new ScreenProvider(module);
            this.gatewayProvider = new GatewayProvider(module);
            // appModule is the only factory that takes all five leaf providers.
            this.appModule = MyInstructionsViewModelFactory.create(configProvider, repositoryProvider, serviceProvider, screenProvider, gatewayProvider);
            // The ::get method reference adapts whatever MyInstructionsViewModelProvider.create
            // returns into a Provider<Object>, which is the type
            // AssistedViewModelFactoryDelegate.create accepts.
            this.clientProvider = MyInstructionsViewModelProvider.create(appModule)::get;
            this.clientSupplier = AssistedViewModelFactoryDelegate.create(clientProvider);
            this.clientFactory = AssistedViewModelFactoryImpl.create(clientSupplier);
            this.sessionModule = AtMaturityViewModelFactory.create(configProvider, serviceProvider);
            this.sessionProvider = AtMaturityViewModelProviderAdapter.provide(sessionModule)::get;
            this.sessionSupplier = AssistedViewModelFactoryDelegate.create(sessionProvider);
            this.sessionFactory = AssistedViewModelFactoryImpl.create(sessionSupplier);
            this.cacheModule = ScreenStateFactory.create(configProvider);
            // cacheProvider takes the result of ScreenPresenterProvider.provide directly, without
            // a ::get method reference, unlike the neighbouring groups.
            this.cacheProvider = ScreenPresenterProvider.provide(cacheModule);
            this.cacheSupplier = AssistedViewModelFactoryDelegate.create(cacheProvider);
            this.cacheFactory = AssistedViewModelFactoryImpl.create(cacheSupplier);
            // accountCacheProvider is shared by the account-cache screen model, InteractorSingle,
            // AttachmentDataFactory and both closure review holders. What HandlerFactory produces
            // therefore reaches both activities.
            this.accountCacheProvider = HandlerFactory.create(repositoryProvider, serviceProvider);
            this.accountCacheModule = ScreenViewModelFactory.create(configProvider, accountCacheProvider, screenProvider);
            this.accountCacheSourceProvider = ScreenModule.create(accountCacheModule)::get;
            this.accountCacheSupplier = AssistedViewModelFactoryDelegate.create(accountCacheSourceProvider);
            this.accountCacheFactory = AssistedViewModelFactoryImpl.create(accountCacheSupplier);
            this.analyticsModule = MaturityInstructionsFactory.create(configProvider);
            this.analyticsProvider = MaturityInstructionsProvider.create(analyticsModule)::get;
            // The analytics group spans two passes: its supplier ends this pass, and its
            // AssistedViewModelFactoryImpl (closeDefaults) opens initializeSecond.
            this.closeSupplier = AssistedViewModelFactoryDelegate.create(analyticsProvider);
        }

        /**
         * Finishes the analytics group, then builds the shared termDepositCache and networkClient
         * providers before the maturity, rate and closure groups that depend on them.
         */
        private void initializeSecond(final AppComponent module) {
            this.closeDefaults = AssistedViewModelFactoryImpl.create(closeSupplier);
            this.dataSource = ViewModelFactory.create(screenProvider, gatewayProvider);
            this.accountRepository = ViewModelFactoryProvider.provide(dataSource)::get;
            this.accountSupplier = AssistedViewModelFactoryDelegate.create(accountRepository);
            this.accountFactory = AssistedViewModelFactoryImpl.create(accountSupplier);
            // termDepositCache and networkClient both go to InteractorSingle,
            // AttachmentDataFactory and ClosureDependencies, so they must be set before those
            // three calls.
            this.termDepositCache = ModelFactory.create(serviceProvider);
            this.networkClient = UseCaseSelector.create(screenProvider, gatewayProvider);
            // InteractorSingle takes six providers, including accountCacheProvider from
            // initializeFirst, which is one reason this pass cannot run before the first.
            this.maturityModule = InteractorSingle.create(configProvider, repositoryProvider, serviceProvider, accountCacheProvider, termDepositCache, networkClient);
            this.maturityProvider = InteractorProvider.provide(maturityModule);
            // Instead of going through the delegate/impl pair, the interactor provider is wrapped
            // by SavedStateFactory and then by FactoryProvider, producing the Provider that
            // injectSelectionListener later reads.
            this.maturityFactory = app.di9.SavedStateFactory.of(maturityProvider);
            this.maturityInstructionsFactory = FactoryProvider.wrap(maturityFactory);
            this.rateModule = AttachmentDataFactory.create(configProvider, accountCacheProvider, termDepositCache, networkClient);
            this.rateProvider = AttachmentDataProvider.provide(rateModule);
            this.rateFactory = app.di9.SavedStateFactory.of(rateProvider);
            this.rateInstructionsFactory = FactoryProvider.wrap(rateFactory);
            // ClosureDependencies receives ::get method references instead of the Provider
            // objects, so each dependency is fetched when ClosureDependencies calls it, not here.
            this.interestModule = ClosureDependencies.create(configProvider::get, screenProvider::get, gatewayProvider::get, termDepositCache::get, networkClient::get);
            this.interestProvider = ClosurePresenterModule.provide(interestModule)::get;
            this.interestSupplier = AssistedViewModelFactoryDelegate.create(interestProvider);
            this.interestFactory = AssistedViewModelFactoryImpl.create(interestSupplier);
            this.paymentModule = ModelFactoryBuilder.of(configProvider::get);
            this.paymentProvider = ModelFactoryProvider.create(paymentModule)::get;
            this.paymentSupplier = AssistedViewModelFactoryDelegate.create(paymentProvider);
            this.paymentFactory = AssistedViewModelFactoryImpl.create(paymentSupplier);
            this.notificationModule = app.injection4.ViewModelFactory.of(configProvider::get);
            // notificationProvider is assigned directly from ViewModelFactoryAdapter.provide. Its
            // supplier and factory are built at the start of initializeThird.
            this.notificationProvider = ViewModelFactoryAdapter.provide(notificationModule);
        }

        /**
         * Completes the notification group and builds the two closure review groups, which take
         * the same pair of providers (configProvider and accountCacheProvider).
         */
        private void initializeThird(final AppComponent module) {
            this.notificationSupplier = AssistedViewModelFactoryDelegate.create(notificationProvider);
            this.notificationFactory = AssistedViewModelFactoryImpl.create(notificationSupplier);
            this.statementModule = ViewModelFactoryHolderV2.create(configProvider, accountCacheProvider);
            this.statementProvider = ViewModelFactoryProviderV2.provide(statementModule)::get;
            this.statementSupplier = AssistedViewModelFactoryDelegate.create(statementProvider);
            this.statementFactory = AssistedViewModelFactoryImpl.create(statementSupplier);
            this.documentModule = ViewModelFactoryHolder.create(configProvider, accountCacheProvider);
            this.documentProvider = app.termdeposit.closurereview.ViewModelFactoryProvider.provide(documentModule)::get;
            this.documentSupplier = AssistedViewModelFactoryDelegate.create(documentProvider);
            this.documentFactory = AssistedViewModelFactoryImpl.create(documentSupplier);
        }

        /**
         * Fills a closure activity in three parts: eight base fields from AppComponent services,
         * then five view model factories from this component, then the navigator and feature flags
         * from AppComponent. Nothing is cached here, so each injection calls get() on the
         * factories and queries the AppComponent again.
         */
        private SelfServiceAccountClosureActivity injectSelfServiceAccountClosureActivity(
                SelfServiceAccountClosureActivity instance) {
            ActivityFieldInjector.injectRouter(instance, Preconditions.d(module.router()));
            ActivityFieldInjector.injectPreferences(instance, Preconditions.d(module.preferences()));
            ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.d(module.analytics()));
            ActivityFieldInjector.injectNavigator(instance, Preconditions.d(module.navigator()));
            ActivityFieldInjector.injectAnalytics(instance, Preconditions.d(module.analyticsTracker()));
            ActivityFieldInjector.injectSettings(instance, Preconditions.d(module.settings()));
            ActivityFieldInjector.injectLogger(instance, Preconditions.d(module.logger()));
            ActivityFieldInjector.injectImageLoader(instance, Preconditions.d(module.imageLoader()));
            // interestFactory and paymentFactory come from initializeSecond, and
            // notificationFactory, statementFactory and documentFactory from initializeThird. Each
            // get() result goes to the setter beside it.
            AccountClosureInjector.injectAccountClosureViewModelFactory(instance, interestFactory.get());
            AccountClosureInjector.injectTdClosureOptionsViewModelFactory(instance, paymentFactory.get());
            AccountClosureInjector.injectTdClosureBeforeMaturityViewModelFactory(instance, notificationFactory.get());
            AccountClosureInjector.injectTdCloseReviewInGraceViewModelFactory(instance, statementFactory.get());
            AccountClosureInjector.injectTdClosureReviewAtMaturityViewModelFactory(instance, documentFactory.get());
            AccountClosureInjector.injectMBankingAppNavigator(instance, Preconditions.d(module.intentNavigator()));
            AccountClosureInjector.injectFeatures(instance, Preconditions.d(module.featureFlags()));
            return instance;
        }

        /**
         * Uses the same eight base fields as the closure activity, then feature flags, six
         * assisted view model factories, two saved-state AssistedFactory objects and finally the
         * intent navigator.
         */
        private UpdateMaturityInstructionsActivity injectUpdateMaturityInstructionsActivity(UpdateMaturityInstructionsActivity instance) {
            ActivityFieldInjector.injectRouter(instance, Preconditions.d(module.router()));
            ActivityFieldInjector.injectPreferences(instance, Preconditions.d(module.preferences()));
            ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.d(module.analytics()));
            ActivityFieldInjector.injectNavigator(instance, Preconditions.d(module.navigator()));
            ActivityFieldInjector.injectAnalytics(instance, Preconditions.d(module.analyticsTracker()));
            ActivityFieldInjector.injectSettings(instance, Preconditions.d(module.settings()));
            ActivityFieldInjector.injectLogger(instance, Preconditions.d(module.logger()));
            ActivityFieldInjector.injectImageLoader(instance, Preconditions.d(module.imageLoader()));
            UpdateMaturityInstructionsInjector.injectRepository(instance, Preconditions.d(module.featureFlags()));
            UpdateMaturityInstructionsInjector.injectQuaternaryCallback(instance, clientFactory.get());
            UpdateMaturityInstructionsInjector.injectPrimaryCallback(instance, sessionFactory.get());
            UpdateMaturityInstructionsInjector.injectQuinaryCallback(instance, cacheFactory.get());
            UpdateMaturityInstructionsInjector.injectSecondaryCallback(instance, accountCacheFactory.get());
            UpdateMaturityInstructionsInjector.injectTertiaryCallback(instance, closeDefaults.get());
            UpdateMaturityInstructionsInjector.injectSenaryCallback(instance, accountFactory.get());
            // The selection and cancel listeners receive AssistedFactory objects from
            // FactoryProvider, not eu.f_2 results. Their create method takes an owner, a
            // MaturityInstructionsStore and a Bundle, and returns a
            // SharableSavedStateViewModelFactory.
            UpdateMaturityInstructionsInjector.injectSelectionListener(instance, maturityInstructionsFactory.get());
            UpdateMaturityInstructionsInjector.injectCancelListener(instance, rateInstructionsFactory.get());
            UpdateMaturityInstructionsInjector.injectFormatter(instance, Preconditions.d(module.intentNavigator()));
            return instance;
        }

        /**
         * Injects fields in place; the instance returned by the helper is ignored because the
         * caller already holds the activity.
         */
        @Override
        public void inject(SelfServiceAccountClosureActivity activity) {
            injectSelfServiceAccountClosureActivity(activity);
        }

        @Override
        public void inject(UpdateMaturityInstructionsActivity activity) {
            injectUpdateMaturityInstructionsActivity(activity);
        }

        /**
         * Each leaf provider keeps the AppComponent and calls it inside get(), so the service is
         * looked up on every call rather than when the provider is built.
         */
        private static final class ConfigProvider implements Provider<Analytics> {
            private final AppComponent module;

            ConfigProvider(AppComponent module) {
                this.module = module;
            }

            @Override
            public Analytics get() {
                return Preconditions.d(module.analytics());
            }
        }

        private static final class RepositoryProvider implements Provider<AccountApi> {
            private final AppComponent module;

            RepositoryProvider(AppComponent module) {
                this.module = module;
            }

            @Override
            public AccountApi get() {
                return Preconditions.d(module.accountApi());
            }
        }

        private static final class ServiceProvider implements Provider<TermDepositRepository> {
            private final AppComponent module;

            ServiceProvider(AppComponent module) {
                this.module = module;
            }

            @Override
            public TermDepositRepository get() {
                return Preconditions.d(module.termDepositRepository());
            }
        }

        private static final class ScreenProvider implements Provider<FeatureFlags> {
            private final AppComponent module;

            ScreenProvider(AppComponent module) {
                this.module = module;
            }

            @Override
            public FeatureFlags get() {
                return Preconditions.d(module.featureFlags());
            }
        }

        private static final class GatewayProvider implements Provider<TimeProvider> {
            private final AppComponent module;

            GatewayProvider(AppComponent module) {
                this.module = module;
            }

            @Override
            public TimeProvider get() {
                return Preconditions.d(module.timeProvider());
            }
        }
    }

    /**
     * Collects the single AppComponent dependency before the component can be built.
     */
    public static final class Builder {
        private AppComponent module;

        private Builder() {
        }

        /**
         * Returns this so calls can be chained; calling it again replaces the stored AppComponent.
         */
        public Builder setModule(AppComponent module) {
            this.module = Preconditions.b(module);
            return this;
        }

        /**
         * Passes the stored AppComponent to checkBuilderRequirement before constructing. Each call
         * builds a separate TermDepositComponentImpl with its own set of provider chains.
         */
        public TermDepositActivityInjector build() {
            Preconditions.checkBuilderRequirement(module, AppComponent.class);
            return new TermDepositComponentImpl(module);
        }
    }
}
