/*
 * Builds the dependency graph for the business application screens and fills the fields of their
 * activities, fragments and view models. AppComponent.builder() collects two modules and an
 * application component, and build() adds default modules before creating BosV2ComponentImpl. That
 * constructor runs complete() and then initalize(), which assign the provider fields in dependency
 * order, each field reading only fields set before it. After that, each inject(...) overload fills
 * one screen through its injector classes. The accessor methods build view models from the same
 * provider fields and from services requested from the application component at call time.
 */
package app.injection.factory;

import data.FlowRepository;

import presenter.BusinessAddressPresenter;
import presenter.BusinessDetailsPresenter;
import presenter.ContactDetailsPresenter;
import presenter.DocumentsPresenter;
import presenter.IdentityPresenter;
import presenter.InfoSheetPresenter;
import presenter.PersonalDetailsPresenter;
import presenter.ReviewPresenter;
import presenter.SubmissionPresenter;

import eligibility.BosV2BusinessEligibilityCheckFragment;
import eligibility.BosV2BusinessEligibilityCheckFragmentInjector;
import eligibility.EligibilityQuestionsFragment;
import eligibility.EligibilityQuestionsFragmentInjector;
import eligibility.EligibilityResultFragment;
import eligibility.EligibilityResultFragmentInjector;
import eligibility.EligibilitySummaryFragment;
import eligibility.EligibilitySummaryFragmentInjector;

import form.BaseFragmentInjector;
import app.address.BusinessAddressFragment;
import form.BusinessAddressFragmentInjector;
import form.BusinessDetailsFragment;
import form.BusinessDetailsFragmentInjector;
import form.ContactDetailsFragment;
import form.ContactDetailsFragmentInjector;
import form.DocumentsFragment;
import form.DocumentsFragmentInjector;
import form.IdentityFragment;
import form.IdentityFragmentInjector;
import form.InfoSheetFragment;
import form.InfoSheetFragmentInjector;
import form.OverviewFragment;
import app.ntb.view2.PersonalDetailsFragment;
import form.PersonalDetailsFragmentInjector;
import form.ReviewFragment;
import form.ReviewFragmentInjector;
import form.SubmissionFragment;
import form.SubmissionFragmentInjector;

import viewmodel.ApplicationDeclarationViewModel;
import viewmodel.ApplicationErrorViewModel;
import viewmodel.ApplicationFlowViewModel;
import viewmodel.ApplicationFlowViewModelFactory;
import viewmodel.ApplicationLandingViewModel;
import viewmodel.ApplicationProgressViewModel;
import viewmodel.ApplicationReviewViewModel;
import viewmodel.ApplicationStatusViewModel;
import viewmodel.ApplicationSubmitViewModel;
import viewmodel.BosV2BusinessEligibilityCheckViewModelFactory;
import viewmodel.ChooseProductTypeViewModel;
import viewmodel.ChooseProductTypeViewModelFactory;
import viewmodel.DirectorDetailsViewModel;
import selralor.viewmodel.DirectorFlowViewModel;
import viewmodel.DirectorFlowViewModelFactory;
import viewmodel.DirectorListViewModel;
import viewmodel.DirectorReviewViewModel;
import viewmodel.EligibilityQuestionsViewModel;
import viewmodel.EligibilityQuestionsViewModelFactory;
import viewmodel.EligibilityResultViewModel;
import viewmodel.EligibilityResultViewModelFactory;
import viewmodel.EligibilitySummaryViewModel;
import viewmodel.EligibilitySummaryViewModelFactory;
import viewmodel.ShareholderDetailsViewModel;
import selralor.viewmodel.ShareholderFlowViewModel;
import viewmodel.ShareholderFlowViewModelFactory;

import shared.SharedViewModel;
import shared.SharedViewModelFactory;

import au.com.valrevan.banking.selralor.view.activity.BosV2ApplicationActivity;
import au.com.valrevan.banking.selralor.view.activity.BosV2ApplicationActivityInjector;
import au.com.valrevan.banking.selralor.view.activity.BosV2DirectorFlowActivity;
import au.com.valrevan.banking.selralor.view.activity.BosV2DirectorFlowActivityInjector;
import au.com.valrevan.banking.selralor.view.activity.BosV2ShareholderFlowActivity;
import au.com.valrevan.banking.selralor.view.activity.BosV2ShareholderFlowActivityInjector;
import au.com.valrevan.banking.selralor.view.activity.ChooseProductTypeActivity;
import au.com.valrevan.banking.selralor.view.activity.ChooseProductTypeActivityInjector;
import au.com.valrevan.banking.selralor.viewmodel.BosV2BusinessEligibilityCheckViewModel;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;
import au.com.valrevan.view.BaseActivityInjector;

import config.EligibilityRules;
import config.RemoteConfig;

import mvvm.ErrorMapper;
import mvvm.LazyViewModelFactory;
import mvvm.SingleViewModelFactories;
import mvvm.SingleViewModelFactory;

import store.ApplicationStore;

/**
 * Has no state of its own; builder() is the only way in, because the nested Builder's constructor
 * is private.
 */
public final class AppComponent {

    /**
     * Returns a new Builder on every call, so module choices made on one builder never carry over
     * to another.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the inputs for one component; each setter returns this builder so calls can be
     * chained in any order before build().
     */
    public static final class Builder {
        /**
         * Stays null unless bosV2Module(...) is called, in which case build() creates a default
         * instance.
         */
        private BosV2Module bosV2Module;
        /**
         * Stays null unless eligibilityModule(...) is called, in which case build() creates a
         * default instance.
         */
        private EligibilityModule eligibilityModule;
        /**
         * Unlike the two module fields, build() never creates a fallback for this one; it is set
         * only through applicationComponent(...).
         */
        private app.ntb.presenter.ApplicationComponent applicationComponent;

        /**
         * Stores the value returned by eu.e_2.b for the given component; a second call replaces
         * the first.
         */
        public Builder applicationComponent(app.ntb.presenter.ApplicationComponent module) {
            this.applicationComponent = eu.e_2.b(module);
            return this;
        }

        /**
         * Stores the value returned by eu.e_2.b; a second call replaces the module set earlier.
         */
        public Builder bosV2Module(BosV2Module module) {
            this.bosV2Module = eu.e_2.b(module);
            return this;
        }

        /**
         * Stores the value returned by eu.e_2.b; a second call replaces the module set earlier.
         */
        public Builder eligibilityModule(EligibilityModule module) {
            this.eligibilityModule = eu.e_2.b(module);
            return this;
        }

        /**
         * Fills each unset module with a new default and passes the application component with its
         * class to eu.e_2.a, then constructs the implementation. A caller can set only the
         * application component. The constructor takes the eligibility module first and the BosV2
         * module second.
         */
        public BosV2Component build() {
            // The default is written back into the builder, so a second build() on the same
            // builder reuses this module object instead of creating another.
            if (this.eligibilityModule == null) {
                this.eligibilityModule = new EligibilityModule();
            }
            if (this.bosV2Module == null) {
                this.bosV2Module = new BosV2Module();
            }
            // The application component gets no default here; it is handed with its class to
            // eu.e_2.a before the implementation is created.
            eu.e_2.a(this.applicationComponent, app.ntb.presenter.ApplicationComponent.class);
            // Each build() creates a separate implementation with its own provider fields, so two
            // components from one builder do not share provider objects.
            return new BosV2ComponentImpl(this.eligibilityModule, this.bosV2Module, this.applicationComponent);
        }

        private Builder() {}
    }

