/*
 * Wires the dashboard's alerts screens. A builder takes an AppComponent and an optional
 * NotificationPresenterModule, and build() returns a NotificationNavigator whose three show
 * methods fill the fields of a fragment or activity in place. Construction stores the AppComponent
 * first and then, in dependency order, builds small Provider adapters that each read one value
 * from it. Those adapters feed a home page view model provider and two chains, each ending in a
 * scoped provider of SavedStateFactory.Factory objects. The injection methods read some values
 * straight from the AppComponent on every call and take others from those chains.
 */
package app.dashboard.di;

import accounts2.AccountApi;
import alerts.notification.view.AlertsFragment;
import alerts.notification.view.AlertsFragmentInjector;
import alerts.notification.view.NotificationHubFragment;
import alerts.notification.view.NotificationHubInjector;
import alerts.presenter.OpenIntroPresenter;
import analytics2.Analytics;
import app.alerts.inject.NotificationDetailInjector;
import app.alerts2.DashboardViewModelFactory;
import app.alerts2.DashboardViewModelProvider;
import app.alerts2.ViewModelProvider;
import app.authenticator.AuthenticatorAppProvider;
import app.auth.UserService2;
import app.clock.TimeProvider;
import app.core.FeatureFlags;
import app.di.AppComponent;
import app.intents2.IntentNavigator;
import app.notification.service.NotificationService2;
import app.scheduler.SchedulerProvider;
import app.util3.ResourceProvider;
import app.util3.SavedStateFactory;
import app.util3.ScopedProvider;
import app.util3.ViewModelFactory;
import app.util3.ViewModelLazy;
import au.com.valrevan.alerts.view.activity.NotificationDetailActivity;
import au.com.valrevan.dashboard.model.DashboardModel;
import au.com.valrevan.view.ActivityFieldInjector;
import eu.DoubleCheck;
import eu.Preconditions;
import eu.Provider;
import home.HomePageViewModel;
import home.HomePageViewModelFactory;

public final class DashboardComponent {
    /**
     * Entry point for building a component; the builder's constructor is private, so callers get
     * one only through this method.
     */
    public static DashboardComponentBuilder builder(){
        return new DashboardComponentBuilder();
    }

    public static final class DashboardComponentBuilder {
        /**
         * Optional; build() substitutes a new default module while this is still null.
         */
        private NotificationPresenterModule moduleInstance;
        /**
         * Has no default; build() hands it to checkBuilderRequirement before constructing the
         * component.
         */
        private AppComponent dependencies;

        /**
         * Stores the value returned by Preconditions.checkNotNull and returns this, so calls
         * chain, for example builder().moduleInstance(m).dependencies(app).build().
         */
        public DashboardComponentBuilder moduleInstance(NotificationPresenterModule moduleInstance) {
            this.moduleInstance = Preconditions.checkNotNull(moduleInstance);
            return this;
        }

        public DashboardComponentBuilder dependencies(AppComponent dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        /**
         * Creates a new component on every call. Both values are passed into the component's final
         * fields, so reassigning them on the builder later leaves components already built
         * unchanged.
         */
        public NotificationNavigator build() {
            // Lets callers skip moduleInstance(...) entirely.
            if (moduleInstance == null) {
                this.moduleInstance = new NotificationPresenterModule();
            }
            Preconditions.checkBuilderRequirement(dependencies, AppComponent.class);
            return new DashboardComponentImpl(this.moduleInstance, this.dependencies);
        }

        private DashboardComponentBuilder() {
        }
    }

    /**
     * The NotificationNavigator that build() returns. It keeps the module and the AppComponent for
     * its whole lifetime, together with the provider graph that initialize sets up once.
     */
    private static final class DashboardComponentImpl implements NotificationNavigator {
        /**
         * Passed to DashboardDependenciesProvider each time an AlertsFragment needs a presenter.
         */
        private final NotificationPresenterModule presenterModule;

        private final DashboardComponentImpl instance = this;

        /**
         * Adapters over AppComponent accessors, assigned once in initialize. They map by type, not
         * by name: coreProvider yields NotificationService2, serviceProvider yields FeatureFlags
         * and cacheProvider yields SchedulerProvider.
         */
        Provider<UserService2> userServiceProvider;

        Provider<NotificationService2> coreProvider;

