/*
 * Wires the CDR consent screens to their dependencies. A ComponentBuilder takes the required
 * AppComponent, fills in a default CdrViewModelFactory module and builds a ComponentImpl, which
 * sets up its provider chains once in its constructor. Each public inject method fills one
 * activity: first the eight fields every screen shares, all read from the AppComponent, then that
 * screen's own presenter or factories. Presenters for the details, landing and disclosure screens
 * are requested from the module again on each injection, while the secondary sharing factories
 * come from providers created once per component. Every value taken from the AppComponent goes
 * through checkNotNullFromComponent at the point of use.
 */
package app.cdr.consent;

import static eu.Preconditions.checkBuilderRequirement;
import static eu.Preconditions.checkNotNull;
import static eu.Preconditions.checkNotNullFromComponent;

import app.cdr.CdrRepository;

import cdr.CdrConsentsBasePresenter;

import app.cdr.inject.CdrLandingInjectors;

import app.cdr.inject2.CdrDisclosureInjectors;

import app.cdr.inject3.CdrConsentDetailsActivityInjector;

import app.cdr.secondary.CdrChangeUserPermissionViewModel;
import app.cdr.secondary.CdrChangeUserPermissionViewModelFactory;
import app.cdr.secondary.CdrSecondarySharingViewModel;
import app.cdr.secondary.CdrSecondarySharingViewModelFactory;

import app.jalvizo.CdrSecondarySharingInjector;

import app.drarivo.singletons.PresenterFactory;
import app.drarivo.singletons.ViewModelProviderFactory;

import app.di.AppComponent;

import app.util3.AssistedViewModelFactoryDelegate;
import app.util3.AssistedViewModelFactoryImpl;
import app.util3.SavedStateFactory;
import app.util3.ViewModelFactory2;
import app.util3.ViewModelFactory2Factory;

import au.com.valrevan.banking.securitysettings.cdr.drarivo.view.activity.CdrDrariVoActivity;
import au.com.valrevan.banking.securitysettings.cdr.consentinfo.view.activity.CdrConsentInfoActivity;
import au.com.valrevan.banking.securitysettings.cdr.details.view.activity.CdrConsentDetailsActivity;
import au.com.valrevan.banking.securitysettings.cdr.error.view.ConsentErrorActivity;
import au.com.valrevan.banking.securitysettings.cdr.landing.view.activity.CdrLandingActivity;
import au.com.valrevan.banking.securitysettings.cdr.secondary.view.CdrManageSecondarySharingActivity;
import au.com.valrevan.banking.securitysettings.cdr.stopSharing.view.activity.CdrSharingDisclosureUpdateActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import cdr.drarivo.view.CdrDrariVoActivityInjector;

import consent.ConsentPresenter;

import consent.ui.ConsentBasePresenter;

import eu.DoubleCheck;
import eu.Provider;
import eu.f_2;

/**
 * Dagger 2 component to provide view model dependencies
 */
public final class CdrSecurityComponent
{
    /**
     * Create dagger 2 component builder
     */
    public static ComponentBuilder builder()
    {
        // Each call returns a fresh builder. setDependencies must be called on it before build.
        return new ComponentBuilder();
    }

    public static final class ComponentBuilder
    {
        /**
         * Stays null until build, which then fills it with a new default CdrViewModelFactory.
         */
        private CdrViewModelFactory moduleInstance;
        /**
         * Required input. build refuses to proceed while this is still null.
         */
        private AppComponent appDependencies;

        /**
         * Sets the app component the dependencies come from
         *
         * @param appDependencies the dependencies
         */
        public ComponentBuilder setDependencies(AppComponent appDependencies)
        {
            // checkNotNull rejects a null argument when it is set, so the failure points at this
            // caller instead of surfacing later in build.
            this.appDependencies = checkNotNull(appDependencies);
            return this;
        }

        public CdrActivityInjector build()
        {
            // CdrViewModelFactory can be made with no arguments, so a missing module is replaced
            // by a default instance instead of failing the build.
            if (moduleInstance == null)
            {
                this.moduleInstance = new CdrViewModelFactory();
            }

            // Checked after the module default is filled in, so only a missing AppComponent aborts
            // building; calling build before setDependencies fails here.
            checkBuilderRequirement(appDependencies, AppComponent.class);
            // Each build returns a new component with its own provider chains, so factories
            // created once are shared only within that one component.
            return new CdrSecurityComponent.ComponentImpl(moduleInstance, appDependencies);
        }

