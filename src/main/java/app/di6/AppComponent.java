/*
 * Wires the savings account-application screens together. Builder takes a SavingsModule and the
 * parent app.di.AppComponent, and build() returns an AppComponentImpl whose constructor runs
 * initialize() to create every Provider field before any injection can happen. Each inject method
 * fills one activity or fragment: shared services come from the parent component, and presenters
 * or view-model factories come from a factory method here. Presenter methods ask the module again
 * through the small provide...Factory classes on every injection. The resource provider, flow
 * controller and a few others sit behind DoubleCheck.provider and are read through get().
 */
package app.di6;

import accounts2.AccountApi;

import analytics2.Analytics;

import app.address.CommonOptionsListFragmentInjector;

import app.auth.UserService2;

import app.clock.TimeProvider;

import app.errors2.MacErrorInspector;

import app.factories.DetailPresenterFactory;
import app.factories.PresenterFactory;
import app.factories.SavingsApplicationPresenter;
import app.factories.StartupViewModel;

import app.ntb.NtbRepository;

import app.ntb.flow.FlowController;

import app.ntb.presenter.ApplicationComponent;
import app.ntb.presenter.ApplicationListPresenter;
import app.ntb.presenter.BaseAccountPresenter;
import app.ntb.presenter.BaseStepPresenter;
import app.ntb.presenter.SearchablePresenter;
import app.ntb.presenter.TaxResidencyPresenter;
import app.ntb.presenter.TaxResidencyPresenter2;
import app.ntb.presenter.TfnPresenter;

import app.ntb.view2.AccountTypeFragment;
import app.ntb.view2.ApplicationErrorFragment;
import app.ntb.view2.ConfigFieldInjector;
import app.ntb.view2.ContextFieldInjector;
import app.ntb.view2.FormFieldInjector;
import app.ntb.view2.HelperFieldInjector;
import app.ntb.view2.ModelFieldInjector;
import app.ntb.view2.NtbPendingApplicationFragment;
import app.ntb.view2.OpenAccountFragment;
import app.ntb.view2.OptionFieldInjector;
import app.ntb.view2.ParserFieldInjector;
import app.ntb.view2.ReferenceFieldInjector;
import app.ntb.view2.SelectJointAccountHolderFragment;
import app.ntb.view2.ViewModelFieldInjector;

import app.ntb2.NtbStepActions;

import app.offers.OfferRepository;

import app.offset.OffsetApi;

import app.util3.ResourceProvider;
import app.util3.ViewModelFactory;
import app.util3.ViewModelFactory2;
import app.util3.ViewModelFactory2Factory;

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;
import au.com.valrevan.banking.savings.view.activity.SavingsApplicationActivity;

import au.com.valrevan.view.ActivityFieldInjector;

import selralor.viewmodel.ResourceAwareFactory;
import selralor.viewmodel.SearchableOptionsViewModel;

import app.customersearch.ResumeOverlayViewModel;

import eu.DoubleCheck;
import dagger.internal.Preconditions;
import eu.Provider;

import savings.application.activity.ActivityInjector;

import savings.application.ui.ApplicationReviewFieldInjector;
import savings.application.ui.ApplicationReviewFragment;
import savings.application.ui.ApplicationStatusFieldInjector;
import savings.application.ui.ApplicationStatusFragment;
import savings.application.ui.ApplicationSubmitFieldInjector;
import savings.application.ui.ApplicationSubmitFragment;
import savings.application.ui.LoadErrorFieldInjector;
import savings.application.ui.LoadStepFieldInjector;
import savings.application.ui.LoadStepFragment;
import savings.application.ui.SavingsApplicationErrorFragment;
import savings.application.ui.SavingsErrorFieldInjector;
import savings.application.ui.SavingsLoadErrorFragment;

import fu.Scheduler;

import Gu.a_2;

/**
 * builder() is the only way in. Each call returns a new, empty Builder.
 */
