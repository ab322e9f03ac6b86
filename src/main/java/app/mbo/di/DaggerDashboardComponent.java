/*
 * Assembles the dashboard screen's dependencies from an AppComponent handed in through a Builder,
 * then writes them into an MboDashboardActivity. The component's constructor wraps each
 * AppComponent accessor it needs in a small eu.f_2 provider. It combines those providers into
 * view-model providers for the dashboard, accounts and menu, and into task-centre pieces. inject()
 * fills the activity's fields, taking some values straight from AppComponent and others from the
 * combined providers. Callers go builder(), appComponent(), build(), then inject(); the
 * AppComponent reference is the only state the component and every provider share.
 */
package app.mbo.di;

import app.account.MacUserAccountRepository;
import app.announcement.AnnouncementRepository;
import app.auth.OnboardingStepSource;
import app.auth.UserService2;
import app.clock.TimeProvider;
import app.core.FeatureFlags;
import app.core.TypedPreferences;
import app.dashboard.DashboardViewModel;
import app.dashboard.FeedbackProvider;
import app.dashboard.MboDashboardAccountsViewModel;
import app.dashboard.MboDashboardMenuViewModel;
import app.dashboard.ServiceProvider;
import app.dashboard.UserAccountProvider;
import app.di.AppComponent;
import app.di.AppComponentFactory;
import app.errors2.DefaultErrorHandler;
import app.errors5.ErrorMessageMapper;
import app.location.LocationConsentStore;
import app.mbo.inject.MboDashboardInjectors;
import app.mbo.payments.MboPaymentService;
import app.privetro.PriveTroRepository;
import app.notification.service.NotificationService2;
import app.phone.PhoneInfoProvider;
import app.session.SessionManager;
import app.timezone.CountryLookup;
import app.token.TokenProvider;
import app.transaction.TransactionRepository;
import app.travel.TravelTileDataSource;
import app.util3.ResourceProvider;
import app.util3.ViewModelFactory;
import analytics2.Analytics;
import au.com.valrevan.mbo.dashboard.view.activity.MboDashboardActivity;
import au.com.valrevan.repository.feedback.model.FeedbackRepository;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import au.com.valrevan.repository.user.repository.AuthorisationRepository;
import au.com.valrevan.view.ActivityFieldInjector;
import mbo.tasks.viewmodel.AccountEnvironmentProvider;
import mbo.tasks.viewmodel.MboTaskCentreViewModel;
import mbo.tasks.viewmodel.MboTaskFileDetailsViewModel;
import mbo.tasks.viewmodel.TaskFlowFactory;
import mbo.tasks.viewmodel.TaskFlowFactoryProvider;
import wallpaper.WallpaperRepository;
import whatsnew2.WhatsNewRepository;

/**
 * Outside code reaches the component only through the static builder() method, because the Builder
 * constructor is private and DashboardComponentImpl is a private nested class.
 */
public final class DaggerDashboardComponent {
    
    /**
     * Collects the single external dependency, an AppComponent, before the component graph is
     * wired; the Builder holds no other settings.
     */
    public static final class Builder {
        private AppComponent component;
        /**
         * Stores the value returned by eu.e_2.b for the given component and returns this, so calls
         * can be chained as builder().appComponent(c).build().
         */
        public Builder appComponent(AppComponent appComponent) { this.component = eu.e_2.b(appComponent); return this; }
        /**
         * Hands the stored component and AppComponent.class to eu.e_2.a before construction; if
         * appComponent() was never called, component is still null at that point. Each call builds
         * a new DashboardComponentImpl, so two build() calls give two separate graphs over the
         * same AppComponent.
         */
        public MboDashboardInjector build() { eu.e_2.a(component, AppComponent.class); return new DashboardComponentImpl(component); }
        /**
         * Kept private so that builder() is the only way to obtain a Builder.
         */
        private Builder() {}
    }