        /**
         * Private, so builders are obtained only through CdrSecurityComponent.builder().
         */
        private ComponentBuilder()
        {
        }
    }

    /**
     * Keeps the module and the AppComponent for its whole lifetime. The provider fields are
     * assigned once in initialize and then read by the inject methods.
     */
    private static final class ComponentImpl implements CdrActivityInjector
    {
        private final AppComponent appDependencies;
        private final CdrViewModelFactory moduleInstance;
        /**
         * Reads the CDR repository from the AppComponent on each get(). The history chain and both
         * secondary sharing factories all start from it.
         */
        Provider<CdrRepository> consentInfoProvider;
        /**
         * These three fields are only intermediate steps of the chain that ends in
         * historyProvider; nothing outside initialize reads them.
         */
        PresenterFactory sessionProvider;
        f_2<Object> userProvider;
        AssistedViewModelFactoryDelegate<Object> userProviderFactory;
        f_2<SavedStateFactory.Factory<Object>> historyProvider;
        private final ComponentImpl self = this;
        /**
         * The raw secondary sharing factory. The activity receives it only through
         * landingProvider, the cached wrapper below.
         */
        CdrSecondarySharingViewModelFactory detailsProvider;
        /**
         * Wrapped by DoubleCheck.provider, which keeps the first ViewModelFactory2 it creates, so
         * every secondary sharing activity injected by this component gets the same factory.
         */
        f_2<ViewModelFactory2<CdrSecondarySharingViewModel>> landingProvider;
        CdrChangeUserPermissionViewModelFactory detailsModelProvider;
        /**
         * Cached the same way as landingProvider, for the change user permission factory.
         */
        f_2<ViewModelFactory2<CdrChangeUserPermissionViewModel>> landingModelProvider;

        ComponentImpl(CdrViewModelFactory moduleInstance, AppComponent appDependencies)
        {
            this.appDependencies = appDependencies;
            this.moduleInstance = moduleInstance;
            // Builds the whole provider graph once per component, before any inject method can
            // run.
            initialize(moduleInstance, appDependencies);
        }

        private void initialize(final CdrViewModelFactory moduleInstance,
                                final AppComponent appDependencies)
        {
            // Must be created first, because the history chain and both secondary sharing
            // factories below take this provider as their source.
            this.consentInfoProvider = new ConsentInfoProvider(appDependencies);
            // Each step wraps the one before it, and historyProvider at the end is what the
            // DrariVo activity receives as its controller.
            this.sessionProvider = PresenterFactory.create(consentInfoProvider);
            this.userProvider = ViewModelProviderFactory.create(sessionProvider);
            this.userProviderFactory = AssistedViewModelFactoryDelegate.create(userProvider);
            this.historyProvider = AssistedViewModelFactoryImpl
                    .create(userProviderFactory);
            // Both secondary factories share consentInfoProvider, so they read the same
            // AppComponent repository.
            this.detailsProvider = CdrSecondarySharingViewModelFactory.create(consentInfoProvider);
            this.landingProvider = DoubleCheck
                    .provider(ViewModelFactory2Factory.create(detailsProvider));
            this.detailsModelProvider = CdrChangeUserPermissionViewModelFactory.create(consentInfoProvider);
            this.landingModelProvider = DoubleCheck
                    .provider(ViewModelFactory2Factory.create(detailsModelProvider));
        }

        /**
         * Injects dependencies into consent details activity
         */
        private CdrConsentDetailsActivity injectConsentDetails2(CdrConsentDetailsActivity instance)
        {
            // These eight common injections repeat in every private inject method. The value for
            // injectFeatureFlags is taken from appDependencies.analytics(), and the value for
            // injectAnalytics from analyticsTracker().
            ActivityFieldInjector.injectRouter(instance, checkNotNullFromComponent(appDependencies.router()));
            ActivityFieldInjector
                    .injectPreferences(instance, checkNotNullFromComponent(appDependencies.preferences()));
            ActivityFieldInjector
                    .injectFeatureFlags(instance, checkNotNullFromComponent(appDependencies.analytics()));
            ActivityFieldInjector
                    .injectNavigator(instance, checkNotNullFromComponent(appDependencies.navigator()));
            ActivityFieldInjector
                    .injectAnalytics(instance, checkNotNullFromComponent(appDependencies.analyticsTracker()));
            ActivityFieldInjector
                    .injectSettings(instance, checkNotNullFromComponent(appDependencies.settings()));
            ActivityFieldInjector
                    .injectLogger(instance, checkNotNullFromComponent(appDependencies.logger()));
            ActivityFieldInjector
                    .injectImageLoader(instance, checkNotNullFromComponent(appDependencies.imageLoader()));
            // The presenter is requested from the module on this call, so each injected details
            // activity triggers its own createInfoViewModel call.
            CdrConsentDetailsActivityInjector
                    .injectController(instance, provideConsentInfoModel());
            return instance;
        }