    /**
     * Holds one provider object per dependency. The package-private provider fields are assigned
     * once, in complete() and then initalize(), and the inject and accessor methods only read them
     * afterwards.
     */
    private static final class BosV2ComponentImpl implements BosV2Component {
        /**
         * This field and the three after it each wrap one application component method in a nested
         * provider class, so every get() asks the application component again rather than keeping
         * a value here.
         */
        eu.f_2<analytics.AnalyticsTracker> analyticsTrackerProvider;
        /**
         * mainSchedulerProvider and ioSchedulerProvider share the type fu.u_2, so the only thing
         * telling them apart is which field a factory call is given.
         */
        eu.f_2<fu.u_2> mainSchedulerProvider;
        eu.f_2<fu.u_2> ioSchedulerProvider;
        eu.f_2<logging.Logger> loggerProvider;

        /**
         * Created from the four fields above only, which is why those are assigned first.
         * ChooseProductTypeActivity gets it through a new LazyViewModelFactory on each injection.
         */
        eu.f_2<ChooseProductTypeViewModel> chooseProductTypeViewModelProvider;

        /**
         * Feeds the store and the eligibility summary view model; other users of the error mapper
         * request it straight from the application component.
         */
        eu.f_2<ErrorMapper> errorMapperProvider;
        eu.f_2<app.session.SessionManager> sessionManagerProvider;
        eu.f_2<customer.CustomerRepository> customerRepositoryProvider;
        eu.f_2<toggles.FeatureToggles> featureTogglesProvider;
        /**
         * One of three FlowRepository fields, kept apart only by field name. It is assigned an
         * eu.a_2 object before the store is built and handed its real factory only afterwards.
         */
        eu.f_2<FlowRepository> applicationFlowRepositoryProvider;
        /**
         * Passed to many repository, view model and presenter factories below, and returned as it
         * is by stringStream().
         */
        eu.f_2<Gu.a_2<String>> stringStreamProvider;
        /**
         * Its factory needs the BosV2 module plus the IO scheduler, analytics, logger and string
         * stream fields, so all of them must be assigned before it.
         */
        eu.f_2<FlowRepository> directorFlowRepositoryProvider;
        eu.f_2<account.AccountService> accountServiceProvider;
        eu.f_2<RemoteConfig> remoteConfigProvider;
        /**
         * Read by many view models and presenters. Its factory takes both the application and
         * director flow repository fields, so both need a non-null object before the store is
         * created.
         */
        eu.f_2<ApplicationStore> applicationStoreProvider;
        eu.f_2<navigation.Navigator> navigatorProvider;
        /**
         * Kept unwrapped; the factory field that follows wraps it with SingleViewModelFactories
         * and eu.b_2.c for the activity.
         */
        eu.f_2<ApplicationFlowViewModel> applicationFlowViewModelProvider;
        eu.f_2<SingleViewModelFactory<ApplicationFlowViewModel>> applicationFlowViewModelFactoryProvider;
        eu.f_2<DirectorFlowViewModel> directorFlowViewModelProvider;
        eu.f_2<SingleViewModelFactory<DirectorFlowViewModel>> directorFlowViewModelFactoryProvider;
        /**
         * Built like the director repository but, unlike it, is not an input to the application
         * store factory.
         */
        eu.f_2<FlowRepository> shareholderFlowRepositoryProvider;
        eu.f_2<ShareholderFlowViewModel> shareholderFlowViewModelProvider;
        eu.f_2<SingleViewModelFactory<ShareholderFlowViewModel>> shareholderFlowViewModelFactoryProvider;
        /**
         * Holds an ApplicationResourceProvider made from the store field. It is the last field
         * assigned in complete() and is needed by initalize() and most form presenters.
         */
        eu.f_2<ApplicationResourceProvider> applicationResourceProvider;
        /**
         * Source of every service requested through eu.e_2.d in the inject and presenter methods,
         * and the object that each nested provider class also holds.
         */
        private final app.ntb.presenter.ApplicationComponent applicationComponent;
        /**
         * Assigned in initalize() because its factory reads applicationResourceProvider, which
         * complete() assigns.
         */
        eu.f_2<SharedViewModel> sharedViewModelProvider;
        eu.f_2<EligibilityQuestionsViewModel> eligibilityQuestionsViewModelProvider;
        eu.f_2<storage.Preferences> preferencesProvider;
        eu.f_2<EligibilityRules> eligibilityRulesProvider;
        eu.f_2<BosV2BusinessEligibilityCheckViewModel> bosV2BusinessEligibilityCheckViewModelProvider;
        eu.f_2<EligibilityResultViewModel> eligibilityResultViewModelProvider;
        eu.f_2<EligibilitySummaryViewModel> eligibilitySummaryViewModelProvider;
        /**
         * Read by the shareholder details and director details view models only.
         */
        eu.f_2<search.SearchService> searchServiceProvider;
        private final BosV2ComponentImpl bosV2ComponentImpl = this;
        /**
         * Passed to the repository, store, resource, string stream and search factories and to the
         * review, submission and document uploader builders. The other presenter builders receive
         * eligibilityModule instead.
         */
        private final BosV2Module opsPigeonLeadInternalModule;
        /**
         * Passed to the BusinessDetails, BusinessAddress, ContactDetails, PersonalDetails,
         * Identity, Documents and InfoSheet presenter factories.
         */
        private final EligibilityModule eligibilityModule;

        /**
         * Stores the three inputs, then calls complete() before initalize(). initalize() reads
         * fields such as applicationResourceProvider, stringStreamProvider and
         * applicationStoreProvider that only complete() assigns. Swapping the two calls would hand
         * null fields to those factories.
         */
        BosV2ComponentImpl(EligibilityModule eligibilityModule, BosV2Module opsPigeonLeadInternalModule, app.ntb.presenter.ApplicationComponent applicationModule) {
            this.applicationComponent = applicationModule;
            this.eligibilityModule = eligibilityModule;
            this.opsPigeonLeadInternalModule = opsPigeonLeadInternalModule;

            complete(eligibilityModule, opsPigeonLeadInternalModule, applicationModule);
            initalize(eligibilityModule, opsPigeonLeadInternalModule, applicationModule);
        }

