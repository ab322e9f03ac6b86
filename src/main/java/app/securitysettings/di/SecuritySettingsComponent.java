/*
 * Assembles the security settings object graph. A Builder collects the app component and optional
 * modules, and build() creates a component that implements SecuritySettingsInjector. While it is
 * being constructed, the component wraps app component getters in small Provider adapters and
 * combines them into a view model factory provider and a memoized AuthCodeViewModel provider. Each
 * inject overload then fills an activity or dialog. Presenters for the login history, step-up and
 * list screens are built anew each time an inject method runs, pulling their collaborators
 * straight from the app component rather than from those adapters.
 */
package app.securitysettings.di;

import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;
import static dagger.internal.Preconditions.checkNotNullFromComponent;

import analytics2.Analytics;
import app.authenticator.AuthenticatorAppProvider;
import app.auth.UserService2;
import app.di.AppComponent;
import app.di.presenter.AuthCodeViewModel;
import app.di.presenter.AuthCodeViewModelFactory;
import app.di.presenter.PresenterComponentFactory;
import app.di.presenter.SecuritySettingsListV2ViewModel;
import app.di.presenter.PresenterFactoryProvider;
import app.di.securitysettings.LoginHistoryActivityInjector;
import app.di.securitysettings.SecurityStepUpActivityInjector;
import app.di.securitysettings.SecurityStepUpWithoutStandardLevelActivityInjector;
import app.di.securitysettings.SecuritySettingsListActivityV2Injector;
import app.di.securitysettings.SecuritySettingsListActivityInjector;
import app.errors2.DefaultErrorHandler;
import app.inject.forms.FormInjector;
import app.inject.forms.QrCodeDialogFragment;
import app.location.LocationConsentStore;
import app.torrimex.TorriMexRepository;
import app.notification.service.NotificationService2;
import app.scheduler.SchedulerProvider;
import app.securitysettings.SecuritySettingsRepository;
import app.session.AppEnvironment;
import app.util3.ViewModelFactory;
import au.com.valrevan.banking.securitysettings.presenter.ChannelSecuritySettingsPresenter;
import au.com.valrevan.banking.securitysettings.view.activity.GenerateQrCodeActivity;
import au.com.valrevan.banking.securitysettings.view.activity.LoginHistoryActivity;
import au.com.valrevan.banking.securitysettings.view.activity.MultiFactorAuthenticationSecuritySettingsActivity;
import au.com.valrevan.banking.securitysettings.view.activity.SecuritySettingsListActivity;
import au.com.valrevan.banking.securitysettings.view.activity.SecuritySettingsListActivityV2;
import au.com.valrevan.banking.securitysettings.view.activity.SecurityStepUpActivity;
import au.com.valrevan.banking.securitysettings.view.activity.SecurityStepUpInfoActivity;
import au.com.valrevan.banking.securitysettings.view.activity.SecurityStepUpWithoutStandardLevelActivity;
import au.com.valrevan.device.management.repository.DeviceManagementRepository;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import au.com.valrevan.view.ActivityFieldInjector;
import connecteddevices.LoginHistoryBasePresenter;
import connecteddevices.SecurityLevelPresenter;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Dagger component that injects the security settings screens from the app component.
 */
public final class SecuritySettingsComponent {

    /**
     * Returns a fresh Builder, so each build() call yields an independent component with its own
     * memoized AuthCodeViewModel.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the inputs for one component. The app component is required, and both modules fall
     * back to default instances in build() when left unset.
     */
    public static final class Builder {

        /**
         * Required. If it is still null when build() runs, build() fails through
         * checkBuilderRequirement.
         */
        private AppComponent appComponent;
        private SecuritySettingsListPresenterModule securitySettingsModule;
        /**
         * No Builder method assigns this field, so build() always supplies a new
         * SecurityStepUpPresenterModule.
         */
        private SecurityStepUpPresenterModule dataModule;

        /**
         * checkNotNull rejects a null argument at this call rather than leaving it to surface in
         * build().
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = checkNotNull(appComponent);
            return this;
        }

        /**
         * Optional. Calling it replaces the default module that build() would otherwise create.
         */
        public Builder securitySettingsModule(SecuritySettingsListPresenterModule securitySettingsModule) {
            this.securitySettingsModule = checkNotNull(securitySettingsModule);
            return this;
        }

