/*
 * Wires the MFA challenge screens: the builder takes a MfaActionFactory and an AppComponent, and
 * the component fills each fragment or activity passed to inject with presenters and app-level
 * services. Most presenters come from the small static factories in this package, each called with
 * challengeModule plus values read from the app component on every inject. Only the action
 * fragment's view-model factory is assembled once, in initialize, as a chain of providers whose
 * innermost links query the app component only when their get runs. The constructor must store
 * both modules before initialize, because those providers capture the appModule field.
 */
package app.inject;

import app.auth.UserService2;
import app.di.AppComponent;
import app.authenticator.AuthenticatorAppProvider;
import app.data.EncryptedRepository;
import app.errors.ServiceErrorMapper;
import app.factory2.AuthenticatorMandatoryHelper;
import app.factory2.PageCacheFactory;
import app.viewmodel.factory.ViewModelFactoryBuilder;
import app.viewmodel.factory.ViewModelFactoryProvider;
import app.util3.SavedStateFactory;
import app.util3.AssistedViewModelFactoryDelegate;
import app.util3.AssistedViewModelFactoryImpl;
import auth.lockout.AuthChallengeExtendedPresenter;
import auth.lockout.AuthChallengePresenter;
import auth.lockout.ConfirmationPresenterBase;
import auth.lockout.MfaChallengePresenterBase;
import auth.lockout.MfaMethodPresenterBase;
import auth.lockout.RollChallengePresenterBase;
import auth.lockout.SmsCodePresenterBase;
import au.com.valrevan.device.management.repository.DeviceManagementRepository;
import au.com.valrevan.mfa.view.activity.ChallengeHelpFragment;
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity;
import au.com.valrevan.mfa.view.activity.MfaActionFragment;
import au.com.valrevan.mfa.view.activity.MfaQuestionsFragment;
import au.com.valrevan.mfa.view.activity.MoreOptionsFragment;
import au.com.valrevan.mfa.view.activity.OtherOptionsFragment;
import au.com.valrevan.mfa.view.activity.OtherWayFragment;
import au.com.valrevan.mfa.view.activity.RollingCodeFragment;
import au.com.valrevan.mfa.view.activity.SmsFragment;
import au.com.valrevan.view.ActivityFieldInjector;
import mfa.fragment.CurrencyDigits;
import mfa.fragment.GenericErrorContent;
import mfa.fragment.MfaActionFragmentInjector;
import mfa.fragment.MfaQuestionsFragmentInjector;
import mfa.fragment.NotEligibleError;
import mfa.fragment.RollingCodeFragmentInjector;
import mfa.fragment.SmsFragmentInjector;
import mfa.fragment.StatusSectionBinding;
import result.ChallengeActivityInjector;
import result.DepositDetails;
import result.RollingCodeAnalyticsInjector;
import result.SearchCategoryResultsView;
import result.SmsAnalyticsInjector;

public final class DaggerMfaChallengeComponent {

  public static DaggerMfaChallengeComponent.MfaChallengeComponentBuilderImpl builder() {
    return new DaggerMfaChallengeComponent.MfaChallengeComponentBuilderImpl();
  }

  private static final class MfaChallengeComponentImpl implements MfaChallengeComponent {
    private final MfaChallengeComponentImpl componentReference = this;

    private final MfaActionFactory challengeModule;

    private final AppComponent appModule;

    /**
     * Backed by SettingsProvider; first input to ViewModelFactoryBuilder.of.
     */
    eu.f_2<UserService2> settingsProvider;

    /**
     * Backed by DeviceIdProvider; second input to ViewModelFactoryBuilder.of.
     */
    eu.f_2<EncryptedRepository> deviceIdProvider;

    /**
     * Used twice: by PageCacheFactory.create and directly by ViewModelFactoryBuilder.of.
     */
    eu.f_2<AuthenticatorAppProvider> tokenProvider;

    /**
     * Consumed only by PageCacheFactory.create.
     */
    eu.f_2<DeviceManagementRepository> deviceRepositoryProvider;

    /**
     * Result of PageCacheFactory.create over the device repository and authenticator providers;
     * cast to PageCacheFactory when passed to the builder.
     */
    eu.f_2<AuthenticatorMandatoryHelper> repositoryProvider;

    /**
     * Combines the four providers above; wrapped by ViewModelFactoryProvider.create.
     */
    ViewModelFactoryBuilder challengeRepository;

    eu.f_2<Object> challengeServiceProvider;

    AssistedViewModelFactoryDelegate<Object> challengeServiceFactory;