        /**
         * Assigns the first group of provider fields in strict dependency order. Every factory
         * call reads fields assigned on earlier lines, so moving a line above one of its inputs
         * would pass a null field.
         */
        private void complete(EligibilityModule eligibilityModule, BosV2Module opsPigeonLeadInternalModule, app.ntb.presenter.ApplicationComponent applicationModule) {
            this.analyticsTrackerProvider = new AnalyticsTrackerProvider(applicationModule);
            this.mainSchedulerProvider = new MainSchedulerProvider(applicationModule);
            this.ioSchedulerProvider = new IoSchedulerProvider(applicationModule);
            this.loggerProvider = new LoggerProvider(applicationModule);

            // Needs only the analytics, two scheduler and logger fields, all assigned just above.
            this.chooseProductTypeViewModelProvider = ChooseProductTypeViewModelFactory.create(this.analyticsTrackerProvider, this.mainSchedulerProvider, this.ioSchedulerProvider, this.loggerProvider);
            // These five wrap application component methods and must exist before the store
            // factory call, which takes all of them.
            this.errorMapperProvider = new ErrorMapperProvider(applicationModule);
            this.sessionManagerProvider = new SessionManagerProvider(applicationModule);
            this.customerRepositoryProvider = new CustomerRepositoryProvider(applicationModule);
            this.featureTogglesProvider = new FeatureTogglesProvider(applicationModule);
            // The eu.a_2 object is assigned here so that the store factory below receives this
            // same reference. The later eu.a_2.a call is given this same field.
            this.applicationFlowRepositoryProvider = new eu.a_2<>();
            // Built from the BosV2 module alone, with no provider inputs, so it can come before
            // everything that reads it.
            this.stringStreamProvider = eu.b_2.c(StringStreamFactory.create(opsPigeonLeadInternalModule));
            // Placed after stringStreamProvider because it is one of this factory's inputs.
            this.directorFlowRepositoryProvider = eu.b_2.c(DirectorFlowRepositoryFactory.create(opsPigeonLeadInternalModule, this.ioSchedulerProvider, this.analyticsTrackerProvider, this.loggerProvider, this.stringStreamProvider));
            this.accountServiceProvider = new AccountServiceProvider(applicationModule);
            this.remoteConfigProvider = new RemoteConfigProvider(applicationModule);
            // Takes the BosV2 module and eleven provider fields, including both flow repository
            // fields and the string stream. Every one must be assigned above this line.
            this.applicationStoreProvider = eu.b_2.c(ApplicationStoreFactory.create(opsPigeonLeadInternalModule, this.errorMapperProvider, this.analyticsTrackerProvider, this.sessionManagerProvider, this.customerRepositoryProvider, this.featureTogglesProvider, this.applicationFlowRepositoryProvider, this.directorFlowRepositoryProvider, this.loggerProvider, this.accountServiceProvider, this.remoteConfigProvider, this.stringStreamProvider));
            // The store and the application flow repository depend on each other, so the repository is wired in afterwards.
            eu.a_2.a(this.applicationFlowRepositoryProvider, eu.b_2.c(ApplicationFlowRepositoryFactory.create(opsPigeonLeadInternalModule, this.ioSchedulerProvider, this.analyticsTrackerProvider, this.loggerProvider, this.applicationStoreProvider, this.remoteConfigProvider, this.stringStreamProvider)));
            // Read only by the application flow and director flow view model factories; the
            // shareholder flow view model does not take a navigator.
            this.navigatorProvider = new NavigatorProvider(applicationModule);
            // By this point the application flow repository field has been passed to eu.a_2.a, and
            // the view model receives that same field object.
            this.applicationFlowViewModelProvider = ApplicationFlowViewModelFactory.create(this.applicationFlowRepositoryProvider, this.applicationStoreProvider, this.analyticsTrackerProvider, this.featureTogglesProvider, this.navigatorProvider, this.loggerProvider, this.mainSchedulerProvider, this.stringStreamProvider);
            // BosV2ApplicationActivity receives the result of this field's get() when it is
            // injected.
            this.applicationFlowViewModelFactoryProvider = eu.b_2.c(SingleViewModelFactories.create(this.applicationFlowViewModelProvider));
            // Same shape as the application flow view model but built on the director repository,
            // and without the string stream field.
            this.directorFlowViewModelProvider = DirectorFlowViewModelFactory.create(this.directorFlowRepositoryProvider, this.applicationStoreProvider, this.analyticsTrackerProvider, this.featureTogglesProvider, this.loggerProvider, this.navigatorProvider, this.mainSchedulerProvider);
            // BosV2DirectorFlowActivity receives the result of this field's get() during
            // injection.
            this.directorFlowViewModelFactoryProvider = eu.b_2.c(SingleViewModelFactories.create(this.directorFlowViewModelProvider));
            // Takes the same five inputs as the director repository factory.
            this.shareholderFlowRepositoryProvider = eu.b_2.c(ShareholderFlowRepositoryFactory.create(opsPigeonLeadInternalModule, this.ioSchedulerProvider, this.analyticsTrackerProvider, this.loggerProvider, this.stringStreamProvider));
            // Takes the shareholder repository and store but, unlike the other two flow view
            // models, no navigator.
            this.shareholderFlowViewModelProvider = ShareholderFlowViewModelFactory.create(this.shareholderFlowRepositoryProvider, this.applicationStoreProvider, this.analyticsTrackerProvider, this.featureTogglesProvider, this.loggerProvider, this.mainSchedulerProvider);
            // BosV2ShareholderFlowActivity receives the result of this field's get() during
            // injection.
            this.shareholderFlowViewModelFactoryProvider = eu.b_2.c(SingleViewModelFactories.create(this.shareholderFlowViewModelProvider));
            // Depends on the store field, so it must stay after the store assignment; initalize()
            // and many presenters read it.
            this.applicationResourceProvider = eu.b_2.c(ApplicationResourceProviderFactory.create(opsPigeonLeadInternalModule, this.applicationStoreProvider));
        }

        /**
         * Assigns the remaining fields for the eligibility screens, the shared view model and the
         * search service. Everything it reads comes from complete() or from fields set earlier in
         * this method.
         */
        private void initalize(EligibilityModule eligibilityModule, BosV2Module opsPigeonLeadInternalModule, app.ntb.presenter.ApplicationComponent applicationModule) {
            // Reads applicationResourceProvider from complete(), which is why this method runs
            // second.
            this.sharedViewModelProvider = SharedViewModelFactory.create(this.applicationResourceProvider, this.loggerProvider, this.mainSchedulerProvider);
            // Takes the store and string stream fields, so it also depends on complete() having
            // run.
            this.eligibilityQuestionsViewModelProvider = EligibilityQuestionsViewModelFactory.create(this.analyticsTrackerProvider, this.mainSchedulerProvider, this.ioSchedulerProvider, this.applicationStoreProvider, this.stringStreamProvider, this.loggerProvider);
            // Read only by the eligibility check and eligibility result view model factories in
            // this method.
            this.preferencesProvider = new PreferencesProvider(applicationModule);
            // Read only by the business eligibility check view model factory just below.
            this.eligibilityRulesProvider = new EligibilityRulesProvider(applicationModule);
            // Takes nine inputs, including the preferences and eligibility rules fields assigned
            // just above, so those two lines must stay before it.
            this.bosV2BusinessEligibilityCheckViewModelProvider = BosV2BusinessEligibilityCheckViewModelFactory.create(this.stringStreamProvider, this.analyticsTrackerProvider, this.mainSchedulerProvider, this.ioSchedulerProvider, this.applicationStoreProvider, this.preferencesProvider, this.eligibilityRulesProvider, this.remoteConfigProvider, this.loggerProvider);

            // Uses the preferences field from this method and applicationResourceProvider from
            // complete(), but not the store.
            this.eligibilityResultViewModelProvider = EligibilityResultViewModelFactory.create(this.mainSchedulerProvider, this.ioSchedulerProvider, this.preferencesProvider, this.applicationResourceProvider, this.loggerProvider);
            // Uses the store and error mapper fields; it takes neither preferences nor resources.
            this.eligibilitySummaryViewModelProvider = EligibilitySummaryViewModelFactory.create(this.errorMapperProvider, this.mainSchedulerProvider, this.ioSchedulerProvider, this.applicationStoreProvider, this.loggerProvider);
            // Built from the BosV2 module alone; only the shareholder and director details view
            // models read it.
            this.searchServiceProvider = eu.b_2.c(SearchServiceFactory.create(opsPigeonLeadInternalModule));
        }

