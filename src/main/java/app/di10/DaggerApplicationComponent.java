/*
 * Builds the objects that the application-flow screens need from an AppComponent and two module
 * objects, then writes them into activity and fragment fields. Builder collects the modules, and
 * build() creates ApplicationComponentImpl, whose constructor runs initialize to link a graph of
 * Provider fields in dependency order. Some of those providers are wrapped in DoubleCheck and
 * shared per component. Each NtbComponent inject method passes its screen to one populate helper.
 * That helper fills fields from appModule accessors and from provide helpers that build a new
 * object on every call.
 */
package app.di10;

import app.address.CommonOptionsListFragment;
import app.address.CommonOptionsListFragmentInjector;
import app.errors5.MacErrorMessages;
import app.customersearch.CustomerSearchViewModel;
import app.customersearch.DetailFactory;
import app.customersearch.InviteOrCompleteTogetherViewModel;
import app.customersearch.JointOverlayViewModel;
import app.customersearch.NtbApplicationViewModel;
import app.customersearch.ResourceProviderFactory;
import app.customersearch.ResumeOverlayViewModel;
import app.customersearch.TnCViewModel;
import app.data.EncryptedRepository;
import app.di.AppComponent;
import app.errors2.ErrorInspector;
import app.ntb.NtbRepository;
import app.ntb2.NtbStepActions;
import app.ntb.flow.FlowController;
import app.ntb.presenter.TaxResidencyPresenter2;
import app.ntb.presenter.AbstractTfnPresenter;
import app.ntb.presenter.ApplicationComponent;
import app.ntb.presenter.BaseAccountPresenter;
import app.ntb.presenter.BaseStepPresenter;
import app.ntb.presenter.MobileVerificationPresenter;
import app.ntb.presenter.SimplePresenter;
import app.ntb.presenter.ApplicantDetailsPresenter;
import app.ntb.presenter.IdentityVerificationPresenter;
import app.ntb.presenter.SearchablePresenter;
import app.ntb.presenter.SignInPresenter;
import app.ntb.presenter.TaxResidencyPresenter;
import app.ntb.presenter.TfnPresenter;
import app.ntb.presenter.UserAccountService;
import app.ntb.view2.AccountTypeFragment;
import app.ntb.view2.ApplicationErrorFragment2;
import app.ntb.view2.ApplicationErrorFragment;
import app.ntb.view2.ConfigFieldInjector;
import app.ntb.view2.ContextFieldInjector;
import app.ntb.view2.CountrySearchDialogFragment;
import app.ntb.view2.EnvironmentFieldInjector;
import app.ntb.view2.FormFieldInjector;
import app.ntb.view2.HandlerFieldInjector;
import app.ntb.view2.HelperFieldInjector;
import app.ntb.view2.MacLoginFragment;
import app.ntb.view2.ModelFieldInjector;
import app.ntb.view2.NtbPendingApplicationFragment;
import app.ntb.view2.OpenAccountFragment;
import app.ntb.view2.OpenAccountStepFragment;
import app.ntb.view2.OptionFieldInjector;
import app.ntb.view2.BelriViaDetailsFragment;
import app.ntb.view2.ParserFieldInjector;
import app.ntb.view2.PersonalDetailsFragment;
import app.ntb.view2.ProfileItemsFragment;
import app.ntb.view2.ProviderFieldInjector;
import app.ntb.view2.ResourceFieldInjector;
import app.ntb.view2.ServiceFieldInjector;
import app.ntb.view2.TfnInputFragment;
import app.ntb.view2.VerifyIdentityFragment;
import app.ntb.view2.ViewModelFieldInjector;
import app.offers.OfferRepository;
import app.phone.PhoneValidator;
import app.session.NtbSessionManager;
import app.util3.ViewModelFactory2;
import app.util3.ResourceProvider;
import app.util3.ViewModelFactory;
import app.util3.ViewModelFactory2Factory;
import accounts2.AccountApi;
import analytics2.Analytics;
import selralor.viewmodel.ResourceAwareFactory;
import selralor.viewmodel.SearchableOptionsViewModel;
import ntb.flow.JointApplicantFlowContract;
import app.core.FeatureFlags;
import app.clock.TimeProvider;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;
import au.com.valrevan.banking.ntb.view.activity.NtbFlowActivityMembersInjector;
import au.com.valrevan.banking.ntb.view.activity.NtbTxnApplicationActivity;
import au.com.valrevan.banking.ntb.view.activity.NtbTxnApplicationActivityMembersInjector;
import au.com.valrevan.banking.ntb.view.activity.ResumeApplicationActivity;
import au.com.valrevan.banking.ntb.view.activity.ResumeApplicationActivityMembersInjector;
import au.com.valrevan.banking.ntb.view.activity.VerifyDeviceActivity;
import au.com.valrevan.banking.ntb.view.activity.VerifyDeviceActivityMembersInjector;
import au.com.valrevan.view.ActivityFieldInjector;

/**
 * The only way in is builder(); the instance it returns collects the modules and creates the
 * component.
 */
public final class DaggerApplicationComponent {
    /**
     * Each call returns a new Builder, so two builders share no modules and build independent
     * components, each with its own DoubleCheck-wrapped instances.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The component holds the three modules plus the provider graph. Its public inject methods
     * route to private populate helpers, and its provide helpers construct presenters and view
     * models on demand.
     */
    private static final class ApplicationComponentImpl implements NtbComponent {
        /**
         * Kept after construction because most provide helpers and populate helpers call appModule
         * accessors at request time, not only while initialize runs.
         */
        private final AppComponent appModule;
        /**
         * Passed as the first argument to the presenter factories (StatementServiceFactory,
         * LoanServiceFactory and others), so one NtbPresenterModule instance serves all of them.
         */
        private final NtbPresenterModule dataModule;
        /**
         * Passed to SecondaryStringProviderFactory, the flow-controller, repository, resource and
         * phone-validator factories, and to ContextFactory and several provide helpers.
         */
        private final NtbModule networkModule;

        private final ApplicationComponentImpl self;

        /**
         * DoubleCheck-wrapped in initialize, so every get() in this component returns the same
         * FlowController. requestProvider and formProvider take it as input, and several provide
         * helpers read it directly.
         */
        eu.Provider<FlowController> apiProvider;