        Provider<FeatureFlags> serviceProvider;

        Provider<SchedulerProvider> cacheProvider;

        Provider<Analytics> analyticsProvider;

        /**
         * Built from the user service, notification service, feature flag, scheduler and analytics
         * adapters; homePageViewModelFactory() wraps it on each call.
         */
        Provider<HomePageViewModel> homePageViewModelProvider;

        Provider<ResourceProvider> resourceProviderProvider;

        Provider<TimeProvider> timeProviderProvider;

        /**
         * Start of the notification hub chain, which runs from this factory through
         * ViewModelProvider.create and ViewModelLazy.create to a scoped provider that
         * injectBottomSheet2 reads.
         */
        app.alerts2.ViewModelFactory presenterFactory;

        eu.f_2<Object> presenterProvider;

        ViewModelLazy<Object> presenterLazy;

        /**
         * Its get() supplies the hub fragment's view model factory.
         */
        Provider<SavedStateFactory.Factory<Object>> presenterWrapper;

        Provider<AccountApi> accountApiProvider;

        Provider<AuthenticatorAppProvider> authenticatorAppProviderProvider;

        Provider<IntentNavigator> intentNavigatorProvider;

        Provider<DashboardModel> dashboardModelProvider;

        /**
         * Dashboard chain, built the same way as the hub chain but from nine inputs; its scoped
         * end, cacheWrapper, feeds the notification detail activity.
         */
        DashboardViewModelFactory cacheFactory;

        eu.f_2<Object> cacheProvider2;

        ViewModelLazy<Object> cacheLazy;

        Provider<SavedStateFactory.Factory<Object>> cacheWrapper;

        /**
         * Source for every adapter and for each value that the injection methods read directly.
         */
        private final AppComponent dependencies;

        DashboardComponentImpl(NotificationPresenterModule presenterModuleParam,
                AppComponent dependenciesParam) {
            this.presenterModule = presenterModuleParam;
            this.dependencies = dependenciesParam;
            // Must run after dependencies is assigned, because initialize passes the field, not
            // its parameters, to each adapter. Calling it first would give every adapter a null
            // AppComponent.
            initialize(presenterModuleParam, dependenciesParam);

        }

        /**
         * Each factory receives provider objects at the moment it is created, so each step may use
         * only providers assigned above it. Moving a line, for example the analytics adapter below
         * the home page provider, would pass a null reference in.
         */
        private void initialize(final NotificationPresenterModule presenterModuleParam,
                final AppComponent dependenciesParam) {
            this.userServiceProvider = new UserServiceProvider(dependencies);
            this.coreProvider = new CoreProvider(dependencies);
            this.serviceProvider = new ServiceProvider(dependencies);
            this.cacheProvider = new CacheProvider(dependencies);
            this.analyticsProvider = new AnalyticsProvider(dependencies);
            this.homePageViewModelProvider = HomePageViewModelFactory.create(userServiceProvider, coreProvider, serviceProvider, cacheProvider, analyticsProvider);
            this.resourceProviderProvider = new ResourceProviderProvider(dependencies);
            this.timeProviderProvider = new TimeProviderProvider(dependencies);
            // The hub chain needs the notification service, analytics, resource and time adapters,
            // so the last two are created just above it.
            this.presenterFactory = app.alerts2.ViewModelFactory.create(coreProvider, analyticsProvider, resourceProviderProvider, timeProviderProvider);
            this.presenterProvider = ViewModelProvider.create(presenterFactory);
            this.presenterLazy = ViewModelLazy.create(presenterProvider);
            // Scoping sits at the end of the chain, so presenterWrapper.get() is the object handed
            // to the hub fragment.
            this.presenterWrapper = ScopedProvider.scoped(presenterLazy);
            this.accountApiProvider = new AccountApiProvider(dependencies);
            this.authenticatorAppProviderProvider = new AuthenticatorAppProviderProvider(dependencies);
            this.intentNavigatorProvider = new IntentNavigatorProvider(dependencies);
            this.dashboardModelProvider = new DashboardModelProvider(dependencies);
            // Takes nine providers. Four are shared with presenterFactory (notification service,
            // analytics, resources, time); the rest are account API, authenticator app, feature
            // flags, intent navigator and dashboard model, with the last four built just above.
            this.cacheFactory = DashboardViewModelFactory.create(coreProvider, analyticsProvider, resourceProviderProvider, timeProviderProvider, accountApiProvider, authenticatorAppProviderProvider, serviceProvider, intentNavigatorProvider, dashboardModelProvider);
            this.cacheProvider2 = DashboardViewModelProvider.create(cacheFactory);
            this.cacheLazy = ViewModelLazy.create(cacheProvider2);
            // cacheWrapper.get() supplies the detail activity's third dependency.
            this.cacheWrapper = ScopedProvider.scoped(cacheLazy);
        }

