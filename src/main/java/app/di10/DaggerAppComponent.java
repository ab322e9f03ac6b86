/*
 * Builds and wires the object graph that feeds the account-application screens in this package. A
 * Builder collects an ApplicationModule2, an optional NtbPresenterModule and an AppComponent, and
 * build() passes them to AppComponentImpl. The AppComponentImpl constructor runs initialize, which
 * links a chain of Provider fields. Many of those fields are thin wrappers that read one
 * AppComponent accessor, and the rest are factories fed by those wrappers. Each inject call hands
 * a fragment or activity to a private helper. The helper writes its fields through static injector
 * classes, mostly using presenters that a provideXxx method builds on the spot, while the four
 * getters assemble view models from core accessors and the shared providers.
 */
package app.di10;

import app.auth.UserService2;
import app.clock.TimeProvider;
import app.core.FeatureFlags;
import app.di.AppComponent;
import app.errors2.MacErrorInspector;
import app.ntb.NtbRepository;
import app.ntb.flow.FlowController;
import app.ntb.presenter.AbstractTfnPresenter;
import app.ntb.presenter.ApplicantDetailsPresenter;
import app.ntb.presenter.ApplicationComponent;
import app.ntb.presenter.ApplicationListPresenter;
import app.ntb.presenter.BaseAccountPresenter;
import app.ntb.presenter.BasePersonalDetailsPresenter;
import app.ntb.presenter.BaseStepPresenter;
import app.ntb.presenter.ErrorPagePresenter;
import app.ntb.presenter.IdentityVerificationPresenter;
import app.ntb.presenter.SearchablePresenter;
import app.ntb.presenter.SignInPresenter;
import app.ntb.presenter.SimplePresenter;
import app.ntb.presenter.TaxResidencyPresenter;
import app.ntb.presenter.TaxResidencyPresenter2;
import app.ntb.presenter.TfnPresenter;
import app.ntb.view2.AccountTypeFragment;
import app.ntb.view2.ApplicationErrorFragment;
import app.ntb.view2.ApplicationErrorFragment2;
import app.ntb.view2.ConfigFieldInjector;
import app.ntb.view2.ContextFieldInjector;
import app.ntb.view2.CountrySearchDialogFragment;
import app.ntb.view2.EnvironmentFieldInjector;
import app.ntb.view2.ExistingCustomerDetailsFragment;
import app.ntb.view2.FormFieldInjector;
import app.ntb.view2.HandlerFieldInjector;
import app.ntb.view2.HelperFieldInjector;
import app.ntb.view2.MacLoginFragment;
import app.ntb.view2.MapperFieldInjector;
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
import app.ntb.view2.ReferenceFieldInjector;
import app.ntb.view2.ResourceFieldInjector;
import app.ntb.view2.SecondApplicantTypeFragment;
import app.ntb.view2.SelectJointAccountHolderFragment;
import app.ntb.view2.ServiceFieldInjector;
import app.ntb.view2.TfnInputFragment;
import app.ntb.view2.ValueFieldInjector;
import app.ntb.view2.VerifyIdentityFragment;
import app.ntb.view2.ViewModelFieldInjector;
import app.address.CommonOptionsListFragment;
import app.address.CommonOptionsListFragmentInjector;
import app.ntb2.NtbStepActions;
import app.offers.OfferRepository;
import app.offset.OffsetApi;
import app.phone.PhoneValidator;
import app.session.NtbSessionManager;
import app.customersearch.ApplicationFlowViewModel;
import app.customersearch.BundleFactory;
import app.customersearch.CustomerSearchViewModel;
import app.customersearch.InviteOrCompleteTogetherViewModel;
import app.customersearch.JointOverlayViewModel;
import app.customersearch.ResumeOverlayViewModel;
import app.customersearch.TnCViewModel;
import accounts2.AccountApi;
import analytics2.Analytics;
import selralor.viewmodel.ResourceAwareFactory;
import selralor.viewmodel.SearchableOptionsViewModel;
import app.util3.ResourceProvider;
import app.util3.ViewModelFactory;
import app.util3.ViewModelFactory2;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;
import au.com.valrevan.banking.ntb.view.activity.NtbFlowActivityMembersInjector;
import au.com.valrevan.banking.ntb.view.activity.OneClickTxnApplicationActivity;
import au.com.valrevan.banking.ntb.view.activity.OneClickTxnApplicationActivityMembersInjector;
import au.com.valrevan.view.ActivityFieldInjector;
import ntb.flow.JointApplicantFlowContract;
import Gu.a_2;
import fu.Scheduler;
import eu.DoubleCheck;
import dagger.internal.Preconditions;
import eu.Provider;

/**
 * The public surface is the static builder() entry point. The component itself is the private
 * nested AppComponentImpl, so callers reach it only through the NtbComponent2 interface that
 * Builder.build() returns.
 */
public final class DaggerAppComponent {

    /**
     * Each call returns a new Builder whose three fields all start as null, so two separate call
     * chains never share partly-set state.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the three inputs for AppComponentImpl. Every setter rejects null at once through
     * Dagger's Preconditions.checkNotNull, which throws NullPointerException, and returns this so
     * the calls can be chained. Calling a setter twice keeps only the last value.
     */
    public static final class Builder {
        private ApplicationModule2 parent;
        private NtbPresenterModule module;
        private AppComponent core;

        private Builder() {

        }

        public Builder setCore(AppComponent core) {
            this.core = Preconditions.checkNotNull(core);
            return this;
        }