    /**
     * Owns all provider wiring for one dashboard graph; every provider it creates keeps a
     * reference to the same AppComponent passed to the constructor.
     */
    private static final class DashboardComponentImpl implements MboDashboardInjector {
        private final DashboardComponentImpl self;
        /**
         * Used directly by injectDashboardActivity for values that are not routed through the
         * eu.f_2 fields below.
         */
        private final AppComponent component;
        /**
         * One instance is shared by every combined provider that needs a UserService2. All five
         * combined providers receive it: UserAccountProvider.of, ServiceProvider.of,
         * FeedbackProvider.of, TaskFlowFactory.create and AccountEnvironmentProvider.create.
         */
        eu.f_2<UserService2> userServiceProvider;
        eu.f_2<TokenProvider> tokenProviderProvider;
        eu.f_2<Analytics> analyticsProvider;
        eu.f_2<NotificationService2> notificationServiceProvider;
        eu.f_2<MBankingMacUserAccountEnvironment> userAccountEnvironmentProvider;
        eu.f_2<MacUserAccountRepository> macUserAccountRepositoryProvider;
        /**
         * Built by UserAccountProvider.of from six providers (user service, token, analytics,
         * notification service, account environment and account repository);
         * dashboardViewModelFactory wraps it.
         */
        eu.f_2<DashboardViewModel> dashboardViewModelProvider;
        eu.f_2<PriveTroRepository> priveTroRepositoryProvider;
        eu.f_2<TransactionRepository> transactionRepositoryProvider;
        eu.f_2<FeatureFlags> featureFlagsProvider;
        eu.f_2<WhatsNewRepository> whatsNewRepositoryProvider;
        eu.f_2<TypedPreferences> typedPreferencesProvider;
        eu.f_2<ResourceProvider> resourceProviderProvider;
        eu.f_2<SessionManager> sessionManagerProvider;
        eu.f_2<ErrorMessageMapper> errorMessageMapperProvider;
        eu.f_2<DefaultErrorHandler> defaultErrorHandlerProvider;
        eu.f_2<AuthorisationRepository> userRepositoryProvider;
        eu.f_2<TravelTileDataSource> travelTileDataSourceProvider;
        eu.f_2<PhoneInfoProvider> phoneInfoProviderProvider;
        eu.f_2<WallpaperRepository> wallpaperRepositoryProvider;
        eu.f_2<LocationConsentStore> locationConsentStoreProvider;
        eu.f_2<TimeProvider> timeProviderProvider;
        eu.f_2<AnnouncementRepository> announcementRepositoryProvider;
        eu.f_2<CountryLookup> countryLookupProvider;
        eu.f_2<AppComponentFactory> appComponentFactoryProvider;
        /**
         * The accounts view model provider, produced by ServiceProvider.of from 21 providers;
         * accountsViewModelFactory wraps it for the activity.
         */
        eu.f_2<MboDashboardAccountsViewModel> dashboardBuilderProvider;
        /**
         * Supplies a String taken from AppComponent.appVersionName(); it feeds only the menu view
         * model provider.
         */
        eu.f_2<String> stringProvider;
        eu.f_2<OnboardingStepSource> onboardingStepSourceProvider;
        /**
         * The menu view model provider, produced by FeedbackProvider.of from nine providers;
         * menuViewModelFactory wraps it.
         */
        eu.f_2<MboDashboardMenuViewModel> dashboardLazyProvider;
        /**
         * Held as a plain object rather than a provider, because presenterProvider is derived from
         * it and must be built after it.
         */
        TaskFlowFactory presenterFactory;
        /**
         * Resolved with get() during injection, so the activity receives a Factory instance rather
         * than a provider.
         */
        dagger.internal.Provider<MboTaskCentreViewModel.Factory> presenterProvider;
        /**
         * Given to the activity as the provider itself, so the activity can ask it for an
         * MboTaskFileDetailsViewModel whenever it needs one.
         */
        dagger.internal.Provider<MboTaskFileDetailsViewModel> helperProvider;
        /**
         * Only the task-centre wiring uses this provider, through TaskFlowFactory.create and
         * AccountEnvironmentProvider.create.
         */
        eu.f_2<MboPaymentService> mboPaymentServiceProvider;
        eu.f_2<FeedbackRepository> feedbackRepositoryProvider;