        /**
         * Fills the base fragment logger and shared view model factory, then a new lazy factory
         * for its view model and the eligibility router requested from the application component.
         */
        private BosV2BusinessEligibilityCheckFragment injectBosV2BusinessEligibilityCheckFragment(BosV2BusinessEligibilityCheckFragment paramFragment) {
            BaseFragmentInjector.injectLogger(paramFragment, eu.e_2.d(this.applicationComponent.logger()));
            BaseFragmentInjector.injectSharedViewModelFactory(paramFragment, sharedViewModelFactory());
            BosV2BusinessEligibilityCheckFragmentInjector.injectViewModelFactory(paramFragment, bosV2BusinessEligibilityCheckViewModelFactory());
            BosV2BusinessEligibilityCheckFragmentInjector.injectEligibilityRouter(paramFragment, eu.e_2.d(this.applicationComponent.eligibilityRouter()));
            return paramFragment;
        }

        /**
         * Sets the eight base activity services, each requested from the application component on
         * this call, and then the director flow factory held in
         * directorFlowViewModelFactoryProvider.
         */
        private BosV2DirectorFlowActivity injectBosV2DirectorFlowActivity(BosV2DirectorFlowActivity paramActivity) {
            BaseActivityInjector.injectScreenTracker(paramActivity, eu.e_2.d(this.applicationComponent.screenTracker()));
            BaseActivityInjector.injectDeviceInfo(paramActivity, eu.e_2.d(this.applicationComponent.deviceInfo()));
            BaseActivityInjector.injectLogger(paramActivity, eu.e_2.d(this.applicationComponent.logger()));
            BaseActivityInjector.injectAppLifecycle(paramActivity, eu.e_2.d(this.applicationComponent.appLifecycle()));
            BaseActivityInjector.injectSecurityChecker(paramActivity, eu.e_2.d(this.applicationComponent.securityChecker()));
            BaseActivityInjector.injectUserSession(paramActivity, eu.e_2.d(this.applicationComponent.userSession()));
            BaseActivityInjector.injectConnectivityMonitor(paramActivity, eu.e_2.d(this.applicationComponent.connectivityMonitor()));
            BaseActivityInjector.injectDialogManager(paramActivity, eu.e_2.d(this.applicationComponent.dialogManager()));
            BosV2DirectorFlowActivityInjector.injectViewModelFactory(paramActivity, this.directorFlowViewModelFactoryProvider.get());
            BosV2DirectorFlowActivityInjector.injectMainScheduler(paramActivity, eu.e_2.d(this.applicationComponent.mainScheduler()));
            BosV2DirectorFlowActivityInjector.injectFeatureToggles(paramActivity, eu.e_2.d(this.applicationComponent.featureToggles()));
            return paramActivity;
        }

        /**
         * Matches the director activity step for step, but injects the shareholder flow factory
         * field instead.
         */
        private BosV2ShareholderFlowActivity injectBosV2ShareholderFlowActivity(BosV2ShareholderFlowActivity paramActivity) {
            BaseActivityInjector.injectScreenTracker(paramActivity, eu.e_2.d(this.applicationComponent.screenTracker()));
            BaseActivityInjector.injectDeviceInfo(paramActivity, eu.e_2.d(this.applicationComponent.deviceInfo()));
            BaseActivityInjector.injectLogger(paramActivity, eu.e_2.d(this.applicationComponent.logger()));
            BaseActivityInjector.injectAppLifecycle(paramActivity, eu.e_2.d(this.applicationComponent.appLifecycle()));
            BaseActivityInjector.injectSecurityChecker(paramActivity, eu.e_2.d(this.applicationComponent.securityChecker()));
            BaseActivityInjector.injectUserSession(paramActivity, eu.e_2.d(this.applicationComponent.userSession()));
            BaseActivityInjector.injectConnectivityMonitor(paramActivity, eu.e_2.d(this.applicationComponent.connectivityMonitor()));
            BaseActivityInjector.injectDialogManager(paramActivity, eu.e_2.d(this.applicationComponent.dialogManager()));
            BosV2ShareholderFlowActivityInjector.injectViewModelFactory(paramActivity, this.shareholderFlowViewModelFactoryProvider.get());
            BosV2ShareholderFlowActivityInjector.injectMainScheduler(paramActivity, eu.e_2.d(this.applicationComponent.mainScheduler()));
            BosV2ShareholderFlowActivityInjector.injectFeatureToggles(paramActivity, eu.e_2.d(this.applicationComponent.featureToggles()));
            return paramActivity;
        }

        /**
         * Only the presenter is set here. Every other fragment inject method first sets the base
         * logger and shared view model factory.
         */
        private InfoSheetFragment injectInfoSheetFragment(InfoSheetFragment paramFragment) {
            InfoSheetFragmentInjector.injectPresenter(paramFragment, infoSheetPresenter());
            return paramFragment;
        }

        /**
         * The presenter comes from businessDetailsPresenter(), called again for each injection;
         * remote config is requested directly from the application component.
         */
        private BusinessDetailsFragment injectBusinessDetailsFragment(BusinessDetailsFragment paramFragment) {
            BaseFragmentInjector.injectLogger(paramFragment, eu.e_2.d(this.applicationComponent.logger()));
            BaseFragmentInjector.injectSharedViewModelFactory(paramFragment, sharedViewModelFactory());
            BusinessDetailsFragmentInjector.injectPresenter(paramFragment, businessDetailsPresenter());
            BusinessDetailsFragmentInjector.injectRemoteConfig(paramFragment, eu.e_2.d(this.applicationComponent.remoteConfig()));
            return paramFragment;
        }

        /**
         * Sets the base fields and a presenter from businessAddressPresenter().
         */
        private BusinessAddressFragment injectBusinessAddressFragment(BusinessAddressFragment paramFragment) {
            BaseFragmentInjector.injectLogger(paramFragment, eu.e_2.d(this.applicationComponent.logger()));
            BaseFragmentInjector.injectSharedViewModelFactory(paramFragment, sharedViewModelFactory());
            BusinessAddressFragmentInjector.injectPresenter(paramFragment, businessAddressPresenter());
            return paramFragment;
        }

        /**
         * Each injection gets a new LazyViewModelFactory for the eligibility result view model.
         */
        private EligibilityResultFragment injectEligibilityResultFragment(EligibilityResultFragment paramFragment) {
            BaseFragmentInjector.injectLogger(paramFragment, eu.e_2.d(this.applicationComponent.logger()));
            BaseFragmentInjector.injectSharedViewModelFactory(paramFragment, sharedViewModelFactory());
            EligibilityResultFragmentInjector.injectViewModelFactory(paramFragment, eligibilityResultViewModelFactory());
            return paramFragment;
        }

        /**
         * Its presenter is the only form presenter that reads the application flow repository
         * field.
         */
        private PersonalDetailsFragment injectPersonalDetailsFragment(PersonalDetailsFragment paramFragment) {
            BaseFragmentInjector.injectLogger(paramFragment, eu.e_2.d(this.applicationComponent.logger()));
            BaseFragmentInjector.injectSharedViewModelFactory(paramFragment, sharedViewModelFactory());
            PersonalDetailsFragmentInjector.injectPresenter(paramFragment, personalDetailsPresenter());
            return paramFragment;
        }