        /**
         * This input is optional: if it is never set, build() substitutes a new
         * NtbPresenterModule(). Passing null here still throws NullPointerException instead of
         * falling back to the default.
         */
        public Builder setModule(NtbPresenterModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setParent(ApplicationModule2 parent) {
            this.parent = Preconditions.checkNotNull(parent);
            return this;
        }

        /**
         * Checks the inputs in a fixed order. A missing parent fails first with an
         * IllegalStateException from checkBuilderRequirement, then module gets its default, then
         * core is checked. For example, a Builder given only setCore(c) fails on parent even
         * though core is present. The default module is stored in the field, so a second build()
         * on the same Builder reuses that NtbPresenterModule but still produces a separate
         * AppComponentImpl with its own providers.
         */
        public NtbComponent2 build() {
            Preconditions.checkBuilderRequirement(parent, ApplicationModule2.class);
            if (module == null) {
                this.module = new NtbPresenterModule();
            }

            Preconditions.checkBuilderRequirement(core, AppComponent.class);
            return new AppComponentImpl(parent, module, core);
        }
    }

    /**
     * Holds the graph for one component instance. The provideXxx methods and getters call core
     * accessors directly on every use, whereas the Provider fields assigned in initialize are
     * built once and shared by every injection that goes through this instance.
     */
    private static final class AppComponentImpl implements NtbComponent2 {
        private final ApplicationModule2 parent;
        private final NtbPresenterModule module;
        private final AppComponent core;
        private final AppComponentImpl self;

        /**
         * These fields are not final because initialize assigns them, not the constructor. They
         * remain null until initialize has run, and the order in which initialize assigns them is
         * what lets later factories receive earlier fields.
         */
        Provider<NtbRepository> ntbRepositoryProvider;
        Provider<Analytics> analyticsProvider;
        /**
         * This field and userProvider share the type fu.u_2. This one reads core.ioScheduler() and
         * userProvider reads core.mainScheduler(), so passing one where the other is expected
         * compiles but changes which accessor the consumer gets.
         */
        Provider<fu.u_2> backgroundSchedulerProvider;
        Provider<UserService2> userServiceProvider;
        /**
         * Filled from ResourceStringsFactory.create(parent). ProductFactory,
         * CompositeServiceFactory and BundleFactory take it in initialize, and several provideXxx
         * methods and provideHttpService call get() on it.
         */
        Provider<a_2<String>> stringProvider;
        /**
         * Holds the FlowController that ProductFactory builds. It is passed to
         * CompositeServiceFactory and BundleFactory, and get() is called on it by
         * provideProfileRepository and by three of the four view-model getters; getNavigator does
         * not read it.
         */
        Provider<FlowController> configProvider;
        Provider<ResourceProvider> resourceProviderProvider;
        Provider<TimeProvider> timeProviderProvider;
        Provider<AccountApi> accountRepositoryProvider;
        Provider<NtbSessionManager> sessionManagerProvider;
        Provider<OffsetApi> offsetRepositoryProvider;
        Provider<OfferRepository> offerRepositoryProvider;
        Provider<FeatureFlags> featureFlagsProvider;
        /**
         * The most depended-on provider in the graph. BundleFactory and ResourceProviderFactory
         * take it in initialize, and all four view-model getters call get() on it.
         */
        Provider<JointApplicantFlowContract> jointApplicantFlowProvider;
        Provider<fu.u_2> userProvider;
        Provider<ApplicationFlowViewModel> applicationFlowViewModelProvider;
        Provider<ViewModelFactory2<ApplicationFlowViewModel>> viewModelFactoryProvider;
        /**
         * Built from parent and jointApplicantFlowProvider. Every provideXxx presenter method
         * except provideHttpService reads it through get().
         */
        Provider<ApplicationResourceProvider> appResourceProvider;
        Provider<ResumeOverlayViewModel> resumeOverlayViewModelProvider;
        Provider<app.errors2.ErrorInspector> errorInspectorProvider;
        Provider<SearchableOptionsViewModel> searchableOptionsViewModelProvider;
        Provider<PhoneValidator> phoneValidatorProvider;

        /**
         * Stores the three inputs before calling initialize, which receives the same values as
         * parameters. An exception thrown by any factory's create during initialize escapes the
         * constructor, and so escapes Builder.build().
         */
        AppComponentImpl(ApplicationModule2 parent, NtbPresenterModule module, AppComponent core) {
            this.self = this;
            this.core = core;
            this.module = module;
            this.parent = parent;
            initialize(parent, module, core);
        }