        /**
         * Fills an AlertsFragment with a presenter built fresh by dashboardDependencies(), values
         * read from the AppComponent, and a new home page view model factory. Each AppComponent
         * value is passed through checkNotNullFromComponent first.
         */
        private AlertsFragment injectHelper2(AlertsFragment instance) {
            AlertsFragmentInjector.injectPresenter(instance, dashboardDependencies());
            AlertsFragmentInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(dependencies.intentNavigator()));
            AlertsFragmentInjector.injectViewModelFactory(instance, homePageViewModelFactory());
            AlertsFragmentInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(dependencies.intentNavigator()));


            return instance;
        }

        /**
         * Fills a NotificationDetailActivity in two groups. First come eight base-activity fields
         * through ActivityFieldInjector, each read from the AppComponent. Then come three
         * notification fields, one of which comes from the dashboard chain rather than from the
         * AppComponent.
         */
        private NotificationDetailActivity injectNotificationDetail2(NotificationDetailActivity instance) {
            ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(dependencies.router()));
            ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(dependencies.preferences()));
            ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(dependencies.analytics()));
            ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(dependencies.navigator()));
            ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(dependencies.analyticsTracker()));
            ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(dependencies.settings()));
            ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(dependencies.logger()));
            ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(dependencies.imageLoader()));
            NotificationDetailInjector.setThirdDependency(instance, cacheWrapper.get());
            NotificationDetailInjector.setFirstDependency(instance, Preconditions.checkNotNullFromComponent(dependencies.picassoImageLoader()));
            NotificationDetailInjector.setSecondDependency(instance, Preconditions.checkNotNullFromComponent(dependencies.intentNavigator()));

            return instance;
        }

        /**
         * Fills a NotificationHubFragment with the navigator, the hub chain's scoped factory,
         * feature flags and analytics.
         */
        private NotificationHubFragment injectBottomSheet2(NotificationHubFragment instance) {
            NotificationHubInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(dependencies.intentNavigator()));
            NotificationHubInjector.injectViewModelFactory(instance, presenterWrapper.get());
            NotificationHubInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(dependencies.featureFlags()));
            NotificationHubInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(dependencies.analytics()));

            return instance;
        }

        /**
         * Public entry points: each delegates to the matching inject method, which changes the
         * passed object in place; the returned instance is discarded.
         */
        @Override
        public void showAlerts(AlertsFragment fragment) {
            injectHelper2(fragment);
        }

        @Override
        public void showNotificationHub(NotificationHubFragment fragment) {
            injectBottomSheet2(fragment);
        }

        @Override
        public void showNotificationDetail(NotificationDetailActivity fragment) {
            injectNotificationDetail2(fragment);
        }
        /**
         * Reads nine values from the AppComponent on every call, passes the IO scheduler through
         * fu.u_2.of, and hands them with presenterModule to DashboardDependenciesProvider. Nothing
         * is cached here, so each AlertsFragment injection triggers a new call.
         */
        OpenIntroPresenter dashboardDependencies() {
            return DashboardDependenciesProvider.provideDashboardDependencies(presenterModule, Preconditions.checkNotNullFromComponent(dependencies.notificationService()), Preconditions.checkNotNullFromComponent(dependencies.timeProvider()), Preconditions.checkNotNullFromComponent(dependencies.accountApi()), fu.u_2.of(Preconditions.checkNotNullFromComponent(dependencies.ioScheduler())), Preconditions.checkNotNullFromComponent(dependencies.analytics()), Preconditions.checkNotNullFromComponent(dependencies.featureFlags()), Preconditions.checkNotNullFromComponent(dependencies.dashboardModel()), Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()), Preconditions.checkNotNullFromComponent(dependencies.authenticatorAppProvider()));
        }

        /**
         * Returns a new ViewModelFactory on every call, each built over DoubleCheck.lazy of the
         * single homePageViewModelProvider created in initialize.
         */
        ViewModelFactory<HomePageViewModel> homePageViewModelFactory() {
            return new ViewModelFactory<>(DoubleCheck.lazy(homePageViewModelProvider));
        }

        /**
         * Like each adapter below, it keeps the AppComponent and calls one accessor inside get();
         * no result is stored, so repeated get() calls ask the AppComponent again.
         */
        private static final class UserServiceProvider implements Provider<UserService2> {
            private final AppComponent appComponent;

            UserServiceProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public UserService2 get() {
                return Preconditions.checkNotNullFromComponent(appComponent.userService());
            }
        }

        /**
         * Supplies NotificationService2 from notificationService(); the home page provider and
         * both chain factories use it.
         */
        private static final class CoreProvider implements Provider<NotificationService2> {
            private final AppComponent appComponent;

            CoreProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public NotificationService2 get() {
                return Preconditions.checkNotNullFromComponent(appComponent.notificationService());
            }
        }

        /**
         * Supplies FeatureFlags; the home page provider and the dashboard factory use it.
         */
        private static final class ServiceProvider implements Provider<FeatureFlags> {
            private final AppComponent appComponent;

            ServiceProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public FeatureFlags get() {
                return Preconditions.checkNotNullFromComponent(appComponent.featureFlags());
            }
        }

        /**
         * Supplies SchedulerProvider from appSchedulers(); only the home page provider uses it.
         */
        private static final class CacheProvider implements Provider<SchedulerProvider> {
            private final AppComponent appComponent;

            CacheProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public SchedulerProvider get() {
                return Preconditions.checkNotNullFromComponent(appComponent.appSchedulers());
            }
        }

        /**
         * Supplies Analytics; the home page provider and both chain factories use it.
         */
        private static final class AnalyticsProvider implements Provider<Analytics> {
            private final AppComponent appComponent;

            AnalyticsProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Analytics get() {
                return Preconditions.checkNotNullFromComponent(appComponent.analytics());
            }
        }

        /**
         * Supplies ResourceProvider to both chain factories.
         */
        private static final class ResourceProviderProvider implements Provider<ResourceProvider> {
            private final AppComponent appComponent;

            ResourceProviderProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ResourceProvider get() {
                return Preconditions.checkNotNullFromComponent(appComponent.resourceProvider());
            }
        }

        /**
         * Supplies TimeProvider to both chain factories.
         */
        private static final class TimeProviderProvider implements Provider<TimeProvider> {
            private final AppComponent appComponent;

            TimeProviderProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public TimeProvider get() {
                return Preconditions.checkNotNullFromComponent(appComponent.timeProvider());
            }
        }

        /**
         * Supplies AccountApi; only the dashboard factory uses it.
         */
        private static final class AccountApiProvider implements Provider<AccountApi> {
            private final AppComponent appComponent;

            AccountApiProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AccountApi get() {
                return Preconditions.checkNotNullFromComponent(appComponent.accountApi());
            }
        }

        /**
         * Supplies AuthenticatorAppProvider; only the dashboard factory uses it.
         */
        private static final class AuthenticatorAppProviderProvider implements Provider<AuthenticatorAppProvider> {
            private final AppComponent appComponent;

            AuthenticatorAppProviderProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AuthenticatorAppProvider get() {
                return Preconditions.checkNotNullFromComponent(appComponent.authenticatorAppProvider());
            }
        }

        /**
         * Supplies IntentNavigator to the dashboard factory; the injection methods call
         * intentNavigator() on the AppComponent directly instead.
         */
        private static final class IntentNavigatorProvider implements Provider<IntentNavigator> {
            private final AppComponent appComponent;

            IntentNavigatorProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public IntentNavigator get() {
                return Preconditions.checkNotNullFromComponent(appComponent.intentNavigator());
            }
        }

        /**
         * Supplies DashboardModel; only the dashboard factory uses it.
         */
        private static final class DashboardModelProvider implements Provider<DashboardModel> {
            private final AppComponent appComponent;

            DashboardModelProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public DashboardModel get() {
                return Preconditions.checkNotNullFromComponent(appComponent.dashboardModel());
            }
        }
    }
}