        /**
         * The order of assignments matters. Each combined provider receives the current values of
         * earlier fields, so a leaf provider assigned after the call that uses it would be passed
         * as null. For example, feedbackRepositoryProvider has to be set before
         * FeedbackProvider.of, mboPaymentServiceProvider before TaskFlowFactory.create, and
         * presenterFactory before TaskFlowFactoryProvider.provide. Shared leaves such as
         * userAccountEnvironmentProvider are created once and reused, not rebuilt for each
         * consumer.
         */
        DashboardComponentImpl(AppComponent AppComponentParam) { this.self = this; this.component = AppComponentParam; this.userServiceProvider = new UserServiceProvider(AppComponentParam); this.tokenProviderProvider = new TokenProviderProvider(AppComponentParam); this.analyticsProvider = new AnalyticsProvider(AppComponentParam); this.notificationServiceProvider = new NotificationServiceProvider(AppComponentParam); this.userAccountEnvironmentProvider = new UserAccountEnvironmentProvider(AppComponentParam); this.macUserAccountRepositoryProvider = new MacUserAccountRepositoryProvider(AppComponentParam); this.dashboardViewModelProvider = UserAccountProvider.of(this.userServiceProvider, this.tokenProviderProvider, this.analyticsProvider, this.notificationServiceProvider, this.userAccountEnvironmentProvider, this.macUserAccountRepositoryProvider); this.priveTroRepositoryProvider = new PriveTroRepositoryProvider(AppComponentParam); this.transactionRepositoryProvider = new TransactionRepositoryProvider(AppComponentParam); this.featureFlagsProvider = new FeatureFlagsProvider(AppComponentParam); this.whatsNewRepositoryProvider = new WhatsNewRepositoryProvider(AppComponentParam); this.typedPreferencesProvider = new TypedPreferencesProvider(AppComponentParam); this.resourceProviderProvider = new ResourceProviderProvider(AppComponentParam); this.sessionManagerProvider = new SessionManagerProvider(AppComponentParam); this.errorMessageMapperProvider = new ErrorMessageMapperProvider(AppComponentParam); this.defaultErrorHandlerProvider = new DefaultErrorHandlerProvider(AppComponentParam); this.userRepositoryProvider = new UserRepositoryProvider(AppComponentParam); this.travelTileDataSourceProvider = new TravelTileDataSourceProvider(AppComponentParam); this.phoneInfoProviderProvider = new PhoneInfoProviderProvider(AppComponentParam); this.wallpaperRepositoryProvider = new WallpaperRepositoryProvider(AppComponentParam); this.locationConsentStoreProvider = new LocationConsentStoreProvider(AppComponentParam); this.timeProviderProvider = new TimeProviderProvider(AppComponentParam); this.announcementRepositoryProvider = new AnnouncementRepositoryProvider(AppComponentParam); this.countryLookupProvider = new CountryLookupProvider(AppComponentParam); this.appComponentFactoryProvider = new AppComponentFactoryProvider(AppComponentParam); this.dashboardBuilderProvider = ServiceProvider.of(this.priveTroRepositoryProvider, this.macUserAccountRepositoryProvider, this.transactionRepositoryProvider, this.featureFlagsProvider, this.whatsNewRepositoryProvider, this.typedPreferencesProvider, this.userServiceProvider, this.resourceProviderProvider, this.sessionManagerProvider, this.errorMessageMapperProvider, this.defaultErrorHandlerProvider, this.userRepositoryProvider, this.travelTileDataSourceProvider, this.phoneInfoProviderProvider, this.wallpaperRepositoryProvider, this.locationConsentStoreProvider, this.timeProviderProvider, this.announcementRepositoryProvider, this.userAccountEnvironmentProvider, this.countryLookupProvider, this.appComponentFactoryProvider); this.stringProvider = new StringProvider(AppComponentParam); this.onboardingStepSourceProvider = new OnboardingStepSourceProvider(AppComponentParam); this.feedbackRepositoryProvider = new FeedbackRepositoryProvider(AppComponentParam); this.dashboardLazyProvider = FeedbackProvider.of(this.userServiceProvider, this.sessionManagerProvider, this.featureFlagsProvider, this.userAccountEnvironmentProvider, this.stringProvider, this.onboardingStepSourceProvider, this.feedbackRepositoryProvider, this.whatsNewRepositoryProvider, this.resourceProviderProvider); this.mboPaymentServiceProvider = new MboPaymentServiceProvider(AppComponentParam); this.presenterFactory = TaskFlowFactory.create(this.mboPaymentServiceProvider, this.featureFlagsProvider, this.resourceProviderProvider, this.timeProviderProvider, this.userAccountEnvironmentProvider, this.userServiceProvider, this.analyticsProvider); this.presenterProvider = TaskFlowFactoryProvider.provide(this.presenterFactory); this.helperProvider = AccountEnvironmentProvider.create(this.mboPaymentServiceProvider, this.resourceProviderProvider, this.userAccountEnvironmentProvider); }

