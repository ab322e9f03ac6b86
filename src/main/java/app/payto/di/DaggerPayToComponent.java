/*
 * Supplies PayToActivity with its dependencies, starting from an AppComponent. The builder takes
 * the AppComponent, and build returns a PayToComponentImpl whose constructor assembles a graph of
 * provider objects in two ordered passes. inject then fills the activity's fields from that graph
 * and also directly from AppComponent accessors. The bottom of the graph is small nested provider
 * classes, each forwarding get to one AppComponent accessor. Above them, module objects and
 * view-model factories combine those providers into the factories the activity receives.
 */
package app.payto.di;

import accounts2.AccountApi;

import analytics2.Analytics;

import app.auth.UserService2;

import app.authenticator.AuthenticatorAppProvider;

import app.clock.TimeProvider;

import app.core.FeatureFlags;

import app.di.AppComponent;

import app.factory2.AuthenticatorMandatoryHelper;

import app.factory2.PageCacheFactory;

import app.payto.PaymentMandateRepository;

import app.payto.inject.PayToInjectors;

import app.token.TokenProvider;

import app.util3.AssistedViewModelFactoryDelegate;

import app.util3.ResourceProvider;

import app.util3.SavedStateFactory;

import app.util3.AssistedViewModelFactoryImpl;

import app.util3.ViewModelFactory2;

import app.util3.ViewModelFactory2Factory;

import app.wallpaper2.WallpaperViewModel;

import app.wallpaper2.WallpaperViewModelFactory;

import au.com.valrevan.banking.payto.view.activity.PayToActivity;

import au.com.valrevan.device.management.repository.DeviceManagementRepository;

import au.com.valrevan.view.ActivityFieldInjector;

import kotlinx.coroutines.CoroutineDispatcher;

import npp.NppService2;

import payto.viewmodel.ControllerFactory;

import payto.viewmodel.ControllerProvider;

import payto.viewmodel.FlowFactory;

import payto.viewmodel.FlowProvider;

import payto.viewmodel.PayToMandateViewModel;

import payto.viewmodel.PayToNavigationViewModel;

import payto.viewmodel.PresenterFactory;

import payto.viewmodel.PresenterProvider;

import payto.viewmodel.ResourcesProvider;

import payto.viewmodel.SessionProvider;

import payto.viewmodel.ViewModelFactory;

import payto.viewmodel.ViewModelProvider;

import wallpaper.WallpaperRepository;

/**
 * Only the builder entry point is public. The component class is private, so callers see it only
 * through PayToActivityInjector.
 */
public final class DaggerPayToComponent {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {}

