/*
 * Injects dependencies into CalroVioActivity and TaxDetailsViewOnlyAccessMessageActivity from
 * values exposed by an AppComponent. build checks the stored AppComponent with e_2.a, then
 * constructs the implementation. Its constructor calls initialize, which creates seven suppliers
 * that query AppComponent on each get. initialize combines these suppliers through
 * CalroVioViewModelFactory.create and b_2.c into a view model provider, then wraps that provider
 * with ViewModelFactory2Factory.create and b_2.c. showCalroVio and showViewOnlyAccessMessage each
 * run the matching field-injection method on the activity they receive.
 */
package app.tfn;

import accounts2.AccountApi;

import analytics2.Analytics;

import app.auth.UserService2;

import app.core.FeatureFlags;

import app.di.AppComponent;

import app.scheduler.SchedulerProvider;

import app.tfn.viewmodel.CalroVioViewModel;

import app.tfn.viewmodel.CalroVioViewModelFactory;

import app.calrovio.injection.TaxDetailsViewOnlyFieldSetters;

import app.calrovio.injection.CalroVioActivityFieldSetters;

import app.util3.ResourceProvider;

import app.util3.ViewModelFactory2Factory;

import app.util3.ViewModelFactory2;

import au.com.valrevan.miawrepository.aichat.MiawRepository;

import au.com.valrevan.calrovio.view.activity.TaxDetailsViewOnlyAccessMessageActivity;

import au.com.valrevan.calrovio.view.activity.CalroVioActivity;

import au.com.valrevan.view.ActivityFieldInjector;

import eu.b_2;

import eu.e_2;

import eu.f_2;

/**
 * Built from one AppComponent. CalroVioActivity receives a view model factory;
 * TaxDetailsViewOnlyAccessMessageActivity does not.
 */
public final class CalroVioComponent {

    public static CalroVioComponentBuilder builder() {
        return new CalroVioComponentBuilder();
    }

    public static final class CalroVioComponentBuilder {

        private AppComponent appComponent;

        private CalroVioComponentBuilder() {
        }

        /**
         * e_2.a receives the stored AppComponent and its class before anything is built, so
         * appComponent(...) is meant to be called first; each build creates a separate
         * implementation with its own providers.
         */
        public CalroVioCallback build() {
            e_2.a(appComponent, AppComponent.class);
            return new CalroVioComponentImpl(appComponent);
        }

        /**
         * Stores the value returned by e_2.b for the given AppComponent and returns this for
         * chaining; a second call replaces the first value.
         */
        public CalroVioComponentBuilder appComponent(AppComponent appComponent) {
            this.appComponent = e_2.b(appComponent);
            return this;
        }
    }

    /**
     * Keeps the AppComponent for direct lookups during injection, plus provider fields that are
     * assigned only in initialize; every CalroVioActivity injected by one instance reads the same
     * handlerFactory provider.
     */
    private static final class CalroVioComponentImpl implements CalroVioCallback {

        private final CalroVioComponentImpl self = this;

        f_2<Analytics> analyticsProvider;

        f_2<AccountApi> profileProvider;

        f_2<UserService2> serviceProvider;

        f_2<ResourceProvider> receiptServiceProvider;

        f_2<FeatureFlags> coreServiceProvider;

        f_2<MiawRepository> miawRepositoryProvider;

        /**
         * Must be assigned before handlerFactory, because the factory wrapper reads this field
         * when it is created.
         */
        f_2<CalroVioViewModel> handlerProvider;

        f_2<ViewModelFactory2<CalroVioViewModel>> handlerFactory;

        f_2<SchedulerProvider> schedulerProvider;

        private final AppComponent appComponent;

        /**
         * Assigns appComponent before initialize runs, so the suppliers and the injection methods
         * both use a single AppComponent.
         */
        CalroVioComponentImpl(AppComponent appComponent) {
            this.appComponent = appComponent;
            initialize(appComponent);
        }

        /**
         * The order matters: the seven suppliers must exist before CalroVioViewModelFactory.create
         * receives them, and handlerProvider must be set before ViewModelFactory2Factory.create
         * reads it.
         */
        private void initialize(AppComponent appComponent) {
            this.analyticsProvider = new SessionSupplier(appComponent);
            this.profileProvider = new ProfileSupplier(appComponent);
            this.serviceProvider = new FeatureServiceSupplier(appComponent);
            this.receiptServiceProvider = new ReceiptServiceSupplier(appComponent);
            this.coreServiceProvider = new CoreServiceSupplier(appComponent);
            this.miawRepositoryProvider = new MiawRepositorySupplier(appComponent);
            this.schedulerProvider = new SchedulerProviderSupplier(appComponent);
            // The argument order must match CalroVioViewModelFactory.create: analytics, account
            // API, user service, resources, feature flags, MiawRepository, scheduler.
            this.handlerProvider = b_2.c(CalroVioViewModelFactory.create(analyticsProvider, profileProvider, serviceProvider, receiptServiceProvider, coreServiceProvider, miawRepositoryProvider, schedulerProvider));
            // The activity receives this factory provider's value, not a view model, so view model
            // creation stays under the activity's control.
            this.handlerFactory = b_2.c(ViewModelFactory2Factory.create(handlerProvider));
        }