        /**
         * Injects dependencies into consent history activity
         */
        private CdrDrariVoActivity injectDrariVo2(CdrDrariVoActivity instance)
        {
            ActivityFieldInjector.injectRouter(instance, checkNotNullFromComponent(appDependencies.router()));
            ActivityFieldInjector
                    .injectPreferences(instance, checkNotNullFromComponent(appDependencies.preferences()));
            ActivityFieldInjector
                    .injectFeatureFlags(instance, checkNotNullFromComponent(appDependencies.analytics()));
            ActivityFieldInjector
                    .injectNavigator(instance, checkNotNullFromComponent(appDependencies.navigator()));
            ActivityFieldInjector
                    .injectAnalytics(instance, checkNotNullFromComponent(appDependencies.analyticsTracker()));
            ActivityFieldInjector
                    .injectSettings(instance, checkNotNullFromComponent(appDependencies.settings()));
            ActivityFieldInjector
                    .injectLogger(instance, checkNotNullFromComponent(appDependencies.logger()));
            ActivityFieldInjector
                    .injectImageLoader(instance, checkNotNullFromComponent(appDependencies.imageLoader()));
            // Unlike the other screens, this controller comes from the provider chain built in
            // initialize, not from a module method; get() is called once per injection.
            CdrDrariVoActivityInjector
                    .injectController(instance, historyProvider.get());
            return instance;
        }

        /**
         * Injects dependencies into consent info activity
         */
        private CdrConsentInfoActivity injectConsentInfo2(CdrConsentInfoActivity instance)
        {
            // Only the eight common fields are set. This screen receives no presenter or factory
            // from the component.
            ActivityFieldInjector.injectRouter(instance, checkNotNullFromComponent(appDependencies.router()));
            ActivityFieldInjector
                    .injectPreferences(instance, checkNotNullFromComponent(appDependencies.preferences()));
            ActivityFieldInjector
                    .injectFeatureFlags(instance, checkNotNullFromComponent(appDependencies.analytics()));
            ActivityFieldInjector
                    .injectNavigator(instance, checkNotNullFromComponent(appDependencies.navigator()));
            ActivityFieldInjector
                    .injectAnalytics(instance, checkNotNullFromComponent(appDependencies.analyticsTracker()));
            ActivityFieldInjector
                    .injectSettings(instance, checkNotNullFromComponent(appDependencies.settings()));
            ActivityFieldInjector
                    .injectLogger(instance, checkNotNullFromComponent(appDependencies.logger()));
            ActivityFieldInjector
                    .injectImageLoader(instance, checkNotNullFromComponent(appDependencies.imageLoader()));
            return instance;
        }

        /**
         * Injects dependencies into cdr consent landing activity
         */
        private CdrLandingActivity injectLanding2(CdrLandingActivity
                                                          instance)
        {
            ActivityFieldInjector.injectRouter(instance, checkNotNullFromComponent(appDependencies.router()));
            ActivityFieldInjector
                    .injectPreferences(instance, checkNotNullFromComponent(appDependencies.preferences()));
            ActivityFieldInjector
                    .injectFeatureFlags(instance, checkNotNullFromComponent(appDependencies.analytics()));
            ActivityFieldInjector
                    .injectNavigator(instance, checkNotNullFromComponent(appDependencies.navigator()));
            ActivityFieldInjector
                    .injectAnalytics(instance, checkNotNullFromComponent(appDependencies.analyticsTracker()));
            ActivityFieldInjector
                    .injectSettings(instance, checkNotNullFromComponent(appDependencies.settings()));
            ActivityFieldInjector
                    .injectLogger(instance, checkNotNullFromComponent(appDependencies.logger()));
            ActivityFieldInjector
                    .injectImageLoader(instance, checkNotNullFromComponent(appDependencies.imageLoader()));
            // setNavigator receives the presenter from provideConsentDetailsModel, and
            // setViewModel receives the AppComponent's feature flags. Both are fetched again on
            // each injection.
            CdrLandingInjectors
                    .setNavigator(instance, provideConsentDetailsModel());
            CdrLandingInjectors.setViewModel(instance, checkNotNullFromComponent(appDependencies
                                                                            .featureFlags()));
            return instance;
        }