        /**
         * Sets the eight base activity services, app info and a new lazy factory for the choose
         * product type view model.
         */
        private ChooseProductTypeActivity injectChooseProductTypeActivity(ChooseProductTypeActivity paramActivity) {
            BaseActivityInjector.injectScreenTracker(paramActivity, eu.e_2.d(this.applicationComponent.screenTracker()));
            BaseActivityInjector.injectDeviceInfo(paramActivity, eu.e_2.d(this.applicationComponent.deviceInfo()));
            BaseActivityInjector.injectLogger(paramActivity, eu.e_2.d(this.applicationComponent.logger()));
            BaseActivityInjector.injectAppLifecycle(paramActivity, eu.e_2.d(this.applicationComponent.appLifecycle()));
            BaseActivityInjector.injectSecurityChecker(paramActivity, eu.e_2.d(this.applicationComponent.securityChecker()));
            BaseActivityInjector.injectUserSession(paramActivity, eu.e_2.d(this.applicationComponent.userSession()));
            BaseActivityInjector.injectConnectivityMonitor(paramActivity, eu.e_2.d(this.applicationComponent.connectivityMonitor()));
            BaseActivityInjector.injectDialogManager(paramActivity, eu.e_2.d(this.applicationComponent.dialogManager()));
            ChooseProductTypeActivityInjector.injectAppInfo(paramActivity, eu.e_2.d(this.applicationComponent.appInfo()));
            ChooseProductTypeActivityInjector.injectViewModelFactory(paramActivity, chooseProductTypeViewModelFactory());
            return paramActivity;
        }

        /**
         * Receives the most values of any inject method: the eight base services, the application
         * flow factory field's value and six more services from the application component.
         */
        private BosV2ApplicationActivity injectBosV2ApplicationActivity(BosV2ApplicationActivity paramActivity) {
            BaseActivityInjector.injectScreenTracker(paramActivity, eu.e_2.d(this.applicationComponent.screenTracker()));
            BaseActivityInjector.injectDeviceInfo(paramActivity, eu.e_2.d(this.applicationComponent.deviceInfo()));
            BaseActivityInjector.injectLogger(paramActivity, eu.e_2.d(this.applicationComponent.logger()));
            BaseActivityInjector.injectAppLifecycle(paramActivity, eu.e_2.d(this.applicationComponent.appLifecycle()));
            BaseActivityInjector.injectSecurityChecker(paramActivity, eu.e_2.d(this.applicationComponent.securityChecker()));
            BaseActivityInjector.injectUserSession(paramActivity, eu.e_2.d(this.applicationComponent.userSession()));
            BaseActivityInjector.injectConnectivityMonitor(paramActivity, eu.e_2.d(this.applicationComponent.connectivityMonitor()));
            BaseActivityInjector.injectDialogManager(paramActivity, eu.e_2.d(this.applicationComponent.dialogManager()));
            BosV2ApplicationActivityInjector.injectViewModelFactory(paramActivity, this.applicationFlowViewModelFactoryProvider.get());
            BosV2ApplicationActivityInjector.injectMainScheduler(paramActivity, eu.e_2.d(this.applicationComponent.mainScheduler()));
            BosV2ApplicationActivityInjector.injectFeatureToggles(paramActivity, eu.e_2.d(this.applicationComponent.featureToggles()));
            BosV2ApplicationActivityInjector.injectLinkOpener(paramActivity, eu.e_2.d(this.applicationComponent.linkOpener()));
            BosV2ApplicationActivityInjector.injectAppInfo(paramActivity, eu.e_2.d(this.applicationComponent.appInfo()));
            BosV2ApplicationActivityInjector.injectSessionTimeout(paramActivity, eu.e_2.d(this.applicationComponent.sessionTimeout()));
            BosV2ApplicationActivityInjector.injectPushNotifications(paramActivity, eu.e_2.d(this.applicationComponent.pushNotifications()));
            return paramActivity;
        }

        /**
         * Sets the base fields and a new lazy factory for the eligibility summary view model.
         */
        private EligibilitySummaryFragment injectEligibilitySummaryFragment(EligibilitySummaryFragment paramFragment) {
            BaseFragmentInjector.injectLogger(paramFragment, eu.e_2.d(this.applicationComponent.logger()));
            BaseFragmentInjector.injectSharedViewModelFactory(paramFragment, sharedViewModelFactory());
            EligibilitySummaryFragmentInjector.injectViewModelFactory(paramFragment, eligibilitySummaryViewModelFactory());
            return paramFragment;
        }

        /**
         * Besides the base fields and reviewPresenter(), it gets app info and remote config
         * directly from the application component.
         */
        private ReviewFragment injectReviewFragment(ReviewFragment paramFragment) {
            BaseFragmentInjector.injectLogger(paramFragment, eu.e_2.d(this.applicationComponent.logger()));
            BaseFragmentInjector.injectSharedViewModelFactory(paramFragment, sharedViewModelFactory());
            ReviewFragmentInjector.injectPresenter(paramFragment, reviewPresenter());
            ReviewFragmentInjector.injectAppInfo(paramFragment, eu.e_2.d(this.applicationComponent.appInfo()));
            ReviewFragmentInjector.injectRemoteConfig(paramFragment, eu.e_2.d(this.applicationComponent.remoteConfig()));
            return paramFragment;
        }

        /**
         * Sets the base fields and a presenter from documentsPresenter(), which also obtains a
         * document uploader on each call.
         */
        private DocumentsFragment injectDocumentsFragment(DocumentsFragment paramFragment) {
            BaseFragmentInjector.injectLogger(paramFragment, eu.e_2.d(this.applicationComponent.logger()));
            BaseFragmentInjector.injectSharedViewModelFactory(paramFragment, sharedViewModelFactory());
            DocumentsFragmentInjector.injectPresenter(paramFragment, documentsPresenter());
            return paramFragment;
        }

        /**
         * Besides the presenter, it takes app info and the link opener from the application
         * component.
         */
        private IdentityFragment injectIdentityFragment(IdentityFragment paramFragment) {
            BaseFragmentInjector.injectLogger(paramFragment, eu.e_2.d(this.applicationComponent.logger()));
            BaseFragmentInjector.injectSharedViewModelFactory(paramFragment, sharedViewModelFactory());
            IdentityFragmentInjector.injectPresenter(paramFragment, identityPresenter());
            IdentityFragmentInjector.injectAppInfo(paramFragment, eu.e_2.d(this.applicationComponent.appInfo()));
            IdentityFragmentInjector.injectLinkOpener(paramFragment, eu.e_2.d(this.applicationComponent.linkOpener()));
            return paramFragment;
        }

        /**
         * Sets the base fields and a new lazy factory for the eligibility questions view model.
         */
        private EligibilityQuestionsFragment injectEligibilityQuestionsFragment(EligibilityQuestionsFragment paramFragment) {
            BaseFragmentInjector.injectLogger(paramFragment, eu.e_2.d(this.applicationComponent.logger()));
            BaseFragmentInjector.injectSharedViewModelFactory(paramFragment, sharedViewModelFactory());
            EligibilityQuestionsFragmentInjector.injectViewModelFactory(paramFragment, eligibilityQuestionsViewModelFactory());
            return paramFragment;
        }

        /**
         * Sets only the two base fragment fields, with no presenter or view model factory.
         */
        private OverviewFragment injectOverviewFragment(OverviewFragment paramFragment) {
            BaseFragmentInjector.injectLogger(paramFragment, eu.e_2.d(this.applicationComponent.logger()));
            BaseFragmentInjector.injectSharedViewModelFactory(paramFragment, sharedViewModelFactory());
            return paramFragment;
        }

        /**
         * Sets the base fields and a presenter from contactDetailsPresenter().
         */
        private ContactDetailsFragment injectContactDetailsFragment(ContactDetailsFragment paramFragment) {
            BaseFragmentInjector.injectLogger(paramFragment, eu.e_2.d(this.applicationComponent.logger()));
            BaseFragmentInjector.injectSharedViewModelFactory(paramFragment, sharedViewModelFactory());
            ContactDetailsFragmentInjector.injectPresenter(paramFragment, contactDetailsPresenter());
            return paramFragment;
        }