        /**
         * Fills in missing modules before checking the app component, so a missing app component
         * is the only way this method fails. The returned component keeps the module instances set
         * or created here for as long as it lives.
         */
        public SecuritySettingsInjector build() {
            if (this.securitySettingsModule == null) {
                this.securitySettingsModule = new SecuritySettingsListPresenterModule();
            }
            // Created on every build(), since nothing else can set it.
            if (this.dataModule == null) {
                this.dataModule = new SecurityStepUpPresenterModule();
            }
            // Throws IllegalStateException naming AppComponent when appComponent() was never
            // called on this Builder.
            checkBuilderRequirement(appComponent, AppComponent.class);
            return new SecuritySettingsComponentImpl(securitySettingsModule, dataModule, appComponent);
        }

        private Builder() {
        }
    }

    /**
     * Holds the wiring for one built component. The provider fields are set once during
     * construction. The presenter methods and the inject methods query the app component again on
     * every call.
     */
    private static final class SecuritySettingsComponentImpl implements SecuritySettingsInjector {
        private final SecuritySettingsComponentImpl component = this;

        private final AppComponent appComponent;

        private final SecuritySettingsListPresenterModule securitySettingsModule;

        private final SecurityStepUpPresenterModule dataModule;

        /**
         * The fields are assigned before initialize() runs, but initialize() works from its
         * parameters rather than from the fields.
         */
        SecuritySettingsComponentImpl(SecuritySettingsListPresenterModule securitySettingsModule, SecurityStepUpPresenterModule dataModule, AppComponent appComponent) {

            this.appComponent = appComponent;
            this.securitySettingsModule = securitySettingsModule;
            this.dataModule = dataModule;
            // The adapter and factory providers must exist before any inject method runs, which is
            // why this call happens in the constructor.
            initialize(securitySettingsModule, dataModule, appComponent);
        }

        /**
         * The first nine fields are adapters that re-read the app component on each get(). The
         * rest are either further adapters or providers built from them, and all are assigned only
         * in initialize().
         */
        Provider<NotificationService2> settingsProvider;
        Provider<SecuritySettingsRepository> accountProvider;
        Provider<UserService2> gatewayProvider;
        Provider<TorriMexRepository> torriMexProvider;
        Provider<AuthenticatorAppProvider> authenticatorProvider;
        Provider<LocationConsentStore> networkProvider;
        Provider<MBankingMacUserAccountEnvironment> environmentProvider;
        Provider<DeviceManagementRepository> deviceManagementProvider;
        Provider<Analytics> userProvider;
        /**
         * Supplies the view model factory injected into SecuritySettingsListActivityV2.
         */
        Provider<SecuritySettingsListV2ViewModel.Factory> presenterFactoryProvider;
        Provider<SchedulerProvider> schedulersProvider;
        Provider<DefaultErrorHandler> errorHandlerProvider;
        Provider<AppEnvironment> appEnvironmentProvider;
        /**
         * Memoized by DoubleCheck, so within one component every get() returns the same
         * AuthCodeViewModel.
         */
        Provider<AuthCodeViewModel> viewModelProviderField;