        // Wires the providers; cached ones are wrapped so each is created once per component.
        @SuppressWarnings("unchecked")
        private void initialize(ApplicationModule2 parent, NtbPresenterModule module, AppComponent core) {
            // Order matters in initialize: each factory call receives the value a provider field
            // holds at that moment. Every field a call uses must therefore be assigned on an
            // earlier line. Moving the jointApplicantFlowProvider line above configProvider, for
            // example, would pass null for configProvider into CompositeServiceFactory.create.
            this.ntbRepositoryProvider = new NtbRepositoryProvider(core);
            this.analyticsProvider = new AnalyticsProvider(core);
            this.backgroundSchedulerProvider = new BackgroundSchedulerProvider(core);
            this.userServiceProvider = new UserServiceProvider(core);
            // Depends only on parent, so it can be assigned before any factory that needs it.
            // configProvider, jointApplicantFlowProvider and applicationFlowViewModelProvider all
            // take it.
            this.stringProvider = DoubleCheck.provider(ResourceStringsFactory.create(parent));
            // ProductFactory takes parent plus five providers, all assigned on the lines above. It
            // receives the Provider objects themselves, not values already fetched from them.
            this.configProvider = DoubleCheck.provider(ProductFactory.create(parent, ntbRepositoryProvider, analyticsProvider, backgroundSchedulerProvider, userServiceProvider, stringProvider));
            this.resourceProviderProvider = new ResourceProviderProvider(core);
            this.timeProviderProvider = new TimeProviderProvider(core);
            this.accountRepositoryProvider = new AccountRepositoryProvider(core);
            this.sessionManagerProvider = new SessionManagerProvider(core);
            this.offsetRepositoryProvider = new OffsetRepositoryProvider(core);
            this.offerRepositoryProvider = new OfferRepositoryProvider(core);
            this.featureFlagsProvider = new FeatureFlagsProvider(core);
            // Takes parent, configProvider, stringProvider and nine wrappers around core
            // accessors. The time, session, offer, feature-flag and resource wrappers created just
            // above are passed nowhere else in this component.
            this.jointApplicantFlowProvider = DoubleCheck.provider(CompositeServiceFactory.create(parent, resourceProviderProvider, ntbRepositoryProvider, timeProviderProvider, accountRepositoryProvider, sessionManagerProvider, offsetRepositoryProvider, configProvider, analyticsProvider, offerRepositoryProvider, featureFlagsProvider, stringProvider));
            // Assigned just before BundleFactory, its first consumer on the next line. Its get()
            // returns core.mainScheduler().
            this.userProvider = new UserProvider(core);
            // Unlike most of its neighbours, this provider is not wrapped with DoubleCheck. Its
            // only consumer in this component is ViewModelFactory2Factory on the next line, and
            // that provider is wrapped.
            this.applicationFlowViewModelProvider = BundleFactory.create(configProvider, jointApplicantFlowProvider, ntbRepositoryProvider, offsetRepositoryProvider, accountRepositoryProvider, analyticsProvider, userProvider, stringProvider);
            this.viewModelFactoryProvider = DoubleCheck.provider(app.util3.ViewModelFactory2Factory.create(applicationFlowViewModelProvider));
            // Receives the same jointApplicantFlowProvider object that the view-model getters
            // later call get() on.
            this.appResourceProvider = DoubleCheck.provider(ResourceProviderFactory.create(parent, jointApplicantFlowProvider));
            // Written fully qualified because the unqualified ResourceProviderFactory resolves to
            // the class of that name in this package, the one used on the previous line.
            this.resumeOverlayViewModelProvider = app.customersearch.ResourceProviderFactory.create(appResourceProvider, analyticsProvider, userProvider);
            this.errorInspectorProvider = new ErrorInspectorProvider(core);
            // Needs errorInspectorProvider and appResourceProvider, so it must come after both. It
            // also takes both fu.u_2 providers: userProvider, backed by mainScheduler, and
            // backgroundSchedulerProvider, backed by ioScheduler.
            this.searchableOptionsViewModelProvider = ResourceAwareFactory.create(userProvider, backgroundSchedulerProvider, errorInspectorProvider, appResourceProvider, analyticsProvider);
            // SchedulerFactory.create(parent) yields phoneValidatorProvider, which only getRouter
            // reads. It takes no other provider, so its position in initialize does not depend on
            // any field above.
            this.phoneValidatorProvider = DoubleCheck.provider(SchedulerFactory.create(parent));
        }