        /**
         * Wrapped in DoubleCheck and built from requestProvider. Most presenter helpers call
         * resourceProvider.get(), so they all share one ApplicationResourceProvider.
         */
        eu.Provider<ApplicationResourceProvider> resourceProvider;

        /**
         * A single JointApplicantFlowContract per component, built from eleven inputs including
         * apiProvider. The joint, invite, customer-search and terms view models all receive this
         * same instance.
         */
        eu.Provider<JointApplicantFlowContract> requestProvider;

        eu.Provider<EncryptedRepository> cacheProvider;

        /**
         * Type fu.u_2, filled from appComponent.ioScheduler(). It has the same type as
         * sessionProvider (mainScheduler), so only the field name tells them apart. Swapping the
         * two compiles, but consumers would get the other scheduler.
         */
        eu.Provider<fu.u_2> userProvider;

        eu.Provider<AccountApi> profileProvider;

        /**
         * Not wrapped, and read only by formListProvider, which is wrapped.
         */
        eu.Provider<NtbApplicationViewModel> formProvider;

        /**
         * One ViewModelFactory2 per component, given to NtbTxnApplicationActivity through
         * populateTxnActivity.
         */
        eu.Provider<ViewModelFactory2<NtbApplicationViewModel>> formListProvider;

        /**
         * Not wrapped. Fragments reach it only through provideIntentProvider, which puts a new
         * lazy handle around it on each call.
         */
        eu.Provider<SearchableOptionsViewModel> flowProvider;

        eu.Provider<ResumeOverlayViewModel> stateProvider;

        /**
         * Wrapped, and built from networkModule alone. Only provideOffersRepository reads it.
         */
        eu.Provider<PhoneValidator> storageProvider;

        eu.Provider<ResourceProvider> bankProvider;

        eu.Provider<TimeProvider> accountProvider;

        eu.Provider<OfferRepository> featureProvider;

        /**
         * Filled from appComponent.mainScheduler(). Many factories in initialize take it,
         * including the flow controller, detail, resource-provider and resource-aware factories.
         */
        eu.Provider<fu.u_2> sessionProvider;

        eu.Provider<NtbRepository> authProvider;

        eu.Provider<NtbSessionManager> deviceProvider;

        eu.Provider<Analytics> cryptoProvider;

        eu.Provider<FeatureFlags> tokenProvider;

        /**
         * Wrapped, and depends only on networkModule. It must be assigned before apiProvider and
         * requestProvider, which take it as an argument.
         */
        eu.Provider<Gu.a_2<String>> stringLoaderProvider;

        eu.Provider<ErrorInspector> navigationProvider;

        /**
         * Stores the modules and then links the provider graph. Most provide and inject methods
         * read the provider fields, so the component is usable only once initialize returns.
         */
        ApplicationComponentImpl(NtbModule networkModuleParam, NtbPresenterModule dataModuleParam, AppComponent appModuleParam) {
            this.self = this;

            this.appModule = appModuleParam;
            this.dataModule = dataModuleParam;
            this.networkModule = networkModuleParam;
            // initialize reads its parameters rather than the fields, but the fields are assigned
            // first so that the whole object is set before the graph exists.
            initialize(networkModuleParam, dataModuleParam, appModuleParam);

        }

        // Scoped bindings are wrapped in DoubleCheck so each is created once per component.
        private void initialize(NtbModule networkModuleParam, NtbPresenterModule dataModuleParam,
                final AppComponent appModuleParam) {
            // The five adapters come first: each is a plain object over an appModule accessor, and
            // later factories take them as arguments. A field read before its assignment would be
            // null, and the factory would keep that null.
            this.sessionProvider = new SessionProvider(appModuleParam);
            this.authProvider = new AuthProvider(appModuleParam);
            this.deviceProvider = new DeviceProvider(appModuleParam);
            this.cryptoProvider = new CryptoProvider(appModuleParam);
            this.tokenProvider = new TokenProvider(appModuleParam);
            // Assigned before apiProvider, because the flow controller factory on the next
            // statement takes stringLoaderProvider as its last argument.
            this.stringLoaderProvider = eu.DoubleCheck.provider(SecondaryStringProviderFactory.create(networkModuleParam));
            // Consumes the five adapters above plus stringLoaderProvider. Moving this statement
            // above any of them would pass a null provider into the factory.
            this.apiProvider =
                    eu.DoubleCheck.provider(ProvideSecondaryFlowControllerFactory.create(networkModuleParam, sessionProvider, authProvider, deviceProvider, cryptoProvider, tokenProvider, stringLoaderProvider));
            // These four adapters (resources, time, account API, offers) are needed by
            // requestProvider, so they must precede it. profileProvider is also read later by
            // formProvider.
            this.bankProvider = new BankProvider(appModuleParam);
            this.accountProvider = new AccountProvider(appModuleParam);
            this.profileProvider = new ProfileProvider(appModuleParam);
            this.featureProvider = new FeatureProvider(appModuleParam);
            // Must come after apiProvider because it takes apiProvider as its seventh argument.
            // The wrap makes every later get() return one shared JointApplicantFlowContract.
            this.requestProvider =
                    eu.DoubleCheck.provider(AccountRepositoryFactory.create(networkModuleParam, bankProvider, authProvider, accountProvider, profileProvider, deviceProvider, apiProvider, cryptoProvider, featureProvider, tokenProvider, stringLoaderProvider));
            // cacheProvider is read by formProvider. userProvider, which supplies the io
            // scheduler, is read by flowProvider. Both must be assigned before those two
            // statements.
            this.cacheProvider = new CacheProvider(appModuleParam);
            this.userProvider = new UserProvider(appModuleParam);
            // Takes apiProvider, requestProvider and six adapters, so it cannot run earlier. It is
            // left unwrapped, and only the wrapped formListProvider on the next statement holds
            // it.
            this.formProvider = DetailFactory.create(apiProvider, requestProvider, authProvider, deviceProvider, cacheProvider, profileProvider, cryptoProvider, sessionProvider);
            // One ViewModelFactory2 per component. Everything injected through populateTxnActivity
            // receives this same factory object.
            this.formListProvider = eu.DoubleCheck.provider(ViewModelFactory2Factory.create(formProvider));
            // Placed after requestProvider, its only provider input. stateProvider, flowProvider
            // and most presenter helpers depend on it.
            this.resourceProvider = eu.DoubleCheck.provider(SecondaryResourceProviderFactory.create(networkModuleParam, requestProvider));
            // Not cached here. It reaches fragments only through provideStateProvider(), which
            // wraps it per call. Its scheduler is the ui one (sessionProvider): it publishes to LiveData.
            this.stateProvider = ResourceProviderFactory.create(resourceProvider, cryptoProvider, sessionProvider);
            // Assigned before flowProvider, which takes it as its third argument.
            this.navigationProvider = new NavigationProvider(appModuleParam);
            // Takes two schedulers: sessionProvider (mainScheduler) and userProvider
            // (ioScheduler). The order of those arguments decides which scheduler the factory
            // receives in each position.
            this.flowProvider = ResourceAwareFactory.create(sessionProvider, userProvider, navigationProvider, resourceProvider, cryptoProvider);
            // Independent of the rest of the graph; provideOffersRepository is its only reader.
            this.storageProvider = eu.DoubleCheck.provider(ProvidePhoneValidatorFactory.create(networkModuleParam));
        }