        /**
         * Creates the adapters first because PresenterComponentFactory.create and
         * AuthCodeViewModelFactory.create take them as arguments. Moving a factory call above the
         * line that sets one of its adapter fields would pass null into it.
         */
        private void initialize(SecuritySettingsListPresenterModule securitySettingsModule, SecurityStepUpPresenterModule dataModule, AppComponent appComponent) {

            // These nine adapters are passed, in this order, as the nine arguments of
            // PresenterComponentFactory.create. Each one wraps a single app component getter.
            this.settingsProvider = new NotificationServiceSupplier(appComponent);
            this.accountProvider = new SecuritySettingsRepositorySupplier(appComponent);
            this.gatewayProvider = new UserServiceSupplier(appComponent);
            this.torriMexProvider = new TorriMexRepositorySupplier(appComponent);
            this.authenticatorProvider = new AuthenticatorAppSupplier(appComponent);
            this.networkProvider = new LocationConsentStoreSupplier(appComponent);
            this.environmentProvider = new EnvironmentSupplier(appComponent);
            this.deviceManagementProvider = new DeviceManagementRepositorySupplier(appComponent);
            this.userProvider = new AnalyticsSupplier(appComponent);

            // Passes providers rather than resolved values, and the position of each argument
            // decides which dependency slot of the factory it fills.
            PresenterComponentFactory viewStateModule = PresenterComponentFactory.create(
                    settingsProvider,
                    accountProvider,
                    gatewayProvider,
                    torriMexProvider,
                    authenticatorProvider,
                    networkProvider,
                    environmentProvider,
                    deviceManagementProvider,
                    userProvider
            );

            // Not wrapped in DoubleCheck here; PresenterFactoryProvider.create hands out one
            // factory on every get().
            this.presenterFactoryProvider = PresenterFactoryProvider.create(viewStateModule);

            // These three adapters feed AuthCodeViewModelFactory together with three providers
            // already set above: userProvider, gatewayProvider and deviceManagementProvider.
            this.schedulersProvider = new SchedulerSupplier(appComponent);
            this.errorHandlerProvider = new DefaultErrorHandlerSupplier(appComponent);
            this.appEnvironmentProvider = new AppEnvironmentSupplier(appComponent);
            // DoubleCheck.provider memoizes the first AuthCodeViewModel the factory creates, so
            // every QrCodeDialogFragment injected by this component ends up backed by that one
            // instance.
            this.viewModelProviderField = DoubleCheck.provider(AuthCodeViewModelFactory.create(userProvider, schedulersProvider, errorHandlerProvider, gatewayProvider, appEnvironmentProvider, deviceManagementProvider));
        }

        @Override
        public void inject(SecuritySettingsListActivityV2 v) {
            injectSecuritySettingsListActivityV2(v);
        }