        /**
         * Sets the base fields and a presenter from submissionPresenter().
         */
        private SubmissionFragment injectSubmissionFragment(SubmissionFragment paramFragment) {
            BaseFragmentInjector.injectLogger(paramFragment, eu.e_2.d(this.applicationComponent.logger()));
            BaseFragmentInjector.injectSharedViewModelFactory(paramFragment, sharedViewModelFactory());
            SubmissionFragmentInjector.injectPresenter(paramFragment, submissionPresenter());
            return paramFragment;
        }

        /**
         * Calls BusinessDetailsPresenterFactory.provide on every invocation with the eligibility
         * module. Services come from the application component at call time, while resources and
         * the string stream come from this component's provider fields.
         */
        BusinessDetailsPresenter businessDetailsPresenter() {
            return BusinessDetailsPresenterFactory.provide(this.eligibilityModule,
                eu.e_2.d(this.applicationComponent.logger()),
                eu.e_2.d(this.applicationComponent.mainScheduler()),
                eu.e_2.d(this.applicationComponent.preferences()),
                eu.e_2.d(this.applicationComponent.analyticsTracker()),
                eu.e_2.d(this.applicationComponent.dateProvider()),
                eu.e_2.d(this.applicationComponent.remoteConfig()),
                this.applicationResourceProvider.get(),
                this.stringStreamProvider.get());
        }

        /**
         * Passes the main scheduler before the logger, unlike businessDetailsPresenter(), so the
         * argument order has to follow each factory's own parameter list.
         */
        BusinessAddressPresenter businessAddressPresenter() {
            return BusinessAddressPresenterFactory.provide(this.eligibilityModule,
                eu.e_2.d(this.applicationComponent.mainScheduler()),
                eu.e_2.d(this.applicationComponent.logger()),
                eu.e_2.d(this.applicationComponent.analyticsTracker()),
                this.applicationResourceProvider.get(),
                this.stringStreamProvider.get());
        }

        /**
         * Like infoSheetPresenter(), it takes four values besides the module, and no string
         * stream.
         */
        ContactDetailsPresenter contactDetailsPresenter() {
            return ContactDetailsPresenterFactory.provide(this.eligibilityModule,
                eu.e_2.d(this.applicationComponent.logger()),
                eu.e_2.d(this.applicationComponent.mainScheduler()),
                eu.e_2.d(this.applicationComponent.preferences()),
                this.applicationResourceProvider.get());
        }

        /**
         * Reads the application flow repository field as well as resources, and needs the date
         * provider and preferences.
         */
        PersonalDetailsPresenter personalDetailsPresenter() {
            return PersonalDetailsPresenterFactory.provide(this.eligibilityModule,
                eu.e_2.d(this.applicationComponent.mainScheduler()),
                eu.e_2.d(this.applicationComponent.logger()),
                eu.e_2.d(this.applicationComponent.dateProvider()),
                eu.e_2.d(this.applicationComponent.preferences()),
                this.applicationFlowRepositoryProvider.get(),
                this.applicationResourceProvider.get());
        }

        /**
         * Needs the session manager in addition to preferences and analytics, plus the resource
         * and string stream fields.
         */
        IdentityPresenter identityPresenter() {
            return IdentityPresenterFactory.provide(this.eligibilityModule,
                eu.e_2.d(this.applicationComponent.logger()),
                eu.e_2.d(this.applicationComponent.mainScheduler()),
                eu.e_2.d(this.applicationComponent.sessionManager()),
                eu.e_2.d(this.applicationComponent.preferences()),
                eu.e_2.d(this.applicationComponent.analyticsTracker()),
                this.applicationResourceProvider.get(),
                this.stringStreamProvider.get());
        }

        /**
         * Calls documentUploader() while building its arguments, so each documents presenter gets
         * the uploader returned by that call.
         */
        DocumentsPresenter documentsPresenter() {
            return DocumentsPresenterFactory.provide(this.eligibilityModule,
                eu.e_2.d(this.applicationComponent.logger()),
                eu.e_2.d(this.applicationComponent.mainScheduler()),
                eu.e_2.d(this.applicationComponent.deviceInfo()),
                documentUploader(),
                eu.e_2.d(this.applicationComponent.preferences()),
                eu.e_2.d(this.applicationComponent.analyticsTracker()),
                eu.e_2.d(this.applicationComponent.errorMapper()),
                this.applicationResourceProvider.get(),
                this.stringStreamProvider.get()
            );
        }

        /**
         * Built with opsPigeonLeadInternalModule rather than eligibilityModule. It takes the store
         * field's value along with both schedulers, the file manager and the link opener.
         */
        ReviewPresenter reviewPresenter() {
            return ReviewPresenterFactory.provide(this.opsPigeonLeadInternalModule,
                eu.e_2.d(this.applicationComponent.mainScheduler()),
                eu.e_2.d(this.applicationComponent.ioScheduler()),
                eu.e_2.d(this.applicationComponent.logger()),
                eu.e_2.d(this.applicationComponent.accountService()),
                eu.e_2.d(this.applicationComponent.sessionManager()),
                eu.e_2.d(this.applicationComponent.analyticsTracker()),
                this.applicationStoreProvider.get(),
                eu.e_2.d(this.applicationComponent.preferences()),
                eu.e_2.d(this.applicationComponent.fileManager()),
                eu.e_2.d(this.applicationComponent.linkOpener()),
                this.stringStreamProvider.get()
            );
        }

        /**
         * Like reviewPresenter(), it uses the BosV2 module and the store field's value, plus the
         * session manager.
         */
        SubmissionPresenter submissionPresenter() {
            return SubmissionPresenterFactory.provide(this.opsPigeonLeadInternalModule,
                eu.e_2.d(this.applicationComponent.logger()),
                eu.e_2.d(this.applicationComponent.mainScheduler()),
                eu.e_2.d(this.applicationComponent.preferences()),
                eu.e_2.d(this.applicationComponent.analyticsTracker()),
                this.applicationStoreProvider.get(),
                eu.e_2.d(this.applicationComponent.sessionManager()),
                this.stringStreamProvider.get());
        }

        /**
         * Called only from documentsPresenter(). It combines the BosV2 module with the IO
         * scheduler, string stream, analytics and feature toggles.
         */
        upload.DocumentUploader documentUploader() {
            return DocumentUploaderFactory.provide(this.opsPigeonLeadInternalModule,
                eu.e_2.d(this.applicationComponent.ioScheduler()),
                this.stringStreamProvider.get(),
                eu.e_2.d(this.applicationComponent.analyticsTracker()),
                eu.e_2.d(this.applicationComponent.featureToggles()));
        }

        /**
         * Needs the date provider and resources but neither preferences nor the string stream.
         */
        InfoSheetPresenter infoSheetPresenter() {
            return InfoSheetPresenterFactory.provide(this.eligibilityModule,
                eu.e_2.d(this.applicationComponent.mainScheduler()),
                eu.e_2.d(this.applicationComponent.logger()),
                eu.e_2.d(this.applicationComponent.dateProvider()),
                this.applicationResourceProvider.get()
            );
        }

        /**
         * Each call creates a new LazyViewModelFactory around eu.b_2.b applied to the provider
         * field. The five methods that follow use the same pattern.
         */
        LazyViewModelFactory<BosV2BusinessEligibilityCheckViewModel> bosV2BusinessEligibilityCheckViewModelFactory() {
            return new LazyViewModelFactory<>(eu.b_2.b(this.bosV2BusinessEligibilityCheckViewModelProvider));
        }

