/*
 * Builds and wires the object graph that fills the fields of one activity and a set of fragments
 * in an account-opening flow. Builder collects an AppComponent parent and two modules and hands
 * them to ApplicationComponentImpl, whose constructor runs initialize once to set up shared f_2
 * providers, each created before any factory that takes it. Each public inject override forwards
 * to a private inject method, which calls static field-injector helpers on the given instance.
 * Those helpers receive objects read from the parent, from the shared providers through get(), or
 * from package-private provide methods that build a presenter from a module on every call. Most
 * fragments first receive the parent's analytics and a ViewModelFactory for
 * ResumeOverlayViewModel, then their screen's own presenter.
 */
package app.di10;

import analytics2.Analytics;
import accounts2.AccountApi;
import app.auth.UserService2;
import app.customersearch.ResourceProviderFactory;
import app.customersearch.ResumeOverlayViewModel;
import app.di.AppComponent;
import app.errors2.MacErrorInspector;
import app.errors2.ErrorInspector;
import app.ntb.NtbRepository;
import app.ntb.flow.FlowController;
import app.ntb.presenter.AbstractTfnPresenter;
import app.ntb.presenter.ApplicantDetailsPresenter;
import app.ntb.presenter.ApplicationComponent;
import app.ntb.presenter.ApplicationListPresenter;
import app.ntb.presenter.BaseAccountPresenter;
import app.ntb.presenter.BasePersonalDetailsPresenter;
import app.ntb.presenter.BaseStepPresenter;
import app.ntb.presenter.CustomerTypePresenter;
import app.ntb.presenter.ErrorPagePresenter;
import app.ntb.presenter.IdentityVerificationPresenter;
import app.ntb.presenter.InvitePresenter;
import app.ntb.presenter.NtbFlowPresenter2;
import app.ntb.presenter.PersonalDetailsPresenter3;
import app.ntb.presenter.SearchablePresenter;
import app.ntb.presenter.SignInPresenter;
import app.ntb.presenter.SimplePresenter;
import app.ntb.presenter.TaxResidencyPresenter;
import app.ntb.presenter.TaxResidencyPresenter2;
import app.ntb.presenter.TfnPresenter;
import app.ntb.view2.AccountTypeFragment;
import app.ntb.view2.AdapterFieldInjector;
import app.ntb.view2.ApplicationErrorFragment;
import app.ntb.view2.ApplicationErrorFragment2;
import app.ntb.view2.ConfigFieldInjector;
import app.ntb.view2.ContextFieldInjector;
import app.ntb.view2.CountrySearchDialogFragment;
import app.ntb.view2.EnvironmentFieldInjector;
import app.ntb.view2.ExistingCustomerDetailsFragment;
import app.ntb.view2.ExistingCustomerFragment;
import app.ntb.view2.ExistingCustomerFragment2;
import app.ntb.view2.FormFieldInjector;
import app.ntb.view2.HandlerFieldInjector;
import app.ntb.view2.HelperFieldInjector;
import app.ntb.view2.ListenerFieldInjector;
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
import app.ntb.view2.SecondApplicantTypeFragment2;
import app.ntb.view2.SelectJointAccountHolderFragment;
import app.ntb.view2.ServiceFieldInjector;
import app.ntb.view2.StyleFieldInjector;
import app.ntb.view2.TfnInputFragment;
import app.ntb.view2.ValueFieldInjector;
import app.ntb.view2.VerifyIdentityFragment;
import app.ntb.view2.ViewModelFieldInjector;
import app.ntb2.NtbStepActions;
import app.offers.OfferRepository;
import app.offset.OffsetApi;
import app.session.NtbSessionManager;
import app.address.CommonOptionsListFragment;
import app.address.CommonOptionsListFragmentInjector;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;
import au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivity;
import au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivityMembersInjector;
import au.com.valrevan.banking.ntb.view.activity.NtbActivityMembersInjector;
import au.com.valrevan.view.ActivityFieldInjector;
import selralor.viewmodel.ResourceAwareFactory;
import selralor.viewmodel.SearchableOptionsViewModel;
import eu.b_2;
import eu.e_2;
import eu.f_2;
import fu.u_2;
import Gu.a_2;
import app.util3.ResourceProvider;
import app.util3.ViewModelFactory;
import app.clock.TimeProvider;

public final class ApplicationComponentFactory {
    /**
     * Each call returns a fresh Builder with all three fields unset, so nothing set on one builder
     * leaks into another.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Holds the parent component that supplies every object this graph does not build itself.
         * build() passes it to e_2.a and gives it no default.
         */
        private AppComponent parent;

        /**
         * Stores the argument after passing it through e_2.b and returns this, so setters can be
         * chained in any order before build().
         */
        public Builder setParent(AppComponent parent) {
            this.parent = e_2.b(parent);
            return this;
        }

        /**
         * Has no default in build(), unlike viewModule. It feeds initialize (tokenProvider, the
         * FlowController and the ApplicationResourceProvider) and each provide method that passes
         * serviceModule.
         */
        private ApplicationModule serviceModule;

        /**
         * May be left unset: build() then supplies a plain NtbPresenterModule. The provide methods
         * that pass viewModule build most screen presenters.
         */
        private NtbPresenterModule viewModule;

        public Builder setViewModule(NtbPresenterModule viewModule) {
            this.viewModule = e_2.b(viewModule);
            return this;
        }

        public Builder setServiceModule(ApplicationModule serviceModule) {
            this.serviceModule = e_2.b(serviceModule);
            return this;
        }

        /**
         * Steps run in a fixed order: serviceModule goes to e_2.a, viewModule gets its default,
         * parent goes to e_2.a, and only then is the component built. Each call constructs a
         * separate ApplicationComponentImpl, so its shared providers are not shared with
         * components from earlier calls.
         */
        public ScreenInjector build() {
            e_2.a(serviceModule, ApplicationModule.class);
            // The default is written back into the builder field, so a second build() on the same
            // builder reuses that same NtbPresenterModule instance rather than creating another.
            if (viewModule == null) {
                this.viewModule = new NtbPresenterModule();
            }
            e_2.a(parent, AppComponent.class);
            return new ApplicationComponentImpl(serviceModule, viewModule, parent);
        }