        /**
         * Sets the eight fields shared by the activities through ActivityFieldInjector, then the
         * V2 list screen's view model factory, error handler, feature flag manager, navigator and
         * account environment.
         */
        private SecuritySettingsListActivityV2 injectSecuritySettingsListActivityV2(SecuritySettingsListActivityV2 v) {
            // checkNotNullFromComponent throws NullPointerException if an app component getter
            // returns null, so injection stops at the first missing dependency and leaves the
            // later fields unset.
            ActivityFieldInjector.injectRouter(v, checkNotNullFromComponent(appComponent.router()));
            ActivityFieldInjector.injectPreferences(v, checkNotNullFromComponent(appComponent.appEnvironment()));
            ActivityFieldInjector.injectFeatureFlags(v, checkNotNullFromComponent(appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(v, checkNotNullFromComponent(appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(v, checkNotNullFromComponent(appComponent.analyticsTracker()));
            ActivityFieldInjector.injectSettings(v, checkNotNullFromComponent(appComponent.settings()));
            ActivityFieldInjector.injectLogger(v, checkNotNullFromComponent(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(v, checkNotNullFromComponent(appComponent.imageLoader()));
            // Calls presenterFactoryProvider.get() at injection time, so the factory is obtained
            // only when this screen is injected.
            SecuritySettingsListActivityV2Injector.injectViewModelFactory(v, presenterFactoryProvider.get());
            // Taken directly from the app component rather than through errorHandlerProvider, so
            // the adapter plays no part here.
            SecuritySettingsListActivityV2Injector.injectChannelServiceErrorHandler(v, checkNotNullFromComponent(appComponent.defaultErrorHandler()));

            SecuritySettingsListActivityV2Injector.injectFeatureFlagManager(v, checkNotNullFromComponent(appComponent.featureFlags()));


            // The navigator and the account environment come straight from the app component.
            // environmentProvider reads the same getter but is not used for this injection.
            SecuritySettingsListActivityV2Injector.injectMBankingAppNavigator(v, checkNotNullFromComponent(appComponent.intentNavigator()));
            SecuritySettingsListActivityV2Injector.injectMBankingMacUserAccountEnvironment(v, checkNotNullFromComponent(appComponent.macUserAccountEnvironment()));

            return v;
        }

        @Override
        public void inject(SecurityStepUpInfoActivity activity) {
            injectSecurityStepUpInfoActivity(activity);
        }

        /**
         * Receives only the eight shared base fields; this component sets no screen-specific
         * dependency for it.
         */
        private SecurityStepUpInfoActivity injectSecurityStepUpInfoActivity(SecurityStepUpInfoActivity activity) {
            ActivityFieldInjector.injectRouter(activity, checkNotNullFromComponent(appComponent.router()));
            ActivityFieldInjector.injectPreferences(activity, checkNotNullFromComponent(appComponent.appEnvironment()));
            ActivityFieldInjector.injectFeatureFlags(activity, checkNotNullFromComponent(appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(activity, checkNotNullFromComponent(appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(activity, checkNotNullFromComponent(appComponent.analyticsTracker()));
            ActivityFieldInjector.injectSettings(activity, checkNotNullFromComponent(appComponent.settings()));
            ActivityFieldInjector.injectLogger(activity, checkNotNullFromComponent(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(activity, checkNotNullFromComponent(appComponent.imageLoader()));

            return activity;
        }

        @Override
        public void inject(LoginHistoryActivity activity) {
            injectLoginHistoryActivity(activity);
        }

        /**
         * Sets the same eight shared fields, then a login history presenter built for this
         * injection.
         */
        private LoginHistoryActivity injectLoginHistoryActivity(LoginHistoryActivity activity) {
            ActivityFieldInjector.injectRouter(activity, checkNotNullFromComponent(appComponent.router()));
            ActivityFieldInjector.injectPreferences(activity, checkNotNullFromComponent(appComponent.appEnvironment()));
            ActivityFieldInjector.injectFeatureFlags(activity, checkNotNullFromComponent(appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(activity, checkNotNullFromComponent(appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(activity, checkNotNullFromComponent(appComponent.analyticsTracker()));
            ActivityFieldInjector.injectSettings(activity, checkNotNullFromComponent(appComponent.settings()));
            ActivityFieldInjector.injectLogger(activity, checkNotNullFromComponent(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(activity, checkNotNullFromComponent(appComponent.imageLoader()));
            // loginHistoryPresenter() runs once per injection and this component caches nothing,
            // so two injected activities each go through ConnectedDevicePresenterFactory.create
            // separately.
            LoginHistoryActivityInjector.injectPresenter(activity, loginHistoryPresenter());

            return activity;
        }

        @Override
        public void inject(QrCodeDialogFragment f) {
            injectFragment(f);
        }

        /**
         * The dialog gets none of the activity base fields, only a submit handler backed by the
         * memoized AuthCodeViewModel provider.
         */
        private QrCodeDialogFragment injectFragment(QrCodeDialogFragment f) {
            // Each injection builds a new ViewModelFactory, but the view model behind it comes
            // from the same DoubleCheck provider.
            FormInjector.injectSubmitHandler(f, viewModelProvider());
            return f;
        }

        @Override
        public void inject(GenerateQrCodeActivity activity) {
            injectGenerateQrCodeActivity(activity);
        }

        /**
         * Only the eight shared base fields are set for the QR code activity.
         */
        private GenerateQrCodeActivity injectGenerateQrCodeActivity(GenerateQrCodeActivity activity) {
            ActivityFieldInjector.injectRouter(activity, checkNotNullFromComponent(appComponent.router()));
            ActivityFieldInjector.injectPreferences(activity, checkNotNullFromComponent(appComponent.appEnvironment()));
            ActivityFieldInjector.injectFeatureFlags(activity, checkNotNullFromComponent(appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(activity, checkNotNullFromComponent(appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(activity, checkNotNullFromComponent(appComponent.analyticsTracker()));
            ActivityFieldInjector.injectSettings(activity, checkNotNullFromComponent(appComponent.settings()));
            ActivityFieldInjector.injectLogger(activity, checkNotNullFromComponent(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(activity, checkNotNullFromComponent(appComponent.imageLoader()));

            return activity;
        }

        @Override
        public void inject(SecurityStepUpWithoutStandardLevelActivity activity) {
            injectSecurityStepUpWithoutStandardLevelActivity(activity);
        }

        /**
         * Shares stepUpPresenter() and the feature flag manager injection with
         * SecurityStepUpActivity, but obtains its own presenter through a separate
         * stepUpPresenter() call.
         */
        private SecurityStepUpWithoutStandardLevelActivity injectSecurityStepUpWithoutStandardLevelActivity(SecurityStepUpWithoutStandardLevelActivity activity) {
            ActivityFieldInjector.injectRouter(activity, checkNotNullFromComponent(appComponent.router()));
            ActivityFieldInjector.injectPreferences(activity, checkNotNullFromComponent(appComponent.appEnvironment()));
            ActivityFieldInjector.injectFeatureFlags(activity, checkNotNullFromComponent(appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(activity, checkNotNullFromComponent(appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(activity, checkNotNullFromComponent(appComponent.analyticsTracker()));
            ActivityFieldInjector.injectSettings(activity, checkNotNullFromComponent(appComponent.settings()));
            ActivityFieldInjector.injectLogger(activity, checkNotNullFromComponent(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(activity, checkNotNullFromComponent(appComponent.imageLoader()));
            // The presenter goes in before the feature flag manager. Both come from calls made
            // during this injection.
            SecurityStepUpWithoutStandardLevelActivityInjector.injectPresenter(activity, stepUpPresenter());
            SecurityStepUpWithoutStandardLevelActivityInjector.injectFeatureFlagManager(activity, checkNotNullFromComponent(appComponent.featureFlags()));

            return activity;
        }

        @Override
        public void inject(MultiFactorAuthenticationSecuritySettingsActivity activity) {
            injectMultiFactorActivity(activity);
        }

        /**
         * Only the base fields are set, as for the step-up info and QR code activities.
         */
        private MultiFactorAuthenticationSecuritySettingsActivity injectMultiFactorActivity(MultiFactorAuthenticationSecuritySettingsActivity activity) {
            ActivityFieldInjector.injectRouter(activity, checkNotNullFromComponent(appComponent.router()));
            ActivityFieldInjector.injectPreferences(activity, checkNotNullFromComponent(appComponent.appEnvironment()));
            ActivityFieldInjector.injectFeatureFlags(activity, checkNotNullFromComponent(appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(activity, checkNotNullFromComponent(appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(activity, checkNotNullFromComponent(appComponent.analyticsTracker()));
            ActivityFieldInjector.injectSettings(activity, checkNotNullFromComponent(appComponent.settings()));
            ActivityFieldInjector.injectLogger(activity, checkNotNullFromComponent(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(activity, checkNotNullFromComponent(appComponent.imageLoader()));

            return activity;
        }

        @Override
        public void inject(SecuritySettingsListActivity activity) {
            injectSecuritySettingsListActivity(activity);
        }

        /**
         * Sets the base fields first, then the list presenter that securitySettingsListPresenter()
         * builds for this injection.
         */
        private SecuritySettingsListActivity injectSecuritySettingsListActivity(SecuritySettingsListActivity activity) {
            ActivityFieldInjector.injectRouter(activity, checkNotNullFromComponent(appComponent.router()));
            ActivityFieldInjector.injectPreferences(activity, checkNotNullFromComponent(appComponent.appEnvironment()));
            ActivityFieldInjector.injectFeatureFlags(activity, checkNotNullFromComponent(appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(activity, checkNotNullFromComponent(appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(activity, checkNotNullFromComponent(appComponent.analyticsTracker()));
            ActivityFieldInjector.injectSettings(activity, checkNotNullFromComponent(appComponent.settings()));
            ActivityFieldInjector.injectLogger(activity, checkNotNullFromComponent(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(activity, checkNotNullFromComponent(appComponent.imageLoader()));
            SecuritySettingsListActivityInjector.injectPresenter(activity, securitySettingsListPresenter());

            return activity;
        }

        @Override
        public void inject(SecurityStepUpActivity activity) {
            injectSecurityStepUpActivity(activity);
        }

        /**
         * Mirrors the variant without a standard level: base fields, a step-up presenter and the
         * feature flag manager, injected here through SecurityStepUpActivityInjector.
         */
        private SecurityStepUpActivity injectSecurityStepUpActivity(SecurityStepUpActivity activity) {
            ActivityFieldInjector.injectRouter(activity, checkNotNullFromComponent(appComponent.router()));
            ActivityFieldInjector.injectPreferences(activity, checkNotNullFromComponent(appComponent.appEnvironment()));
            ActivityFieldInjector.injectFeatureFlags(activity, checkNotNullFromComponent(appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(activity, checkNotNullFromComponent(appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(activity, checkNotNullFromComponent(appComponent.analyticsTracker()));
            ActivityFieldInjector.injectSettings(activity, checkNotNullFromComponent(appComponent.settings()));
            ActivityFieldInjector.injectLogger(activity, checkNotNullFromComponent(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(activity, checkNotNullFromComponent(appComponent.imageLoader()));
            SecurityStepUpActivityInjector.injectPresenter(activity, stepUpPresenter());
            SecurityStepUpActivityInjector.injectFeatureFlagManager(activity, checkNotNullFromComponent(appComponent.featureFlags()));

            return activity;
        }

        /**
         * Built with securitySettingsModule rather than dataModule. Resolves six app component
         * dependencies at call time, and the first null result throws NullPointerException before
         * the factory is reached.
         */
        LoginHistoryBasePresenter loginHistoryPresenter() {
            return ConnectedDevicePresenterFactory.create(securitySettingsModule, checkNotNullFromComponent(appComponent.securitySettingsRepository()), checkNotNullFromComponent(appComponent.deviceManagementRepository()), checkNotNullFromComponent(appComponent.getDeviceId()), checkNotNullFromComponent(appComponent.defaultErrorHandler()), checkNotNullFromComponent(appComponent.scheduler()), checkNotNullFromComponent(appComponent.analytics()));
        }

        /**
         * Pulls twelve app component dependencies directly rather than through the provider fields
         * set in initialize(). A null from any getter aborts the call with NullPointerException.
         */
        ChannelSecuritySettingsPresenter securitySettingsListPresenter() {
            return SecuritySettingsPresenterFactory.create(securitySettingsModule, checkNotNullFromComponent(appComponent.notificationService()), checkNotNullFromComponent(appComponent.deviceManagementRepository()), checkNotNullFromComponent(appComponent.securitySettingsRepository()), checkNotNullFromComponent(appComponent.timeProvider()), checkNotNullFromComponent(appComponent.userService()), checkNotNullFromComponent(appComponent.torriMexRepository()), checkNotNullFromComponent(appComponent.authenticatorAppProvider()), checkNotNullFromComponent(appComponent.featureFlags()), checkNotNullFromComponent(appComponent.defaultErrorHandler()), checkNotNullFromComponent(appComponent.scheduler()), checkNotNullFromComponent(appComponent.analytics()), checkNotNullFromComponent(appComponent.deviceInfo()));
        }

        /**
         * The only method that uses dataModule. It resolves four app component dependencies on
         * each call and is shared by both step-up activities.
         */
        SecurityLevelPresenter stepUpPresenter() {
            return RepositoryServiceFactory.create(dataModule, checkNotNullFromComponent(appComponent.securitySettingsRepository()), checkNotNullFromComponent(appComponent.defaultErrorHandler()), checkNotNullFromComponent(appComponent.scheduler()), checkNotNullFromComponent(appComponent.analytics()));
        }

        /**
         * DoubleCheck.lazy defers asking the memoized provider until the factory first needs the
         * view model. Because the provider underneath is memoized, every ViewModelFactory from
         * this component reaches the same AuthCodeViewModel.
         */
        ViewModelFactory<AuthCodeViewModel> viewModelProvider() {
            return new ViewModelFactory<AuthCodeViewModel>(DoubleCheck.lazy(viewModelProviderField));
        }

        /**
         * Turns one app component getter into a Provider. get() calls the getter every time and
         * caches nothing, and each Supplier class below repeats this pattern for a different
         * getter.
         */
        private static final class NotificationServiceSupplier implements Provider<NotificationService2> {
            private final AppComponent appComponent;

            NotificationServiceSupplier(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public NotificationService2 get() {
                // If the app component returns null, checkNotNullFromComponent throws
                // NullPointerException, so a null never reaches the factories that read this
                // provider.
                return checkNotNullFromComponent(appComponent.notificationService());
            }
        }

        /**
         * Backs accountProvider, which fills the second argument of
         * PresenterComponentFactory.create.
         */
        private static final class SecuritySettingsRepositorySupplier implements Provider<SecuritySettingsRepository> {
            private final AppComponent appComponent;

            SecuritySettingsRepositorySupplier(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public SecuritySettingsRepository get() {
                return checkNotNullFromComponent(appComponent.securitySettingsRepository());
            }
        }

        /**
         * Backs gatewayProvider, which is passed to both PresenterComponentFactory and
         * AuthCodeViewModelFactory.
         */
        private static final class UserServiceSupplier implements Provider<UserService2> {
            private final AppComponent appComponent;

            UserServiceSupplier(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public UserService2 get() {
                return checkNotNullFromComponent(appComponent.userService());
            }
        }

        private static final class TorriMexRepositorySupplier implements Provider<TorriMexRepository> {
            private final AppComponent appComponent;

            TorriMexRepositorySupplier(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public TorriMexRepository get() {
                return checkNotNullFromComponent(appComponent.torriMexRepository());
            }
        }

        private static final class AuthenticatorAppSupplier implements Provider<AuthenticatorAppProvider> {
            private final AppComponent appComponent;

            AuthenticatorAppSupplier(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AuthenticatorAppProvider get() {
                return checkNotNullFromComponent(appComponent.authenticatorAppProvider());
            }
        }

        /**
         * Reads locationConsentStore(), and its instance fills the networkProvider slot of
         * PresenterComponentFactory.create.
         */
        private static final class LocationConsentStoreSupplier implements Provider<LocationConsentStore> {
            private final AppComponent appComponent;

            LocationConsentStoreSupplier(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public LocationConsentStore get() {
                return checkNotNullFromComponent(appComponent.locationConsentStore());
            }
        }

        /**
         * Feeds environmentProvider. The V2 list activity gets this getter's value directly in its
         * inject method instead.
         */
        private static final class EnvironmentSupplier implements Provider<MBankingMacUserAccountEnvironment> {
            private final AppComponent appComponent;

            EnvironmentSupplier(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public MBankingMacUserAccountEnvironment get() {
                return checkNotNullFromComponent(appComponent.macUserAccountEnvironment());
            }
        }

        /**
         * Backs deviceManagementProvider, which is passed to both PresenterComponentFactory and
         * AuthCodeViewModelFactory.
         */
        private static final class DeviceManagementRepositorySupplier implements Provider<DeviceManagementRepository> {
            private final AppComponent appComponent;

            DeviceManagementRepositorySupplier(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public DeviceManagementRepository get() {
                return checkNotNullFromComponent(appComponent.deviceManagementRepository());
            }
        }

        /**
         * Backs userProvider, which is passed to both PresenterComponentFactory and
         * AuthCodeViewModelFactory.
         */
        private static final class AnalyticsSupplier implements Provider<Analytics> {
            private final AppComponent appComponent;

            AnalyticsSupplier(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Analytics get() {
                return checkNotNullFromComponent(appComponent.analytics());
            }
        }

        /**
         * Reads appSchedulers() to get the SchedulerProvider that AuthCodeViewModelFactory takes.
         * The presenter methods above read scheduler() instead.
         */
        private static final class SchedulerSupplier implements Provider<SchedulerProvider> {
            private final AppComponent appComponent;

            SchedulerSupplier(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public SchedulerProvider get() {
                return checkNotNullFromComponent(appComponent.appSchedulers());
            }
        }

        /**
         * Backs errorHandlerProvider for AuthCodeViewModelFactory. The inject methods read
         * defaultErrorHandler() directly.
         */
        private static final class DefaultErrorHandlerSupplier implements Provider<DefaultErrorHandler> {
            private final AppComponent appComponent;

            DefaultErrorHandlerSupplier(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public DefaultErrorHandler get() {
                return checkNotNullFromComponent(appComponent.defaultErrorHandler());
            }
        }

        /**
         * Backs appEnvironmentProvider, which in this component is used only by
         * AuthCodeViewModelFactory.
         */
        private static final class AppEnvironmentSupplier implements Provider<AppEnvironment> {
            private final AppComponent appComponent;

            AppEnvironmentSupplier(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AppEnvironment get() {
                return checkNotNullFromComponent(appComponent.appEnvironment());
            }
        }


    }
}