    /**
     * Last link of the chain and the only one read outside initialize: its get result is what the
     * action fragment receives.
     */
    eu.f_2<SavedStateFactory.Factory<Object>> challengeFactoryProvider;

    MfaChallengeComponentImpl(
        MfaActionFactory challengeModuleParam, AppComponent appModuleParam) {
      this.appModule = appModuleParam;
      this.challengeModule = challengeModuleParam;
      initialize(challengeModuleParam, appModuleParam);

    }

    /**
     * The order follows the dependencies. The four app-backed providers come first, then
     * PageCacheFactory over two of them, then the builder over all four. After that come
     * ViewModelFactoryProvider, AssistedViewModelFactoryDelegate and AssistedViewModelFactoryImpl,
     * each wrapping the previous one. Reordering would pass a still-null field to a create call.
     */
    private void initialize(MfaActionFactory challengeModuleParam, AppComponent appModuleParam) {
      this.settingsProvider = new MfaChallengeComponentImpl.SettingsProvider(appModule);
      this.deviceIdProvider = new MfaChallengeComponentImpl.DeviceIdProvider(appModule);
      this.tokenProvider = new MfaChallengeComponentImpl.AuthenticatorSource(appModule);
      this.deviceRepositoryProvider = new MfaChallengeComponentImpl.DeviceRepositoryProvider(appModule);
      this.repositoryProvider = PageCacheFactory.create(deviceRepositoryProvider, tokenProvider);
      // The cast succeeds only if PageCacheFactory.create returned a PageCacheFactory; otherwise
      // building the component throws ClassCastException.
      this.challengeRepository =
          ViewModelFactoryBuilder.of(
              settingsProvider, deviceIdProvider, tokenProvider, (PageCacheFactory) repositoryProvider);
      this.challengeServiceProvider = ViewModelFactoryProvider.create(challengeRepository);
      this.challengeServiceFactory = AssistedViewModelFactoryDelegate.create(challengeServiceProvider);
      this.challengeFactoryProvider = AssistedViewModelFactoryImpl.create(challengeServiceFactory);
    }

    /**
     * Each inject overload only delegates to its matching helper; which overload runs follows the
     * argument's static type.
     */
    @Override
    public void inject(MfaQuestionsFragment target) {
      injectMfaQuestionsFragment(target);
    }

    @Override
    public void inject(RollingCodeFragment target) {
      injectRollingCodeFragment(target);
    }

    @Override
    public void inject(SmsFragment target) {
      injectSmsFragment(target);
    }

    @Override
    public void inject(MfaActionFragment target) {
      injectMfaActionFragment(target);
    }

    @Override
    public void inject(MoreOptionsFragment target) {
      injectMoreOptionsFragment(target);
    }

    @Override
    public void inject(ChallengeHelpFragment target) {
      injectChallengeHelpFragment(target);
    }

    @Override
    public void inject(OtherOptionsFragment target) {
      injectOtherOptionsFragment(target);
    }

    @Override
    public void inject(OtherWayFragment target) {
      injectOtherWayFragment(target);
    }

    @Override
    public void inject(ValrevanMfaChallengeActivity target) {
      injectValrevanMfaChallengeActivity(target);
    }

    /**
     * Step one serves the questions fragment: a ConfirmationPresenterBase built from
     * challengeModule, the io scheduler and analytics.
     */
    private MfaQuestionsFragment injectMfaQuestionsFragment(MfaQuestionsFragment instance) {
      MfaQuestionsFragmentInjector.injectPresenter(instance, provideStepOneDependency());
      return instance;
    }

    /**
     * Analytics is injected apart from the presenter through its own injector, with a second
     * appModule.analytics() call.
     */
    private RollingCodeFragment injectRollingCodeFragment(RollingCodeFragment instance) {
      RollingCodeFragmentInjector.injectPresenter(instance, provideStepTwoDependency());
      RollingCodeAnalyticsInjector.injectAnalytics(instance, eu.e_2.d(appModule.analytics()));
      return instance;
    }

    /**
     * The SMS step also receives the app environment, and analytics through a separate injector
     * class.
     */
    private SmsFragment injectSmsFragment(SmsFragment instance) {
      SmsFragmentInjector.injectPresenter(instance, provideStepThreeDependency());
      SmsFragmentInjector.injectAppEnvironment(instance, eu.e_2.d(appModule.appEnvironment()));
      SmsAnalyticsInjector.injectAnalytics(instance, eu.e_2.d(appModule.analytics()));
      return instance;
    }

    /**
     * Unlike the other screens, this fragment receives a view-model factory from the chain built
     * in initialize rather than a presenter; get is called once per inject.
     */
    private MfaActionFragment injectMfaActionFragment(MfaActionFragment instance) {
      MfaActionFragmentInjector.injectViewModelFactory(instance, challengeFactoryProvider.get());
      return instance;
    }