        /**
         * Every fragment helper except injectWebFragmentMembers begins the same way. It passes
         * core.analytics() to injectViewModelProvider and a new ResumeOverlayViewModel factory
         * from provideLazyUserStore to injectViewModelLazy. Here the extra field is a new
         * TaxResidencyPresenter from provideAuthRepository. The instance is returned, but every
         * inject override discards it.
         */
        private AccountTypeFragment injectBaseFragmentMembers(AccountTypeFragment instance) {
            // checkNotNullFromProvides throws NullPointerException when core.analytics() returns
            // null, so a faulty core fails during injection and not later when the field is first
            // used.
            ViewModelFieldInjector.injectViewModelProvider(instance, Preconditions.checkNotNullFromProvides(core.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(instance, provideLazyUserStore());
            ContextFieldInjector.injectContext(instance, provideAuthRepository());
            return instance;
        }

        /**
         * The only helper that uses provideInstallFlowProvider. The fragment gets a factory around
         * a lazy handle on searchableOptionsViewModelProvider, in addition to the shared
         * ResumeOverlayViewModel factory.
         */
        private CommonOptionsListFragment injectSearchViewMembers(CommonOptionsListFragment instance) {
            ViewModelFieldInjector.injectViewModelProvider(instance, Preconditions.checkNotNullFromProvides(core.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(instance, provideLazyUserStore());
            CommonOptionsListFragmentInjector.injectViewModelFactory(instance, provideInstallFlowProvider());
            return instance;
        }

        /**
         * The only fragment helper that skips the two shared view-model fields. It sets a single
         * config field to a new SearchablePresenter from provideAccountRepository.
         */
        private CountrySearchDialogFragment injectWebFragmentMembers(CountrySearchDialogFragment instance) {
            ConfigFieldInjector.injectConfig(instance, provideAccountRepository());
            return instance;
        }

        /**
         * Besides the shared fields, sets a new SignInPresenter from provideCardRepository and
         * passes core.featureFlags() as the handler provider.
         */
        private MacLoginFragment injectPaymentViewMembers(MacLoginFragment instance) {
            ViewModelFieldInjector.injectViewModelProvider(instance, Preconditions.checkNotNullFromProvides(core.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(instance, provideLazyUserStore());
            HandlerFieldInjector.injectHandler(instance, provideCardRepository());
            HandlerFieldInjector.injectHandlerProvider(instance, Preconditions.checkNotNullFromProvides(core.featureFlags()));
            return instance;
        }

        /**
         * The extra field is a new SimplePresenter from provideSettingsRepository.
         */
        private ApplicationErrorFragment2 injectReceiptViewMembers(ApplicationErrorFragment2 instance) {
            ViewModelFieldInjector.injectViewModelProvider(instance, Preconditions.checkNotNullFromProvides(core.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(instance, provideLazyUserStore());
            ProviderFieldInjector.injectProvider(instance, provideSettingsRepository());
            return instance;
        }

        /**
         * The extra field is a new TfnPresenter from provideDetailRepository.
         */
        private TfnInputFragment injectDownloadViewMembers(TfnInputFragment instance) {
            ViewModelFieldInjector.injectViewModelProvider(instance, Preconditions.checkNotNullFromProvides(core.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(instance, provideLazyUserStore());
            OptionFieldInjector.injectOption(instance, provideDetailRepository());
            return instance;
        }

        /**
         * The extra field is a new ErrorPagePresenter from provideExportRepository.
         */
        private ExistingCustomerDetailsFragment injectExportViewMembers(ExistingCustomerDetailsFragment instance) {
            ViewModelFieldInjector.injectViewModelProvider(instance, Preconditions.checkNotNullFromProvides(core.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(instance, provideLazyUserStore());
            ValueFieldInjector.injectValue(instance, provideExportRepository());
            return instance;
        }

        /**
         * Sets only the two shared fields, with no presenter, unlike the helper for
         * ApplicationErrorFragment2.
         */
        private ApplicationErrorFragment injectDetailViewMembers(ApplicationErrorFragment instance) {
            ViewModelFieldInjector.injectViewModelProvider(instance, Preconditions.checkNotNullFromProvides(core.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(instance, provideLazyUserStore());
            return instance;
        }

        /**
         * The extra field is a new BasePersonalDetailsPresenter from provideTransferRepository,
         * which builds it from module rather than parent.
         */
        private SecondApplicantTypeFragment injectSettingsViewMembers(SecondApplicantTypeFragment instance) {
            ViewModelFieldInjector.injectViewModelProvider(instance, Preconditions.checkNotNullFromProvides(core.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(instance, provideLazyUserStore());
            MapperFieldInjector.injectMapper(instance, provideTransferRepository());
            return instance;
        }

        /**
         * Fills the activity's fields from null-checked core accessors in a fixed sequence. If an
         * accessor returns null, the NullPointerException stops injection partway and the fields
         * already set remain set. The final view-model factory is the only value that comes from
         * this component's own viewModelFactoryProvider.
         */
        private OneClickTxnApplicationActivity injectOneClickActivityMembers(OneClickTxnApplicationActivity instance) {
            ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromProvides(core.router()));
            ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromProvides(core.preferences()));
            ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromProvides(core.analytics()));
            ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromProvides(core.navigator()));
            ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromProvides(core.analyticsTracker()));
            ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromProvides(core.settings()));
            ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromProvides(core.logger()));
            ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromProvides(core.imageLoader()));
            NtbFlowActivityMembersInjector.injectNtbSessionManager(instance, Preconditions.checkNotNullFromProvides(core.ntbSessionManager()));
            NtbFlowActivityMembersInjector.injectBankingAppNavigator(instance, Preconditions.checkNotNullFromProvides(core.intentNavigator()));
            OneClickTxnApplicationActivityMembersInjector.injectMacUserAccountEnvironment(instance, Preconditions.checkNotNullFromProvides(core.mBankingMacUserAccountEnvironment()));
            OneClickTxnApplicationActivityMembersInjector.injectMacUserAccountRepository(instance, Preconditions.checkNotNullFromProvides(core.macUserAccountRepository()));
            OneClickTxnApplicationActivityMembersInjector.injectAppComponentProvider(instance, Preconditions.checkNotNullFromProvides(core.appComponentFactory()));
            // viewModelFactoryProvider wraps ViewModelFactory2Factory over
            // applicationFlowViewModelProvider. This line is therefore the only route by which an
            // ApplicationFlowViewModel factory reaches a screen from this component.
            OneClickTxnApplicationActivityMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
            return instance;
        }

        /**
         * The extra field is a new BaseAccountPresenter from provideBillRepository.
         */
        private OpenAccountStepFragment injectListViewMembers(OpenAccountStepFragment instance) {
            ViewModelFieldInjector.injectViewModelProvider(instance, Preconditions.checkNotNullFromProvides(core.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(instance, provideLazyUserStore());
            FormFieldInjector.injectForm(instance, provideBillRepository());
            return instance;
        }

        /**
         * The extra field is a new TaxResidencyPresenter2 from provideProfileRepository, which
         * also reads configProvider and core.featureFlags().
         */
        private BelriViaDetailsFragment injectFormViewMembers(BelriViaDetailsFragment instance) {
            ViewModelFieldInjector.injectViewModelProvider(instance, Preconditions.checkNotNullFromProvides(core.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(instance, provideLazyUserStore());
            ModelFieldInjector.injectModel(instance, provideProfileRepository());
            return instance;
        }

        /**
         * Sets three fields beyond the shared ones: a new ApplicantDetailsPresenter, plus
         * core.intentNavigator() and core.mBankingMacUserAccountEnvironment(). The activity helper
         * also reads those two accessors.
         */
        private PersonalDetailsFragment injectDialogViewMembers(PersonalDetailsFragment instance) {
            ViewModelFieldInjector.injectViewModelProvider(instance, Preconditions.checkNotNullFromProvides(core.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(instance, provideLazyUserStore());
            EnvironmentFieldInjector.injectEnvironmentConfig(instance, provideTransactionRepository());
            EnvironmentFieldInjector.injectEnvironmentProvider(instance, Preconditions.checkNotNullFromProvides(core.intentNavigator()));
            EnvironmentFieldInjector.injectEnvironment(instance, Preconditions.checkNotNullFromProvides(core.mBankingMacUserAccountEnvironment()));
            return instance;
        }

        /**
         * The extra field is a new BaseStepPresenter from provideNotificationRepository. That
         * method first builds its own NtbStepActions, so one injection here creates two objects
         * through the factories.
         */
        private OpenAccountFragment injectOpenAccountMembers(OpenAccountFragment instance) {
            ViewModelFieldInjector.injectViewModelProvider(instance, Preconditions.checkNotNullFromProvides(core.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(instance, provideLazyUserStore());
            ParserFieldInjector.injectParser(instance, provideNotificationRepository());
            return instance;
        }

        /**
         * The extra fields are a new AbstractTfnPresenter from provideUserRepository and
         * core.featureFlags() as the service provider.
         */
        private ProfileItemsFragment injectBalanceViewMembers(ProfileItemsFragment instance) {
            ViewModelFieldInjector.injectViewModelProvider(instance, Preconditions.checkNotNullFromProvides(core.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(instance, provideLazyUserStore());
            ServiceFieldInjector.injectHelper(instance, provideUserRepository());
            ServiceFieldInjector.injectServiceProvider(instance, Preconditions.checkNotNullFromProvides(core.featureFlags()));
            return instance;
        }

        /**
         * The extra field is a new ApplicationListPresenter from provideSignInRepository.
         */
        private SelectJointAccountHolderFragment injectStatementViewMembers(SelectJointAccountHolderFragment instance) {
            ViewModelFieldInjector.injectViewModelProvider(instance, Preconditions.checkNotNullFromProvides(core.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(instance, provideLazyUserStore());
            ReferenceFieldInjector.injectReference(instance, provideSignInRepository());
            return instance;
        }

        /**
         * The extra fields are the ApplicationComponent from provideApplicationRepository, the
         * widest factory call here with thirteen arguments, plus core.intentNavigator() and
         * core.featureFlags().
         */
        private NtbPendingApplicationFragment injectTransferViewMembers(NtbPendingApplicationFragment instance) {
            ViewModelFieldInjector.injectViewModelProvider(instance, Preconditions.checkNotNullFromProvides(core.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(instance, provideLazyUserStore());
            HelperFieldInjector.injectConfig(instance, provideApplicationRepository());
            HelperFieldInjector.injectHelperProvider(instance, Preconditions.checkNotNullFromProvides(core.intentNavigator()));
            HelperFieldInjector.injectServiceProvider(instance, Preconditions.checkNotNullFromProvides(core.featureFlags()));
            return instance;
        }

        /**
         * The extra field is a new IdentityVerificationPresenter from provideIdentityRepository.
         */
        private VerifyIdentityFragment injectHomeViewMembers(VerifyIdentityFragment instance) {
            ViewModelFieldInjector.injectViewModelProvider(instance, Preconditions.checkNotNullFromProvides(core.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(instance, provideLazyUserStore());
            ResourceFieldInjector.injectResource(instance, provideIdentityRepository());
            return instance;
        }

        /**
         * Each provideXxx method calls its static factory again on every call, reading core
         * accessors afresh and caching nothing in this class. Five of them, this one, export,
         * http, application and identity, pass parent; the rest pass module. Neighbouring methods
         * list the same accessors in different orders, for example mainScheduler then analytics
         * here but analytics then mainScheduler in provideExportRepository, so each argument list
         * must match its own factory.
         */
        TfnPresenter provideDetailRepository() {
            return SettingsFactory.provide(parent, Preconditions.checkNotNullFromProvides(core.mainScheduler()), Preconditions.checkNotNullFromProvides(core.analytics()), this.appResourceProvider.get());
        }

        ErrorPagePresenter provideExportRepository() {
            return TokenFactory.provide(parent, Preconditions.checkNotNullFromProvides(core.analytics()), Preconditions.checkNotNullFromProvides(core.mainScheduler()), Preconditions.checkNotNullFromProvides(core.userService()), Preconditions.checkNotNullFromProvides(core.ntbRepository()), this.appResourceProvider.get(), Preconditions.checkNotNullFromProvides(core.macErrorInspector()));
        }

        BasePersonalDetailsPresenter provideTransferRepository() {
            return NotificationServiceFactory.provide(module, Preconditions.checkNotNullFromProvides(core.analytics()), Preconditions.checkNotNullFromProvides(core.mainScheduler()), Preconditions.checkNotNullFromProvides(core.macErrorInspector()), this.appResourceProvider.get(), Preconditions.checkNotNullFromProvides(core.ntbRepository()));
        }

        /**
         * The only presenter dependency here that uses core.ioScheduler() and
         * core.ntbSessionManager(). Its sole caller in this component is
         * provideNotificationRepository.
         */
        NtbStepActions provideHttpService() {
            return SecurityFactory.provide(parent, Preconditions.checkNotNullFromProvides(core.ioScheduler()), this.stringProvider.get(), Preconditions.checkNotNullFromProvides(core.ntbRepository()), Preconditions.checkNotNullFromProvides(core.ntbSessionManager()));
        }

        BaseAccountPresenter provideBillRepository() {
            return StatementServiceFactory.provide(module, Preconditions.checkNotNullFromProvides(core.analytics()), Preconditions.checkNotNullFromProvides(core.mainScheduler()), Preconditions.checkNotNullFromProvides(core.macErrorInspector()), this.appResourceProvider.get());
        }

        TaxResidencyPresenter2 provideProfileRepository() {
            // The only presenter method that reads configProvider. It also null-checks
            // core.featureFlags() and core.userService().
            return LoanServiceFactory.provide(module, Preconditions.checkNotNullFromProvides(core.mainScheduler()), Preconditions.checkNotNullFromProvides(core.analytics()), Preconditions.checkNotNullFromProvides(core.featureFlags()), Preconditions.checkNotNullFromProvides(core.userService()), Preconditions.checkNotNullFromProvides(core.macErrorInspector()), this.configProvider.get(), this.appResourceProvider.get());
        }

        ApplicantDetailsPresenter provideTransactionRepository() {
            // Takes nine arguments, including core.timeProvider() and both component providers,
            // appResourceProvider and stringProvider.
            return DepositServiceFactory.provide(module, Preconditions.checkNotNullFromProvides(core.analytics()), Preconditions.checkNotNullFromProvides(core.mainScheduler()), Preconditions.checkNotNullFromProvides(core.featureFlags()), Preconditions.checkNotNullFromProvides(core.timeProvider()), Preconditions.checkNotNullFromProvides(core.macErrorInspector()), Preconditions.checkNotNullFromProvides(core.ntbRepository()), this.appResourceProvider.get(), this.stringProvider.get());
        }

        /**
         * Java evaluates the factory arguments left to right. If core.preferences() returns null,
         * its null check throws before provideHttpService is ever called, so no NtbStepActions is
         * built for a failed injection.
         */
        BaseStepPresenter provideNotificationRepository() {
            // Builds a fresh NtbStepActions through provideHttpService for each presenter. It
            // passes both core.resourceProvider() and this component's cached stringProvider, which
            // come from different sources.
            return ReportServiceFactory.provide(module, Preconditions.checkNotNullFromProvides(core.analytics()), Preconditions.checkNotNullFromProvides(core.mainScheduler()), Preconditions.checkNotNullFromProvides(core.preferences()), provideHttpService(), Preconditions.checkNotNullFromProvides(core.macErrorInspector()), Preconditions.checkNotNullFromProvides(core.ntbRepository()), Preconditions.checkNotNullFromProvides(core.resourceProvider()), this.appResourceProvider.get(), this.stringProvider.get());
        }

        /**
         * The only method that passes core.appSchedulers() instead of core.mainScheduler(). It
         * also reads core.accountApi() and core.userService().
         */
        AbstractTfnPresenter provideUserRepository() {
            return ReminderServiceFactory.provide(module, Preconditions.checkNotNullFromProvides(core.appSchedulers()), Preconditions.checkNotNullFromProvides(core.analytics()), Preconditions.checkNotNullFromProvides(core.ntbRepository()), this.stringProvider.get(), Preconditions.checkNotNullFromProvides(core.accountApi()), this.appResourceProvider.get(), Preconditions.checkNotNullFromProvides(core.userService()));
        }

        ApplicationListPresenter provideSignInRepository() {
            // Passes both core.offsetApi() and core.accountApi(), after the usual analytics and
            // mainScheduler arguments.
            return ContactServiceFactory.provide(module, Preconditions.checkNotNullFromProvides(core.analytics()), Preconditions.checkNotNullFromProvides(core.mainScheduler()), Preconditions.checkNotNullFromProvides(core.offsetApi()), Preconditions.checkNotNullFromProvides(core.accountApi()), this.appResourceProvider.get());
        }

        ApplicationComponent provideApplicationRepository() {
            // Reads both core.mainScheduler() and core.ioScheduler(), plus the payment permission
            // source, cache invalidator and account environment accessors. A null from any one of
            // them aborts the call.
            return AuthenticatorFactory.provide(parent, Preconditions.checkNotNullFromProvides(core.mainScheduler()), Preconditions.checkNotNullFromProvides(core.ioScheduler()), Preconditions.checkNotNullFromProvides(core.analytics()), Preconditions.checkNotNullFromProvides(core.paymentPermissionSource()), Preconditions.checkNotNullFromProvides(core.ntbRepository()), Preconditions.checkNotNullFromProvides(core.offerRepository()), Preconditions.checkNotNullFromProvides(core.timeProvider()), this.appResourceProvider.get(), Preconditions.checkNotNullFromProvides(core.macErrorInspector()), Preconditions.checkNotNullFromProvides(core.cacheInvalidator()), Preconditions.checkNotNullFromProvides(core.mBankingMacUserAccountEnvironment()), this.stringProvider.get());
        }

        IdentityVerificationPresenter provideIdentityRepository() {
            return ProfileSettingsFactory.provide(parent, Preconditions.checkNotNullFromProvides(core.analytics()), Preconditions.checkNotNullFromProvides(core.mainScheduler()), Preconditions.checkNotNullFromProvides(core.macErrorInspector()), Preconditions.checkNotNullFromProvides(core.ntbRepository()), this.appResourceProvider.get(), Preconditions.checkNotNullFromProvides(core.timeProvider()), this.stringProvider.get());
        }

        /**
         * Each call wraps the shared searchableOptionsViewModelProvider in a new DoubleCheck.lazy.
         * The lazy handle therefore belongs to one fragment injection, while the provider
         * underneath is the single one assigned in initialize.
         */
        ViewModelFactory<SearchableOptionsViewModel> provideInstallFlowProvider() {
            return new ViewModelFactory<>(DoubleCheck.lazy(searchableOptionsViewModelProvider));
        }

        /**
         * Follows the same pattern over resumeOverlayViewModelProvider. Every fragment helper that
         * sets the shared view-model fields calls it, so each such injection gets its own factory
         * object.
         */
        ViewModelFactory<ResumeOverlayViewModel> provideLazyUserStore() {
            return new ViewModelFactory<>(DoubleCheck.lazy(resumeOverlayViewModelProvider));
        }

        /**
         * Built from module with mainScheduler, analytics and appResourceProvider. It is read only
         * by the AccountTypeFragment helper.
         */
        TaxResidencyPresenter provideAuthRepository() {
            return AccountServiceFactory.provide(this.module, Preconditions.checkNotNullFromProvides(core.mainScheduler()), Preconditions.checkNotNullFromProvides(core.analytics()), this.appResourceProvider.get());
        }

        /**
         * The only presenter that CountrySearchDialogFragment receives. It is built from module
         * with core.userService() added.
         */
        SearchablePresenter provideAccountRepository() {
            return TransactionServiceFactory.provide(this.module, Preconditions.checkNotNullFromProvides(core.mainScheduler()), Preconditions.checkNotNullFromProvides(core.analytics()), Preconditions.checkNotNullFromProvides(core.userService()), this.appResourceProvider.get());
        }

        /**
         * Takes nine arguments, among them core.featureFlags() and stringProvider. The
         * MacLoginFragment helper is its only reader.
         */
        SignInPresenter provideCardRepository() {
            return ProfileServiceFactory.provide(this.module, Preconditions.checkNotNullFromProvides(core.analytics()), Preconditions.checkNotNullFromProvides(core.mainScheduler()), Preconditions.checkNotNullFromProvides(core.macErrorInspector()), Preconditions.checkNotNullFromProvides(core.ntbRepository()), Preconditions.checkNotNullFromProvides(core.userService()), Preconditions.checkNotNullFromProvides(core.featureFlags()), this.appResourceProvider.get(), this.stringProvider.get());
        }

        /**
         * Uses module, mainScheduler, analytics, the repository and both component providers.
         */
        SimplePresenter provideSettingsRepository() {
            return SessionServiceFactory.provide(this.module, Preconditions.checkNotNullFromProvides(core.mainScheduler()), Preconditions.checkNotNullFromProvides(core.analytics()), Preconditions.checkNotNullFromProvides(core.ntbRepository()), this.appResourceProvider.get(), this.stringProvider.get());
        }

        /**
         * Each inject override only calls its helper and discards the returned instance. The
         * helper names do not follow the screen names, so match each helper to its screen by
         * parameter type.
         */
        @Override
        public void inject(ApplicationErrorFragment2 instance) {
            injectReceiptViewMembers(instance);
        }

        @Override
        public void inject(MacLoginFragment instance) {
            injectPaymentViewMembers(instance);
        }

        @Override
        public void inject(CommonOptionsListFragment instance) {
            injectSearchViewMembers(instance);
        }

        @Override
        public void inject(PersonalDetailsFragment instance) {
            injectDialogViewMembers(instance);
        }

        @Override
        public void inject(SecondApplicantTypeFragment instance) {
            injectSettingsViewMembers(instance);
        }

        @Override
        public void inject(OneClickTxnApplicationActivity instance) {
            injectOneClickActivityMembers(instance);
        }

        @Override
        public void inject(ExistingCustomerDetailsFragment instance) {
            injectExportViewMembers(instance);
        }

        @Override
        public void inject(ApplicationErrorFragment instance) {
            injectDetailViewMembers(instance);
        }

        @Override
        public void inject(VerifyIdentityFragment instance) {
            injectHomeViewMembers(instance);
        }

        @Override
        public void inject(ProfileItemsFragment instance) {
            injectBalanceViewMembers(instance);
        }

        @Override
        public void inject(TfnInputFragment instance) {
            injectDownloadViewMembers(instance);
        }

        @Override
        public void inject(OpenAccountFragment instance) {
            injectOpenAccountMembers(instance);
        }

        @Override
        public void inject(OpenAccountStepFragment instance) {
            injectListViewMembers(instance);
        }

        @Override
        public void inject(SelectJointAccountHolderFragment instance) {
            injectStatementViewMembers(instance);
        }

        @Override
        public void inject(BelriViaDetailsFragment instance) {
            injectFormViewMembers(instance);
        }

        @Override
        public void inject(NtbPendingApplicationFragment instance) {
            injectTransferViewMembers(instance);
        }

        @Override
        public void inject(AccountTypeFragment instance) {
            injectBaseFragmentMembers(instance);
        }

        @Override
        public void inject(CountrySearchDialogFragment instance) {
            injectWebFragmentMembers(instance);
        }

        /**
         * Returns a new TnCViewModel on every call. The repository comes straight from core and
         * the flow contract from the shared jointApplicantFlowProvider.
         */
        @Override
        public TnCViewModel getNavigator() {
            return new TnCViewModel(Preconditions.checkNotNullFromProvides(core.ntbRepository()), jointApplicantFlowProvider.get());
        }

        /**
         * Builds a new view model from the flow contract, core.macErrorInspector() and
         * configProvider on each call.
         */
        @Override
        public InviteOrCompleteTogetherViewModel getPresenter() {
            return new InviteOrCompleteTogetherViewModel(jointApplicantFlowProvider.get(), Preconditions.checkNotNullFromProvides(core.macErrorInspector()), configProvider.get());
        }

        /**
         * Takes eight constructor arguments. This is the only place phoneValidatorProvider is
         * read, and one of two that call core.resourceProvider() directly.
         */
        @Override
        public CustomerSearchViewModel getRouter() {
            return new CustomerSearchViewModel(jointApplicantFlowProvider.get(), phoneValidatorProvider.get(), Preconditions.checkNotNullFromProvides(core.resourceProvider()), Preconditions.checkNotNullFromProvides(core.macErrorInspector()), Preconditions.checkNotNullFromProvides(core.timeProvider()), configProvider.get(), Preconditions.checkNotNullFromProvides(core.userService()), Preconditions.checkNotNullFromProvides(core.featureFlags()));
        }

        /**
         * Combines configProvider and jointApplicantFlowProvider only, with no core accessor.
         */
        @Override
        public JointOverlayViewModel getCoordinator() {
            return new JointOverlayViewModel(configProvider.get(), jointApplicantFlowProvider.get());
        }

        /**
         * Each nested provider keeps the AppComponent and calls one accessor on every get(),
         * null-checking the result. None of them stores what it returns, so caching depends on
         * core or on the DoubleCheck wrapping in initialize.
         */
        private static final class NtbRepositoryProvider implements Provider<NtbRepository> {
            private final AppComponent core;

            NtbRepositoryProvider(AppComponent core) {
                this.core = core;
            }

            @Override
            public NtbRepository get() {
                return Preconditions.checkNotNullFromProvides(core.ntbRepository());
            }
        }

        private static final class AnalyticsProvider implements Provider<Analytics> {
            private final AppComponent core;

            AnalyticsProvider(AppComponent core) {
                this.core = core;
            }

            @Override
            public Analytics get() {
                return Preconditions.checkNotNullFromProvides(core.analytics());
            }
        }

        /**
         * Returns core.ioScheduler() under the fu.u_2 type.
         */
        private static final class BackgroundSchedulerProvider implements Provider<fu.u_2> {
            private final AppComponent core;

            BackgroundSchedulerProvider(AppComponent core) {
                this.core = core;
            }

            @Override
            public fu.u_2 get() {
                return Preconditions.checkNotNullFromProvides(core.ioScheduler());
            }
        }

        private static final class UserServiceProvider implements Provider<UserService2> {
            private final AppComponent core;

            UserServiceProvider(AppComponent core) {
                this.core = core;
            }

            @Override
            public UserService2 get() {
                return Preconditions.checkNotNullFromProvides(core.userService());
            }
        }

        private static final class ResourceProviderProvider implements Provider<ResourceProvider> {
            private final AppComponent core;

            ResourceProviderProvider(AppComponent core) {
                this.core = core;
            }

            /**
             * Only CompositeServiceFactory receives this wrapper. provideNotificationRepository
             * and getRouter call core.resourceProvider() directly instead.
             */
            @Override
            public ResourceProvider get() {
                // Reads core.resourceProvider(), the same accessor some presenters take directly.
                // core.resourceProvider() is a separate accessor, used by the injectors.
                return Preconditions.checkNotNullFromProvides(core.resourceProvider());
            }
        }

        private static final class TimeProviderProvider implements Provider<TimeProvider> {
            private final AppComponent core;

            TimeProviderProvider(AppComponent core) {
                this.core = core;
            }

            @Override
            public TimeProvider get() {
                return Preconditions.checkNotNullFromProvides(core.timeProvider());
            }
        }

        private static final class AccountRepositoryProvider implements Provider<AccountApi> {
            private final AppComponent core;

            AccountRepositoryProvider(AppComponent core) {
                this.core = core;
            }

            @Override
            public AccountApi get() {
                return Preconditions.checkNotNullFromProvides(core.accountApi());
            }
        }

        private static final class SessionManagerProvider implements Provider<NtbSessionManager> {
            private final AppComponent core;

            SessionManagerProvider(AppComponent core) {
                this.core = core;
            }

            @Override
            public NtbSessionManager get() {
                return Preconditions.checkNotNullFromProvides(core.ntbSessionManager());
            }
        }

        private static final class OffsetRepositoryProvider implements Provider<OffsetApi> {
            private final AppComponent core;

            OffsetRepositoryProvider(AppComponent core) {
                this.core = core;
            }

            @Override
            public OffsetApi get() {
                return Preconditions.checkNotNullFromProvides(core.offsetApi());
            }
        }

        private static final class OfferRepositoryProvider implements Provider<OfferRepository> {
            private final AppComponent core;

            OfferRepositoryProvider(AppComponent core) {
                this.core = core;
            }

            @Override
            public OfferRepository get() {
                return Preconditions.checkNotNullFromProvides(core.offerRepository());
            }
        }

        private static final class FeatureFlagsProvider implements Provider<FeatureFlags> {
            private final AppComponent core;

            FeatureFlagsProvider(AppComponent core) {
                this.core = core;
            }

            @Override
            public FeatureFlags get() {
                return Preconditions.checkNotNullFromProvides(core.featureFlags());
            }
        }

        /**
         * Returns core.mainScheduler(). BundleFactory, the resume-overlay factory and
         * ResourceAwareFactory receive it.
         */
        private static final class UserProvider implements Provider<fu.u_2> {
            private final AppComponent core;

            UserProvider(AppComponent core) {
                this.core = core;
            }

            @Override
            public fu.u_2 get() {
                return Preconditions.checkNotNullFromProvides(core.mainScheduler());
            }
        }

        /**
         * Exposes core.macErrorInspector() under the app.errors2.ErrorInspector type.
         * ResourceAwareFactory is its only consumer, since the presenter methods call the accessor
         * directly.
         */
        private static final class ErrorInspectorProvider implements Provider<app.errors2.ErrorInspector> {
            private final AppComponent core;

            ErrorInspectorProvider(AppComponent core) {
                this.core = core;
            }

            @Override
            public app.errors2.ErrorInspector get() {
                return Preconditions.checkNotNullFromProvides(core.macErrorInspector());
            }
        }
    }
}