        /**
         * Injects dependencies into cdr secondary sharing activity
         */
        private CdrManageSecondarySharingActivity injectSecondarySharing(
                CdrManageSecondarySharingActivity instance)
        {
            ActivityFieldInjector.injectRouter(instance, checkNotNullFromComponent(appDependencies.router()));
            ActivityFieldInjector
                    .injectPreferences(instance, checkNotNullFromComponent(appDependencies.preferences()));
            ActivityFieldInjector
                    .injectFeatureFlags(instance, checkNotNullFromComponent(appDependencies.analytics()));
            ActivityFieldInjector
                    .injectNavigator(instance, checkNotNullFromComponent(appDependencies.navigator()));
            ActivityFieldInjector
                    .injectAnalytics(instance, checkNotNullFromComponent(appDependencies.analyticsTracker()));
            ActivityFieldInjector
                    .injectSettings(instance, checkNotNullFromComponent(appDependencies.settings()));
            ActivityFieldInjector
                    .injectLogger(instance, checkNotNullFromComponent(appDependencies.logger()));
            ActivityFieldInjector
                    .injectImageLoader(instance, checkNotNullFromComponent(appDependencies.imageLoader()));
            // Both factories come from the DoubleCheck providers, so repeated injections within
            // one component receive the same two factory instances.
            CdrSecondarySharingInjector
                    .injectCdrSecondarySharingViewModelFactory(instance, landingProvider.get());
            CdrSecondarySharingInjector
                    .injectCdrChangeUserPermissionViewModelFactory(instance, landingModelProvider.get());

            return instance;
        }

        /**
         * Injects dependencies into CDR Disclosure Update activity
         */
        private CdrSharingDisclosureUpdateActivity injectDisclosureUpdate(
                CdrSharingDisclosureUpdateActivity instance)
        {
            ActivityFieldInjector.injectRouter(instance, checkNotNullFromComponent(appDependencies.router()));
            ActivityFieldInjector
                    .injectPreferences(instance, checkNotNullFromComponent(appDependencies.preferences()));
            ActivityFieldInjector
                    .injectFeatureFlags(instance, checkNotNullFromComponent(appDependencies.analytics()));
            ActivityFieldInjector
                    .injectNavigator(instance, checkNotNullFromComponent(appDependencies.navigator()));
            ActivityFieldInjector
                    .injectAnalytics(instance, checkNotNullFromComponent(appDependencies.analyticsTracker()));
            ActivityFieldInjector
                    .injectSettings(instance, checkNotNullFromComponent(appDependencies.settings()));
            ActivityFieldInjector
                    .injectLogger(instance, checkNotNullFromComponent(appDependencies.logger()));
            ActivityFieldInjector
                    .injectImageLoader(instance, checkNotNullFromComponent(appDependencies.imageLoader()));
            // The disclosure screen gets its presenter from provideConsentLandingModel, plus the
            // AppComponent's Picasso through its own injector, separately from the common image
            // loader set above.
            CdrDisclosureInjectors
                    .injectDisclosureSource(instance, provideConsentLandingModel());
            CdrDisclosureInjectors
                    .injectImageLoader(instance, checkNotNullFromComponent(appDependencies.picasso()));
            return instance;
        }

        /**
         * Injects dependencies into CDR Error activity
         */
        private ConsentErrorActivity injectConsentError2(ConsentErrorActivity instance)
        {
            // As with the consent info screen, only the eight common fields are set here.
            ActivityFieldInjector.injectRouter(instance, checkNotNullFromComponent(appDependencies.router()));
            ActivityFieldInjector
                    .injectPreferences(instance, checkNotNullFromComponent(appDependencies.preferences()));
            ActivityFieldInjector
                    .injectFeatureFlags(instance, checkNotNullFromComponent(appDependencies.analytics()));
            ActivityFieldInjector
                    .injectNavigator(instance, checkNotNullFromComponent(appDependencies.navigator()));
            ActivityFieldInjector
                    .injectAnalytics(instance, checkNotNullFromComponent(appDependencies.analyticsTracker()));
            ActivityFieldInjector
                    .injectSettings(instance, checkNotNullFromComponent(appDependencies.settings()));
            ActivityFieldInjector
                    .injectLogger(instance, checkNotNullFromComponent(appDependencies.logger()));
            ActivityFieldInjector
                    .injectImageLoader(instance, checkNotNullFromComponent(appDependencies.imageLoader()));
            return instance;
        }

