/*
 * Builds the injector for the business application screens: each inject() fills one activity or
 * fragment, and the other public methods hand view models straight to callers. Shared objects come
 * from the cached providers set up in the constructor, while everything else is fetched from
 * appComponent or built by a module factory at the moment it is needed. Activities and some
 * fragments get their view models inside a factory that builds them lazily, at most once per
 * factory. The main flow controller and the flow contract depend on each other, and the contract's
 * factory reads the controllers' providers only when it first runs.
 */
package app.injection.factory;

import analytics2.Analytics;
import app.address.BosEligibilityInjector;
import app.address.BusinessAddressFragment;
import app.address.BusinessAddressFragmentInjector;
import app.address.BusinessEligibilityCheckFragment;
import app.address.BusinessSearchFragment;
import app.address.BusinessSearchFragmentInjector;
import app.address.CommonOptionsListFragment;
import app.address.CommonOptionsListFragmentInjector;
import app.customersearch.ResumeOverlayViewModel;
import app.di.AppComponent;
import app.ntb.flow.FlowController;
import app.ntb.presenter.ApplicationComponent;
import app.ntb.presenter.IdentityVerificationPresenter;
import app.ntb.view2.ApplicationErrorFragment;
import app.ntb.view2.ApplicationErrorFragment2;
import app.ntb.view2.BaseApplicationFragment;
import app.ntb.view2.BelriViaDetailsFragment;
import app.ntb.view2.ConfigFieldInjector;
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
import app.ntb.view2.ParserFieldInjector;
import app.ntb.view2.PersonalDetailsFragment;
import app.ntb.view2.ProviderFieldInjector;
import app.ntb.view2.ResourceFieldInjector;
import app.ntb.view2.VerifyIdentityFragment;
import app.ntb.view2.ViewModelFieldInjector;
import app.ntb2.NtbStepActions;
import app.util3.ViewModelFactory2;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;
import au.com.valrevan.banking.selralor.view.activity.BosV2ApplicationActivity;
import au.com.valrevan.banking.selralor.view.activity.BosV2ApplicationActivityMembersInjector;
import au.com.valrevan.banking.selralor.view.activity.BosV2DirectorFlowActivity;
import au.com.valrevan.banking.selralor.view.activity.BosV2DirectorFlowActivityMembersInjector;
import au.com.valrevan.banking.selralor.view.activity.BosV2ShareholderFlowActivity;
import au.com.valrevan.banking.selralor.view.activity.BosV2ShareholderFlowActivityMembersInjector;
import au.com.valrevan.banking.selralor.view.activity.ChooseProductTypeActivity;
import au.com.valrevan.banking.selralor.view.activity.ChooseProductTypeActivityMembersInjector;
import au.com.valrevan.banking.selralor.viewmodel.BosV2BusinessEligibilityCheckViewModel;
import dagger.internal.DoubleCheck;
import eu.Preconditions;
import ntb.flow.NtbFlowContract;
import selralor.viewmodel.BosTypeViewModel;
import selralor.viewmodel.BosV2CustomerSearchViewModel;
import selralor.viewmodel.BosV2InviteOrCompleteTogetherViewModel;
import selralor.viewmodel.BusinessSearchViewModel;
import selralor.viewmodel.DirectorFlowViewModel;
import selralor.viewmodel.DirectorHandOverViewModel;
import selralor.viewmodel.FlowNavigationViewModel;
import selralor.viewmodel.HubViewModel;
import selralor.viewmodel.IntroViewModel;
import selralor.viewmodel.MacIdCreatedViewModel;
import selralor.viewmodel.NtbApplicationFlowViewModel;
import selralor.viewmodel.PrimaryApplicantNameConfirmViewModel;
import selralor.viewmodel.ReviewDetailViewModel;
import selralor.viewmodel.SearchAddressViewModel;
import selralor.viewmodel.SearchableOptionsViewModel;
import selralor.viewmodel.ShareholderCollectionViewModel;
import selralor.viewmodel.ShareholderFlowViewModel;
import selralor.viewmodel.ZalneVelViewModel;

/**
 * The business (BOS v2) application's component, in Dagger's generated form (no annotation
 * processing runs): builder(), then appComponent, bosModule and ntbFlowFactory, then build().
 * The application id subject, the three flow navigators and the application resource provider
 * are made once per component, so the activity, its fragments and the view models all drive one
 * flow; presenters and view models are made anew on each request.
 */