        /**
         * Fills the activity in two groups. The first group sets base activity fields through
         * ActivityFieldInjector. The second sets dashboard-specific fields through
         * MboDashboardInjectors. Most values come straight from AppComponent accessors rather than
         * from the eu.f_2 fields. The three view-model factories are newly built on each call,
         * presenterProvider.get() is evaluated once per injection, and helperProvider is passed
         * unresolved. The same activity instance is returned after all setters run.
         */
        private MboDashboardActivity injectDashboardActivity(MboDashboardActivity MboDashboardActivity) { ActivityFieldInjector.injectRouter(MboDashboardActivity, eu.e_2.d(this.component.sessionManager())); ActivityFieldInjector.injectPreferences(MboDashboardActivity, eu.e_2.d(this.component.preferences())); ActivityFieldInjector.injectFeatureFlags(MboDashboardActivity, eu.e_2.d(this.component.analytics())); ActivityFieldInjector.injectNavigator(MboDashboardActivity, eu.e_2.d(this.component.navigator())); ActivityFieldInjector.injectAnalytics(MboDashboardActivity, eu.e_2.d(this.component.analyticsTracker())); ActivityFieldInjector.injectSettings(MboDashboardActivity, eu.e_2.d(this.component.settings())); ActivityFieldInjector.injectLogger(MboDashboardActivity, eu.e_2.d(this.component.logger())); ActivityFieldInjector.injectImageLoader(MboDashboardActivity, eu.e_2.d(this.component.imageLoader())); MboDashboardInjectors.injectCoordinator(MboDashboardActivity, eu.e_2.d(this.component.activityIntentFactory())); MboDashboardInjectors.injectRepositoryHolder(MboDashboardActivity, eu.e_2.d(this.component.intentNavigator())); MboDashboardInjectors.injectSummaryProvider(MboDashboardActivity, this.dashboardViewModelFactory()); MboDashboardInjectors.injectAccountsProvider(MboDashboardActivity, this.accountsViewModelFactory()); MboDashboardInjectors.injectFeatureProvider(MboDashboardActivity, this.menuViewModelFactory()); MboDashboardInjectors.injectTracker(MboDashboardActivity, eu.e_2.d(this.component.phoneInfoProvider())); MboDashboardInjectors.injectUserState(MboDashboardActivity, eu.e_2.d(this.component.featureFlags())); MboDashboardInjectors.injectEnvironment(MboDashboardActivity, eu.e_2.d(this.component.macUserAccountEnvironment())); MboDashboardInjectors.injectPresenterFactory(MboDashboardActivity, this.presenterProvider.get()); MboDashboardInjectors.injectEnvironmentProvider(MboDashboardActivity, this.helperProvider); return MboDashboardActivity; }

        /**
         * Entry point used by the activity; it discards the returned activity because the fields
         * are set in place.
         */
        @Override
        public void inject(MboDashboardActivity MboDashboardActivity) { this.injectDashboardActivity(MboDashboardActivity); }

        /**
         * Builds a new ViewModelFactory on every call, wrapping the result of eu.b_2.b applied to
         * the accounts view model provider.
         */
        ViewModelFactory<MboDashboardAccountsViewModel> accountsViewModelFactory() { return new ViewModelFactory<MboDashboardAccountsViewModel>(eu.b_2.b(this.dashboardBuilderProvider)); }

        /**
         * Same pattern as accountsViewModelFactory, over the menu view model provider.
         */
        ViewModelFactory<MboDashboardMenuViewModel> menuViewModelFactory() { return new ViewModelFactory<MboDashboardMenuViewModel>(eu.b_2.b(this.dashboardLazyProvider)); }

        /**
         * Same pattern again, over the dashboard view model provider built from six providers.
         */
        ViewModelFactory<DashboardViewModel> dashboardViewModelFactory() { return new ViewModelFactory<DashboardViewModel>(eu.b_2.b(this.dashboardViewModelProvider)); }

        /**
         * Each provider class follows this pattern: it keeps the AppComponent and, on every get(),
         * calls the matching accessor and returns the value passed through eu.e_2.d. Nothing is
         * cached here, so repeated get() calls reach AppComponent each time.
         */
        private static final class UserServiceProvider implements eu.f_2<UserService2> { private final AppComponent component; UserServiceProvider(AppComponent AppComponentParam) { this.component = AppComponentParam; } @Override public UserService2 get() { return eu.e_2.d(this.component.userService()); } }

        private static final class TokenProviderProvider implements eu.f_2<TokenProvider> { private final AppComponent component; TokenProviderProvider(AppComponent AppComponentParam) { this.component = AppComponentParam; } @Override public TokenProvider get() { return eu.e_2.d(this.component.tokenProvider()); } }