        /**
         * Like most fragment populators, this one first sets the analytics object and a new
         * ResumeOverlayViewModel factory, then adds the screen's own presenter, here from
         * provideDataService.
         */
        private AccountTypeFragment populateAccountType(AccountTypeFragment instance) {
            ViewModelFieldInjector.injectViewModelProvider(instance, eu.Preconditions.checkNotNullFromComponent(appModule.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(instance, provideStateProvider());
            ContextFieldInjector.injectContext(instance, provideDataService());
            return instance;
        }

        /**
         * Besides the shared pair, this fragment receives provideIntentProvider's factory, which
         * is backed by flowProvider instead of stateProvider.
         */
        private CommonOptionsListFragment populateOptionsList(CommonOptionsListFragment instance) {
            ViewModelFieldInjector.injectViewModelProvider(instance, eu.Preconditions.checkNotNullFromComponent(appModule.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(instance, provideStateProvider());
            CommonOptionsListFragmentInjector.injectViewModelFactory(instance, provideIntentProvider());
            return instance;
        }

        /**
         * The only fragment populator that skips the shared analytics and view-model pair. It
         * receives just a new SearchablePresenter from provideCheckFactory.
         */
        private CountrySearchDialogFragment populateCountrySearch(CountrySearchDialogFragment instance) {
            ConfigFieldInjector.injectConfig(instance, provideCheckFactory());
            return instance;
        }

        /**
         * Adds a new SignInPresenter and the appModule feature flags after the shared pair.
         */
        private MacLoginFragment populateLogin(MacLoginFragment instance) {
            ViewModelFieldInjector.injectViewModelProvider(instance, eu.Preconditions.checkNotNullFromComponent(appModule.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(instance, provideStateProvider());
            HandlerFieldInjector.injectHandler(instance, provideFormStore());
            HandlerFieldInjector.injectHandlerProvider(instance, eu.Preconditions.checkNotNullFromComponent(appModule.featureFlags()));
            return instance;
        }

        /**
         * Adds the SimplePresenter built by provideErrorService.
         */
        private ApplicationErrorFragment2 populateErrorDetails(ApplicationErrorFragment2 instance) {
            ViewModelFieldInjector.injectViewModelProvider(instance, eu.Preconditions.checkNotNullFromComponent(appModule.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(instance, provideStateProvider());
            ProviderFieldInjector.injectProvider(instance, provideErrorService());
            return instance;
        }

        /**
         * Adds a TfnPresenter from provideTfnService, which is built with networkModule and not
         * dataModule.
         */
        private TfnInputFragment populateTfnInput(TfnInputFragment instance) {
            ViewModelFieldInjector.injectViewModelProvider(instance, eu.Preconditions.checkNotNullFromComponent(appModule.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(instance, provideStateProvider());
            OptionFieldInjector.injectOption(instance, provideTfnService());
            return instance;
        }

        /**
         * Receives only the shared analytics and view-model pair; there is no screen-specific
         * presenter.
         */
        private ApplicationErrorFragment populateApplicationError(ApplicationErrorFragment instance) {
            ViewModelFieldInjector.injectViewModelProvider(instance, eu.Preconditions.checkNotNullFromComponent(appModule.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(instance, provideStateProvider());
            return instance;
        }

        /**
         * The same eight ActivityFieldInjector calls open all three activity populators. The
         * flow-specific fields follow them.
         */
        private NtbTxnApplicationActivity populateTxnActivity(NtbTxnApplicationActivity instance) {
            ActivityFieldInjector.injectRouter(instance, eu.Preconditions.checkNotNullFromComponent(appModule.router()));
            ActivityFieldInjector.injectPreferences(instance, eu.Preconditions.checkNotNullFromComponent(appModule.preferences()));
            ActivityFieldInjector.injectFeatureFlags(instance, eu.Preconditions.checkNotNullFromComponent(appModule.analytics()));
            ActivityFieldInjector.injectNavigator(instance, eu.Preconditions.checkNotNullFromComponent(appModule.navigator()));
            ActivityFieldInjector.injectAnalytics(instance, eu.Preconditions.checkNotNullFromComponent(appModule.analyticsTracker()));
            ActivityFieldInjector.injectSettings(instance, eu.Preconditions.checkNotNullFromComponent(appModule.settings()));
            ActivityFieldInjector.injectLogger(instance, eu.Preconditions.checkNotNullFromComponent(appModule.logger()));
            ActivityFieldInjector.injectImageLoader(instance, eu.Preconditions.checkNotNullFromComponent(appModule.imageLoader()));
            NtbFlowActivityMembersInjector.injectNtbSessionManager(instance, eu.Preconditions.checkNotNullFromComponent(appModule.ntbSessionManager()));
            NtbFlowActivityMembersInjector.injectBankingAppNavigator(instance, eu.Preconditions.checkNotNullFromComponent(appModule.intentNavigator()));
            // Calls get() on a wrapped provider, so every activity injected here shares the same
            // ViewModelFactory2.
            NtbTxnApplicationActivityMembersInjector.injectViewModelFactory(instance, formListProvider.get());
            NtbTxnApplicationActivityMembersInjector.injectMacUserAccountEnvironment(instance, eu.Preconditions.checkNotNullFromComponent(appModule.mBankingMacUserAccountEnvironment()));
            NtbTxnApplicationActivityMembersInjector.injectMacUserAccountRepository(instance, eu.Preconditions.checkNotNullFromComponent(appModule.macUserAccountRepository()));
            NtbTxnApplicationActivityMembersInjector.injectAppComponentProvider(instance, eu.Preconditions.checkNotNullFromComponent(appModule.appComponentFactory()));
            return instance;
        }

        /**
         * Adds the BaseAccountPresenter from provideUserService.
         */
        private OpenAccountStepFragment populateOpenAccountStep(OpenAccountStepFragment instance) {
            ViewModelFieldInjector.injectViewModelProvider(instance, eu.Preconditions.checkNotNullFromComponent(appModule.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(instance, provideStateProvider());
            FormFieldInjector.injectForm(instance, provideUserService());
            return instance;
        }

        /**
         * Adds the TaxResidencyPresenter2 from provideAccountService, which also takes the shared
         * FlowController.
         */
        private BelriViaDetailsFragment populateBelriVia(BelriViaDetailsFragment instance) {
            ViewModelFieldInjector.injectViewModelProvider(instance, eu.Preconditions.checkNotNullFromComponent(appModule.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(instance, provideStateProvider());
            ModelFieldInjector.injectModel(instance, provideAccountService());
            return instance;
        }

        /**
         * Adds the ApplicantDetailsPresenter plus two values taken directly from appModule: the
         * intent navigator and the user account environment.
         */
        private PersonalDetailsFragment populatePersonalDetails(PersonalDetailsFragment instance) {
            ViewModelFieldInjector.injectViewModelProvider(instance, eu.Preconditions.checkNotNullFromComponent(appModule.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(instance, provideStateProvider());
            EnvironmentFieldInjector.injectEnvironmentConfig(instance, provideLoanService());
            EnvironmentFieldInjector.injectEnvironmentProvider(instance, eu.Preconditions.checkNotNullFromComponent(appModule.intentNavigator()));
            EnvironmentFieldInjector.injectEnvironment(instance, eu.Preconditions.checkNotNullFromComponent(appModule.mBankingMacUserAccountEnvironment()));
            return instance;
        }

        /**
         * Adds the BaseStepPresenter from provideCardService, which builds its own NtbStepActions
         * as well.
         */
        private OpenAccountFragment populateOpenAccount(OpenAccountFragment instance) {
            ViewModelFieldInjector.injectViewModelProvider(instance, eu.Preconditions.checkNotNullFromComponent(appModule.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(instance, provideStateProvider());
            ParserFieldInjector.injectParser(instance, provideCardService());
            return instance;
        }

        /**
         * Adds the AbstractTfnPresenter from provideDeviceService and the feature flags.
         */
        private ProfileItemsFragment populateProfileItems(ProfileItemsFragment instance) {
            ViewModelFieldInjector.injectViewModelProvider(instance, eu.Preconditions.checkNotNullFromComponent(appModule.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(instance, provideStateProvider());
            ServiceFieldInjector.injectHelper(instance, provideDeviceService());
            ServiceFieldInjector.injectServiceProvider(instance, eu.Preconditions.checkNotNullFromComponent(appModule.featureFlags()));
            return instance;
        }

        /**
         * Adds the ApplicationComponent presenter from provideFormService, the intent navigator
         * and the feature flags.
         */
        private NtbPendingApplicationFragment populatePendingApplication(NtbPendingApplicationFragment instance) {
            ViewModelFieldInjector.injectViewModelProvider(instance, eu.Preconditions.checkNotNullFromComponent(appModule.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(instance, provideStateProvider());
            HelperFieldInjector.injectConfig(instance, provideFormService());
            HelperFieldInjector.injectHelperProvider(instance, eu.Preconditions.checkNotNullFromComponent(appModule.intentNavigator()));
            HelperFieldInjector.injectServiceProvider(instance, eu.Preconditions.checkNotNullFromComponent(appModule.featureFlags()));
            return instance;
        }

        /**
         * After the common eight, it adds the navigator, a new UserAccountService, the feature
         * flags and the account environment.
         */
        private ResumeApplicationActivity populateResumeActivity(ResumeApplicationActivity instance) {
            ActivityFieldInjector.injectRouter(instance, eu.Preconditions.checkNotNullFromComponent(appModule.router()));
            ActivityFieldInjector.injectPreferences(instance, eu.Preconditions.checkNotNullFromComponent(appModule.preferences()));
            ActivityFieldInjector.injectFeatureFlags(instance, eu.Preconditions.checkNotNullFromComponent(appModule.analytics()));
            ActivityFieldInjector.injectNavigator(instance, eu.Preconditions.checkNotNullFromComponent(appModule.navigator()));
            ActivityFieldInjector.injectAnalytics(instance, eu.Preconditions.checkNotNullFromComponent(appModule.analyticsTracker()));
            ActivityFieldInjector.injectSettings(instance, eu.Preconditions.checkNotNullFromComponent(appModule.settings()));
            ActivityFieldInjector.injectLogger(instance, eu.Preconditions.checkNotNullFromComponent(appModule.logger()));
            ActivityFieldInjector.injectImageLoader(instance, eu.Preconditions.checkNotNullFromComponent(appModule.imageLoader()));
            ResumeApplicationActivityMembersInjector.injectBankingAppNavigator(instance, eu.Preconditions.checkNotNullFromComponent(appModule.intentNavigator()));
            // provideApplicationService pulls thirteen appModule values and a new
            // MacErrorMessages, so every injection builds a new service.
            ResumeApplicationActivityMembersInjector.injectUserAccountService(instance, provideApplicationService());
            ResumeApplicationActivityMembersInjector.injectFeatures(instance, eu.Preconditions.checkNotNullFromComponent(appModule.featureFlags()));
            ResumeApplicationActivityMembersInjector.injectMacUserAccountEnvironment(instance, eu.Preconditions.checkNotNullFromComponent(appModule.mBankingMacUserAccountEnvironment()));
            return instance;
        }

        /**
         * After the common eight, it adds a new MobileVerificationPresenter and the session
         * manager.
         */
        private VerifyDeviceActivity populateVerifyActivity(VerifyDeviceActivity instance) {
            ActivityFieldInjector.injectRouter(instance, eu.Preconditions.checkNotNullFromComponent(appModule.router()));
            ActivityFieldInjector.injectPreferences(instance, eu.Preconditions.checkNotNullFromComponent(appModule.preferences()));
            ActivityFieldInjector.injectFeatureFlags(instance, eu.Preconditions.checkNotNullFromComponent(appModule.analytics()));
            ActivityFieldInjector.injectNavigator(instance, eu.Preconditions.checkNotNullFromComponent(appModule.navigator()));
            ActivityFieldInjector.injectAnalytics(instance, eu.Preconditions.checkNotNullFromComponent(appModule.analyticsTracker()));
            ActivityFieldInjector.injectSettings(instance, eu.Preconditions.checkNotNullFromComponent(appModule.settings()));
            ActivityFieldInjector.injectLogger(instance, eu.Preconditions.checkNotNullFromComponent(appModule.logger()));
            ActivityFieldInjector.injectImageLoader(instance, eu.Preconditions.checkNotNullFromComponent(appModule.imageLoader()));
            VerifyDeviceActivityMembersInjector.injectPresenter2(instance, provideTutorialService());
            VerifyDeviceActivityMembersInjector.injectNtbSessionManager(instance, eu.Preconditions.checkNotNullFromComponent(appModule.ntbSessionManager()));
            return instance;
        }

        /**
         * Adds the IdentityVerificationPresenter from provideConfirmService.
         */
        private VerifyIdentityFragment populateVerifyIdentity(VerifyIdentityFragment instance) {
            ViewModelFieldInjector.injectViewModelProvider(instance, eu.Preconditions.checkNotNullFromComponent(appModule.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(instance, provideStateProvider());
            ResourceFieldInjector.injectResource(instance, provideConfirmService());
            return instance;
        }

        /**
         * Builds a new MacErrorMessages from networkModule and the appModule context on each call;
         * only provideApplicationService uses it.
         */
        MacErrorMessages provideContext() {
            return ContextFactory.provide(networkModule, eu.Preconditions.checkNotNullFromComponent(appModule.getContext()));
        }

        /**
         * Not cached. Each call passes networkModule, the main scheduler, the repository, the
         * shared string loader and the session manager to the factory.
         */
        NtbStepActions provideOpenAccountInteractor() {
            return ProvideSecondaryNtbStepActionsFactory.provideSecondaryNtbStepActions(networkModule, eu.Preconditions.checkNotNullFromComponent(appModule.mainScheduler()), eu.Preconditions.checkNotNullFromComponent(appModule.ntbRepository()), stringLoaderProvider.get(), eu.Preconditions.checkNotNullFromComponent(appModule.ntbSessionManager()));
        }

        /**
         * Each call builds a new presenter. It shares only resourceProvider's single instance with
         * other presenters; the appModule values are fetched again on every call.
         */
        BaseAccountPresenter provideUserService() {
            return StatementServiceFactory.provide(dataModule, eu.Preconditions.checkNotNullFromComponent(appModule.analytics()), eu.Preconditions.checkNotNullFromComponent(appModule.mainScheduler()), eu.Preconditions.checkNotNullFromComponent(appModule.macErrorInspector()), resourceProvider.get());
        }

        /**
         * Unlike most presenter helpers, this one also reads apiProvider, so the presenter works
         * with the same FlowController that the view models get.
         */
        TaxResidencyPresenter2 provideAccountService() {
            return LoanServiceFactory.provide(dataModule, eu.Preconditions.checkNotNullFromComponent(appModule.mainScheduler()), eu.Preconditions.checkNotNullFromComponent(appModule.analytics()), eu.Preconditions.checkNotNullFromComponent(appModule.featureFlags()), eu.Preconditions.checkNotNullFromComponent(appModule.userService()), eu.Preconditions.checkNotNullFromComponent(appModule.macErrorInspector()), apiProvider.get(), resourceProvider.get());
        }

        /**
         * Also uses the time provider and the shared string loader, along with the common
         * scheduler, analytics and error inspector inputs.
         */
        ApplicantDetailsPresenter provideLoanService() {
            return DepositServiceFactory.provide(dataModule, eu.Preconditions.checkNotNullFromComponent(appModule.analytics()), eu.Preconditions.checkNotNullFromComponent(appModule.mainScheduler()), eu.Preconditions.checkNotNullFromComponent(appModule.featureFlags()), eu.Preconditions.checkNotNullFromComponent(appModule.timeProvider()), eu.Preconditions.checkNotNullFromComponent(appModule.macErrorInspector()), eu.Preconditions.checkNotNullFromComponent(appModule.ntbRepository()), resourceProvider.get(), stringLoaderProvider.get());
        }

        /**
         * Takes two resource objects: appModule.resourceProvider() and the component's own
         * resourceProvider.get(). It also calls provideOpenAccountInteractor, so every presenter
         * gets its own NtbStepActions.
         */
        BaseStepPresenter provideCardService() {
            return ReportServiceFactory.provide(dataModule, eu.Preconditions.checkNotNullFromComponent(appModule.analytics()), eu.Preconditions.checkNotNullFromComponent(appModule.mainScheduler()), eu.Preconditions.checkNotNullFromComponent(appModule.preferences()), provideOpenAccountInteractor(), eu.Preconditions.checkNotNullFromComponent(appModule.macErrorInspector()), eu.Preconditions.checkNotNullFromComponent(appModule.ntbRepository()), eu.Preconditions.checkNotNullFromComponent(appModule.resourceProvider()), resourceProvider.get(), stringLoaderProvider.get());
        }

        /**
         * Reads no provider fields. Its inputs come from networkModule, appModule accessors and
         * provideContext only.
         */
        UserAccountService provideApplicationService() {
            return ProvideUserAccountServiceFactory.provideUserAccountService(networkModule, eu.Preconditions.checkNotNullFromComponent(appModule.userService()), eu.Preconditions.checkNotNullFromComponent(appModule.userAccountManager()), eu.Preconditions.checkNotNullFromComponent(appModule.mainScheduler()), eu.Preconditions.checkNotNullFromComponent(appModule.analytics()), eu.Preconditions.checkNotNullFromComponent(appModule.ntbRepository()), eu.Preconditions.checkNotNullFromComponent(appModule.offerRepository()), provideContext(), eu.Preconditions.checkNotNullFromComponent(appModule.macErrorInspector()), eu.Preconditions.checkNotNullFromComponent(appModule.authorisationRepository()), eu.Preconditions.checkNotNullFromComponent(appModule.appComponentFactory()), eu.Preconditions.checkNotNullFromComponent(appModule.mBankingMacUserAccountEnvironment()), eu.Preconditions.checkNotNullFromComponent(appModule.macUserAccountRepository()), eu.Preconditions.checkNotNullFromComponent(appModule.ntbSessionManager()));
        }

        /**
         * The only presenter helper that uses appSchedulers() rather than mainScheduler(). It also
         * takes the account API and the user service.
         */
        AbstractTfnPresenter provideDeviceService() {
            return ReminderServiceFactory.provide(dataModule, eu.Preconditions.checkNotNullFromComponent(appModule.appSchedulers()), eu.Preconditions.checkNotNullFromComponent(appModule.analytics()), eu.Preconditions.checkNotNullFromComponent(appModule.ntbRepository()), stringLoaderProvider.get(), eu.Preconditions.checkNotNullFromComponent(appModule.accountApi()), resourceProvider.get(), eu.Preconditions.checkNotNullFromComponent(appModule.userService()));
        }

        /**
         * NtbComponent entry for ApplicationErrorFragment. The work is done in
         * populateApplicationError.
         */
        @Override
        public void injectOfferFragment(ApplicationErrorFragment fragment) {
            populateApplicationError(fragment);

        }

        /**
         * Receives both the main and the io scheduler, plus the cache invalidator, the offer
         * repository and the account environment, in the order the factory declares.
         */
        ApplicationComponent provideFormService() {
            return AccountContextFactory.provide(networkModule, eu.Preconditions.checkNotNullFromComponent(appModule.mainScheduler()), eu.Preconditions.checkNotNullFromComponent(appModule.ioScheduler()), eu.Preconditions.checkNotNullFromComponent(appModule.analytics()), eu.Preconditions.checkNotNullFromComponent(appModule.offerRepository()), eu.Preconditions.checkNotNullFromComponent(appModule.timeProvider()), eu.Preconditions.checkNotNullFromComponent(appModule.ntbRepository()), resourceProvider.get(), eu.Preconditions.checkNotNullFromComponent(appModule.macErrorInspector()), eu.Preconditions.checkNotNullFromComponent(appModule.cacheInvalidator()), eu.Preconditions.checkNotNullFromComponent(appModule.mBankingMacUserAccountEnvironment()), stringLoaderProvider.get());
        }

        /**
         * NtbComponent entry for NtbPendingApplicationFragment. It delegates to
         * populatePendingApplication.
         */
        @Override
        public void injectAccountFragment(NtbPendingApplicationFragment fragment) {
            populatePendingApplication(fragment);

        }

        /**
         * Built with dataModule, the phone info provider and the time provider. The presenter is
         * new on each call and is injected into VerifyDeviceActivity.
         */
        MobileVerificationPresenter provideTutorialService() {
            return PaymentGatewayFactory.provide(dataModule, eu.Preconditions.checkNotNullFromComponent(appModule.analytics()), eu.Preconditions.checkNotNullFromComponent(appModule.mainScheduler()), eu.Preconditions.checkNotNullFromComponent(appModule.phoneInfoProvider()), eu.Preconditions.checkNotNullFromComponent(appModule.timeProvider()), eu.Preconditions.checkNotNullFromComponent(appModule.macErrorInspector()), resourceProvider.get(), eu.Preconditions.checkNotNullFromComponent(appModule.ntbRepository()));
        }

        /**
         * NtbComponent entry for OpenAccountFragment. It delegates to populateOpenAccount.
         */
        @Override
        public void injectLoginFragment(OpenAccountFragment fragment) {
            populateOpenAccount(fragment);

        }

        /**
         * Uses networkModule rather than dataModule as the factory's module argument, and passes
         * the time provider before the string loader.
         */
        IdentityVerificationPresenter provideConfirmService() {
            return PaymentServiceFactory.provide(networkModule, eu.Preconditions.checkNotNullFromComponent(appModule.analytics()), eu.Preconditions.checkNotNullFromComponent(appModule.mainScheduler()), eu.Preconditions.checkNotNullFromComponent(appModule.macErrorInspector()), eu.Preconditions.checkNotNullFromComponent(appModule.ntbRepository()), resourceProvider.get(), eu.Preconditions.checkNotNullFromComponent(appModule.timeProvider()), stringLoaderProvider.get());
        }

        /**
         * NtbComponent entry for OpenAccountStepFragment. It delegates to populateOpenAccountStep.
         */
        @Override
        public void injectSummaryFragment(OpenAccountStepFragment fragment) {
            populateOpenAccountStep(fragment);

        }

        /**
         * Each call returns a new ViewModelFactory around a new DoubleCheck.lazy over
         * flowProvider, so no two fragments share the lazy handle.
         */
        ViewModelFactory<SearchableOptionsViewModel> provideIntentProvider() {
            return new ViewModelFactory<>(eu.DoubleCheck.lazy(flowProvider));
        }

        /**
         * NtbComponent entry for ApplicationErrorFragment2. It delegates to populateErrorDetails.
         */
        @Override
        public void injectDetailsFragment(ApplicationErrorFragment2 fragment) {
            populateErrorDetails(fragment);

        }

        /**
         * Each call returns a new ViewModelFactory around a new DoubleCheck.lazy over
         * stateProvider. With twelve fragment populators calling it, each fragment holds its own
         * lazy handle.
         */
        ViewModelFactory<ResumeOverlayViewModel> provideStateProvider() {
            return new ViewModelFactory<>(eu.DoubleCheck.lazy(stateProvider));
        }

        /**
         * NtbComponent entry for MacLoginFragment. It delegates to populateLogin.
         */
        @Override
        public void injectReviewFragment(MacLoginFragment fragment) {
            populateLogin(fragment);

        }

        /**
         * NtbComponent entry for PersonalDetailsFragment. It delegates to populatePersonalDetails.
         */
        @Override
        public void injectConfirmFragment(PersonalDetailsFragment fragment) {
            populatePersonalDetails(fragment);

        }

        /**
         * NtbComponent entry for CommonOptionsListFragment. It delegates to populateOptionsList.
         */
        @Override
        public void injectDialogFragment(CommonOptionsListFragment fragment) {
            populateOptionsList(fragment);

        }

        /**
         * NtbComponent entry for BelriViaDetailsFragment. It delegates to populateBelriVia.
         */
        @Override
        public void injectProgressFragment(BelriViaDetailsFragment fragment) {
            populateBelriVia(fragment);

        }

        /**
         * NtbComponent entry for CountrySearchDialogFragment. It delegates to
         * populateCountrySearch.
         */
        @Override
        public void injectIdentityFragment(CountrySearchDialogFragment fragment) {
            populateCountrySearch(fragment);

        }

        /**
         * NtbComponent entry for AccountTypeFragment. It delegates to populateAccountType.
         */
        @Override
        public void injectAddressFragment(AccountTypeFragment fragment) {
            populateAccountType(fragment);

        }

        /**
         * NtbComponent entry for VerifyIdentityFragment. It delegates to populateVerifyIdentity.
         */
        @Override
        public void injectDocumentFragment(VerifyIdentityFragment fragment) {
            populateVerifyIdentity(fragment);

        }

        /**
         * NtbComponent entry for ProfileItemsFragment. It delegates to populateProfileItems.
         */
        @Override
        public void injectSecurityFragment(ProfileItemsFragment fragment) {
            populateProfileItems(fragment);

        }

        /**
         * NtbComponent entry for TfnInputFragment. It delegates to populateTfnInput.
         */
        @Override
        public void injectSettingsFragment(TfnInputFragment fragment) {
            populateTfnInput(fragment);

        }

        /**
         * The smallest presenter helper: dataModule, the main scheduler, analytics and the shared
         * resource provider.
         */
        TaxResidencyPresenter provideDataService() {
            return AccountServiceFactory.provide(dataModule, eu.Preconditions.checkNotNullFromComponent(appModule.mainScheduler()), eu.Preconditions.checkNotNullFromComponent(appModule.analytics()), resourceProvider.get());
        }

        /**
         * Public accessor. It constructs a new TnCViewModel on each call with the repository and
         * the shared JointApplicantFlowContract.
         */
        @Override
        public TnCViewModel provideLoanRepository() {
            return new TnCViewModel(eu.Preconditions.checkNotNullFromComponent(appModule.ntbRepository()), requestProvider.get());
        }

        /**
         * Builds a new SearchablePresenter for CountrySearchDialogFragment from the main
         * scheduler, analytics, the user service and the shared resource provider.
         */
        SearchablePresenter provideCheckFactory() {
            return TransactionServiceFactory.provide(dataModule, eu.Preconditions.checkNotNullFromComponent(appModule.mainScheduler()), eu.Preconditions.checkNotNullFromComponent(appModule.analytics()), eu.Preconditions.checkNotNullFromComponent(appModule.userService()), resourceProvider.get());
        }

        /**
         * Each call builds a new view model. It shares requestProvider's and apiProvider's single
         * instances with the other view models.
         */
        @Override
        public InviteOrCompleteTogetherViewModel provideAccountRepository() {
            return new InviteOrCompleteTogetherViewModel(requestProvider.get(), eu.Preconditions.checkNotNullFromComponent(appModule.macErrorInspector()), apiProvider.get());
        }

        /**
         * Builds the SignInPresenter for MacLoginFragment. Like most helpers it fetches the
         * appModule values again on every call.
         */
        SignInPresenter provideFormStore() {
            return ProfileServiceFactory.provide(dataModule, eu.Preconditions.checkNotNullFromComponent(appModule.analytics()), eu.Preconditions.checkNotNullFromComponent(appModule.mainScheduler()), eu.Preconditions.checkNotNullFromComponent(appModule.macErrorInspector()), eu.Preconditions.checkNotNullFromComponent(appModule.ntbRepository()), eu.Preconditions.checkNotNullFromComponent(appModule.userService()), eu.Preconditions.checkNotNullFromComponent(appModule.featureFlags()), resourceProvider.get(), stringLoaderProvider.get());
        }

        /**
         * The only reader of storageProvider. It combines that phone validator with the shared
         * contract and FlowController and six appModule values.
         */
        @Override
        public CustomerSearchViewModel provideOffersRepository() {
            return new CustomerSearchViewModel(requestProvider.get(), storageProvider.get(), eu.Preconditions.checkNotNullFromComponent(appModule.resourceProvider()), eu.Preconditions.checkNotNullFromComponent(appModule.macErrorInspector()), eu.Preconditions.checkNotNullFromComponent(appModule.timeProvider()), apiProvider.get(), eu.Preconditions.checkNotNullFromComponent(appModule.userService()), eu.Preconditions.checkNotNullFromComponent(appModule.featureFlags()));
        }

        /**
         * A new view model on each call, built from the two shared instances: the FlowController
         * and the joint contract.
         */
        @Override
        public JointOverlayViewModel provideUserRepository() {
            return new JointOverlayViewModel(apiProvider.get(), requestProvider.get());
        }

        /**
         * NtbComponent entry for NtbTxnApplicationActivity. It delegates to populateTxnActivity.
         */
        @Override
        public void injectTxnApplicationActivity(NtbTxnApplicationActivity activity) {
            populateTxnActivity(activity);

        }

        /**
         * NtbComponent entry for ResumeApplicationActivity. It delegates to
         * populateResumeActivity.
         */
        @Override
        public void injectResumeApplicationActivity(ResumeApplicationActivity activity) {
            populateResumeActivity(activity);

        }

        /**
         * NtbComponent entry for VerifyDeviceActivity. It delegates to populateVerifyActivity.
         */
        @Override
        public void injectVerifyDeviceActivity(VerifyDeviceActivity activity) {
            populateVerifyActivity(activity);

        }

        /**
         * Builds the SimplePresenter for ApplicationErrorFragment2 from the repository, the shared
         * resource provider and the string loader.
         */
        SimplePresenter provideErrorService() {
            return SessionServiceFactory.provide(dataModule, eu.Preconditions.checkNotNullFromComponent(appModule.mainScheduler()), eu.Preconditions.checkNotNullFromComponent(appModule.analytics()), eu.Preconditions.checkNotNullFromComponent(appModule.ntbRepository()), resourceProvider.get(), stringLoaderProvider.get());
        }

        /**
         * Builds the TfnPresenter for TfnInputFragment; only three inputs besides networkModule.
         */
        TfnPresenter provideTfnService() {
            return ProvideSecondaryTfnPresenterFactory.provideSecondaryTfnPresenter(networkModule, eu.Preconditions.checkNotNullFromComponent(appModule.mainScheduler()), eu.Preconditions.checkNotNullFromComponent(appModule.analytics()), resourceProvider.get());
        }

        /**
         * Adapts appComponent.mainScheduler() to the Provider interface. get() asks appComponent
         * on every call and caches nothing itself.
         */
        private static final class SessionProvider implements eu.Provider<fu.u_2> {
            private final AppComponent appComponent;

            SessionProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public fu.u_2 get() {
                return eu.Preconditions.checkNotNullFromComponent(appComponent.mainScheduler());
            }
        }

        /**
         * Calls appComponent.ntbRepository() on every get(), so whatever that accessor returns is
         * what consumers see.
         */
        private static final class AuthProvider implements eu.Provider<NtbRepository> {
            private final AppComponent appComponent;

            AuthProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public NtbRepository get() {
                return eu.Preconditions.checkNotNullFromComponent(appComponent.ntbRepository());
            }
        }

        /**
         * Calls appComponent.ntbSessionManager() on every get() and keeps no copy.
         */
        private static final class DeviceProvider implements eu.Provider<NtbSessionManager> {
            private final AppComponent appComponent;

            DeviceProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public NtbSessionManager get() {
                return eu.Preconditions.checkNotNullFromComponent(appComponent.ntbSessionManager());
            }
        }

        /**
         * Calls appComponent.analytics() on every get(); stored in the field named cryptoProvider.
         */
        private static final class CryptoProvider implements eu.Provider<Analytics> {
            private final AppComponent appComponent;

            CryptoProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Analytics get() {
                return eu.Preconditions.checkNotNullFromComponent(appComponent.analytics());
            }
        }

        /**
         * Calls appComponent.featureFlags() on every get(); stored in the field named
         * tokenProvider.
         */
        private static final class TokenProvider implements eu.Provider<FeatureFlags> {
            private final AppComponent appComponent;

            TokenProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public FeatureFlags get() {
                return eu.Preconditions.checkNotNullFromComponent(appComponent.featureFlags());
            }
        }

        /**
         * Calls appComponent.resourceProvider() on every get(); requestProvider is its only
         * consumer in initialize.
         */
        private static final class BankProvider implements eu.Provider<ResourceProvider> {
            private final AppComponent appComponent;

            BankProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ResourceProvider get() {
                return eu.Preconditions.checkNotNullFromComponent(appComponent.resourceProvider());
            }
        }

        /**
         * Calls appComponent.timeProvider() on every get(); stored as accountProvider and used by
         * requestProvider.
         */
        private static final class AccountProvider implements eu.Provider<TimeProvider> {
            private final AppComponent appComponent;

            AccountProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public TimeProvider get() {
                return eu.Preconditions.checkNotNullFromComponent(appComponent.timeProvider());
            }
        }

        /**
         * Calls appComponent.accountApi() on every get(); read by both requestProvider and
         * formProvider.
         */
        private static final class ProfileProvider implements eu.Provider<AccountApi> {
            private final AppComponent appComponent;

            ProfileProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AccountApi get() {
                return eu.Preconditions.checkNotNullFromComponent(appComponent.accountApi());
            }
        }

        /**
         * Calls appComponent.offerRepository() on every get(); stored as featureProvider.
         */
        private static final class FeatureProvider implements eu.Provider<OfferRepository> {
            private final AppComponent appComponent;

            FeatureProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public OfferRepository get() {
                return eu.Preconditions.checkNotNullFromComponent(appComponent.offerRepository());
            }
        }

        /**
         * Calls appComponent.encryptedRepository() on every get(); only formProvider takes it.
         */
        private static final class CacheProvider implements eu.Provider<EncryptedRepository> {
            private final AppComponent appComponent;

            CacheProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public EncryptedRepository get() {
                return eu.Preconditions.checkNotNullFromComponent(appComponent.encryptedRepository());
            }
        }

        /**
         * Calls ioScheduler() rather than mainScheduler(). This is the only difference from
         * SessionProvider, and it decides which scheduler flowProvider receives in second
         * position.
         */
        private static final class UserProvider implements eu.Provider<fu.u_2> {
            private final AppComponent appComponent;

            UserProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public fu.u_2 get() {
                return eu.Preconditions.checkNotNullFromComponent(appComponent.ioScheduler());
            }
        }

        /**
         * Calls appComponent.macErrorInspector() on every get(); flowProvider is its only
         * consumer.
         */
        private static final class NavigationProvider implements eu.Provider<ErrorInspector> {
            private final AppComponent appComponent;

            NavigationProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ErrorInspector get() {
                return eu.Preconditions.checkNotNullFromComponent(appComponent.macErrorInspector());
            }
        }
    }

    /**
     * Collects the three modules. Only appModule has no default; the other two are created in
     * build() when they are not set.
     */
    public static final class Builder {
        private AppComponent appModule;

        private NtbModule networkModule;

        private NtbPresenterModule dataModule;

        private Builder() {
        }

        /**
         * Each setter replaces any earlier value and passes its argument through checkNotNull
         * before storing it.
         */
        public Builder appModule(AppComponent appModule) {
            this.appModule = eu.Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Fills in default NtbModule and NtbPresenterModule objects first, then runs
         * checkBuilderRequirement on appModule. The constructor order (network, data, app) must
         * match ApplicationComponentImpl's parameters.
         */
        public NtbComponent build() {
            if (networkModule == null) {
                this.networkModule = new NtbModule();
            }
            if (dataModule == null) {
                this.dataModule = new NtbPresenterModule();
            }
            // appModule has no default here, so calling build() without appModule(...) reaches
            // this requirement check with a null value.
            eu.Preconditions.checkBuilderRequirement(appModule, AppComponent.class);
            return new ApplicationComponentImpl(networkModule, dataModule, appModule);
        }

        /**
         * Supplying a module replaces the default that build() would otherwise create.
         */
        public Builder dataModule(NtbPresenterModule dataModule) {
            this.dataModule = eu.Preconditions.checkNotNull(dataModule);
            return this;
        }

        /**
         * Supplying a module replaces the default NtbModule from build(). All network-module
         * factories in the component then use this instance.
         */
        public Builder networkModule(NtbModule networkModule) {
            this.networkModule = eu.Preconditions.checkNotNull(networkModule);
            return this;
        }
    }
}