        /**
         * Sets the same eight base fields as injectCalroVio, then the link navigator and feature
         * flags. No view model factory is set.
         */
        private TaxDetailsViewOnlyAccessMessageActivity injectTaxDetails(TaxDetailsViewOnlyAccessMessageActivity instance) {
            ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
            ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
            ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.tracker()));
            ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
            ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
            // Unlike injectCalroVio, only two fields follow the base eight here, and the navigator
            // is set before feature flags.
            TaxDetailsViewOnlyFieldSetters.injectAppNav(instance, e_2.d(appComponent.intentNavigator()));
            TaxDetailsViewOnlyFieldSetters.injectFeatureFlagManager(instance, e_2.d(appComponent.featureFlags()));
            return instance;
        }

        /**
         * The view model factory comes from handlerFactory.get() rather than straight from
         * AppComponent, so this method depends on initialize having completed.
         */
        private CalroVioActivity injectCalroVio(CalroVioActivity instance) {
            ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
            ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
            ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.tracker()));
            ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
            ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
            CalroVioActivityFieldSetters.injectCalroVioViewModelFactory(instance, handlerFactory.get());
            CalroVioActivityFieldSetters.injectFeatureFlagManager(instance, e_2.d(appComponent.featureFlags()));
            // The navigator is set last here, after feature flags, whereas injectTaxDetails sets
            // it before them.
            CalroVioActivityFieldSetters.injectBankingAppNavigator(instance, e_2.d(appComponent.intentNavigator()));
            return instance;
        }

        @Override
        public void showCalroVio(CalroVioActivity activity) {
            injectCalroVio(activity);
        }

        /**
         * The activity is filled in place through injectTaxDetails; neither handlerProvider nor
         * handlerFactory is touched.
         */
        @Override
        public void showViewOnlyAccessMessage(TaxDetailsViewOnlyAccessMessageActivity activity) {
            injectTaxDetails(activity);
        }

        /**
         * Each supplier below holds the AppComponent and, on every get, calls one accessor and
         * returns its value passed through e_2.d, without storing the result itself.
         */
        private static final class SessionSupplier implements f_2<Analytics> {

            private final AppComponent appComponent;

            SessionSupplier(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Analytics get() {
                // Reads analytics(), the accessor that also fills the activities' feature-flags
                // slot, and becomes the factory's first argument.
                return e_2.d(appComponent.analytics());
            }
        }

        private static final class ProfileSupplier implements f_2<AccountApi> {

            private final AppComponent appComponent;

            ProfileSupplier(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AccountApi get() {
                // Feeds the account API argument of the factory.
                return e_2.d(appComponent.accountApi());
            }
        }

        private static final class FeatureServiceSupplier implements f_2<UserService2> {

            private final AppComponent appComponent;

            FeatureServiceSupplier(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public UserService2 get() {
                // Feeds the UserService2 argument, the third in the factory's list.
                return e_2.d(appComponent.userService());
            }
        }

        private static final class ReceiptServiceSupplier implements f_2<ResourceProvider> {

            private final AppComponent appComponent;

            ReceiptServiceSupplier(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ResourceProvider get() {
                // Feeds the ResourceProvider argument.
                return e_2.d(appComponent.resourceProvider());
            }
        }

        private static final class CoreServiceSupplier implements f_2<FeatureFlags> {

            private final AppComponent appComponent;

            CoreServiceSupplier(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public FeatureFlags get() {
                // The same featureFlags() source that both injection methods use for the feature
                // flag manager.
                return e_2.d(appComponent.featureFlags());
            }
        }

        private static final class MiawRepositorySupplier implements f_2<MiawRepository> {

            private final AppComponent appComponent;

            MiawRepositorySupplier(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public MiawRepository get() {
                // Feeds the MiawRepository argument, which is sixth in the factory's list.
                return e_2.d(appComponent.miawRepository());
            }
        }

        private static final class SchedulerProviderSupplier implements f_2<SchedulerProvider> {

            private final AppComponent appComponent;

            SchedulerProviderSupplier(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public SchedulerProvider get() {
                // Feeds the scheduler argument, which is last in the list, from appSchedulers().
                return e_2.d(appComponent.appSchedulers());
            }
        }
    }
}