        private static final class AnalyticsProvider implements eu.f_2<Analytics> { private final AppComponent component; AnalyticsProvider(AppComponent AppComponentParam) { this.component = AppComponentParam; } @Override public Analytics get() { return eu.e_2.d(this.component.analytics()); } }

        private static final class NotificationServiceProvider implements eu.f_2<NotificationService2> { private final AppComponent component; NotificationServiceProvider(AppComponent AppComponentParam) { this.component = AppComponentParam; } @Override public NotificationService2 get() { return eu.e_2.d(this.component.notificationService()); } }

        /**
         * The account environment obtained here reaches all five combined providers. The activity
         * also receives one separately, straight from the same accessor, through
         * injectEnvironment.
         */
        private static final class UserAccountEnvironmentProvider implements eu.f_2<MBankingMacUserAccountEnvironment> { private final AppComponent component; UserAccountEnvironmentProvider(AppComponent AppComponentParam) { this.component = AppComponentParam; } @Override public MBankingMacUserAccountEnvironment get() { return eu.e_2.d(this.component.macUserAccountEnvironment()); } }

        private static final class MacUserAccountRepositoryProvider implements eu.f_2<MacUserAccountRepository> { private final AppComponent component; MacUserAccountRepositoryProvider(AppComponent AppComponentParam) { this.component = AppComponentParam; } @Override public MacUserAccountRepository get() { return eu.e_2.d(this.component.macUserAccountRepository()); } }

        private static final class PriveTroRepositoryProvider implements eu.f_2<PriveTroRepository> { private final AppComponent component; PriveTroRepositoryProvider(AppComponent AppComponentParam) { this.component = AppComponentParam; } @Override public PriveTroRepository get() { return eu.e_2.d(this.component.priveTroRepository()); } }

        private static final class TransactionRepositoryProvider implements eu.f_2<TransactionRepository> { private final AppComponent component; TransactionRepositoryProvider(AppComponent AppComponentParam) { this.component = AppComponentParam; } @Override public TransactionRepository get() { return eu.e_2.d(this.component.transactionRepository()); } }

        private static final class FeatureFlagsProvider implements eu.f_2<FeatureFlags> { private final AppComponent component; FeatureFlagsProvider(AppComponent AppComponentParam) { this.component = AppComponentParam; } @Override public FeatureFlags get() { return eu.e_2.d(this.component.featureFlags()); } }

        private static final class WhatsNewRepositoryProvider implements eu.f_2<WhatsNewRepository> { private final AppComponent component; WhatsNewRepositoryProvider(AppComponent AppComponentParam) { this.component = AppComponentParam; } @Override public WhatsNewRepository get() { return eu.e_2.d(this.component.whatsNewRepository()); } }

        private static final class TypedPreferencesProvider implements eu.f_2<TypedPreferences> { private final AppComponent component; TypedPreferencesProvider(AppComponent AppComponentParam) { this.component = AppComponentParam; } @Override public TypedPreferences get() { return eu.e_2.d(this.component.typedPreferences()); } }

        private static final class ResourceProviderProvider implements eu.f_2<ResourceProvider> { private final AppComponent component; ResourceProviderProvider(AppComponent AppComponentParam) { this.component = AppComponentParam; } @Override public ResourceProvider get() { return eu.e_2.d(this.component.resourceProvider()); } }

        private static final class SessionManagerProvider implements eu.f_2<SessionManager> { private final AppComponent component; SessionManagerProvider(AppComponent AppComponentParam) { this.component = AppComponentParam; } @Override public SessionManager get() { return eu.e_2.d(this.component.sessionManager()); } }

        /**
         * The provider type is ErrorMessageMapper, but its value comes from the
         * generalErrorMessages() accessor, not from an accessor named after the type.
         */
        private static final class ErrorMessageMapperProvider implements eu.f_2<ErrorMessageMapper> { private final AppComponent component; ErrorMessageMapperProvider(AppComponent AppComponentParam) { this.component = AppComponentParam; } @Override public ErrorMessageMapper get() { return eu.e_2.d(this.component.generalErrorMessages()); } }

        private static final class DefaultErrorHandlerProvider implements eu.f_2<DefaultErrorHandler> { private final AppComponent component; DefaultErrorHandlerProvider(AppComponent AppComponentParam) { this.component = AppComponentParam; } @Override public DefaultErrorHandler get() { return eu.e_2.d(this.component.defaultErrorHandler()); } }