        LazyViewModelFactory<EligibilityQuestionsViewModel> eligibilityQuestionsViewModelFactory() {
            return new LazyViewModelFactory<>(eu.b_2.b(this.eligibilityQuestionsViewModelProvider));
        }

        LazyViewModelFactory<EligibilityResultViewModel> eligibilityResultViewModelFactory() {
            return new LazyViewModelFactory<>(eu.b_2.b(this.eligibilityResultViewModelProvider));
        }

        LazyViewModelFactory<EligibilitySummaryViewModel> eligibilitySummaryViewModelFactory() {
            return new LazyViewModelFactory<>(eu.b_2.b(this.eligibilitySummaryViewModelProvider));
        }

        LazyViewModelFactory<ChooseProductTypeViewModel> chooseProductTypeViewModelFactory() {
            return new LazyViewModelFactory<>(eu.b_2.b(this.chooseProductTypeViewModelProvider));
        }

        /**
         * Called by every fragment inject method except the InfoSheetFragment one, so each of
         * those fragments gets its own factory object.
         */
        LazyViewModelFactory<SharedViewModel> sharedViewModelFactory() {
            return new LazyViewModelFactory<>(eu.b_2.b(this.sharedViewModelProvider));
        }

        /**
         * Built with new on each call from the application flow repository and store values plus
         * the analytics tracker.
         */
        @Override
        public ApplicationProgressViewModel applicationProgressViewModel() {
            return new ApplicationProgressViewModel(this.applicationFlowRepositoryProvider.get(), this.applicationStoreProvider.get(), eu.e_2.d(this.applicationComponent.analyticsTracker()));
        }

        /**
         * Uses the shareholder flow repository and the search service field from initalize(),
         * along with session manager, remote config and date provider.
         */
        @Override
        public ShareholderDetailsViewModel shareholderDetailsViewModel() {
            return new ShareholderDetailsViewModel(this.applicationStoreProvider.get(),
                eu.e_2.d(this.applicationComponent.analyticsTracker()),
                this.searchServiceProvider.get(),
                eu.e_2.d(this.applicationComponent.errorMapper()),
                eu.e_2.d(this.applicationComponent.preferences()),
                eu.e_2.d(this.applicationComponent.sessionManager()),
                eu.e_2.d(this.applicationComponent.remoteConfig()),
                eu.e_2.d(this.applicationComponent.dateProvider()),
                this.shareholderFlowRepositoryProvider.get());
        }

        /**
         * The only view model accessor that takes the string stream; it combines it with the store
         * and the date provider.
         */
        @Override
        public ApplicationStatusViewModel applicationStatusViewModel() {
            return new ApplicationStatusViewModel(this.stringStreamProvider.get(), this.applicationStoreProvider.get(), eu.e_2.d(this.applicationComponent.dateProvider()));
        }

        /**
         * Takes the same three inputs as applicationProgressViewModel(), but builds a different
         * view model type.
         */
        @Override
        public ApplicationDeclarationViewModel applicationDeclarationViewModel() {
            return new ApplicationDeclarationViewModel(this.applicationFlowRepositoryProvider.get(), this.applicationStoreProvider.get(), eu.e_2.d(this.applicationComponent.analyticsTracker()));
        }

        /**
         * Same inputs as the declaration view model, plus remote config.
         */
        @Override
        public ApplicationReviewViewModel applicationReviewViewModel() {
            return new ApplicationReviewViewModel(this.applicationFlowRepositoryProvider.get(), applicationStoreProvider.get(), eu.e_2.d(applicationComponent.analyticsTracker()), eu.e_2.d(applicationComponent.remoteConfig()));
        }

        /**
         * Uses the director flow repository rather than the application one, along with the store,
         * analytics and preferences.
         */
        @Override
        public DirectorReviewViewModel directorReviewViewModel() {
            return new DirectorReviewViewModel(this.applicationStoreProvider.get(), eu.e_2.d(this.applicationComponent.analyticsTracker()), eu.e_2.d(this.applicationComponent.preferences()), this.directorFlowRepositoryProvider.get());
        }

        /**
         * The error mapper is requested from the application component here, not taken from
         * errorMapperProvider.
         */
        @Override
        public ApplicationErrorViewModel applicationErrorViewModel() {
            return new ApplicationErrorViewModel(this.applicationFlowRepositoryProvider.get(), this.applicationStoreProvider.get(), eu.e_2.d(this.applicationComponent.errorMapper()));
        }

        /**
         * Needs only the director repository and resources; it does not read the store.
         */
        @Override
        public DirectorListViewModel directorListViewModel() {
            return new DirectorListViewModel(this.directorFlowRepositoryProvider.get(), this.applicationResourceProvider.get());
        }

        /**
         * Mirrors shareholderDetailsViewModel() but uses the director repository and takes no
         * session manager.
         */
        @Override
        public DirectorDetailsViewModel directorDetailsViewModel() {
            return new DirectorDetailsViewModel(
                this.applicationStoreProvider.get(),
                eu.e_2.d(this.applicationComponent.analyticsTracker()),
                this.searchServiceProvider.get(),
                eu.e_2.d(this.applicationComponent.errorMapper()),
                eu.e_2.d(this.applicationComponent.preferences()),
                this.directorFlowRepositoryProvider.get(),
                eu.e_2.d(this.applicationComponent.dateProvider()),
                eu.e_2.d(this.applicationComponent.remoteConfig()));
        }

        /**
         * Each inject overload only forwards to its private inject method. The caller's object is
         * filled in place, and the returned reference is ignored.
         */
        @Override
        public void inject(BusinessDetailsFragment f) {
            injectBusinessDetailsFragment(f);
        }

        @Override
        public void inject(PersonalDetailsFragment f) {
            injectPersonalDetailsFragment(f);
        }

        @Override
        public void inject(EligibilityResultFragment f) {
            injectEligibilityResultFragment(f);
        }

        /**
         * The activity overloads work the same way, filling base activity fields before the
         * screen's own fields.
         */
        @Override
        public void inject(ChooseProductTypeActivity ctx) {
            injectChooseProductTypeActivity(ctx);
        }

        @Override
        public void inject(BosV2ApplicationActivity ctx) {
            injectBosV2ApplicationActivity(ctx);
        }

        @Override
        public void inject(EligibilitySummaryFragment f) {
            injectEligibilitySummaryFragment(f);
        }

        @Override
        public void inject(BosV2ShareholderFlowActivity ctx) {
            injectBosV2ShareholderFlowActivity(ctx);
        }

        @Override
        public void inject(DocumentsFragment f) {
            injectDocumentsFragment(f);
        }

        @Override
        public void inject(BosV2DirectorFlowActivity ctx) {
            injectBosV2DirectorFlowActivity(ctx);
        }

        @Override
        public void inject(BusinessAddressFragment f) {
            injectBusinessAddressFragment(f);
        }

        @Override
        public void inject(ContactDetailsFragment f) {
            injectContactDetailsFragment(f);
        }

        @Override
        public void inject(InfoSheetFragment f) {
            injectInfoSheetFragment(f);
        }

        @Override
        public void inject(IdentityFragment f) {
            injectIdentityFragment(f);
        }

        @Override
        public void inject(ReviewFragment f) {
            injectReviewFragment(f);
        }

        @Override
        public void inject(SubmissionFragment f) {
            injectSubmissionFragment(f);
        }

        @Override
        public void inject(BosV2BusinessEligibilityCheckFragment f) {
            injectBosV2BusinessEligibilityCheckFragment(f);
        }