        /**
         * The argument goes through eu.Preconditions.b before it is stored, and this returns the
         * builder for chaining. Calling the method again replaces the earlier component.
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = eu.Preconditions.b(appComponent);
            return this;
        }

        /**
         * Expects appComponent(...) to have been called first, because the stored value is handed
         * to checkBuilderRequirement with AppComponent.class before the component is created.
         * Every build call makes a separate component with its own provider graph.
         */
        public PayToActivityInjector build() {
            eu.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new PayToComponentImpl(appComponent);
        }
    }

    /**
     * The fields below are assigned only inside initialiseFirst and initialiseSecond and are then
     * read by injectActivity. appComponent is also read directly when values are injected without
     * a provider.
     */
    private static final class PayToComponentImpl implements PayToActivityInjector {
        private final PayToComponentImpl self = this;

        private final AppComponent appComponent;

        eu.f_2<TokenProvider> tokenProviderProvider;

        eu.f_2<NppService2> bankAccountProvider;

        eu.f_2<DeviceManagementRepository> deviceRepositoryProvider;

        eu.f_2<ViewModelFactory2<WallpaperViewModel>> wallpaperViewModelFactoryProvider;

        eu.f_2<AccountApi> accountApiProvider;

        eu.f_2<ResourceProvider> resourceProviderProvider;

        /**
         * End of the ControllerProvider chain; its value is injected into the activity as the
         * secondary dispatcher.
         */
        eu.f_2<SavedStateFactory.Factory<Object>> presenterCreator;

        eu.f_2<ViewModelFactory2<PayToMandateViewModel>> payeeFactoryProvider;

        /**
         * FlowFactory, ControllerFactory, PresenterFactory and ViewModelFactory are module
         * objects. Each one is built once from providers and then wrapped by its matching
         * Provider.create or of call.
         */
        FlowFactory memberDetailsModule;

        eu.f_2<AuthenticatorMandatoryHelper> dependenciesProvider;

        eu.f_2<AuthenticatorAppProvider> authenticatorAppProviderProvider;

        eu.f_2<UserService2> userServiceProvider;

        eu.f_2<FeatureFlags> memberProvider;

        eu.f_2<Object> viewModelProvider;

        eu.f_2<WallpaperRepository> wallpaperRepositoryProvider;

        /**
         * Supplies the main coroutine dispatcher that ViewModelFactory.of receives.
         */
        eu.f_2<CoroutineDispatcher> paymentProvider;

        ControllerFactory moduleInstance;

        eu.f_2<PaymentMandateRepository> paymentMandateRepositoryProvider;

        eu.f_2<WallpaperViewModel> wallpaperViewModelProvider;

        eu.f_2<Object> detailsProvider;

        AssistedViewModelFactoryDelegate<Object> detailsFactory;

        eu.f_2<SavedStateFactory.Factory<Object>> detailsPresenterProvider;

        AssistedViewModelFactoryDelegate<Object> paymentFactory;

        eu.f_2<SavedStateFactory.Factory<Object>> paymentPresenterProvider;

        eu.f_2<Analytics> analyticsProvider;

        eu.f_2<PayToMandateViewModel> payeeProvider;

        PresenterFactory paymentModuleInstance;

        eu.f_2<Object> presenterProvider;

        eu.f_2<Object> paymentUseCaseProvider;

        eu.f_2<ViewModelFactory2<PayToNavigationViewModel>> accountFactoryProvider;

        AssistedViewModelFactoryDelegate<Object> viewModelFactory;

        eu.f_2<PayToNavigationViewModel> accountProvider;

        /**
         * End of the PresenterProvider chain; its value is injected as the primary dispatcher.
         */
        eu.f_2<SavedStateFactory.Factory<Object>> accountsRepositoryProvider;

        eu.f_2<TimeProvider> timeProviderProvider;

        AssistedViewModelFactoryDelegate<Object> presenterFactory;

        ViewModelFactory paymentModule;

        /**
         * appComponent is stored before the two passes run. initialiseFirst must come before
         * initialiseSecond, because the second pass reads providers the first one creates:
         * paymentMandateRepositoryProvider, accountApiProvider, timeProviderProvider,
         * analyticsProvider and resourceProviderProvider. Reversing the calls would pass null
         * fields into FlowFactory.of and ViewModelFactory.of.
         */
        PayToComponentImpl(AppComponent appComponent) {
            this.appComponent = appComponent;
            initialiseFirst(appComponent);
            initialiseSecond(appComponent);
        }

        private void initialiseFirst(AppComponent appComponent) {
            // The mandate repository provider is created first because the next lines derive
            // several view-model providers from it.
            this.paymentMandateRepositoryProvider = new PaymentMandateRepositoryProvider(appComponent);
            // payeeProvider and accountProvider (below) both sit on the same repository provider,
            // reached through ResourcesProvider.of and SessionProvider.of respectively.
            this.payeeProvider = ResourcesProvider.of(this.paymentMandateRepositoryProvider);
            // Each ViewModelFactory2 factory is passed through eu.b_2.c before it is stored. The
            // wallpaper and account factories get the same treatment, but the four dispatcher
            // chains do not.
            this.payeeFactoryProvider = eu.b_2.c(
                    ViewModelFactory2Factory.create(this.payeeProvider));
            this.wallpaperRepositoryProvider = new WallpaperRepositoryProvider(appComponent);
            this.wallpaperViewModelProvider = WallpaperViewModelFactory.create(this.wallpaperRepositoryProvider);
            this.wallpaperViewModelFactoryProvider = eu.b_2.c(
                    ViewModelFactory2Factory.create(this.wallpaperViewModelProvider));
            this.accountProvider = SessionProvider.of(this.paymentMandateRepositoryProvider);
            this.accountFactoryProvider = eu.b_2.c(
                    ViewModelFactory2Factory.create(this.accountProvider));
            this.timeProviderProvider = new TimeProviderProvider(appComponent);
            this.analyticsProvider = new AnalyticsProvider(appComponent);
            this.resourceProviderProvider = new ResourceProviderProvider(appComponent);
            // ControllerFactory.of receives provider objects rather than resolved values, so this
            // line makes no AppComponent accessor call of its own.
            this.moduleInstance = ControllerFactory.of(
                    this.paymentMandateRepositoryProvider,
                    this.timeProviderProvider,
                    this.analyticsProvider,
                    this.resourceProviderProvider);
            // Each dispatcher chain is view-model provider, then AssistedViewModelFactoryDelegate, then
            // AssistedViewModelFactoryImpl. The same pattern repeats for accountsRepositoryProvider,
            // detailsPresenterProvider and paymentPresenterProvider.
            this.presenterProvider = ControllerProvider.create(this.moduleInstance);
            this.presenterFactory = AssistedViewModelFactoryDelegate.create(this.presenterProvider);
            this.presenterCreator = AssistedViewModelFactoryImpl.create(this.presenterFactory);
            this.accountApiProvider = new AccountApiProvider(appComponent);
            this.deviceRepositoryProvider = new DeviceRepositoryProvider(appComponent);
            this.userServiceProvider = new UserServiceProvider(appComponent);
            this.authenticatorAppProviderProvider = new AuthenticatorAppProviderProvider(appComponent);
            // This provider combines the device repository and authenticator app providers. It is
            // separate from the dependencies() method, which builds its helper straight from
            // AppComponent.
            this.dependenciesProvider = PageCacheFactory.create(
                    this.deviceRepositoryProvider, this.authenticatorAppProviderProvider);
            this.tokenProviderProvider = new TokenProviderProvider(appComponent);
            // PresenterFactory.of takes ten providers, the largest set here, and they are passed
            // in the order its parameter list expects. dependenciesProvider must already be
            // assigned at this point.
            this.paymentModuleInstance = PresenterFactory.of(
                    this.paymentMandateRepositoryProvider,
                    this.accountApiProvider,
                    this.deviceRepositoryProvider,
                    this.timeProviderProvider,
                    this.userServiceProvider,
                    this.authenticatorAppProviderProvider,
                    this.dependenciesProvider,
                    this.tokenProviderProvider,
                    this.analyticsProvider,
                    this.resourceProviderProvider);
            this.viewModelProvider = PresenterProvider.create(this.paymentModuleInstance);
            this.viewModelFactory = AssistedViewModelFactoryDelegate.create(this.viewModelProvider);
            this.accountsRepositoryProvider = AssistedViewModelFactoryImpl.create(this.viewModelFactory);
        }

        private void initialiseSecond(AppComponent appComponent) {
            // Feature flags and the NPP service are used only by FlowFactory, so their providers
            // are created in this second pass, just before FlowFactory.of.
            this.memberProvider = new FeatureFlagsProvider(appComponent);
            this.bankAccountProvider = new NppServiceProvider(appComponent);
            this.memberDetailsModule = FlowFactory.of(
                    this.paymentMandateRepositoryProvider,
                    this.accountApiProvider,
                    this.bankAccountProvider,
                    this.analyticsProvider,
                    this.resourceProviderProvider,
                    this.memberProvider);
            this.detailsProvider = FlowProvider.create(this.memberDetailsModule);
            this.detailsFactory = AssistedViewModelFactoryDelegate.create(this.detailsProvider);
            this.detailsPresenterProvider = AssistedViewModelFactoryImpl.create(this.detailsFactory);
            // The lambda calls Dispatchers.getMain() each time get is invoked, so no dispatcher is
            // captured while the component is being built.
            this.paymentProvider = () -> kotlinx.coroutines.Dispatchers.getMain();
            // ViewModelFactory.of combines five providers from the first pass with the dispatcher
            // provider created just above.
            this.paymentModule = ViewModelFactory.of(
                    this.paymentMandateRepositoryProvider,
                    this.accountApiProvider,
                    this.timeProviderProvider,
                    this.analyticsProvider,
                    this.resourceProviderProvider,
                    this.paymentProvider);
            this.paymentUseCaseProvider = ViewModelProvider.create(this.paymentModule);
            this.paymentFactory = AssistedViewModelFactoryDelegate.create(this.paymentUseCaseProvider);
            this.paymentPresenterProvider = AssistedViewModelFactoryImpl.create(this.paymentFactory);
        }

        @Override
        public void inject(PayToActivity activity) {
            // The activity returned by injectActivity is discarded; injection works by side effect
            // on the passed object.
            injectActivity(activity);
        }

        /**
         * Fields shared by all activities are set first through ActivityFieldInjector, then the
         * PayTo-specific ones through PayToInjectors. Every value read straight from AppComponent
         * is passed through eu.Preconditions.d. Each inject call invokes get on every factory
         * field again.
         */
        private PayToActivity injectActivity(PayToActivity activity) {
            ActivityFieldInjector.injectRouter(activity, eu.Preconditions.d(appComponent.router()));
            ActivityFieldInjector.injectPreferences(
                    activity, eu.Preconditions.d(appComponent.preferences()));
            ActivityFieldInjector.injectFeatureFlags(
                    activity, eu.Preconditions.d(appComponent.analytics()));
            ActivityFieldInjector.injectAnalytics(
                    activity, eu.Preconditions.d(appComponent.analyticsTracker()));
            ActivityFieldInjector.injectNavigator(
                    activity, eu.Preconditions.d(appComponent.navigator()));
            ActivityFieldInjector.injectSettings(
                    activity, eu.Preconditions.d(appComponent.settings()));
            ActivityFieldInjector.injectLogger(
                    activity, eu.Preconditions.d(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(
                    activity, eu.Preconditions.d(appComponent.imageLoader()));
            // These three ViewModelFactory2 values come from the providers that were wrapped with
            // eu.b_2.c in initialiseFirst.
            PayToInjectors.injectPayToFormProvider(activity, this.payeeFactoryProvider.get());
            PayToInjectors.injectPayToNotifier(activity, this.wallpaperViewModelFactoryProvider.get());
            PayToInjectors.injectPayToRepository(activity, this.accountFactoryProvider.get());
            // The dispatcher mapping is presenterCreator to secondary, accountsRepositoryProvider
            // to primary, detailsPresenterProvider to tertiary and paymentPresenterProvider to
            // quaternary. Keep this mapping when editing the chains.
            PayToInjectors.injectSecondaryDispatcher(activity, this.presenterCreator.get());
            PayToInjectors.injectPrimaryDispatcher(activity, this.accountsRepositoryProvider.get());
            PayToInjectors.injectTertiaryDispatcher(activity, this.detailsPresenterProvider.get());
            PayToInjectors.injectQuaternaryDispatcher(activity, this.paymentPresenterProvider.get());
            // The token provider is read directly from AppComponent here, not through
            // tokenProviderProvider.
            PayToInjectors.injectPayToConfig(
                    activity, eu.Preconditions.d(appComponent.tokenProvider()));
            PayToInjectors.injectPayeeSource(activity, eu.Preconditions.d(appComponent.intentNavigator()));
            // Each inject call receives a newly built helper from dependencies().
            PayToInjectors.injectAccountSource(activity, this.dependencies());
            return activity;
        }

        /**
         * Builds a new AuthenticatorMandatoryHelper on every call from two AppComponent accessors,
         * device management repository and authenticator app provider, each passed through
         * eu.Preconditions.d.
         */
        AuthenticatorMandatoryHelper dependencies() {
            return new AuthenticatorMandatoryHelper(
                    eu.Preconditions.d(appComponent.deviceManagementRepository()),
                    eu.Preconditions.d(appComponent.authenticatorAppProvider()));
        }

        /**
         * The bottom-level providers share one pattern: each holds only the AppComponent and, on
         * every get, calls a single accessor and passes the result through eu.Preconditions.d.
         * They keep no instance between calls.
         */
        private static final class PaymentMandateRepositoryProvider
                implements eu.Provider<PaymentMandateRepository> {
            private final AppComponent appComponent;

            PaymentMandateRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public PaymentMandateRepository get() {
                return eu.Preconditions.d(appComponent.paymentMandateRepository());
            }
        }

        private static final class WallpaperRepositoryProvider implements eu.Provider<WallpaperRepository> {
            private final AppComponent appComponent;

            WallpaperRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public WallpaperRepository get() {
                return eu.Preconditions.d(appComponent.wallpaperRepository());
            }
        }

        private static final class TimeProviderProvider implements eu.Provider<TimeProvider> {
            private final AppComponent appComponent;

            TimeProviderProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public TimeProvider get() {
                return eu.Preconditions.d(appComponent.timeProvider());
            }
        }

        private static final class AnalyticsProvider implements eu.Provider<Analytics> {
            private final AppComponent appComponent;

            AnalyticsProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Analytics get() {
                return eu.Preconditions.d(appComponent.analytics());
            }
        }

        private static final class ResourceProviderProvider implements eu.Provider<ResourceProvider> {
            private final AppComponent appComponent;

            ResourceProviderProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ResourceProvider get() {
                return eu.Preconditions.d(appComponent.resourceProvider());
            }
        }

        private static final class AccountApiProvider implements eu.Provider<AccountApi> {
            private final AppComponent appComponent;

            AccountApiProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AccountApi get() {
                // The AccountApi comes from appComponent.accountApi().
                return eu.Preconditions.d(appComponent.accountApi());
            }
        }

        private static final class DeviceRepositoryProvider
                implements eu.Provider<DeviceManagementRepository> {
            private final AppComponent appComponent;

            DeviceRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public DeviceManagementRepository get() {
                return eu.Preconditions.d(appComponent.deviceManagementRepository());
            }
        }

        private static final class UserServiceProvider implements eu.Provider<UserService2> {
            private final AppComponent appComponent;

            UserServiceProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public UserService2 get() {
                // The UserService2 value comes from the accessor named userRepository.
                return eu.Preconditions.d(appComponent.userRepository());
            }
        }

        private static final class AuthenticatorAppProviderProvider
                implements eu.Provider<AuthenticatorAppProvider> {
            private final AppComponent appComponent;

            AuthenticatorAppProviderProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AuthenticatorAppProvider get() {
                return eu.Preconditions.d(appComponent.authenticatorAppProvider());
            }
        }

        private static final class TokenProviderProvider implements eu.Provider<TokenProvider> {
            private final AppComponent appComponent;

            TokenProviderProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public TokenProvider get() {
                return eu.Preconditions.d(appComponent.tokenProvider());
            }
        }

        private static final class NppServiceProvider implements eu.Provider<NppService2> {
            private final AppComponent appComponent;

            NppServiceProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public NppService2 get() {
                // Used only by FlowFactory.of, reached through bankAccountProvider.
                return eu.Preconditions.d(appComponent.nppService());
            }
        }

        private static final class FeatureFlagsProvider implements eu.Provider<FeatureFlags> {
            private final AppComponent appComponent;

            FeatureFlagsProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public FeatureFlags get() {
                // Used only by FlowFactory.of, reached through memberProvider.
                return eu.Preconditions.d(appComponent.featureFlags());
            }
        }
    }
}