        /**
         * Backs the userRepositoryProvider field, yet it reads authorisationRepository() and
         * yields an AuthorisationRepository.
         */
        private static final class UserRepositoryProvider implements eu.f_2<AuthorisationRepository> { private final AppComponent component; UserRepositoryProvider(AppComponent AppComponentParam) { this.component = AppComponentParam; } @Override public AuthorisationRepository get() { return eu.e_2.d(this.component.authorisationRepository()); } }

        private static final class TravelTileDataSourceProvider implements eu.f_2<TravelTileDataSource> { private final AppComponent component; TravelTileDataSourceProvider(AppComponent AppComponentParam) { this.component = AppComponentParam; } @Override public TravelTileDataSource get() { return eu.e_2.d(this.component.travelTileDataSource()); } }

        private static final class PhoneInfoProviderProvider implements eu.f_2<PhoneInfoProvider> { private final AppComponent component; PhoneInfoProviderProvider(AppComponent AppComponentParam) { this.component = AppComponentParam; } @Override public PhoneInfoProvider get() { return eu.e_2.d(this.component.phoneInfoProvider()); } }

        private static final class WallpaperRepositoryProvider implements eu.f_2<WallpaperRepository> { private final AppComponent component; WallpaperRepositoryProvider(AppComponent AppComponentParam) { this.component = AppComponentParam; } @Override public WallpaperRepository get() { return eu.e_2.d(this.component.wallpaperRepository()); } }

        private static final class LocationConsentStoreProvider implements eu.f_2<LocationConsentStore> { private final AppComponent component; LocationConsentStoreProvider(AppComponent AppComponentParam) { this.component = AppComponentParam; } @Override public LocationConsentStore get() { return eu.e_2.d(this.component.locationConsentStore()); } }

        private static final class TimeProviderProvider implements eu.f_2<TimeProvider> { private final AppComponent component; TimeProviderProvider(AppComponent AppComponentParam) { this.component = AppComponentParam; } @Override public TimeProvider get() { return eu.e_2.d(this.component.timeProvider()); } }

        private static final class AnnouncementRepositoryProvider implements eu.f_2<AnnouncementRepository> { private final AppComponent component; AnnouncementRepositoryProvider(AppComponent AppComponentParam) { this.component = AppComponentParam; } @Override public AnnouncementRepository get() { return eu.e_2.d(this.component.announcementRepository()); } }

        private static final class CountryLookupProvider implements eu.f_2<CountryLookup> { private final AppComponent component; CountryLookupProvider(AppComponent AppComponentParam) { this.component = AppComponentParam; } @Override public CountryLookup get() { return eu.e_2.d(this.component.countryLookup()); } }

        private static final class AppComponentFactoryProvider implements eu.f_2<AppComponentFactory> { private final AppComponent component; AppComponentFactoryProvider(AppComponent AppComponentParam) { this.component = AppComponentParam; } @Override public AppComponentFactory get() { return eu.e_2.d(this.component.appComponentFactory()); } }

        /**
         * Returns whatever appVersionName() gives; it is the only String dependency in this graph.
         */
        private static final class StringProvider implements eu.f_2<String> { private final AppComponent component; StringProvider(AppComponent AppComponentParam) { this.component = AppComponentParam; } @Override public String get() { return eu.e_2.d(this.component.appVersionName()); } }

        private static final class OnboardingStepSourceProvider implements eu.f_2<OnboardingStepSource> { private final AppComponent component; OnboardingStepSourceProvider(AppComponent AppComponentParam) { this.component = AppComponentParam; } @Override public OnboardingStepSource get() { return eu.e_2.d(this.component.onboardingStepSource()); } }

        private static final class FeedbackRepositoryProvider implements eu.f_2<FeedbackRepository> { private final AppComponent component; FeedbackRepositoryProvider(AppComponent AppComponentParam) { this.component = AppComponentParam; } @Override public FeedbackRepository get() { return eu.e_2.d(this.component.feedbackRepository()); } }

        /**
         * The last leaf provider created in the constructor; it must exist before presenterFactory
         * and helperProvider are built.
         */
        private static final class MboPaymentServiceProvider implements eu.f_2<MboPaymentService> { private final AppComponent component; MboPaymentServiceProvider(AppComponent AppComponentParam) { this.component = AppComponentParam; } @Override public MboPaymentService get() { return eu.e_2.d(this.component.mboPaymentService()); } }
    }

    /**
     * Returns a fresh Builder each time, so separately built components never share a Builder's
     * stored AppComponent.
     */
    public static Builder builder() {return new Builder();}
}