        @Override
        public void inject(EligibilityQuestionsFragment f) {
            injectEligibilityQuestionsFragment(f);
        }

        @Override
        public void inject(OverviewFragment f) {
            injectOverviewFragment(f);
        }

        /**
         * Returns the value from the same stringStreamProvider field that the repositories, store
         * and presenters read.
         */
        @Override
        public Gu.a_2<String> stringStream() {
            return this.stringStreamProvider.get();
        }

        /**
         * Built from the application flow repository and resources only.
         */
        @Override
        public ApplicationLandingViewModel applicationLandingViewModel() {
            return new ApplicationLandingViewModel(this.applicationFlowRepositoryProvider.get(), this.applicationResourceProvider.get());
        }


        /**
         * As a static class it holds only the application component, not the outer implementation.
         * get() asks the component again on every call and does not keep the result.
         */
        private static final class AnalyticsTrackerProvider implements eu.f_2<analytics.AnalyticsTracker> {
            private final app.ntb.presenter.ApplicationComponent applicationComponent;

            AnalyticsTrackerProvider(app.ntb.presenter.ApplicationComponent applicationModule) {
                this.applicationComponent = applicationModule;
            }

            @Override
            public analytics.AnalyticsTracker get() {
                return eu.e_2.d(this.applicationComponent.analyticsTracker());
            }
        }

        /**
         * Used for every mainSchedulerProvider argument passed to the view model factories in
         * complete() and initalize().
         */
        private static final class MainSchedulerProvider implements eu.f_2<fu.u_2> {
            private final app.ntb.presenter.ApplicationComponent applicationComponent;

            MainSchedulerProvider(app.ntb.presenter.ApplicationComponent applicationModule) {
                this.applicationComponent = applicationModule;
            }

            @Override
            public fu.u_2 get() {
                return eu.e_2.d(this.applicationComponent.mainScheduler());
            }
        }

        /**
         * Passed to the repository factories and to the view model factories that take both
         * schedulers.
         */
        private static final class IoSchedulerProvider implements eu.f_2<fu.u_2> {
            private final app.ntb.presenter.ApplicationComponent applicationComponent;

            IoSchedulerProvider(app.ntb.presenter.ApplicationComponent applicationModule) {
                this.applicationComponent = applicationModule;
            }

            @Override
            public fu.u_2 get() {
                return eu.e_2.d(this.applicationComponent.ioScheduler());
            }
        }

        /**
         * Passed to nearly every factory in complete() and initalize(); the inject methods instead
         * request the logger directly.
         */
        private static final class LoggerProvider implements eu.f_2<logging.Logger> {
            private final app.ntb.presenter.ApplicationComponent applicationComponent;

            LoggerProvider(app.ntb.presenter.ApplicationComponent applicationModule) {
                this.applicationComponent = applicationModule;
            }

            @Override
            public logging.Logger get() {
                return eu.e_2.d(this.applicationComponent.logger());
            }
        }

        /**
         * Its get() result reaches only the store and eligibility summary view model factories.
         */
        private static final class ErrorMapperProvider implements eu.f_2<ErrorMapper> {
            private final app.ntb.presenter.ApplicationComponent applicationComponent;

            ErrorMapperProvider(app.ntb.presenter.ApplicationComponent applicationModule) {
                this.applicationComponent = applicationModule;
            }

            @Override
            public ErrorMapper get() {
                return eu.e_2.d(this.applicationComponent.errorMapper());
            }
        }

        /**
         * Among the provider fields, only the store factory takes this one.
         */
        private static final class SessionManagerProvider implements eu.f_2<app.session.SessionManager> {
            private final app.ntb.presenter.ApplicationComponent applicationComponent;

            SessionManagerProvider(app.ntb.presenter.ApplicationComponent applicationModule) {
                this.applicationComponent = applicationModule;
            }

            @Override
            public app.session.SessionManager get() {
                return eu.e_2.d(this.applicationComponent.sessionManager());
            }
        }

        /**
         * Only the store factory takes this one.
         */
        private static final class CustomerRepositoryProvider implements eu.f_2<customer.CustomerRepository> {
            private final app.ntb.presenter.ApplicationComponent applicationComponent;

            CustomerRepositoryProvider(app.ntb.presenter.ApplicationComponent applicationModule) {
                this.applicationComponent = applicationModule;
            }

            @Override
            public customer.CustomerRepository get() {
                return eu.e_2.d(this.applicationComponent.customerRepository());
            }
        }

        /**
         * Passed to the store and the three flow view model factories.
         */
        private static final class FeatureTogglesProvider implements eu.f_2<toggles.FeatureToggles> {
            private final app.ntb.presenter.ApplicationComponent applicationComponent;

            FeatureTogglesProvider(app.ntb.presenter.ApplicationComponent applicationModule) {
                this.applicationComponent = applicationModule;
            }

            @Override
            public toggles.FeatureToggles get() {
                return eu.e_2.d(this.applicationComponent.featureToggles());
            }
        }

        /**
         * Only the store factory takes this one; reviewPresenter() requests the account service
         * directly.
         */
        private static final class AccountServiceProvider implements eu.f_2<account.AccountService> {
            private final app.ntb.presenter.ApplicationComponent applicationComponent;

            AccountServiceProvider(app.ntb.presenter.ApplicationComponent applicationModule) {
                this.applicationComponent = applicationModule;
            }

            @Override
            public account.AccountService get() {
                return eu.e_2.d(this.applicationComponent.accountService());
            }
        }

        /**
         * Passed to the store, the application flow repository and the business eligibility check
         * view model factories.
         */
        private static final class RemoteConfigProvider implements eu.f_2<RemoteConfig> {
            private final app.ntb.presenter.ApplicationComponent applicationComponent;

            RemoteConfigProvider(app.ntb.presenter.ApplicationComponent applicationModule) {
                this.applicationComponent = applicationModule;
            }

            @Override
            public RemoteConfig get() {
                return eu.e_2.d(this.applicationComponent.remoteConfig());
            }
        }

        /**
         * Read by the application flow and director flow view model factories.
         */
        private static final class NavigatorProvider implements eu.f_2<navigation.Navigator> {
            private final app.ntb.presenter.ApplicationComponent applicationComponent;

            NavigatorProvider(app.ntb.presenter.ApplicationComponent applicationModule) {
                this.applicationComponent = applicationModule;
            }

            @Override
            public navigation.Navigator get() {
                return eu.e_2.d(this.applicationComponent.navigator());
            }
        }

        /**
         * Created in initalize(); the business eligibility check and eligibility result view model
         * factories take it.
         */
        private static final class PreferencesProvider implements eu.f_2<storage.Preferences> {
            private final app.ntb.presenter.ApplicationComponent applicationComponent;

            PreferencesProvider(app.ntb.presenter.ApplicationComponent applicationModule) {
                this.applicationComponent = applicationModule;
            }

            @Override
            public storage.Preferences get() {
                return eu.e_2.d(this.applicationComponent.preferences());
            }
        }

        /**
         * Only the business eligibility check view model factory takes this one.
         */
        private static final class EligibilityRulesProvider implements eu.f_2<EligibilityRules> {
            private final app.ntb.presenter.ApplicationComponent applicationComponent;

            EligibilityRulesProvider(app.ntb.presenter.ApplicationComponent applicationModule) {
                this.applicationComponent = applicationModule;
            }

            @Override
            public EligibilityRules get() {
                return eu.e_2.d(this.applicationComponent.eligibilityRules());
            }
        }
    }
}