        /**
         * Public entry points of CdrActivityInjector. Each one delegates to a private method and
         * ignores its return value, which is the same instance passed in.
         */
        @Override
        public void injectConsentInfo(CdrConsentInfoActivity instance)
        {
            injectConsentInfo2(instance);
        }

        @Override
        public void injectConsentDetails(CdrConsentDetailsActivity instance)
        {
            injectConsentDetails2(instance);
        }

        @Override
        public void injectLanding(CdrLandingActivity instance)
        {
            injectLanding2(instance);
        }

        @Override
        public void injectConsentError(ConsentErrorActivity instance)
        {
            injectConsentError2(instance);
        }

        @Override
        public void injectSharingDisclosureUpdate(CdrSharingDisclosureUpdateActivity instance)
        {
            injectDisclosureUpdate(instance);
        }

        @Override
        public void injectManageSecondarySharing(CdrManageSecondarySharingActivity instance)
        {
            injectSecondarySharing(instance);
        }

        @Override
        public void injectDrariVo(CdrDrariVoActivity instance)
        {
            injectDrariVo2(instance);
        }

        /**
         * Provides view model to CDR consent details activity
         */
        ConsentBasePresenter provideConsentInfoModel()
        {
            // Every argument is fetched and null-checked at call time, so a missing repository or
            // scheduler fails the injection of the details activity, not the creation of the
            // component.
            return CdrInfoModelProvider.provide(moduleInstance,
                                              checkNotNullFromComponent(appDependencies.cdrRepository()),
                                              checkNotNullFromComponent(appDependencies.consentRepository()),
                                              fu.u_2.of(checkNotNullFromComponent(appDependencies.scheduler())),
                                              checkNotNullFromComponent(appDependencies.analytics()),
                                              checkNotNullFromComponent(appDependencies.picasso()),
                                              checkNotNullFromComponent(appDependencies.featureFlags()));
        }

        /**
         * Provides view model to CDR consent landing activity
         */
        CdrConsentsBasePresenter provideConsentDetailsModel()
        {
            // The AppComponent's userRepository() is passed as the UserService2 argument. The
            // argument order follows CdrDetailsModelProvider.provide, with Picasso before
            // analytics.
            return CdrDetailsModelProvider.provide(moduleInstance,
                                                 checkNotNullFromComponent(appDependencies.cdrRepository()),
                                                 checkNotNullFromComponent(appDependencies.consentRepository()),
                                                 fu.u_2.of(checkNotNullFromComponent(appDependencies.scheduler())),
                                                 checkNotNullFromComponent(appDependencies.picasso()),
                                                 checkNotNullFromComponent(appDependencies.analytics()),
                                                 checkNotNullFromComponent(appDependencies.featureFlags()),
                                                 checkNotNullFromComponent(appDependencies.userRepository()));
        }

        /**
         * Provides view model to CDR sharing disclosure update activity
         */
        ConsentPresenter provideConsentLandingModel()
        {
            // Feature flags are passed before analytics to match CdrLandingModelProvider.provide,
            // and no image loader or user repository is needed.
            return CdrLandingModelProvider.provide(moduleInstance,
                                                  checkNotNullFromComponent(appDependencies.cdrRepository()),
                                                  checkNotNullFromComponent(appDependencies.consentRepository()),
                                                  fu.u_2.of(checkNotNullFromComponent(appDependencies.scheduler())),
                                                  checkNotNullFromComponent(appDependencies.featureFlags()),
                                                  checkNotNullFromComponent(appDependencies.analytics()));
        }

        /**
         * Adapts the AppComponent's cdrRepository() accessor to a Provider so that the factory
         * chains built in initialize can take it.
         */
        private static final class ConsentInfoProvider implements Provider<CdrRepository>
        {
            private final AppComponent dependencies;

            ConsentInfoProvider(AppComponent dependencies)
            {
                this.dependencies = dependencies;
            }

            @Override
            public CdrRepository get()
            {
                // Reads and checks the repository on every call instead of caching it, so each
                // consumer gets whatever the AppComponent returns at that moment.
                return checkNotNullFromComponent(dependencies.cdrRepository());
            }
        }
    }
}