public final class AppComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Both setters must be called, in any order, before build(). Calling a setter again replaces the
   * earlier value.
   */
  public static final class Builder {

    /**
     * Its provide methods create the presenters, the flow controller, the resource provider and
     * the a_2<String>.
     */
    private SavingsModule appModule;

    /**
     * Parent component. The suppliers and the inject methods fetch analytics, schedulers, settings
     * and the other shared services from it.
     */
    private app.di.AppComponent componentDependency;

    private Builder() {
    }

    /**
     * checkNotNull throws NullPointerException at once, so a null parent is caught here rather
     * than at the first injection.
     */
    public Builder componentDependency(app.di.AppComponent appComponent) {
      componentDependency = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Rejects null the same way as componentDependency(), throwing NullPointerException
     * immediately.
     */
    public Builder appModule(SavingsModule savingsModule) {
      appModule = Preconditions.checkNotNull(savingsModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if a value was never set. The module is
     * checked first, so with both missing the error names SavingsModule. Every build() makes a
     * separate AppComponentImpl with its own set of providers.
     */
    public SavingsFragmentInjector build() {
      Preconditions.checkBuilderRequirement(appModule, SavingsModule.class);
      Preconditions.checkBuilderRequirement(componentDependency, app.di.AppComponent.class);
      return new AppComponentImpl(appModule, componentDependency);
    }
  }

  /**
   * The Provider fields are assigned once, in initialize(), and are only read afterwards. The
   * inject methods depend on every field being non-null, which the constructor guarantees by
   * calling initialize() before returning.
   */
  private static final class AppComponentImpl implements SavingsFragmentInjector {

    private final AppComponentImpl appComponentImpl = this;

    Provider<NtbRepository> ntbRepositoryProvider;

    Provider<Analytics> analyticsProvider;

    Provider<FlowController> flowControllerProvider;

    /**
     * Supplier for the parent's ResourceProvider. It is an input to resourceProviderHolder.
     */
    Provider<ResourceProvider> sessionProvider;

    Provider<UserService2> userServiceProvider;

    Provider<OfferRepository> offerRepositoryProvider;

    /**
     * The ApplicationResourceProvider that every presenter-building method below and four of the
     * providers receive.
     */
    Provider<ApplicationResourceProvider> resourceProviderHolder;

    Provider<OffsetApi> offsetApiProvider;

    Provider<AccountApi> accountApiProvider;

    /**
     * The io scheduler supplier. Only notificationProvider uses it.
     */
    Provider<fu.u_2> ioSchedulerProvider;

    /**
     * Holds the module's a_2<String>. It is passed to sessionHolder, ntbStepActions() and
     * applicationComponent().
     */
    Provider<a_2<String>> stringSubjectProvider;

    /**
     * Provides the SavingsApplicationPresenter. repositoryProvider wraps it in a ViewModelFactory2
     * for the activity.
     */
    Provider<SavingsApplicationPresenter> sessionHolder;

    Provider<ViewModelFactory2<SavingsApplicationPresenter>> repositoryProvider;

    /**
     * Provides the ResumeOverlayViewModel behind resumeOverlayViewModelFactory, which every
     * fragment except ApplicationStatusFragment receives.
     */
    Provider<ResumeOverlayViewModel> sessionRepositoryProvider;

    /**
     * UI scheduler supplier shared by sessionRepositoryProvider, notificationProvider and
     * serviceProvider.
     */
    Provider<fu.u_2> sessionConfigProvider;

    /**
     * Supplier for the parent's MacErrorInspector. Used by notificationProvider and
     * serviceProvider.
     */
    Provider<MacErrorInspector> dataProvider;

    /**
     * Provides the SearchableOptionsViewModel that reaches SavingsLoadErrorFragment through
     * searchableOptionsViewModelFactory.
     */
    Provider<SearchableOptionsViewModel> notificationProvider;

    /**
     * Holds the TimeProvider supplier, which only serviceProvider reads.
     */
    Provider<TimeProvider> analyticsProvider2;

    /**
     * Provides the StartupViewModel that reaches LoadStepFragment through startupViewModelFactory.
     */
    Provider<StartupViewModel> serviceProvider;

    private final SavingsModule appModule;

    private final app.di.AppComponent componentDependency;

    /**
     * The fields are stored before initialize() runs. initialize() reads only its parameters, but
     * the inject and factory methods read appModule and componentDependency later.
     */
    AppComponentImpl(SavingsModule savingsModule, app.di.AppComponent appComponent) {
      componentDependency = appComponent;
      appModule = savingsModule;
      initialize(savingsModule, appComponent);
    }

    /**
     * Every fragment except ApplicationStatusFragment gets the same first two injections:
     * analytics from the parent and a newly built resume-overlay factory. Then comes its
     * screen-specific presenter, which is rebuilt on each injection. checkNotNullFromComponent
     * throws NullPointerException if the parent returns null.
     */
    private AccountTypeFragment injectAccountTypeFragment(AccountTypeFragment accountTypeFragment) {
      ViewModelFieldInjector.injectViewModelProvider(accountTypeFragment, Preconditions.checkNotNullFromComponent(componentDependency.analytics()));
      ViewModelFieldInjector.injectViewModelLazy(accountTypeFragment, resumeOverlayViewModelFactory());
      ContextFieldInjector.injectContext(accountTypeFragment, taxResidencyPresenter());
      return accountTypeFragment;
    }

    /**
     * The screen-specific value is the ApplicationListPresenter, built from the parent's offset
     * and account APIs.
     */
    private SelectJointAccountHolderFragment injectSelectJointAccountHolderFragment(SelectJointAccountHolderFragment selectJointAccountHolderFragment) {
      ViewModelFieldInjector.injectViewModelProvider(selectJointAccountHolderFragment, Preconditions.checkNotNullFromComponent(componentDependency.analytics()));
      ViewModelFieldInjector.injectViewModelLazy(selectJointAccountHolderFragment, resumeOverlayViewModelFactory());
      ReferenceFieldInjector.injectReference(selectJointAccountHolderFragment, applicationListPresenter());
      return selectJointAccountHolderFragment;
    }

    /**
     * Gets the ApplicationComponent presenter, the heaviest build here, plus the parent's intent
     * navigator and feature flags.
     */
    private NtbPendingApplicationFragment injectNtbPendingApplicationFragment(NtbPendingApplicationFragment ntbPendingApplicationFragment) {
      ViewModelFieldInjector.injectViewModelProvider(ntbPendingApplicationFragment, Preconditions.checkNotNullFromComponent(componentDependency.analytics()));
      ViewModelFieldInjector.injectViewModelLazy(ntbPendingApplicationFragment, resumeOverlayViewModelFactory());
      HelperFieldInjector.injectConfig(ntbPendingApplicationFragment, applicationComponent());
      HelperFieldInjector.injectHelperProvider(ntbPendingApplicationFragment, Preconditions.checkNotNullFromComponent(componentDependency.intentNavigator()));
      HelperFieldInjector.injectServiceProvider(ntbPendingApplicationFragment, Preconditions.checkNotNullFromComponent(componentDependency.featureFlags()));
      return ntbPendingApplicationFragment;
    }

    /**
     * The parser slot receives a BaseStepPresenter. Building it also builds a new NtbStepActions.
     */
    private OpenAccountFragment injectOpenAccountFragment(OpenAccountFragment openAccountFragment) {
      ViewModelFieldInjector.injectViewModelProvider(openAccountFragment, Preconditions.checkNotNullFromComponent(componentDependency.analytics()));
      ViewModelFieldInjector.injectViewModelLazy(openAccountFragment, resumeOverlayViewModelFactory());
      ParserFieldInjector.injectParser(openAccountFragment, baseStepPresenter());
      return openAccountFragment;
    }

    /**
     * Gets only the two common injections and no screen-specific presenter.
     */
    private ApplicationErrorFragment injectApplicationErrorFragment(ApplicationErrorFragment applicationErrorFragment) {
      ViewModelFieldInjector.injectViewModelProvider(applicationErrorFragment, Preconditions.checkNotNullFromComponent(componentDependency.analytics()));
      ViewModelFieldInjector.injectViewModelLazy(applicationErrorFragment, resumeOverlayViewModelFactory());
      return applicationErrorFragment;
    }

    /**
     * Besides the common pair, it gets a StartupViewModel factory and three parent services:
     * settings, the intent navigator (passed as features) and the feature flags.
     */
    private LoadStepFragment injectLoadStepFragment(LoadStepFragment loadStepFragment) {
      ViewModelFieldInjector.injectViewModelProvider(loadStepFragment, Preconditions.checkNotNullFromComponent(componentDependency.analytics()));
      ViewModelFieldInjector.injectViewModelLazy(loadStepFragment, resumeOverlayViewModelFactory());
      LoadStepFieldInjector.injectViewModel(loadStepFragment, startupViewModelFactory());
      LoadStepFieldInjector.injectSettings(loadStepFragment, Preconditions.checkNotNullFromComponent(componentDependency.settings()));
      LoadStepFieldInjector.injectFeatures(loadStepFragment, Preconditions.checkNotNullFromComponent(componentDependency.intentNavigator()));
      LoadStepFieldInjector.injectFeatureFlags(loadStepFragment, Preconditions.checkNotNullFromComponent(componentDependency.featureFlags()));
      return loadStepFragment;
    }

    /**
     * Gets a SearchableOptionsViewModel factory and the parent's settings.
     */
    private SavingsLoadErrorFragment injectSavingsLoadErrorFragment(SavingsLoadErrorFragment savingsLoadErrorFragment) {
      ViewModelFieldInjector.injectViewModelProvider(savingsLoadErrorFragment, Preconditions.checkNotNullFromComponent(componentDependency.analytics()));
      ViewModelFieldInjector.injectViewModelLazy(savingsLoadErrorFragment, resumeOverlayViewModelFactory());
      CommonOptionsListFragmentInjector.injectViewModelFactory(savingsLoadErrorFragment, searchableOptionsViewModelFactory());
      LoadErrorFieldInjector.injectSettings(savingsLoadErrorFragment, Preconditions.checkNotNullFromComponent(componentDependency.settings()));
      return savingsLoadErrorFragment;
    }

    /**
     * Unlike the other fragments, it receives neither analytics nor the resume-overlay factory
     * here, only the SearchablePresenter and settings.
     */
    private ApplicationStatusFragment injectApplicationStatusFragment(ApplicationStatusFragment applicationStatusFragment) {
      ConfigFieldInjector.injectConfig(applicationStatusFragment, searchablePresenter());
      ApplicationStatusFieldInjector.injectSettings(applicationStatusFragment, Preconditions.checkNotNullFromComponent(componentDependency.settings()));
      return applicationStatusFragment;
    }

    /**
     * The option slot receives a TfnPresenter, followed by the parent's settings.
     */
    private ApplicationSubmitFragment injectApplicationSubmitFragment(ApplicationSubmitFragment applicationSubmitFragment) {
      ViewModelFieldInjector.injectViewModelProvider(applicationSubmitFragment, Preconditions.checkNotNullFromComponent(componentDependency.analytics()));
      ViewModelFieldInjector.injectViewModelLazy(applicationSubmitFragment, resumeOverlayViewModelFactory());
      OptionFieldInjector.injectOption(applicationSubmitFragment, tfnPresenter());
      ApplicationSubmitFieldInjector.injectSettings(applicationSubmitFragment, Preconditions.checkNotNullFromComponent(componentDependency.settings()));
      return applicationSubmitFragment;
    }

    /**
     * The model slot receives a TaxResidencyPresenter2, whose build reads flowControllerProvider.
     */
    private SavingsApplicationErrorFragment injectSavingsApplicationErrorFragment(SavingsApplicationErrorFragment savingsApplicationErrorFragment) {
      ViewModelFieldInjector.injectViewModelProvider(savingsApplicationErrorFragment, Preconditions.checkNotNullFromComponent(componentDependency.analytics()));
      ViewModelFieldInjector.injectViewModelLazy(savingsApplicationErrorFragment, resumeOverlayViewModelFactory());
      ModelFieldInjector.injectModel(savingsApplicationErrorFragment, taxResidencyPresenter2());
      SavingsErrorFieldInjector.injectSettings(savingsApplicationErrorFragment, Preconditions.checkNotNullFromComponent(componentDependency.settings()));
      return savingsApplicationErrorFragment;
    }

    /**
     * The form slot receives a BaseAccountPresenter, followed by settings.
     */
    private ApplicationReviewFragment injectApplicationReviewFragment(ApplicationReviewFragment applicationReviewFragment) {
      ViewModelFieldInjector.injectViewModelProvider(applicationReviewFragment, Preconditions.checkNotNullFromComponent(componentDependency.analytics()));
      ViewModelFieldInjector.injectViewModelLazy(applicationReviewFragment, resumeOverlayViewModelFactory());
      FormFieldInjector.injectForm(applicationReviewFragment, baseAccountPresenter());
      ApplicationReviewFieldInjector.injectSettings(applicationReviewFragment, Preconditions.checkNotNullFromComponent(componentDependency.settings()));
      return applicationReviewFragment;
    }

    /**
     * Everything comes straight from the parent except the view-model factory. That factory is
     * read from the DoubleCheck-wrapped repositoryProvider, not built per call like the fragment
     * factories.
     */
    private SavingsApplicationActivity injectActivity(SavingsApplicationActivity savingsApplicationActivity) {
      ActivityFieldInjector.injectRouter(savingsApplicationActivity, Preconditions.checkNotNullFromComponent(componentDependency.router()));
      ActivityFieldInjector.injectPreferences(savingsApplicationActivity, Preconditions.checkNotNullFromComponent(componentDependency.appEnvironment()));
      ActivityFieldInjector.injectFeatureFlags(savingsApplicationActivity, Preconditions.checkNotNullFromComponent(componentDependency.analytics()));
      ActivityFieldInjector.injectNavigator(savingsApplicationActivity, Preconditions.checkNotNullFromComponent(componentDependency.navigator()));
      ActivityFieldInjector.injectAnalytics(savingsApplicationActivity, Preconditions.checkNotNullFromComponent(componentDependency.analyticsTracker()));
      ActivityFieldInjector.injectSettings(savingsApplicationActivity, Preconditions.checkNotNullFromComponent(componentDependency.settings()));
      ActivityFieldInjector.injectLogger(savingsApplicationActivity, Preconditions.checkNotNullFromComponent(componentDependency.logger()));
      ActivityFieldInjector.injectImageLoader(savingsApplicationActivity, Preconditions.checkNotNullFromComponent(componentDependency.imageLoader()));
      ActivityInjector.injectViewModelFactory(savingsApplicationActivity, repositoryProvider.get());
      ActivityInjector.injectFeatures(savingsApplicationActivity, Preconditions.checkNotNullFromComponent(componentDependency.intentNavigator()));
      return savingsApplicationActivity;
    }

    /**
     * Order matters: each create() call stores the provider fields it is given at that moment. A
     * field still null when passed would be kept and would only fail at its first get(). So, for
     * example, flowControllerProvider is built only after ntbRepositoryProvider and
     * analyticsProvider are set.
     */
    private void initialize(SavingsModule savingsModule, app.di.AppComponent appComponent) {
      analyticsProvider = new AnalyticsSupplier(appComponent);
      ntbRepositoryProvider = new NtbRepositorySupplier(appComponent);
      flowControllerProvider = DoubleCheck.provider(ContextProviderFactory.create(savingsModule, ntbRepositoryProvider, analyticsProvider));
      sessionProvider = new StringProviderSupplier(appComponent);
      userServiceProvider = new UserServiceSupplier(appComponent);
      offerRepositoryProvider = new OfferRepositorySupplier(appComponent);
      // Needs all five inputs assigned first: the resource provider, user service, repository,
      // offer repository and analytics suppliers.
      resourceProviderHolder = DoubleCheck.provider(ResourceProviderFactory.create(savingsModule, sessionProvider, userServiceProvider, ntbRepositoryProvider, offerRepositoryProvider, analyticsProvider));
      offsetApiProvider = new OffsetApiSupplier(appComponent);
      accountApiProvider = new AccountApiSupplier(appComponent);
      ioSchedulerProvider = new IoSchedulerSupplier(appComponent);
      // Needs only the module, so no other provider has to exist before it.
      stringSubjectProvider = DoubleCheck.provider(StringProviderFactory.create(savingsModule));
      // Needs analyticsProvider, flowControllerProvider, resourceProviderHolder and
      // stringSubjectProvider to be set already. Its inline UiSchedulerSupplier is a separate
      // instance from sessionConfigProvider.
      sessionHolder = DoubleCheck.provider(DetailPresenterFactory.create(analyticsProvider, flowControllerProvider, resourceProviderHolder, offsetApiProvider, ntbRepositoryProvider, accountApiProvider, new UiSchedulerSupplier(appComponent), stringSubjectProvider)); // the view model sets its LiveData on its scheduler: the ui one
      // Must follow sessionHolder, whose provider it captures.
      repositoryProvider = DoubleCheck.provider(ViewModelFactory2Factory.create(sessionHolder));
      sessionConfigProvider = new UiSchedulerSupplier(appComponent);
      // Not DoubleCheck-wrapped, so each get() reaches the factory. Each ViewModelFactory built by
      // resumeOverlayViewModelFactory() adds its own DoubleCheck.lazy wrapper.
      sessionRepositoryProvider = app.customersearch.ResourceProviderFactory.create(resourceProviderHolder, analyticsProvider, sessionConfigProvider);
      dataProvider = new MacErrorInspectorSupplier(appComponent);
      // Both schedulers have the type Scheduler, so only argument position separates them: ui
      // first, then io (SearchableOptionsViewModel's order). Swapping them would still compile.
      notificationProvider = ResourceAwareFactory.create(sessionConfigProvider, ioSchedulerProvider, dataProvider, resourceProviderHolder, analyticsProvider);
      analyticsProvider2 = new TimeProviderSupplier(appComponent);
      // Comes last because it captures dataProvider, analyticsProvider2 and sessionConfigProvider,
      // all assigned just above.
      serviceProvider = DoubleCheck.provider(PresenterFactory.create(analyticsProvider, flowControllerProvider, resourceProviderHolder, dataProvider, analyticsProvider2, sessionConfigProvider));
    }

    /**
     * Each inject method delegates to its inject... helper and discards the returned instance,
     * since the helper fills the passed object in place.
     */
    @Override
    public void inject(SavingsApplicationActivity savingsApplicationActivity) {
      injectActivity(savingsApplicationActivity);
    }

    /**
     * LoadStepFragment is filled through inject2 rather than an inject overload. The helper it
     * calls is the same kind as the others.
     */
    @Override
    public void inject2(LoadStepFragment loadStepFragment) {
      injectLoadStepFragment(loadStepFragment);
    }

    @Override
    public void inject(SavingsLoadErrorFragment savingsLoadErrorFragment) {
      injectSavingsLoadErrorFragment(savingsLoadErrorFragment);
    }

    @Override
    public void inject(SelectJointAccountHolderFragment selectJointAccountHolderFragment) {
      injectSelectJointAccountHolderFragment(selectJointAccountHolderFragment);
    }

    @Override
    public void inject(AccountTypeFragment accountTypeFragment) {
      injectAccountTypeFragment(accountTypeFragment);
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
    public void inject(ApplicationStatusFragment applicationStatusFragment) {
      injectApplicationStatusFragment(applicationStatusFragment);
    }

    @Override
    public void inject(ApplicationSubmitFragment applicationSubmitFragment) {
      injectApplicationSubmitFragment(applicationSubmitFragment);
    }

    @Override
    public void inject(SavingsApplicationErrorFragment savingsApplicationErrorFragment) {
      injectSavingsApplicationErrorFragment(savingsApplicationErrorFragment);
    }

    @Override
    public void inject(ApplicationReviewFragment applicationReviewFragment) {
      injectApplicationReviewFragment(applicationReviewFragment);
    }

    /**
     * Builds a new NtbStepActions on each call. Its only caller is baseStepPresenter(), so each
     * OpenAccountFragment injection builds one. The io scheduler is read from the parent here, not
     * through ioSchedulerProvider.
     */
    NtbStepActions ntbStepActions() {
      return RepositoryProviderFactory.provideRepositoryProvider(appModule, fu.u_2.of(Preconditions.checkNotNullFromComponent(componentDependency.ioScheduler())), Preconditions.checkNotNullFromComponent(componentDependency.ntbRepository()), stringSubjectProvider.get(), Preconditions.checkNotNullFromComponent(componentDependency.ntbSessionManager()));
    }

    /**
     * Used for ApplicationReviewFragment. Analytics comes before the scheduler here, matching
     * DataProviderFactory's parameter order.
     */
    BaseAccountPresenter baseAccountPresenter() {
      return DataProviderFactory.provideDataProvider(appModule, Preconditions.checkNotNullFromComponent(componentDependency.analytics()), fu.u_2.of(Preconditions.checkNotNullFromComponent(componentDependency.uiScheduler())), Preconditions.checkNotNullFromComponent(componentDependency.macErrorInspector()), resourceProviderHolder.get());
    }

    /**
     * Used for SavingsApplicationErrorFragment. It is the only presenter method here that reads
     * flowControllerProvider.
     */
    TaxResidencyPresenter2 taxResidencyPresenter2() {
      return ConfigProviderFactory.provideConfigProvider(appModule, fu.u_2.of(Preconditions.checkNotNullFromComponent(componentDependency.uiScheduler())), Preconditions.checkNotNullFromComponent(componentDependency.analytics()), Preconditions.checkNotNullFromComponent(componentDependency.featureFlags()), Preconditions.checkNotNullFromComponent(componentDependency.userService()), Preconditions.checkNotNullFromComponent(componentDependency.macErrorInspector()), flowControllerProvider.get(), resourceProviderHolder.get());
    }

    /**
     * Builds a nested NtbStepActions first. It also passes both resource types: the parent's
     * ResourceProvider and the ApplicationResourceProvider from resourceProviderHolder.
     */
    BaseStepPresenter baseStepPresenter() {
      return SessionRepositoryProviderFactory.provideSessionRepositoryProvider(appModule, Preconditions.checkNotNullFromComponent(componentDependency.analytics()), fu.u_2.of(Preconditions.checkNotNullFromComponent(componentDependency.uiScheduler())), Preconditions.checkNotNullFromComponent(componentDependency.appEnvironment()), ntbStepActions(), Preconditions.checkNotNullFromComponent(componentDependency.macErrorInspector()), Preconditions.checkNotNullFromComponent(componentDependency.ntbRepository()), Preconditions.checkNotNullFromComponent(componentDependency.resourceProvider()), resourceProviderHolder.get());
    }

    /**
     * Used for SelectJointAccountHolderFragment, with the offset and account APIs taken directly
     * from the parent.
     */
    ApplicationListPresenter applicationListPresenter() {
      return NotificationProviderFactory.provideNotificationProvider(appModule, Preconditions.checkNotNullFromComponent(componentDependency.analytics()), fu.u_2.of(Preconditions.checkNotNullFromComponent(componentDependency.uiScheduler())), Preconditions.checkNotNullFromComponent(componentDependency.offsetApi()), Preconditions.checkNotNullFromComponent(componentDependency.accountApi()), resourceProviderHolder.get());
    }

    /**
     * Used for NtbPendingApplicationFragment. Both schedulers are read from the parent and wrapped
     * separately.
     */
    ApplicationComponent applicationComponent() {
      return ServiceProviderFactory.provideServiceProvider(appModule, fu.u_2.of(Preconditions.checkNotNullFromComponent(componentDependency.uiScheduler())), fu.u_2.of(Preconditions.checkNotNullFromComponent(componentDependency.ioScheduler())), Preconditions.checkNotNullFromComponent(componentDependency.analytics()), Preconditions.checkNotNullFromComponent(componentDependency.paymentPermissionSource()), Preconditions.checkNotNullFromComponent(componentDependency.ntbRepository()), Preconditions.checkNotNullFromComponent(componentDependency.offerRepository()), Preconditions.checkNotNullFromComponent(componentDependency.timeProvider()), resourceProviderHolder.get(), Preconditions.checkNotNullFromComponent(componentDependency.macErrorInspector()), Preconditions.checkNotNullFromComponent(componentDependency.cacheInvalidator()), Preconditions.checkNotNullFromComponent(componentDependency.macUserAccountEnvironment()), stringSubjectProvider.get());
    }

    /**
     * Each call creates a new ViewModelFactory with its own DoubleCheck.lazy over
     * notificationProvider, so separate injections get separate factories.
     */
    ViewModelFactory<SearchableOptionsViewModel> searchableOptionsViewModelFactory() {
      return new ViewModelFactory<SearchableOptionsViewModel>(DoubleCheck.lazy(notificationProvider));
    }

    /**
     * Same pattern as searchableOptionsViewModelFactory(), but over serviceProvider.
     */
    ViewModelFactory<StartupViewModel> startupViewModelFactory() {
      return new ViewModelFactory<StartupViewModel>(DoubleCheck.lazy(serviceProvider));
    }

    /**
     * Same pattern again, over sessionRepositoryProvider. Nearly every fragment injection calls
     * it.
     */
    ViewModelFactory<ResumeOverlayViewModel> resumeOverlayViewModelFactory() {
      return new ViewModelFactory<ResumeOverlayViewModel>(DoubleCheck.lazy(sessionRepositoryProvider));
    }

    /**
     * Used for AccountTypeFragment.
     */
    TaxResidencyPresenter taxResidencyPresenter() {
      return AccountProviderFactory.provideAccountProvider(appModule, fu.u_2.of(Preconditions.checkNotNullFromComponent(componentDependency.uiScheduler())), Preconditions.checkNotNullFromComponent(componentDependency.analytics()), resourceProviderHolder.get());
    }

    /**
     * Used for ApplicationStatusFragment. It is the only presenter method here that reads the
     * parent's user service without also reading its error inspector.
     */
    SearchablePresenter searchablePresenter() {
      return FeatureProviderFactory.provideFeatureProvider(appModule, fu.u_2.of(Preconditions.checkNotNullFromComponent(componentDependency.uiScheduler())), Preconditions.checkNotNullFromComponent(componentDependency.analytics()), Preconditions.checkNotNullFromComponent(componentDependency.userService()), resourceProviderHolder.get());
    }

    /**
     * Used for ApplicationSubmitFragment.
     */
    TfnPresenter tfnPresenter() {
      return SessionProviderFactory.provideSessionProvider(appModule, fu.u_2.of(Preconditions.checkNotNullFromComponent(componentDependency.uiScheduler())), Preconditions.checkNotNullFromComponent(componentDependency.analytics()), resourceProviderHolder.get());
    }

    /**
     * Like every ...Supplier class below, it holds the parent component and queries it again on
     * each get(), with no caching of its own. A null from the parent throws NullPointerException
     * at that point.
     */
    private static final class AnalyticsSupplier implements Provider<Analytics> {

      private final app.di.AppComponent componentDependency;

      AnalyticsSupplier(app.di.AppComponent component) {
        componentDependency = component;
      }

      @Override
      public Analytics get() {
        return Preconditions.checkNotNullFromComponent(componentDependency.analytics());
      }
    }

    private static final class NtbRepositorySupplier implements Provider<NtbRepository> {

      private final app.di.AppComponent componentDependency;

      NtbRepositorySupplier(app.di.AppComponent component) {
        componentDependency = component;
      }

      @Override
      public NtbRepository get() {
        return Preconditions.checkNotNullFromComponent(componentDependency.ntbRepository());
      }
    }

    private static final class StringProviderSupplier implements Provider<ResourceProvider> {

      private final app.di.AppComponent componentDependency;

      StringProviderSupplier(app.di.AppComponent component) {
        componentDependency = component;
      }

      @Override
      public ResourceProvider get() {
        return Preconditions.checkNotNullFromComponent(componentDependency.resourceProvider());
      }
    }

    private static final class UserServiceSupplier implements Provider<UserService2> {

      private final app.di.AppComponent componentDependency;

      UserServiceSupplier(app.di.AppComponent component) {
        componentDependency = component;
      }

      @Override
      public UserService2 get() {
        return Preconditions.checkNotNullFromComponent(componentDependency.userService());
      }
    }

    private static final class OfferRepositorySupplier implements Provider<OfferRepository> {

      private final app.di.AppComponent componentDependency;

      OfferRepositorySupplier(app.di.AppComponent component) {
        componentDependency = component;
      }

      @Override
      public OfferRepository get() {
        return Preconditions.checkNotNullFromComponent(componentDependency.offerRepository());
      }
    }

    private static final class OffsetApiSupplier implements Provider<OffsetApi> {

      private final app.di.AppComponent componentDependency;

      OffsetApiSupplier(app.di.AppComponent component) {
        componentDependency = component;
      }

      @Override
      public OffsetApi get() {
        return Preconditions.checkNotNullFromComponent(componentDependency.offsetApi());
      }
    }

    private static final class AccountApiSupplier implements Provider<AccountApi> {

      private final app.di.AppComponent componentDependency;

      AccountApiSupplier(app.di.AppComponent component) {
        componentDependency = component;
      }

      @Override
      public AccountApi get() {
        return Preconditions.checkNotNullFromComponent(componentDependency.accountApi());
      }
    }

    /**
     * On each get(), wraps the parent's io scheduler with fu.u_2.of.
     */
    private static final class IoSchedulerSupplier implements Provider<fu.u_2> {

      private final app.di.AppComponent componentDependency;

      IoSchedulerSupplier(app.di.AppComponent component) {
        componentDependency = component;
      }

      @Override
      public Scheduler get() {
        return fu.u_2.of(Preconditions.checkNotNullFromComponent(componentDependency.ioScheduler()));
      }
    }

    /**
     * Same as IoSchedulerSupplier, but reads uiScheduler. Two instances exist: one passed to
     * sessionHolder and one held as sessionConfigProvider.
     */
    private static final class UiSchedulerSupplier implements Provider<fu.u_2> {

      private final app.di.AppComponent componentDependency;

      UiSchedulerSupplier(app.di.AppComponent component) {
        componentDependency = component;
      }

      @Override
      public Scheduler get() {
        return fu.u_2.of(Preconditions.checkNotNullFromComponent(componentDependency.uiScheduler()));
      }
    }

    private static final class MacErrorInspectorSupplier implements Provider<MacErrorInspector> {

      private final app.di.AppComponent componentDependency;

      MacErrorInspectorSupplier(app.di.AppComponent component) {
        componentDependency = component;
      }

      @Override
      public MacErrorInspector get() {
        return Preconditions.checkNotNullFromComponent(componentDependency.macErrorInspector());
      }
    }

    private static final class TimeProviderSupplier implements Provider<TimeProvider> {

      private final app.di.AppComponent componentDependency;

      TimeProviderSupplier(app.di.AppComponent component) {
        componentDependency = component;
      }

      @Override
      public TimeProvider get() {
        return Preconditions.checkNotNullFromComponent(componentDependency.timeProvider());
      }
    }
  }
}