        /**
         * Private, so a Builder can only come from ApplicationComponentFactory.builder().
         */
        private Builder() {}
    }

    /**
     * The built graph. Fields typed f_2 are filled once in initialize and then read through get()
     * by the provide and inject methods. Presenters are not stored in fields, so they are
     * requested again on each injection.
     */
    private static final class ApplicationComponentImpl implements ScreenInjector {
        /**
         * Final and set in the constructor before initialize runs. Most provide and inject methods
         * call accessors on it directly instead of going through a provider field.
         */
        private final AppComponent parent;

        private final NtbPresenterModule viewModule;

        /**
         * Filled by NtbRepositoryFactory, which reads parent.ntbRepository() on each get(). It is
         * passed both to the FlowController factory and to the ApplicationResourceProvider
         * factory.
         */
        f_2<NtbRepository> ntbRepositoryProvider;

        /**
         * Holds a UserFactory. It is handed to ResourceProviderFactory and ResourceAwareFactory in
         * initialize.
         */
        f_2<u_2> userProvider;

        private final ApplicationComponentImpl self = this;

        f_2<Analytics> analyticsProvider;

        /**
         * Despite the name, this holds the FlowController built from serviceModule. It is wrapped
         * by b_2.c and read by provideAccountService, provideSecurityService and the activity
         * injection.
         */
        f_2<FlowController> repositoryProvider;

        f_2<UserService2> userServiceProvider;

        f_2<ResourceProvider> resourceProviderProvider;

        f_2<TimeProvider> timeProviderProvider;

        f_2<AccountApi> accountApiProvider;

        f_2<NtbSessionManager> ntbSessionManagerProvider;

        f_2<OffsetApi> offsetApiProvider;

        f_2<OfferRepository> offerRepositoryProvider;

        /**
         * Built from serviceModule alone and wrapped by b_2.c. Its get() value is passed to the
         * FlowController, the ApplicationResourceProvider and several presenters, so all of them
         * receive what this one provider returns.
         */
        f_2<a_2<String>> tokenProvider;

        /**
         * The ApplicationResourceProvider shared by nearly every presenter through
         * resourceProvider.get(). It differs from parent.resourceProvider(), which returns a
         * ResourceProvider and is only passed to the onboarding presenter.
         */
        f_2<ApplicationResourceProvider> resourceProvider;

        /**
         * Holds an EnvironmentFactory, so its get() value comes from parent.ioScheduler(), not
         * from the UI scheduler that userProvider supplies.
         */
        f_2<u_2> userProvider2;

        /**
         * Supplies ResumeOverlayViewModel. It is not wrapped by b_2.c here; provideDataProvider
         * wraps it in b_2.b each time it builds a ViewModelFactory.
         */
        f_2<ResumeOverlayViewModel> journeyProvider;

        /**
         * Holds a ClockFactory, whose get() returns parent.macErrorInspector(); the field type is
         * ErrorInspector.
         */
        f_2<ErrorInspector> uiProvider;

        /**
         * Supplies SearchableOptionsViewModel and is read only through provideRecentLoginProvider,
         * which wraps it in b_2.b.
         */
        f_2<SearchableOptionsViewModel> searchableOptionsViewModelProvider;

        /**
         * Final, and passed to the provide methods whose factories take the service module rather
         * than the presenter module.
         */
        private final ApplicationModule serviceModule;

        @SuppressWarnings("unchecked")
        ApplicationComponentImpl(
                ApplicationModule serviceModuleParam,
                NtbPresenterModule viewModuleParam,
                AppComponent parentParam) {
            // The three fields are assigned before initialize so the provide methods can read
            // them. initialize itself uses only its parameters.
            this.parent = parentParam;
            this.serviceModule = serviceModuleParam;
            this.viewModule = viewModuleParam;
            // Runs exactly once per component, so each provider field is assigned a single time
            // and never replaced.
            initialize(serviceModuleParam, viewModuleParam, parentParam);
        }

        @SuppressWarnings("unchecked")
        private void initialize(
                final ApplicationModule serviceModuleParam,
                final NtbPresenterModule viewModuleParam,
                final AppComponent parentParam) {
            // Providers that only wrap the parent are assigned first. Java passes the field's
            // current value, so moving a create call above the assignment of a provider it takes
            // would hand that factory null.
            this.ntbRepositoryProvider =
                    new NtbRepositoryFactory(parentParam);
            this.analyticsProvider = new AnalyticsFactory(parentParam);
            userProvider = new UserFactory(parentParam);
            this.userServiceProvider =
                    new UserServiceFactory(parentParam);
            // Must stay before the FlowController and ApplicationResourceProvider assignments,
            // which both take tokenProvider.
            this.tokenProvider =
                    b_2.c(StringProviderFactory.create(serviceModuleParam));
            // Combines the repository, analytics, IO scheduler, user service and token. A new
            // EnvironmentFactory is created inline here because userProvider2 is not assigned
            // until later in this method.
            this.repositoryProvider =
                    b_2.c(
                            ProvideFlowControllerFactory.create(
                                    serviceModuleParam,
                                    ntbRepositoryProvider,
                                    analyticsProvider,
                                    new EnvironmentFactory(parentParam),
                                    userServiceProvider,
                                    tokenProvider));
            // These parent-backed providers exist only to feed the ApplicationResourceProvider
            // factory below, so they must be assigned before it.
            this.resourceProviderProvider =
                    new ResourcesFactory(parentParam);
            this.timeProviderProvider =
                    new TimeProviderFactory(parentParam);
            this.accountApiProvider =
                    new AccountApiFactory(parentParam);
            this.ntbSessionManagerProvider =
                    new NtbSessionManagerFactory(parentParam);
            this.offsetApiProvider = new OffsetApiFactory(parentParam);
            this.offerRepositoryProvider = new OfferRepositoryFactory(parentParam);
            // Takes ten providers, including repositoryProvider and tokenProvider, so it must
            // follow both. The b_2.c result is the value that every resourceProvider.get() call in
            // this class reads from.
            this.resourceProvider =
                    b_2.c(
                            ApplicationResourceProviderFactory.create(
                                    serviceModuleParam,
                                    resourceProviderProvider,
                                    ntbRepositoryProvider,
                                    timeProviderProvider,
                                    accountApiProvider,
                                    ntbSessionManagerProvider,
                                    offsetApiProvider,
                                    repositoryProvider,
                                    analyticsProvider,
                                    offerRepositoryProvider,
                                    tokenProvider));
            // A second EnvironmentFactory, separate from the one passed inline to the
            // FlowController factory. Both read parent.ioScheduler() on every get().
            this.userProvider2 =
                    new EnvironmentFactory(parentParam);
            // Needs resourceProvider, analyticsProvider and userProvider (the UI scheduler: it
            // publishes to LiveData), so it stays after all three.
            this.journeyProvider =
                    ResourceProviderFactory.create(resourceProvider, analyticsProvider, userProvider);
            // Must precede searchableOptionsViewModelProvider, which takes uiProvider as its third
            // argument.
            this.uiProvider =
                    new ClockFactory(parentParam);
            // Placed last because it needs userProvider (ui), userProvider2 (io), uiProvider,
            // resourceProvider and analyticsProvider.
            this.searchableOptionsViewModelProvider =
                    ResourceAwareFactory.create(
                            userProvider, userProvider2, uiProvider, resourceProvider, analyticsProvider);
        }

        /**
         * Builds the TfnPresenter from serviceModule, the UI scheduler, analytics and the shared
         * ApplicationResourceProvider. Only injectTfnInputFragment calls it, and each injection
         * gets the factory's result afresh.
         */
        TfnPresenter providePaymentService() {
            return ProvideTfnPresenterFactory.provideTfnPresenter(
                    serviceModule,
                    e_2.d(parent.uiScheduler()),
                    e_2.d(parent.analytics()),
                    resourceProvider.get());
        }

        /**
         * Builds the NtbFlowPresenter2 for the activity. It takes the shared FlowController and
         * token from provider fields, but the repository and session manager straight from the
         * parent rather than from ntbRepositoryProvider or ntbSessionManagerProvider.
         */
        NtbFlowPresenter2 provideAccountService() {
            return ProvideNtbFlowPresenterFactory.provideNtbFlowPresenter(
                    serviceModule,
                    repositoryProvider.get(),
                    e_2.d(parent.ntbRepository()),
                    e_2.d(parent.ntbSessionManager()),
                    e_2.d(parent.analytics()),
                    e_2.d(parent.uiScheduler()),
                    tokenProvider.get());
        }

        /**
         * The two ViewModelFieldInjector calls come first, as in most fragment injections here;
         * the screen-specific TaxResidencyPresenter from provideAuthService goes in through
         * ContextFieldInjector.
         */
        private AccountTypeFragment injectAccountTypeFragment(AccountTypeFragment accountTypeFragment) {
            ViewModelFieldInjector.injectViewModelProvider(
                    accountTypeFragment,
                    e_2.d(parent.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(
                    accountTypeFragment,
                    provideDataProvider());
            ContextFieldInjector.injectContext(
                    accountTypeFragment,
                    provideAuthService());
            return accountTypeFragment;
        }

        /**
         * After the shared view-model fields, the CustomerTypePresenter from
         * provideCustomerService goes in through ListenerFieldInjector.
         */
        private SecondApplicantTypeFragment2 injectSecondApplicantTypeFragment2(SecondApplicantTypeFragment2 secondApplicantTypeFragment2) {
            ViewModelFieldInjector.injectViewModelProvider(
                    secondApplicantTypeFragment2,
                    e_2.d(parent.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(
                    secondApplicantTypeFragment2,
                    provideDataProvider());
            ListenerFieldInjector.injectListener(
                    secondApplicantTypeFragment2,
                    provideCustomerService());
            return secondApplicantTypeFragment2;
        }

        /**
         * Builds the ErrorPagePresenter from serviceModule, with the parent's user service,
         * repository and MacErrorInspector. Its only caller is the existing-customer-details
         * injection.
         */
        ErrorPagePresenter provideLoanService() {
            return ProvideErrorPagePresenterFactory.provideErrorPagePresenter(
                    serviceModule,
                    e_2.d(parent.analytics()),
                    e_2.d(parent.uiScheduler()),
                    e_2.d(parent.userService()),
                    e_2.d(parent.ntbRepository()),
                    resourceProvider.get(),
                    e_2.d(parent.macErrorInspector()));
        }

        /**
         * Receives two view-model factories: the ResumeOverlayViewModel one every fragment gets,
         * and a SearchableOptionsViewModel one set through CommonOptionsListFragmentInjector.
         */
        private CommonOptionsListFragment injectCommonOptionsListFragment(CommonOptionsListFragment commonOptionsListFragment) {
            ViewModelFieldInjector.injectViewModelProvider(
                    commonOptionsListFragment,
                    e_2.d(parent.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(
                    commonOptionsListFragment,
                    provideDataProvider());
            CommonOptionsListFragmentInjector.injectViewModelFactory(
                    commonOptionsListFragment,
                    provideRecentLoginProvider());
            return commonOptionsListFragment;
        }

        /**
         * Builds the BasePersonalDetailsPresenter from viewModule. Its only caller is
         * injectSecondApplicantTypeFragment.
         */
        BasePersonalDetailsPresenter provideCardService() {
            return NotificationServiceFactory.provide(
                    viewModule,
                    e_2.d(parent.analytics()),
                    e_2.d(parent.uiScheduler()),
                    e_2.d(parent.macErrorInspector()),
                    resourceProvider.get(),
                    e_2.d(parent.ntbRepository()));
        }

        /**
         * Unlike the other fragment injections, this one sets no analytics or
         * ResumeOverlayViewModel factory; the only field filled is the SearchablePresenter from
         * provideLoginService.
         */
        private CountrySearchDialogFragment injectCountrySearchDialogFragment(CountrySearchDialogFragment countrySearchDialogFragment) {
            ConfigFieldInjector.injectConfig(
                    countrySearchDialogFragment,
                    provideLoginService());
            return countrySearchDialogFragment;
        }

        /**
         * Each inject override forwards to the matching private method and discards its return
         * value, because the instance is filled in place.
         */
        @Override
        public void inject(ExistingCustomerApplicationActivity activity) {
            injectExistingCustomerApplicationActivity(activity);
        }

        @Override
        public void inject(ApplicationErrorFragment applicationErrorFragment) {
            injectApplicationErrorFragment(applicationErrorFragment);
        }

        @Override
        public void inject(NtbPendingApplicationFragment ntbPendingApplicationFragment) {
            injectNtbPendingApplicationFragment(ntbPendingApplicationFragment);
        }

        @Override
        public void inject(OpenAccountFragment openAccountFragment) {
            injectOpenAccountFragment(openAccountFragment);
        }

        @Override
        public void inject(OpenAccountStepFragment openAccountStepFragment) {
            injectOpenAccountStepFragment(openAccountStepFragment);
        }

        @Override
        public void inject(ApplicationErrorFragment2 applicationErrorFragment2) {
            injectApplicationErrorFragment2(applicationErrorFragment2);
        }

        @Override
        public void inject(MacLoginFragment macLoginFragment) {
            injectMacLoginFragment(macLoginFragment);
        }

        @Override
        public void inject(PersonalDetailsFragment personalDetailsFragment) {
            injectPersonalDetailsFragment(personalDetailsFragment);
        }

        @Override
        public void inject(CommonOptionsListFragment commonOptionsListFragment) {
            injectCommonOptionsListFragment(commonOptionsListFragment);
        }

        @Override
        public void inject(BelriViaDetailsFragment belriViaDetailsFragment) {
            injectBelriViaDetailsFragment(belriViaDetailsFragment);
        }

        @Override
        public void inject(CountrySearchDialogFragment countrySearchDialogFragment) {
            injectCountrySearchDialogFragment(countrySearchDialogFragment);
        }

        @Override
        public void inject(AccountTypeFragment accountTypeFragment) {
            injectAccountTypeFragment(accountTypeFragment);
        }

        @Override
        public void inject(VerifyIdentityFragment verifyIdentityFragment) {
            injectVerifyIdentityFragment(verifyIdentityFragment);
        }

        @Override
        public void inject(ProfileItemsFragment profileItemsFragment) {
            injectProfileItemsFragment(profileItemsFragment);
        }

        @Override
        public void inject(TfnInputFragment tfnInputFragment) {
            injectTfnInputFragment(tfnInputFragment);
        }

        @Override
        public void inject(SelectJointAccountHolderFragment selectJointAccountHolderFragment) {
            injectSelectJointAccountHolderFragment(selectJointAccountHolderFragment);
        }

        @Override
        public void inject(ExistingCustomerDetailsFragment existingCustomerDetailsFragment) {
            injectExistingCustomerDetailsFragment(existingCustomerDetailsFragment);
        }

        @Override
        public void inject(SecondApplicantTypeFragment secondApplicantTypeFragment) {
            injectSecondApplicantTypeFragment(secondApplicantTypeFragment);
        }

        @Override
        public void inject(ExistingCustomerFragment existingCustomerFragment) {
            injectExistingCustomerFragment(existingCustomerFragment);
        }

        @Override
        public void inject(ExistingCustomerFragment2 existingCustomerFragment2) {
            injectExistingCustomerFragment2(existingCustomerFragment2);
        }

        @Override
        public void inject(SecondApplicantTypeFragment2 secondApplicantTypeFragment2) {
            injectSecondApplicantTypeFragment2(secondApplicantTypeFragment2);
        }

        /**
         * After the shared fields, the SignInPresenter goes in through injectHandler, and the
         * parent's featureFlags through injectHandlerProvider on the same helper class.
         */
        private MacLoginFragment injectMacLoginFragment(MacLoginFragment macLoginFragment) {
            ViewModelFieldInjector.injectViewModelProvider(
                    macLoginFragment,
                    e_2.d(parent.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(
                    macLoginFragment,
                    provideDataProvider());
            HandlerFieldInjector.injectHandler(
                    macLoginFragment,
                    provideFeatureService());
            HandlerFieldInjector.injectHandlerProvider(
                    macLoginFragment,
                    e_2.d(parent.featureFlags()));
            return macLoginFragment;
        }

        /**
         * Builds the PersonalDetailsPresenter3 from viewModule, with the time provider and feature
         * flags as well as the usual scheduler, analytics and error inspector.
         */
        PersonalDetailsPresenter3 provideTransferService() {
            return ConfigServiceFactory.provide(
                    viewModule,
                    e_2.d(parent.analytics()),
                    e_2.d(parent.uiScheduler()),
                    e_2.d(parent.macErrorInspector()),
                    e_2.d(parent.timeProvider()),
                    resourceProvider.get(),
                    e_2.d(parent.featureFlags()),
                    e_2.d(parent.userService()));
        }

        /**
         * Sets the shared view-model fields, then the SimplePresenter from provideHelpService.
         * ApplicationErrorFragment, the other error screen, gets only the shared fields.
         */
        private ApplicationErrorFragment2 injectApplicationErrorFragment2(ApplicationErrorFragment2 applicationErrorFragment2) {
            ViewModelFieldInjector.injectViewModelProvider(
                    applicationErrorFragment2,
                    e_2.d(parent.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(
                    applicationErrorFragment2,
                    provideDataProvider());
            ProviderFieldInjector.injectProvider(
                    applicationErrorFragment2,
                    provideHelpService());
            return applicationErrorFragment2;
        }

        /**
         * The TfnPresenter goes in through OptionFieldInjector after the shared fields.
         */
        private TfnInputFragment injectTfnInputFragment(TfnInputFragment tfnInputFragment) {
            ViewModelFieldInjector.injectViewModelProvider(
                    tfnInputFragment,
                    e_2.d(parent.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(
                    tfnInputFragment,
                    provideDataProvider());
            OptionFieldInjector.injectOption(
                    tfnInputFragment,
                    providePaymentService());
            return tfnInputFragment;
        }

        /**
         * Builds the InvitePresenter from viewModule. It is one of the few presenters here given
         * both the UI and the IO scheduler.
         */
        InvitePresenter provideBillService() {
            return BillingServiceFactory.provide(
                    viewModule,
                    e_2.d(parent.analytics()),
                    e_2.d(parent.uiScheduler()),
                    e_2.d(parent.ioScheduler()),
                    e_2.d(parent.macErrorInspector()),
                    e_2.d(parent.userService()),
                    e_2.d(parent.featureFlags()),
                    resourceProvider.get());
        }

        /**
         * Fills the activity in three groups: base-activity fields from the parent, then the NTB
         * fields (the shared FlowController and the UI scheduler), then fields specific to this
         * activity. The activity receives no ResumeOverlayViewModel factory.
         */
        private ExistingCustomerApplicationActivity injectExistingCustomerApplicationActivity(ExistingCustomerApplicationActivity instance) {
            ActivityFieldInjector.injectRouter(
                    instance,
                    e_2.d(parent.router()));
            ActivityFieldInjector.injectPreferences(
                    instance,
                    e_2.d(parent.preferences()));
            ActivityFieldInjector.injectFeatureFlags(
                    instance,
                    e_2.d(parent.analytics()));
            ActivityFieldInjector.injectNavigator(
                    instance,
                    e_2.d(parent.navigator()));
            ActivityFieldInjector.injectAnalytics(
                    instance,
                    e_2.d(parent.analyticsTracker()));
            ActivityFieldInjector.injectSettings(
                    instance,
                    e_2.d(parent.settings()));
            ActivityFieldInjector.injectLogger(
                    instance,
                    e_2.d(parent.logger()));
            ActivityFieldInjector.injectImageLoader(
                    instance,
                    e_2.d(parent.imageLoader()));
            // Uses the same FlowController provider that feeds provideAccountService, so the
            // activity field and the presenter's argument both come from repositoryProvider.get().
            NtbActivityMembersInjector.injectFlowController(
                    instance,
                    repositoryProvider.get());
            NtbActivityMembersInjector.injectUiScheduler(
                    instance,
                    e_2.d(parent.uiScheduler()));
            // Builds the presenter on the spot, so each injected activity triggers its own
            // provideAccountService call.
            ExistingCustomerApplicationActivityMembersInjector.injectPresenter(
                    instance,
                    provideAccountService());
            ExistingCustomerApplicationActivityMembersInjector.injectBankingAppNavigator(
                    instance,
                    e_2.d(parent.intentNavigator()));
            ExistingCustomerApplicationActivityMembersInjector.injectResourceProvider(
                    instance,
                    resourceProvider.get());
            ExistingCustomerApplicationActivityMembersInjector.injectMacUserAccountEnvironment(
                    instance,
                    e_2.d(parent.mBankingMacUserAccountEnvironment()));
            ExistingCustomerApplicationActivityMembersInjector.injectMacUserAccountRepository(
                    instance,
                    e_2.d(parent.macUserAccountRepository()));
            ExistingCustomerApplicationActivityMembersInjector.injectAppComponentProvider(
                    instance,
                    e_2.d(parent.appComponentFactory()));
            return instance;
        }

        /**
         * Builds the SignInPresenter from viewModule and the token. Its only caller is
         * injectMacLoginFragment.
         */
        SignInPresenter provideFeatureService() {
            return ProfileServiceFactory.provide(
                    viewModule,
                    e_2.d(parent.analytics()),
                    e_2.d(parent.uiScheduler()),
                    e_2.d(parent.macErrorInspector()),
                    e_2.d(parent.ntbRepository()),
                    e_2.d(parent.userService()),
                    e_2.d(parent.featureFlags()),
                    resourceProvider.get(),
                    tokenProvider.get());
        }

        /**
         * Uses serviceModule and the IO scheduler. It is reached only through
         * provideOnboardingService.
         */
        NtbStepActions provideSessionService() {
            // Takes the IO scheduler rather than the UI one, along with the token and the parent's
            // repository and session manager.
            return ProvideNtbStepActionsFactory.provideNtbStepActions(
                    serviceModule,
                    e_2.d(parent.ioScheduler()),
                    tokenProvider.get(),
                    e_2.d(parent.ntbRepository()),
                    e_2.d(parent.ntbSessionManager()));
        }

        /**
         * The ErrorPagePresenter from provideLoanService goes in through ValueFieldInjector.
         */
        private ExistingCustomerDetailsFragment injectExistingCustomerDetailsFragment(ExistingCustomerDetailsFragment existingCustomerDetailsFragment) {
            ViewModelFieldInjector.injectViewModelProvider(
                    existingCustomerDetailsFragment,
                    e_2.d(parent.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(
                    existingCustomerDetailsFragment,
                    provideDataProvider());
            ValueFieldInjector.injectValue(
                    existingCustomerDetailsFragment,
                    provideLoanService());
            return existingCustomerDetailsFragment;
        }

        /**
         * Builds the SimplePresenter from viewModule, the UI scheduler, analytics, repository and
         * token. Only the ApplicationErrorFragment2 injection uses it.
         */
        SimplePresenter provideHelpService() {
            return SessionServiceFactory.provide(
                    viewModule,
                    e_2.d(parent.uiScheduler()),
                    e_2.d(parent.analytics()),
                    e_2.d(parent.ntbRepository()),
                    resourceProvider.get(),
                    tokenProvider.get());
        }

        /**
         * Only the shared analytics and ResumeOverlayViewModel fields are set; there is no screen
         * presenter for this fragment.
         */
        private ApplicationErrorFragment injectApplicationErrorFragment(ApplicationErrorFragment applicationErrorFragment) {
            ViewModelFieldInjector.injectViewModelProvider(
                    applicationErrorFragment,
                    e_2.d(parent.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(
                    applicationErrorFragment,
                    provideDataProvider());
            return applicationErrorFragment;
        }

        /**
         * The BasePersonalDetailsPresenter from provideCardService goes in through
         * MapperFieldInjector.
         */
        private SecondApplicantTypeFragment injectSecondApplicantTypeFragment(SecondApplicantTypeFragment secondApplicantTypeFragment) {
            ViewModelFieldInjector.injectViewModelProvider(
                    secondApplicantTypeFragment,
                    e_2.d(parent.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(
                    secondApplicantTypeFragment,
                    provideDataProvider());
            MapperFieldInjector.injectMapper(
                    secondApplicantTypeFragment,
                    provideCardService());
            return secondApplicantTypeFragment;
        }

        /**
         * The PersonalDetailsPresenter3 from provideTransferService goes in through
         * StyleFieldInjector.
         */
        private ExistingCustomerFragment injectExistingCustomerFragment(ExistingCustomerFragment existingCustomerFragment) {
            ViewModelFieldInjector.injectViewModelProvider(
                    existingCustomerFragment,
                    e_2.d(parent.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(
                    existingCustomerFragment,
                    provideDataProvider());
            StyleFieldInjector.injectStyle(
                    existingCustomerFragment,
                    provideTransferService());
            return existingCustomerFragment;
        }

        /**
         * The InvitePresenter from provideBillService goes in through AdapterFieldInjector.
         */
        private ExistingCustomerFragment2 injectExistingCustomerFragment2(ExistingCustomerFragment2 existingCustomerFragment2) {
            ViewModelFieldInjector.injectViewModelProvider(
                    existingCustomerFragment2,
                    e_2.d(parent.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(
                    existingCustomerFragment2,
                    provideDataProvider());
            AdapterFieldInjector.injectAdapter(
                    existingCustomerFragment2,
                    provideBillService());
            return existingCustomerFragment2;
        }

        /**
         * Builds the ApplicantDetailsPresenter from viewModule, the feature flags, time provider,
         * error inspector, repository, resource provider and token.
         */
        ApplicantDetailsPresenter provideNotificationService() {
            return DepositServiceFactory.provide(
                    viewModule,
                    e_2.d(parent.analytics()),
                    e_2.d(parent.uiScheduler()),
                    e_2.d(parent.featureFlags()),
                    e_2.d(parent.timeProvider()),
                    e_2.d(parent.macErrorInspector()),
                    e_2.d(parent.ntbRepository()),
                    resourceProvider.get(),
                    tokenProvider.get());
        }

        /**
         * The BaseAccountPresenter from provideProfileService goes in through FormFieldInjector.
         */
        private OpenAccountStepFragment injectOpenAccountStepFragment(OpenAccountStepFragment openAccountStepFragment) {
            ViewModelFieldInjector.injectViewModelProvider(
                    openAccountStepFragment,
                    e_2.d(parent.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(
                    openAccountStepFragment,
                    provideDataProvider());
            FormFieldInjector.injectForm(
                    openAccountStepFragment,
                    provideProfileService());
            return openAccountStepFragment;
        }

        /**
         * Builds the TaxResidencyPresenter2 from viewModule. It is the only viewModule-based
         * presenter here that takes the shared FlowController.
         */
        TaxResidencyPresenter2 provideSecurityService() {
            return LoanServiceFactory.provide(
                    viewModule,
                    e_2.d(parent.uiScheduler()),
                    e_2.d(parent.analytics()),
                    e_2.d(parent.featureFlags()),
                    e_2.d(parent.userService()),
                    e_2.d(parent.macErrorInspector()),
                    repositoryProvider.get(),
                    resourceProvider.get());
        }

        /**
         * The TaxResidencyPresenter2 from provideSecurityService goes in through
         * ModelFieldInjector.
         */
        private BelriViaDetailsFragment injectBelriViaDetailsFragment(BelriViaDetailsFragment belriViaDetailsFragment) {
            ViewModelFieldInjector.injectViewModelProvider(
                    belriViaDetailsFragment,
                    e_2.d(parent.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(
                    belriViaDetailsFragment,
                    provideDataProvider());
            ModelFieldInjector.injectModel(
                    belriViaDetailsFragment,
                    provideSecurityService());
            return belriViaDetailsFragment;
        }

        /**
         * Builds the BaseAccountPresenter from the smallest argument set among the viewModule
         * presenters: scheduler, analytics, error inspector and resource provider.
         */
        BaseAccountPresenter provideProfileService() {
            return StatementServiceFactory.provide(
                    viewModule,
                    e_2.d(parent.analytics()),
                    e_2.d(parent.uiScheduler()),
                    e_2.d(parent.macErrorInspector()),
                    resourceProvider.get());
        }

        /**
         * Besides the shared fields, this fragment gets the ApplicantDetailsPresenter plus the
         * parent's intent navigator and account environment, the same two objects the activity
         * receives.
         */
        private PersonalDetailsFragment injectPersonalDetailsFragment(PersonalDetailsFragment personalDetailsFragment) {
            ViewModelFieldInjector.injectViewModelProvider(
                    personalDetailsFragment,
                    e_2.d(parent.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(
                    personalDetailsFragment,
                    provideDataProvider());
            EnvironmentFieldInjector.injectEnvironmentConfig(
                    personalDetailsFragment,
                    provideNotificationService());
            EnvironmentFieldInjector.injectEnvironmentProvider(
                    personalDetailsFragment,
                    e_2.d(parent.intentNavigator()));
            EnvironmentFieldInjector.injectEnvironment(
                    personalDetailsFragment,
                    e_2.d(parent.mBankingMacUserAccountEnvironment()));
            return personalDetailsFragment;
        }

        /**
         * Builds the ApplicationListPresenter. It takes the offset and account APIs straight from
         * the parent, not from offsetApiProvider or accountApiProvider.
         */
        ApplicationListPresenter provideAddressService() {
            return ContactServiceFactory.provide(
                    viewModule,
                    e_2.d(parent.analytics()),
                    e_2.d(parent.uiScheduler()),
                    e_2.d(parent.offsetApi()),
                    e_2.d(parent.accountApi()),
                    resourceProvider.get());
        }

        /**
         * The BaseStepPresenter from provideOnboardingService goes in through ParserFieldInjector;
         * building it also calls provideSessionService.
         */
        private OpenAccountFragment injectOpenAccountFragment(OpenAccountFragment openAccountFragment) {
            ViewModelFieldInjector.injectViewModelProvider(
                    openAccountFragment,
                    e_2.d(parent.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(
                    openAccountFragment,
                    provideDataProvider());
            ParserFieldInjector.injectParser(
                    openAccountFragment,
                    provideOnboardingService());
            return openAccountFragment;
        }

        /**
         * The NtbStepActions argument is built inline by provideSessionService, so each onboarding
         * presenter gets its own result from that call. Both parent.resourceProvider() and the
         * shared ApplicationResourceProvider are passed as separate arguments.
         */
        BaseStepPresenter provideOnboardingService() {
            return ReportServiceFactory.provide(
                    viewModule,
                    e_2.d(parent.analytics()),
                    e_2.d(parent.uiScheduler()),
                    e_2.d(parent.preferences()),
                    provideSessionService(),
                    e_2.d(parent.macErrorInspector()),
                    e_2.d(parent.ntbRepository()),
                    e_2.d(parent.resourceProvider()),
                    resourceProvider.get(),
                    tokenProvider.get());
        }

        /**
         * The AbstractTfnPresenter goes in through injectHelper, and the parent's featureFlags
         * through injectServiceProvider.
         */
        private ProfileItemsFragment injectProfileItemsFragment(ProfileItemsFragment profileItemsFragment) {
            ViewModelFieldInjector.injectViewModelProvider(
                    profileItemsFragment,
                    e_2.d(parent.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(
                    profileItemsFragment,
                    provideDataProvider());
            ServiceFieldInjector.injectHelper(
                    profileItemsFragment,
                    provideIdentityService());
            ServiceFieldInjector.injectServiceProvider(
                    profileItemsFragment,
                    e_2.d(parent.featureFlags()));
            return profileItemsFragment;
        }

        /**
         * Builds the ApplicationComponent presenter from serviceModule and the widest set of
         * parent objects in this class, including both schedulers, the payment permission source,
         * offer repository and cache invalidator.
         */
        ApplicationComponent provideDocumentService() {
            return ProvideApplicationComponentFactory.provideApplicationComponent(
                    serviceModule,
                    e_2.d(parent.uiScheduler()),
                    e_2.d(parent.ioScheduler()),
                    e_2.d(parent.analytics()),
                    e_2.d(parent.paymentPermissionSource()),
                    e_2.d(parent.ntbRepository()),
                    e_2.d(parent.offerRepository()),
                    e_2.d(parent.timeProvider()),
                    resourceProvider.get(),
                    e_2.d(parent.macErrorInspector()),
                    e_2.d(parent.cacheInvalidator()),
                    e_2.d(parent.mBankingMacUserAccountEnvironment()),
                    tokenProvider.get());
        }

        /**
         * The ApplicationListPresenter from provideAddressService goes in through
         * ReferenceFieldInjector.
         */
        private SelectJointAccountHolderFragment injectSelectJointAccountHolderFragment(SelectJointAccountHolderFragment selectJointAccountHolderFragment) {
            ViewModelFieldInjector.injectViewModelProvider(
                    selectJointAccountHolderFragment,
                    e_2.d(parent.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(
                    selectJointAccountHolderFragment,
                    provideDataProvider());
            ReferenceFieldInjector.injectReference(
                    selectJointAccountHolderFragment,
                    provideAddressService());
            return selectJointAccountHolderFragment;
        }

        /**
         * Builds the IdentityVerificationPresenter from serviceModule, with the time provider and
         * token.
         */
        IdentityVerificationPresenter provideSettingsService() {
            return ProvideIdentityVerificationPresenterFactory.provideIdentityVerificationPresenter(
                    serviceModule,
                    e_2.d(parent.analytics()),
                    e_2.d(parent.uiScheduler()),
                    e_2.d(parent.macErrorInspector()),
                    e_2.d(parent.ntbRepository()),
                    resourceProvider.get(),
                    e_2.d(parent.timeProvider()),
                    tokenProvider.get());
        }

        /**
         * Sets the presenter built by provideDocumentService first, then the parent's intent
         * navigator and feature flags, all through HelperFieldInjector.
         */
        private NtbPendingApplicationFragment injectNtbPendingApplicationFragment(NtbPendingApplicationFragment ntbPendingApplicationFragment) {
            ViewModelFieldInjector.injectViewModelProvider(
                    ntbPendingApplicationFragment,
                    e_2.d(parent.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(
                    ntbPendingApplicationFragment,
                    provideDataProvider());
            HelperFieldInjector.injectConfig(
                    ntbPendingApplicationFragment,
                    provideDocumentService());
            HelperFieldInjector.injectHelperProvider(
                    ntbPendingApplicationFragment,
                    e_2.d(parent.intentNavigator()));
            HelperFieldInjector.injectServiceProvider(
                    ntbPendingApplicationFragment,
                    e_2.d(parent.featureFlags()));
            return ntbPendingApplicationFragment;
        }

        /**
         * Unlike the other presenters, this one is passed parent.appSchedulers() instead of a
         * single scheduler, plus the account API and user service.
         */
        AbstractTfnPresenter provideIdentityService() {
            return ReminderServiceFactory.provide(
                    viewModule,
                    e_2.d(parent.appSchedulers()),
                    e_2.d(parent.analytics()),
                    e_2.d(parent.ntbRepository()),
                    tokenProvider.get(),
                    e_2.d(parent.accountApi()),
                    resourceProvider.get(),
                    e_2.d(parent.userService()));
        }

        /**
         * The IdentityVerificationPresenter from provideSettingsService goes in through
         * ResourceFieldInjector.
         */
        private VerifyIdentityFragment injectVerifyIdentityFragment(VerifyIdentityFragment verifyIdentityFragment) {
            ViewModelFieldInjector.injectViewModelProvider(
                    verifyIdentityFragment,
                    e_2.d(parent.analytics()));
            ViewModelFieldInjector.injectViewModelLazy(
                    verifyIdentityFragment,
                    provideDataProvider());
            ResourceFieldInjector.injectResource(
                    verifyIdentityFragment,
                    provideSettingsService());
            return verifyIdentityFragment;
        }

        /**
         * Builds the CustomerTypePresenter from viewModule. Its only caller is
         * injectSecondApplicantTypeFragment2.
         */
        CustomerTypePresenter provideCustomerService() {
            return CardServiceFactory.provide(
                    viewModule,
                    e_2.d(parent.analytics()),
                    e_2.d(parent.uiScheduler()),
                    e_2.d(parent.macErrorInspector()),
                    e_2.d(parent.ntbRepository()),
                    resourceProvider.get());
        }

        /**
         * Builds the TaxResidencyPresenter from viewModule with only the UI scheduler, analytics
         * and resource provider. Its only caller is injectAccountTypeFragment.
         */
        TaxResidencyPresenter provideAuthService() {
            return AccountServiceFactory.provide(
                    viewModule,
                    e_2.d(parent.uiScheduler()),
                    e_2.d(parent.analytics()),
                    resourceProvider.get());
        }

        /**
         * Each call builds a new ViewModelFactory around
         * b_2.b(searchableOptionsViewModelProvider). The provider field itself is set once in
         * initialize, so every factory wraps that same provider.
         */
        ViewModelFactory<SearchableOptionsViewModel> provideRecentLoginProvider() {
            return new ViewModelFactory<SearchableOptionsViewModel>(
                    b_2.b(searchableOptionsViewModelProvider));
        }

        /**
         * Called by nearly every fragment injection, and each call builds a new ViewModelFactory
         * around b_2.b(journeyProvider). The CountrySearchDialogFragment and activity injections
         * are the ones that skip it.
         */
        ViewModelFactory<ResumeOverlayViewModel> provideDataProvider() {
            return new ViewModelFactory<ResumeOverlayViewModel>(
                    b_2.b(journeyProvider));
        }

        /**
         * Builds the SearchablePresenter from viewModule, the UI scheduler, analytics, user
         * service and resource provider, for the country search dialog.
         */
        SearchablePresenter provideLoginService() {
            return TransactionServiceFactory.provide(
                    viewModule,
                    e_2.d(parent.uiScheduler()),
                    e_2.d(parent.analytics()),
                    e_2.d(parent.userService()),
                    resourceProvider.get());
        }

        /**
         * This and the nested classes after it adapt one parent accessor each to f_2. Each keeps
         * only the parent reference and reads the accessor again on every get().
         */
        private static final class NtbRepositoryFactory implements f_2<NtbRepository> {
            private final AppComponent parent;

            NtbRepositoryFactory(AppComponent parent) {
                this.parent = parent;
            }

            @Override
            public NtbRepository get() {
                // The result is read from the parent on each call, not cached here.
                return e_2.d(parent.ntbRepository());
            }
        }

        private static final class AnalyticsFactory implements f_2<Analytics> {
            private final AppComponent parent;

            AnalyticsFactory(AppComponent parent) {
                this.parent = parent;
            }

            @Override
            public Analytics get() {
                return e_2.d(parent.analytics());
            }
        }

        /**
         * Returns parent.uiScheduler() on every get(); the value is a scheduler, whatever the
         * class name says. Nothing is kept between calls.
         */
        private static final class UserFactory implements f_2<u_2> {
            private final AppComponent parent;

            UserFactory(AppComponent parent) {
                this.parent = parent;
            }

            @Override
            public u_2 get() {
                return e_2.d(parent.uiScheduler());
            }
        }

        /**
         * Feeds userServiceProvider, which only the FlowController factory takes.
         */
        private static final class UserServiceFactory implements f_2<UserService2> {
            private final AppComponent parent;

            UserServiceFactory(AppComponent parent) {
                this.parent = parent;
            }

            @Override
            public UserService2 get() {
                return e_2.d(parent.userService());
            }
        }

        /**
         * Feeds resourceProviderProvider, the first argument of the ApplicationResourceProvider
         * factory.
         */
        private static final class ResourcesFactory implements f_2<ResourceProvider> {
            private final AppComponent parent;

            ResourcesFactory(AppComponent parent) {
                this.parent = parent;
            }

            @Override
            public ResourceProvider get() {
                return e_2.d(parent.resourceProvider());
            }
        }

        /**
         * Backs timeProviderProvider, an input to the ApplicationResourceProvider factory only;
         * the presenters read parent.timeProvider() directly.
         */
        private static final class TimeProviderFactory implements f_2<TimeProvider> {
            private final AppComponent parent;

            TimeProviderFactory(AppComponent parent) {
                this.parent = parent;
            }

            @Override
            public TimeProvider get() {
                return e_2.d(parent.timeProvider());
            }
        }

        /**
         * Backs accountApiProvider for the ApplicationResourceProvider factory;
         * provideAddressService and provideIdentityService read parent.accountApi() directly
         * instead.
         */
        private static final class AccountApiFactory implements f_2<AccountApi> {
            private final AppComponent parent;

            AccountApiFactory(AppComponent parent) {
                this.parent = parent;
            }

            @Override
            public AccountApi get() {
                return e_2.d(parent.accountApi());
            }
        }

        /**
         * Backs ntbSessionManagerProvider for the ApplicationResourceProvider factory.
         */
        private static final class NtbSessionManagerFactory implements f_2<NtbSessionManager> {
            private final AppComponent parent;

            NtbSessionManagerFactory(AppComponent parent) {
                this.parent = parent;
            }

            @Override
            public NtbSessionManager get() {
                return e_2.d(parent.ntbSessionManager());
            }
        }

        /**
         * Backs offsetApiProvider, passed only to the ApplicationResourceProvider factory.
         */
        private static final class OffsetApiFactory implements f_2<OffsetApi> {
            private final AppComponent parent;

            OffsetApiFactory(AppComponent parent) {
                this.parent = parent;
            }

            @Override
            public OffsetApi get() {
                return e_2.d(parent.offsetApi());
            }
        }

        /**
         * Backs offerRepositoryProvider, the ApplicationResourceProvider factory's tenth argument.
         */
        private static final class OfferRepositoryFactory implements f_2<OfferRepository> {
            private final AppComponent parent;

            OfferRepositoryFactory(AppComponent parent) {
                this.parent = parent;
            }

            @Override
            public OfferRepository get() {
                return e_2.d(parent.offerRepository());
            }
        }

        private static final class EnvironmentFactory implements f_2<u_2> {
            private final AppComponent parent;

            EnvironmentFactory(AppComponent parent) {
                this.parent = parent;
            }

            @Override
            public u_2 get() {
                // Returns the IO scheduler as a u_2, the same type UserFactory returns for the UI
                // scheduler, so the type alone does not tell the two apart.
                return e_2.d(parent.ioScheduler());
            }
        }

        /**
         * Holds the parent, as the other adapters do; its get() reads parent.macErrorInspector()
         * and exposes it as ErrorInspector for uiProvider.
         */
        private static final class ClockFactory implements f_2<ErrorInspector> {
            private final AppComponent parent;

            ClockFactory(AppComponent parent) {
                this.parent = parent;
            }

            @Override
            public ErrorInspector get() {
                return e_2.d(parent.macErrorInspector());
            }
        }
    }
}