public final class DaggerBosComponent {
  /**
   * The class is only an entry point, reached through builder().
   */
  private DaggerBosComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private BosModule bosModule;

    private NtbFlowFactory ntbFlowFactory;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Each setter replaces any earlier value and returns the same builder, so the three calls can
     * be chained in any order.
     */
    public Builder bosModule(BosModule bosModule) {
      this.bosModule = Preconditions.b(bosModule);
      return this;
    }

    public Builder ntbFlowFactory(NtbFlowFactory ntbFlowFactory) {
      this.ntbFlowFactory = Preconditions.b(ntbFlowFactory);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.b(appComponent);
      return this;
    }

    /**
     * bosModule and ntbFlowFactory fall back to defaults when unset, but appComponent has none, so
     * callers set it before build().
     */
    public BosComponent build() {
      if (bosModule == null) {
        // The default module is built with null for both of its constructor arguments.
        this.bosModule = new BosModule(null, null);
      }
      if (ntbFlowFactory == null) {
        this.ntbFlowFactory = new NtbFlowFactory(false);
      }
      Preconditions.a(appComponent, AppComponent.class);
      // Each build() makes a new BosComponentImpl, so two builds share none of the cached
      // providers and drive separate flows.
      return new BosComponentImpl(bosModule, ntbFlowFactory, appComponent);
    }
  }

  private static final class BosComponentImpl implements BosComponent {
    private final BosModule bosModule;

    private final NtbFlowFactory ntbFlowFactory;

    private final AppComponent appComponent;

    /**
     * Cached for the component's life, so every caller of applicationIdSubject() gets the same
     * instance; its one factory call takes bosModule only.
     */
    private final dagger.internal.Provider<Gu.a_2<String>> applicationIdSubjectProvider;

    private final dagger.internal.Provider<NtbFlowContract> ntbFlowContractProvider;

    /**
     * Read inside the flow contract's factory lambda when that lambda runs, not when it is
     * created, so it must be assigned before anything calls ntbFlowContract().
     */
    private dagger.internal.Provider<FlowController> flowControllerProvider;

    private dagger.internal.Provider<FlowController> directorFlowControllerProvider;

    private final dagger.internal.Provider<FlowController> shareholderFlowControllerProvider;

    /**
     * No appComponent method runs in the constructor; every such call sits inside a provider
     * lambda or a later method.
     */
    BosComponentImpl(BosModule bosModule, NtbFlowFactory ntbFlowFactory,
        AppComponent appComponent) {
      this.bosModule = bosModule;
      this.ntbFlowFactory = ntbFlowFactory;
      this.appComponent = appComponent;
      // DoubleCheck.provider runs the factory on the first get() only and returns that result
      // afterwards, so the subject is created lazily and then shared.
      this.applicationIdSubjectProvider = DoubleCheck.provider(
          (dagger.internal.Provider<Gu.a_2<String>>) () -> ApplicationStringFactory.provideString(bosModule));
      // The resource provider takes the navigators lazily and the application navigator takes
      // the resource provider: each is made on first use and then kept.
      this.ntbFlowContractProvider = DoubleCheck.provider(
          (dagger.internal.Provider<NtbFlowContract>) () -> NtbFlowContractFactory.provideNtbFlowContract(
              bosModule,
              Preconditions.d(appComponent.resourceProvider()),
              Preconditions.d(appComponent.ntbRepository()),
              Preconditions.d(appComponent.timeProvider()),
              Preconditions.d(appComponent.accountApi()),
              Preconditions.d(appComponent.ntbSessionManager()),
              eu.b_2.b(this.flowControllerProvider),
              eu.b_2.b(this.directorFlowControllerProvider),
              Preconditions.d(appComponent.analytics()),
              Preconditions.d(appComponent.offerRepository()),
              Preconditions.d(appComponent.featureFlags()),
              applicationIdSubject()));
      // This controller calls ntbFlowContract(), whose lambda in turn reads this field. Nothing
      // calls either get() during the constructor, so by the first call both fields are set and
      // the cycle resolves into one instance of each.
      this.flowControllerProvider = DoubleCheck.provider(
          (dagger.internal.Provider<FlowController>) () -> ControllerFactory.provideController(
              bosModule,
              fu.u_2.of(Preconditions.d(appComponent.ioScheduler())),
              Preconditions.d(appComponent.ntbRepository()),
              Preconditions.d(appComponent.analytics()),
              ntbFlowContract(),
              Preconditions.d(appComponent.featureFlags()),
              applicationIdSubject()));
      // The director and shareholder controllers take no flow contract, only the shared
      // application id subject, so they have no cycle with it.
      this.directorFlowControllerProvider = DoubleCheck.provider(
          (dagger.internal.Provider<FlowController>) () -> SecondaryControllerFactory.provideSecondaryController(
              bosModule,
              fu.u_2.of(Preconditions.d(appComponent.ioScheduler())),
              Preconditions.d(appComponent.ntbRepository()),
              Preconditions.d(appComponent.analytics()),
              applicationIdSubject()));
      // Used only by ShareholderFlowViewModel and ShareholderCollectionViewModel, which therefore
      // share this one controller.
      this.shareholderFlowControllerProvider = DoubleCheck.provider(
          (dagger.internal.Provider<FlowController>) () -> ModuleControllerFactory.provideModuleController(
              bosModule,
              fu.u_2.of(Preconditions.d(appComponent.ioScheduler())),
              Preconditions.d(appComponent.ntbRepository()),
              Preconditions.d(appComponent.analytics()),
              applicationIdSubject()));
    }

    /**
     * These five accessors read the cached providers, so repeated calls within one component
     * return the same object.
     */
    private Gu.a_2<String> applicationIdSubject() {
      return applicationIdSubjectProvider.get();
    }

    private NtbFlowContract ntbFlowContract() {
      return ntbFlowContractProvider.get();
    }

    private FlowController flowController() {
      return flowControllerProvider.get();
    }

    private FlowController directorFlowController() {
      return directorFlowControllerProvider.get();
    }

    private FlowController shareholderFlowController() {
      return shareholderFlowControllerProvider.get();
    }

    /**
     * Unlike the accessors above, this calls the factory each time with no caching here; every
     * result is built over the one shared flow contract, and the first such call creates that
     * contract if nothing has yet.
     */
    private ApplicationResourceProvider applicationResourceProvider() {
      return ResourceProviderFactory.provideResourceProvider(bosModule, ntbFlowContract());
    }

    /**
     * Used only when injecting OpenAccountFragment; built anew then, from the shared application
     * id subject and the app's repository and session manager.
     */
    private NtbStepActions ntbStepActions() {
      return ServiceFromModuleFactory.provideService(bosModule,
          fu.u_2.of(Preconditions.d(appComponent.ioScheduler())), applicationIdSubject(),
          Preconditions.d(appComponent.ntbRepository()),
          Preconditions.d(appComponent.ntbSessionManager()));
    }

    /**
     * Used only by NtbPendingApplicationFragment through HelperFieldInjector.injectConfig; a new
     * object is built on each injection, still over the shared flow contract and subject.
     */
    private ApplicationComponent applicationComponent() {
      return app.injection.factory.ViewModelFactory.provideViewModel(bosModule,
          fu.u_2.of(Preconditions.d(appComponent.mainScheduler())),
          fu.u_2.of(Preconditions.d(appComponent.ioScheduler())),
          Preconditions.d(appComponent.analytics()),
          Preconditions.d(appComponent.offerRepository()),
          Preconditions.d(appComponent.timeProvider()),
          Preconditions.d(appComponent.ntbRepository()),
          ntbFlowContract(),
          Preconditions.d(appComponent.macErrorInspector()),
          Preconditions.d(appComponent.cacheInvalidator()),
          Preconditions.d(appComponent.macUserAccountEnvironment()),
          applicationIdSubject());
    }

    /**
     * Used only for VerifyIdentityFragment; made fresh per injection, but tied to the shared flow
     * contract and application id subject.
     */
    private IdentityVerificationPresenter identityVerificationPresenter() {
      return AccountControllerFactory.provideAccountController(bosModule,
          Preconditions.d(appComponent.analytics()),
          fu.u_2.of(Preconditions.d(appComponent.mainScheduler())),
          Preconditions.d(appComponent.macErrorInspector()),
          Preconditions.d(appComponent.ntbRepository()),
          ntbFlowContract(),
          Preconditions.d(appComponent.timeProvider()),
          applicationIdSubject());
    }

    /**
     * Wraps the provider in DoubleCheck.lazy, so the view model is built on the factory's first
     * request, not at injection, and at most once per factory; each inject() call makes a new
     * factory and so a new lazy.
     */
    private static <T extends androidx.lifecycle.ViewModel> ViewModelFactory2<T> viewModelFactory2(
        dagger.internal.Provider<T> provider) {
      return new ViewModelFactory2<T>(DoubleCheck.lazy(provider));
    }

    /**
     * Same wrapping as viewModelFactory2, for the screens whose injectors take
     * app.util3.ViewModelFactory.
     */
    private static <T extends androidx.lifecycle.ViewModel> app.util3.ViewModelFactory<T> viewModelFactory(
        dagger.internal.Provider<T> provider) {
      return new app.util3.ViewModelFactory<T>(DoubleCheck.lazy(provider));
    }

    /**
     * The application activity's view model, driven by the main flow controller; it gets what
     * unwrap() returns from the shared subject rather than the subject itself.
     */
    private NtbApplicationFlowViewModel ntbApplicationFlowViewModel() {
      return new NtbApplicationFlowViewModel(flowController(), ntbFlowContract(),
          Preconditions.d(appComponent.ntbRepository()),
          Preconditions.d(appComponent.ntbSessionManager()),
          Preconditions.d(appComponent.encryptedRepository()),
          Preconditions.d(appComponent.analytics()),
          fu.u_2.of(Preconditions.d(appComponent.mainScheduler())),
          applicationIdSubject().unwrap());
    }

    /**
     * The director flow activity's view model, on the director controller, with no application id
     * subject.
     */
    private DirectorFlowViewModel directorFlowViewModel() {
      return new DirectorFlowViewModel(directorFlowController(), ntbFlowContract(),
          Preconditions.d(appComponent.ntbRepository()),
          Preconditions.d(appComponent.ntbSessionManager()),
          Preconditions.d(appComponent.analytics()),
          Preconditions.d(appComponent.encryptedRepository()),
          fu.u_2.of(Preconditions.d(appComponent.mainScheduler())));
    }

    /**
     * The shareholder flow activity's view model, on the shareholder controller.
     */
    private ShareholderFlowViewModel shareholderFlowViewModel() {
      return new ShareholderFlowViewModel(shareholderFlowController(), ntbFlowContract(),
          Preconditions.d(appComponent.ntbRepository()),
          Preconditions.d(appComponent.ntbSessionManager()),
          Preconditions.d(appComponent.analytics()),
          fu.u_2.of(Preconditions.d(appComponent.mainScheduler())));
    }

    /**
     * Each fragment that goes through injectBaseApplicationFragment gets one of these, built
     * lazily over a fresh application resource provider.
     */
    private ResumeOverlayViewModel resumeOverlayViewModel() {
      return new ResumeOverlayViewModel(applicationResourceProvider(),
          Preconditions.d(appComponent.analytics()),
          fu.u_2.of(Preconditions.d(appComponent.mainScheduler())));
    }

    /**
     * Shared by every fragment inject() here except CountrySearchDialogFragment, which skips it.
     */
    private void injectBaseApplicationFragment(BaseApplicationFragment instance) {
      ViewModelFieldInjector.injectViewModelProvider(instance, Preconditions.d(appComponent.analytics()));
      ViewModelFieldInjector.injectViewModelLazy(instance, viewModelFactory(this::resumeOverlayViewModel));
    }

    /** The fields every screen of the app gets from BaseActivity's injection. */
    private void injectBaseActivity(au.com.valrevan.view.BaseActivity activity) {
      au.com.valrevan.view.ActivityFieldInjector.injectRouter(activity, Preconditions.d(appComponent.router()));
      au.com.valrevan.view.ActivityFieldInjector.injectPreferences(activity, Preconditions.d(appComponent.appEnvironment()));
      au.com.valrevan.view.ActivityFieldInjector.injectFeatureFlags(activity, Preconditions.d(appComponent.analytics()));
      au.com.valrevan.view.ActivityFieldInjector.injectNavigator(activity, Preconditions.d(appComponent.navigator()));
      au.com.valrevan.view.ActivityFieldInjector.injectAnalytics(activity, Preconditions.d(appComponent.analyticsTracker()));
      au.com.valrevan.view.ActivityFieldInjector.injectSettings(activity, Preconditions.d(appComponent.settings()));
      au.com.valrevan.view.ActivityFieldInjector.injectLogger(activity, Preconditions.d(appComponent.logger()));
      au.com.valrevan.view.ActivityFieldInjector.injectImageLoader(activity, Preconditions.d(appComponent.imageLoader()));
    }

    /**
     * Base activity fields go in first, then the screen's own; the view model factory builds
     * NtbApplicationFlowViewModel on its first request, on the main flow controller.
     */
    @Override
    public void inject(BosV2ApplicationActivity activity) {
      injectBaseActivity(activity);
      BosV2ApplicationActivityMembersInjector.injectNtbSessionManager(activity, Preconditions.d(appComponent.ntbSessionManager()));
      BosV2ApplicationActivityMembersInjector.injectViewModelFactory(activity, viewModelFactory2(this::ntbApplicationFlowViewModel));
      BosV2ApplicationActivityMembersInjector.injectFlowNavigator(activity, fu.u_2.of(Preconditions.d(appComponent.mainScheduler())));
      BosV2ApplicationActivityMembersInjector.injectBankingAppNavigator(activity, Preconditions.d(appComponent.intentNavigator()));
      BosV2ApplicationActivityMembersInjector.injectMacUserAccountEnvironment(activity, Preconditions.d(appComponent.macUserAccountEnvironment()));
      BosV2ApplicationActivityMembersInjector.injectMacUserAccountRepository(activity, Preconditions.d(appComponent.macUserAccountRepository()));
      BosV2ApplicationActivityMembersInjector.injectAppComponentProvider(activity, Preconditions.d(appComponent.appComponentFactory()));
    }

    /**
     * Its factory yields DirectorFlowViewModel on the director controller, which the customer
     * search, invite and director hand-over view models also use.
     */
    @Override
    public void inject(BosV2DirectorFlowActivity activity) {
      injectBaseActivity(activity);
      BosV2DirectorFlowActivityMembersInjector.injectNtbSessionManager(activity, Preconditions.d(appComponent.ntbSessionManager()));
      BosV2DirectorFlowActivityMembersInjector.injectSessionRepository(activity, fu.u_2.of(Preconditions.d(appComponent.mainScheduler())));
      BosV2DirectorFlowActivityMembersInjector.injectViewModelFactory(activity, viewModelFactory2(this::directorFlowViewModel));
    }

    /**
     * Its factory yields ShareholderFlowViewModel on the shareholder controller shared with
     * ShareholderCollectionViewModel.
     */
    @Override
    public void inject(BosV2ShareholderFlowActivity activity) {
      injectBaseActivity(activity);
      BosV2ShareholderFlowActivityMembersInjector.injectNtbSessionManager(activity, Preconditions.d(appComponent.ntbSessionManager()));
      BosV2ShareholderFlowActivityMembersInjector.injectNavigationProvider(activity, fu.u_2.of(Preconditions.d(appComponent.mainScheduler())));
      BosV2ShareholderFlowActivityMembersInjector.injectViewModelFactory(activity, viewModelFactory2(this::shareholderFlowViewModel));
    }

    /**
     * The only activity here that skips injectBaseActivity; BosTypeViewModel needs nothing from
     * this component, only objects from appComponent.
     */
    @Override
    public void inject(ChooseProductTypeActivity activity) {
      ChooseProductTypeActivityMembersInjector.injectBankingAppNavigator(activity, Preconditions.d(appComponent.intentNavigator()));
      ChooseProductTypeActivityMembersInjector.injectViewModelFactory(activity, viewModelFactory(
          () -> new BosTypeViewModel(Preconditions.d(appComponent.ntbRepository()),
              fu.u_2.of(Preconditions.d(appComponent.mainScheduler())),
              fu.u_2.of(Preconditions.d(appComponent.ioScheduler())),
              Preconditions.d(appComponent.analytics()))));
    }

    /**
     * The view model lambda runs only when the factory is first asked, so applicationIdSubject()
     * and ntbFlowContract() are read then, not during injection; either way they return the
     * component's shared instances.
     */
    @Override
    public void inject(BusinessEligibilityCheckFragment fragment) {
      injectBaseApplicationFragment(fragment);
      BosEligibilityInjector.injectLottieHelper(fragment, Preconditions.d(appComponent.lottieHelper()));
      BosEligibilityInjector.injectBosEligibilityProvider(fragment, viewModelFactory(
          () -> new BosV2BusinessEligibilityCheckViewModel(applicationIdSubject().unwrap(),
              Preconditions.d(appComponent.ntbRepository()),
              fu.u_2.of(Preconditions.d(appComponent.mainScheduler())),
              fu.u_2.of(Preconditions.d(appComponent.ioScheduler())),
              ntbFlowContract(),
              Preconditions.d(appComponent.macErrorInspector()),
              Preconditions.d(appComponent.keyValueStore2()),
              Preconditions.d(appComponent.featureFlags()),
              Preconditions.d(appComponent.analytics()))));
    }

    /**
     * Like the eligibility check, reads the shared contract and subject only when the view model
     * is first built.
     */
    @Override
    public void inject(BusinessSearchFragment fragment) {
      injectBaseApplicationFragment(fragment);
      BusinessSearchFragmentInjector.injectViewModelFactory(fragment, viewModelFactory(
          () -> new BusinessSearchViewModel(Preconditions.d(appComponent.ntbRepository()),
              fu.u_2.of(Preconditions.d(appComponent.mainScheduler())),
              fu.u_2.of(Preconditions.d(appComponent.ioScheduler())),
              ntbFlowContract(),
              applicationIdSubject().unwrap(),
              Preconditions.d(appComponent.analytics()))));
    }

    /**
     * SearchAddressViewModel takes the app-wide resource provider from appComponent, not this
     * component's application resource provider.
     */
    @Override
    public void inject(BusinessAddressFragment fragment) {
      injectBaseApplicationFragment(fragment);
      BusinessAddressFragmentInjector.injectViewModelFactory(fragment, viewModelFactory(
          () -> new SearchAddressViewModel(Preconditions.d(appComponent.resourceProvider()),
              fu.u_2.of(Preconditions.d(appComponent.mainScheduler())),
              fu.u_2.of(Preconditions.d(appComponent.ioScheduler())),
              ntbFlowContract(),
              Preconditions.d(appComponent.analytics()))));
    }

    /**
     * SearchableOptionsViewModel takes the application resource provider, created when the factory
     * first builds the view model.
     */
    @Override
    public void inject(CommonOptionsListFragment fragment) {
      injectBaseApplicationFragment(fragment);
      CommonOptionsListFragmentInjector.injectViewModelFactory(fragment, viewModelFactory(
          () -> new SearchableOptionsViewModel(fu.u_2.of(Preconditions.d(appComponent.mainScheduler())),
              fu.u_2.of(Preconditions.d(appComponent.ioScheduler())),
              Preconditions.d(appComponent.macErrorInspector()),
              applicationResourceProvider(),
              Preconditions.d(appComponent.analytics()))));
    }

    /**
     * ApplicationErrorFragment needs only the common fragment fields.
     */
    @Override
    public void inject(ApplicationErrorFragment fragment) {
      injectBaseApplicationFragment(fragment);
    }

    /**
     * Unlike the view model factories, the presenter is built now, at injection, from
     * ntbFlowFactory and a new NtbStepActions; because applicationResourceProvider() calls
     * ntbFlowContract(), the shared contract is created here if nothing made it earlier.
     */
    @Override
    public void inject(OpenAccountFragment fragment) {
      injectBaseApplicationFragment(fragment);
      ParserFieldInjector.injectParser(fragment, BaseStepPresenterFactory.provideBaseStepPresenter(
          ntbFlowFactory,
          Preconditions.d(appComponent.analytics()),
          fu.u_2.of(Preconditions.d(appComponent.mainScheduler())),
          Preconditions.d(appComponent.appEnvironment()),
          ntbStepActions(),
          Preconditions.d(appComponent.macErrorInspector()),
          Preconditions.d(appComponent.ntbRepository()),
          Preconditions.d(appComponent.resourceProvider()),
          applicationResourceProvider(),
          applicationIdSubject()));
    }

    /**
     * Built eagerly, like OpenAccountFragment's presenter, but with no application id subject or
     * step actions.
     */
    @Override
    public void inject(OpenAccountStepFragment fragment) {
      injectBaseApplicationFragment(fragment);
      FormFieldInjector.injectForm(fragment, BaseAccountPresenterFactory.provideBaseAccountPresenter(
          ntbFlowFactory,
          Preconditions.d(appComponent.analytics()),
          fu.u_2.of(Preconditions.d(appComponent.mainScheduler())),
          Preconditions.d(appComponent.macErrorInspector()),
          applicationResourceProvider()));
    }

    @Override
    public void inject(NtbPendingApplicationFragment fragment) {
      injectBaseApplicationFragment(fragment);
      HelperFieldInjector.injectHelperProvider(fragment, Preconditions.d(appComponent.intentNavigator()));
      HelperFieldInjector.injectServiceProvider(fragment, Preconditions.d(appComponent.featureFlags()));
      HelperFieldInjector.injectConfig(fragment, applicationComponent());
    }

    @Override
    public void inject(ApplicationErrorFragment2 fragment) {
      injectBaseApplicationFragment(fragment);
      ProviderFieldInjector.injectProvider(fragment, SimplePresenterFactory.provideSimplePresenter(
          ntbFlowFactory,
          fu.u_2.of(Preconditions.d(appComponent.mainScheduler())),
          Preconditions.d(appComponent.analytics()),
          Preconditions.d(appComponent.ntbRepository()),
          applicationResourceProvider(),
          applicationIdSubject()));
    }

    /**
     * Skips the common fragment fields, yet its presenter still shares the flow contract through
     * applicationResourceProvider().
     */
    @Override
    public void inject(CountrySearchDialogFragment fragment) {
      ConfigFieldInjector.injectConfig(fragment, SearchablePresenterFactory.provideSearchablePresenter(
          ntbFlowFactory,
          fu.u_2.of(Preconditions.d(appComponent.mainScheduler())),
          Preconditions.d(appComponent.analytics()),
          Preconditions.d(appComponent.userService()),
          applicationResourceProvider()));
    }

    /**
     * The handler is built eagerly at injection; feature flags reach both it and a separate field
     * of the fragment.
     */
    @Override
    public void inject(MacLoginFragment fragment) {
      injectBaseApplicationFragment(fragment);
      HandlerFieldInjector.injectHandler(fragment, ControllerProviderFactory.provideControllerFromModule(
          ntbFlowFactory,
          Preconditions.d(appComponent.analytics()),
          fu.u_2.of(Preconditions.d(appComponent.mainScheduler())),
          Preconditions.d(appComponent.macErrorInspector()),
          Preconditions.d(appComponent.ntbRepository()),
          Preconditions.d(appComponent.userService()),
          Preconditions.d(appComponent.featureFlags()),
          applicationResourceProvider(),
          applicationIdSubject()));
      HandlerFieldInjector.injectHandlerProvider(fragment, Preconditions.d(appComponent.featureFlags()));
    }

    /**
     * Presenter built eagerly, plus the intent navigator and the user account environment as
     * separate fields.
     */
    @Override
    public void inject(PersonalDetailsFragment fragment) {
      injectBaseApplicationFragment(fragment);
      EnvironmentFieldInjector.injectEnvironmentConfig(fragment, ApplicantDetailsPresenterFactory.provideApplicantDetailsPresenter(
          ntbFlowFactory,
          Preconditions.d(appComponent.analytics()),
          fu.u_2.of(Preconditions.d(appComponent.mainScheduler())),
          Preconditions.d(appComponent.timeProvider()),
          Preconditions.d(appComponent.macErrorInspector()),
          Preconditions.d(appComponent.ntbRepository()),
          applicationResourceProvider(),
          applicationIdSubject()));
      EnvironmentFieldInjector.injectEnvironmentProvider(fragment, Preconditions.d(appComponent.intentNavigator()));
      EnvironmentFieldInjector.injectEnvironment(fragment, Preconditions.d(appComponent.macUserAccountEnvironment()));
    }

    /**
     * The only fragment here handed the main flow controller directly, so its presenter and the
     * main flow's view models share one controller.
     */
    @Override
    public void inject(BelriViaDetailsFragment fragment) {
      injectBaseApplicationFragment(fragment);
      ModelFieldInjector.injectModel(fragment, TaxResidencyPresenterFactory.provideTaxResidencyPresenter(
          ntbFlowFactory,
          fu.u_2.of(Preconditions.d(appComponent.mainScheduler())),
          Preconditions.d(appComponent.analytics()),
          Preconditions.d(appComponent.userService()),
          Preconditions.d(appComponent.macErrorInspector()),
          flowController(),
          applicationResourceProvider()));
    }

    /**
     * Gets an identity verification presenter built fresh for this injection.
     */
    @Override
    public void inject(VerifyIdentityFragment fragment) {
      injectBaseApplicationFragment(fragment);
      ResourceFieldInjector.injectResource(fragment, identityVerificationPresenter());
    }

    /**
     * Returns the same cached subject on each call, so outside code sees the one that the flow's
     * objects share.
     */
    @Override
    public Gu.a_2<String> getApplicationIdSubject() {
      return applicationIdSubject();
    }

    /**
     * This and the view model methods below build a new instance per call, but the controllers,
     * contract and subject they receive are the component's shared ones.
     */
    @Override
    public ReviewDetailViewModel reviewDetailViewModel() {
      return new ReviewDetailViewModel(flowController(), ntbFlowContract(),
          Preconditions.d(appComponent.featureFlags()),
          Preconditions.d(appComponent.ntbRepository()));
    }

    /**
     * Takes the subject itself, not its unwrap() result as the flow view models do.
     */
    @Override
    public MacIdCreatedViewModel macIdCreatedViewModel() {
      return new MacIdCreatedViewModel(applicationIdSubject(), ntbFlowContract(),
          Preconditions.d(appComponent.userService()));
    }

    @Override
    public HubViewModel hubViewModel() {
      return new HubViewModel(flowController(), ntbFlowContract(),
          Preconditions.d(appComponent.ntbRepository()));
    }

    /**
     * Returns FlowNavigationViewModel on the main controller; compare provideNavigationViewModel,
     * which gives DirectorHandOverViewModel on the director controller.
     */
    @Override
    public FlowNavigationViewModel handOverViewModel() {
      return new FlowNavigationViewModel(flowController(), applicationResourceProvider());
    }

    /**
     * On the director controller, with a chat service that the module factory makes anew for each
     * call.
     */
    @Override
    public BosV2CustomerSearchViewModel provideBosConfig() {
      return new BosV2CustomerSearchViewModel(ntbFlowContract(),
          Preconditions.d(appComponent.ntbRepository()),
          ChatServiceProviderFactory.provideChatService(bosModule),
          Preconditions.d(appComponent.resourceProvider()),
          Preconditions.d(appComponent.macErrorInspector()),
          directorFlowController(),
          Preconditions.d(appComponent.userService()),
          Preconditions.d(appComponent.featureFlags()));
    }

    /**
     * Also on the director controller, shared with DirectorFlowViewModel.
     */
    @Override
    public BosV2InviteOrCompleteTogetherViewModel provideEventTracker() {
      return new BosV2InviteOrCompleteTogetherViewModel(ntbFlowContract(),
          Preconditions.d(appComponent.ntbRepository()),
          Preconditions.d(appComponent.macErrorInspector()),
          directorFlowController());
    }

    @Override
    public PrimaryApplicantNameConfirmViewModel primaryApplicantNameConfirmViewModel() {
      return new PrimaryApplicantNameConfirmViewModel(flowController(), ntbFlowContract(),
          Preconditions.d(appComponent.ntbRepository()));
    }

    @Override
    public IntroViewModel introViewModel() {
      return new IntroViewModel(flowController(), ntbFlowContract(),
          Preconditions.d(appComponent.ntbRepository()),
          Preconditions.d(appComponent.featureFlags()));
    }

    /**
     * Besides ShareholderFlowViewModel, the only view model on the shareholder controller; it gets
     * its own chat service per call.
     */
    @Override
    public ShareholderCollectionViewModel provideBosSessionManager() {
      return new ShareholderCollectionViewModel(ntbFlowContract(),
          Preconditions.d(appComponent.ntbRepository()),
          ChatServiceProviderFactory.provideChatService(bosModule),
          Preconditions.d(appComponent.resourceProvider()),
          Preconditions.d(appComponent.macErrorInspector()),
          Preconditions.d(appComponent.timeProvider()),
          Preconditions.d(appComponent.featureFlags()),
          Preconditions.d(appComponent.userService()),
          shareholderFlowController());
    }

    /**
     * Director controller plus a fresh application resource provider.
     */
    @Override
    public DirectorHandOverViewModel provideNavigationViewModel() {
      return new DirectorHandOverViewModel(directorFlowController(), applicationResourceProvider());
    }

    /**
     * On the main controller, with the app-wide resource provider.
     */
    @Override
    public ZalneVelViewModel zalneVelViewModel() {
      return new ZalneVelViewModel(flowController(), ntbFlowContract(),
          Preconditions.d(appComponent.resourceProvider()));
    }
  }
}