    private MoreOptionsFragment injectMoreOptionsFragment(MoreOptionsFragment instance) {
      GenericErrorContent.injectPresenter(instance, provideStepFiveDependency());
      return instance;
    }

    /**
     * This fragment and the other-options fragment both take their presenter from
     * provideStepSixDependency, through different injector classes; each inject calls the factory
     * again.
     */
    private ChallengeHelpFragment injectChallengeHelpFragment(ChallengeHelpFragment instance) {
      StatusSectionBinding.injectPresenter(instance, provideStepSixDependency());
      return instance;
    }

    private OtherOptionsFragment injectOtherOptionsFragment(OtherOptionsFragment instance) {
      CurrencyDigits.injectPresenter(instance, provideStepSixDependency());
      return instance;
    }

    /**
     * The other-way fragment takes the step-eight presenter plus analytics.
     */
    private OtherWayFragment injectOtherWayFragment(OtherWayFragment instance) {
      NotEligibleError.injectPresenter(instance, provideStepEightDependency());
      DepositDetails.injectAnalytics(instance, eu.e_2.d(appModule.analytics()));
      return instance;
    }

    /**
     * The activity first receives the common activity fields through ActivityFieldInjector, then
     * its presenter and challenge-specific services. provideChallengeService gathers sixteen
     * arguments and builds a ServiceErrorMapper first.
     */
    private ValrevanMfaChallengeActivity injectValrevanMfaChallengeActivity(
        ValrevanMfaChallengeActivity instance) {
      ActivityFieldInjector.injectRouter(instance, eu.e_2.d(appModule.router()));
      ActivityFieldInjector.injectPreferences(instance, eu.e_2.d(appModule.appEnvironment()));
      ActivityFieldInjector.injectFeatureFlags(instance, eu.e_2.d(appModule.analytics()));
      ActivityFieldInjector.injectNavigator(instance, eu.e_2.d(appModule.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, eu.e_2.d(appModule.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, eu.e_2.d(appModule.settings()));
      ActivityFieldInjector.injectLogger(instance, eu.e_2.d(appModule.logger()));
      ActivityFieldInjector.injectImageLoader(instance, eu.e_2.d(appModule.imageLoader()));
      SearchCategoryResultsView.injectPresenter(
          instance, provideChallengeService());
      SearchCategoryResultsView.injectChallengeNavigator(instance, eu.e_2.d(appModule.signatureVerifier()));
      ChallengeActivityInjector.injectSessionManager(instance, eu.e_2.d(appModule.ntbSessionManager()));
      ChallengeActivityInjector.injectFeatureFlags(instance, eu.e_2.d(appModule.featureFlags()));
      ChallengeActivityInjector.injectAuthenticationStore(instance, eu.e_2.d(appModule.macUserAccountRepository()));
      return instance;
    }

    /**
     * Each step method reads its inputs from the app component on every call and returns the
     * factory result without storing it. The step names map to screens: one questions, two rolling
     * code, three SMS, five more options, six help and other options, eight other way.
     */
    MfaMethodPresenterBase provideStepEightDependency() {
      return StepEightServiceFactory.provideStepEightService(challengeModule, eu.e_2.d(appModule.ioScheduler()), eu.e_2.d(appModule.analytics()));
    }

    AuthChallengePresenter provideStepFiveDependency() {
      return StepFiveServiceFactory.provideStepFiveService(challengeModule, eu.e_2.d(appModule.ioScheduler()), eu.e_2.d(appModule.analytics()));
    }

    ConfirmationPresenterBase provideStepOneDependency() {
      return AccountRepositoryFactory.provideAccountRepository(challengeModule, eu.e_2.d(appModule.ioScheduler()), eu.e_2.d(appModule.analytics()));
    }

    RollChallengePresenterBase provideStepTwoDependency() {
      return DeviceRepositoryFactory.provideDeviceRepository(challengeModule, eu.e_2.d(appModule.ioScheduler()), eu.e_2.d(appModule.analytics()));
    }

    SmsCodePresenterBase provideStepThreeDependency() {
      return SessionRepositoryFactory.provideSessionRepository(challengeModule, eu.e_2.d(appModule.ioScheduler()), eu.e_2.d(appModule.analytics()));
    }

    /**
     * The only step factory needing more than scheduler and analytics: it also takes phone info,
     * the user account manager and the MFA activity API.
     */
    AuthChallengeExtendedPresenter provideStepSixDependency() {
      return StepSixServiceFactory.provideStepSixService(challengeModule,
          eu.e_2.d(appModule.ioScheduler()),
          eu.e_2.d(appModule.analytics()),
          eu.e_2.d(appModule.phoneInfoProvider()),
                            eu.e_2.d(appModule.userAccountManager()),
                            eu.e_2.d(appModule.mfaActivityApi()));
    }

    /**
     * Passes the ui scheduler, whereas every step presenter gets the io scheduler. The error
     * mapper is rebuilt on each call by provideFlowConfiguration.
     */
    MfaChallengePresenterBase provideChallengeService() {
      return ChallengeServicesFactory.provideServices(challengeModule, eu.e_2.d(appModule.uiScheduler()),
            eu.e_2.d(appModule.analytics()),
            eu.e_2.d(appModule.resourceProvider()),
                eu.e_2.d(appModule.mfaActivityApi()),
                provideFlowConfiguration(),
                eu.e_2.d(appModule.phoneInfoProvider()),
                eu.e_2.d(appModule.userService()),
                eu.e_2.d(appModule.userAccountManager()),
                eu.e_2.d(appModule.timeProvider()),
                eu.e_2.d(appModule.mboPaymentService()),
                eu.e_2.d(appModule.featureFlags()),
                eu.e_2.d(appModule.getContext()),
                eu.e_2.d(appModule.tokenProvider()),
                eu.e_2.d(appModule.serializer()),
                eu.e_2.d(appModule.deviceHealthSource()));
    }

    /**
     * Called only from provideChallengeService; builds the mapper from context, serializer, app
     * environment and resources.
     */
    ServiceErrorMapper provideFlowConfiguration() {
      return FlowConfigFactory.provideFlowConfig(challengeModule, eu.e_2.d(appModule.getContext()),
              eu.e_2.d(appModule.serializer()),
                                                  eu.e_2.d(appModule.appEnvironment()),
                                                  eu.e_2.d(appModule.resourceProvider()));
    }

    /**
     * Each of the four nested providers keeps the app component and re-queries it on every get, so
     * nothing is cached at this level.
     */
    private static final class SettingsProvider implements eu.f_2<UserService2> {
      private final AppComponent appModule;

      SettingsProvider(AppComponent appModuleParam) {
        this.appModule = appModuleParam;
      }

      @Override
      public UserService2 get() {
        return eu.e_2.d(appModule.userService());
      }
    }

    private static final class DeviceIdProvider implements eu.f_2<EncryptedRepository> {
      private final AppComponent appModule;

      DeviceIdProvider(AppComponent appModuleParam) {
        this.appModule = appModuleParam;
      }

      @Override
      public EncryptedRepository get() {
        return eu.e_2.d(appModule.encryptedRepository());
      }
    }

    private static final class AuthenticatorSource implements eu.f_2<AuthenticatorAppProvider> {
      private final AppComponent appModule;

      AuthenticatorSource(AppComponent appModuleParam) {
        this.appModule = appModuleParam;
      }

      @Override
      public AuthenticatorAppProvider get() {
        return eu.e_2.d(appModule.authenticatorAppProvider());
      }
    }

    private static final class DeviceRepositoryProvider implements eu.f_2<DeviceManagementRepository> {
      private final AppComponent appModule;

      DeviceRepositoryProvider(AppComponent appModuleParam) {
        this.appModule = appModuleParam;
      }

      @Override
      public DeviceManagementRepository get() {
        return eu.e_2.d(appModule.deviceManagementRepository());
      }
    }
  }

  /**
   * Setters return this so calls can chain; calling one twice keeps the later value.
   */
  public static final class MfaChallengeComponentBuilderImpl {
    private MfaActionFactory challengeModule;

    private AppComponent appModule;

    public MfaChallengeComponentBuilderImpl setChallengeModule(MfaActionFactory challengeModuleParam) {
      this.challengeModule = eu.e_2.b(challengeModuleParam);
      return this;
    }

    public MfaChallengeComponentBuilderImpl setAppModule(AppComponent appModuleParam) {
      this.appModule = eu.e_2.b(appModuleParam);
      return this;
    }

    /**
     * Hands each field with its class to eu.e_2.a, then constructs the component, whose
     * constructor immediately runs initialize.
     */
    public MfaChallengeComponent build() {
      eu.e_2.a(challengeModule, MfaActionFactory.class);
      eu.e_2.a(appModule, AppComponent.class);
      return new DaggerMfaChallengeComponent.MfaChallengeComponentImpl(challengeModule, appModule);
    }

    private MfaChallengeComponentBuilderImpl() {}
  }
}
