/*
 * Wires two activities and four fragments to dependencies from an AppComponent and a
 * PresenterModule; build() creates the PresenterModule when none is set, and
 * LoadingProfileFragment receives nothing. At construction, ComponentImpl builds two view model
 * providers, each fed by providers that call AppComponent on every get(). The edit-profile and
 * select-multi-profile fragments receive ViewModelFactory objects wrapping them. Presenters are
 * not held: providePresenter, provideSecondPresenter and provideFirstPresenter call their factory
 * classes, with presenterModule first, on each injection. Activities get the eight shared
 * ActivityFieldInjector fields before their own.
 */
package app.di5;

import analytics2.Analytics;
import app.biometric2.ViewModelFactory;
import app.di.AppComponent;
import app.errors2.DefaultErrorHandler;
import app.injectors.OnBoardingActivityInjector;
import app.injectors.OnBoardingChannelActivityInjector;
import app.login.fragment.DeviceVerificationFragment;
import app.login.fragment.DeviceVerificationFragmentInjector;
import app.login.fragment.LoadingProfileFragment;
import app.login.fragment.OnBoardingEditProfileFragment;
import app.login.fragment.OnBoardingEditProfileFragmentInjector;
import app.login.fragment.OnBoardingSelectMultiProfileFragment;
import app.login.fragment.OnBoardingSelectMultiProfileFragmentInjector;
import app.login.onboarding.DeviceVerificationPresenter;
import app.login.onboarding.PinSetupPresenter;
import app.util3.ResourceProvider;
import au.com.valrevan.attachment.model.ImagePackager;
import au.com.valrevan.banking.login.presenter.OnBoardingPresenter;
import au.com.valrevan.banking.login.view.activity.OnBoardingActivityV2;
import au.com.valrevan.banking.login.view.activity.OnBoardingForChannelActivityV2;
import au.com.valrevan.view.ActivityFieldInjector;
import editprofile.viewmodel.OnBoardingEditProfileViewModel;
import editprofile.viewmodel.OnBoardingEditProfileViewModelFactory;
import editprofile.viewmodel.OnBoardingSelectMultiProfileViewModel;
import editprofile.viewmodel.OnBoardingSelectMultiProfileViewModelFactory;
import eu.b_2;
import eu.e_2;
import eu.f_2;
import app.account.MacUserAccountRepository;

public final class OnBoardingComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private PresenterModule presenterModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Required: build() has no fallback for appComponent.
     */
    public Builder appComponent(AppComponent module) {
      this.appComponent = e_2.b(module);
      return this;
    }

    /**
     * Optional; a module set here is used in place of the default that build() creates.
     */
    public Builder presenterModule(PresenterModule presenterModule) {
      this.presenterModule = e_2.b(presenterModule);
      return this;
    }

    public OnBoardingInjector build() {
      // presenterModule is optional. Without presenterModule, a default PresenterModule is created,
      // so only appComponent is needed before build().
      if (presenterModule == null) {
        this.presenterModule = new PresenterModule();
      }
      // Unlike presenterModule, a missing appComponent gets no default. It goes with
      // AppComponent.class to e_2.a before ComponentImpl is made.
      e_2.a(appComponent, AppComponent.class);
      return new ComponentImpl(presenterModule, appComponent);
    }
  }

  private static final class ComponentImpl implements OnBoardingInjector {
    private final AppComponent appComponent;

    private final ComponentImpl componentImpl = this;

    /**
     * Inputs for the view models: providers that call AppComponent on each get(), assigned only in
     * initialize.
     */
    f_2<MacUserAccountRepository> macUserAccountRepositoryProvider;

    f_2<ResourceProvider> resourceProvider;

    f_2<ImagePackager> imagePackagerProvider;

    f_2<DefaultErrorHandler> errorHandlerProvider;

    f_2<Analytics> analyticsProvider;

    /**
     * These two providers are built once per component and shared by every injection of their
     * fragment.
     */
    f_2<OnBoardingEditProfileViewModel> editProfileViewModelProvider;

    f_2<OnBoardingSelectMultiProfileViewModel> selectMultiProfileViewModelProvider;

    /**
     * Kept because the presenter methods pass it to their factories on every injection, not only
     * at construction.
     */
    private final PresenterModule presenterModule;

    ComponentImpl(PresenterModule presenterModule, AppComponent appComponent) {
      this.appComponent = appComponent;
      this.presenterModule = presenterModule;
      initialize(presenterModule, appComponent);
    }

    /**
     * The five AppComponent providers come first because both view model factories read them;
     * creating the factories earlier would hand them null fields.
     */
    private void initialize(final PresenterModule presenterModule, final AppComponent appComponent) {
      this.macUserAccountRepositoryProvider = new MacUserAccountRepositoryProvider(appComponent);
      this.resourceProvider = new ResourceProviderProvider(appComponent);
      this.imagePackagerProvider = new ImagePackagerProvider(appComponent);
      this.errorHandlerProvider = new ErrorHandlerProvider(appComponent);
      this.analyticsProvider = new AnalyticsProvider(appComponent);
      // The edit-profile view model takes all five providers. The select-multi-profile one takes
      // three and shares the repository, resource and analytics providers with it.
      this.editProfileViewModelProvider = OnBoardingEditProfileViewModelFactory.create(macUserAccountRepositoryProvider, resourceProvider, imagePackagerProvider, errorHandlerProvider, analyticsProvider);
      this.selectMultiProfileViewModelProvider = OnBoardingSelectMultiProfileViewModelFactory.create(macUserAccountRepositoryProvider, resourceProvider, analyticsProvider);
    }

    @Override
    public void inject(OnBoardingActivityV2 onBoardingActivityV2) {
      injectOnBoardingActivityV2(onBoardingActivityV2);
    }

    @Override
    public void inject(OnBoardingEditProfileFragment onBoardingEditProfileFragment) {
      injectOnBoardingEditProfileFragment(onBoardingEditProfileFragment);
    }

    /**
     * Leaves the fragment as it is: no field of LoadingProfileFragment is set here.
     */
    @Override
    public void inject(LoadingProfileFragment loadingProfileFragment) {
    }

    @Override
    public void inject(DeviceVerificationFragment deviceVerificationFragment) {
      injectDeviceVerificationFragment(deviceVerificationFragment);
    }

    @Override
    public void inject(
        OnBoardingSelectMultiProfileFragment onBoardingSelectMultiProfileFragment) {
      injectOnBoardingSelectMultiProfileFragment(onBoardingSelectMultiProfileFragment);
    }

    @Override
    public void inject(
        OnBoardingForChannelActivityV2 onBoardingForChannelActivityV2) {
      injectOnBoardingForChannelActivityV2(onBoardingForChannelActivityV2);
    }

    private DeviceVerificationFragment injectDeviceVerificationFragment(
        DeviceVerificationFragment instance) {
      // provideFirstPresenter makes the presenter at injection time, so each fragment instance
      // gets whatever the factory returns for that call.
      DeviceVerificationFragmentInjector.setPresenter(instance, provideFirstPresenter());
      DeviceVerificationFragmentInjector.setDeviceVerifier(instance, e_2.d(appComponent.tokenProvider()));
      DeviceVerificationFragmentInjector.setRepository(instance, e_2.d(appComponent.macUserAccountRepository()));
      return instance;
    }

    private OnBoardingActivityV2 injectOnBoardingActivityV2(OnBoardingActivityV2 instance) {
      // The eight shared activity fields are set first, as in the channel activity below; both
      // activities pass appEnvironment() as preferences.
      ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.appEnvironment()));
      ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
      // The flow presenter is an OnBoardingPresenter from providePresenter, so its fifteen factory
      // arguments are gathered during this call.
      OnBoardingActivityInjector.setFlowPresenter(instance, providePresenter());
      OnBoardingActivityInjector.setLottieHelper(instance, e_2.d(appComponent.lottieHelper()));
      OnBoardingActivityInjector.setAnalytics(instance, e_2.d(appComponent.activityIntentFactory()));
      OnBoardingActivityInjector.setRepository(instance, e_2.d(appComponent.macUserAccountRepository()));
      OnBoardingActivityInjector.setSession(instance, e_2.d(appComponent.intentNavigator()));
      OnBoardingActivityInjector.setPresenter(instance, e_2.d(appComponent.featureFlags()));
      return instance;
    }

    private OnBoardingEditProfileFragment injectOnBoardingEditProfileFragment(
        OnBoardingEditProfileFragment instance) {
      // The fragment gets a factory around the shared editProfileViewModelProvider rather than a
      // view model instance.
      OnBoardingEditProfileFragmentInjector.setViewModelFactory(instance, editProfileViewModelFactory());
      OnBoardingEditProfileFragmentInjector.setAnalytics(instance, e_2.d(appComponent.analytics()));
      return instance;
    }

    private OnBoardingForChannelActivityV2 injectOnBoardingForChannelActivityV2(
        OnBoardingForChannelActivityV2 instance) {
      ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.appEnvironment()));
      ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
      // Unlike OnBoardingActivityV2, the channel activity's flow presenter is a PinSetupPresenter
      // from provideSecondPresenter.
      OnBoardingChannelActivityInjector.setFlowPresenter(instance, provideSecondPresenter());
      OnBoardingChannelActivityInjector.setLottieHelper(instance, e_2.d(appComponent.lottieHelper()));
      OnBoardingChannelActivityInjector.setSession(instance, e_2.d(appComponent.intentNavigator()));
      OnBoardingChannelActivityInjector.setAnalytics(instance, e_2.d(appComponent.activityIntentFactory()));
      OnBoardingChannelActivityInjector.setRepository(instance, e_2.d(appComponent.macUserAccountRepository()));
      OnBoardingChannelActivityInjector.setPresenter(instance, e_2.d(appComponent.featureFlags()));
      return instance;
    }

    private OnBoardingSelectMultiProfileFragment injectOnBoardingSelectMultiProfileFragment(
        OnBoardingSelectMultiProfileFragment instance) {
      // Follows the same pattern as the edit-profile fragment, using the select-multi-profile
      // provider.
      OnBoardingSelectMultiProfileFragmentInjector.setViewModelFactory(instance, selectMultiProfileViewModelFactory());
      OnBoardingSelectMultiProfileFragmentInjector.setAnalytics(instance, e_2.d(appComponent.analytics()));
      return instance;
    }

    PinSetupPresenter provideSecondPresenter() {
      // Builds through AccountServiceFactory with the module and six AppComponent services, each
      // fetched through e_2.d on every call.
      return AccountServiceFactory.provide(presenterModule, e_2.d(appComponent.appComponentFactory()), e_2.d(appComponent.sessionManager()), e_2.d(appComponent.userRepository()), e_2.d(appComponent.tokenProvider()), e_2.d(appComponent.macUserAccountRepository()), e_2.d(appComponent.analytics()));
    }

    OnBoardingPresenter providePresenter() {
      // RouterFactory.provide(presenterModule) is evaluated inside the argument list, so it runs
      // on every call too. The UI scheduler goes through fu.u_2.of, as in provideFirstPresenter.
      return LoginPresenterFactory.provide(presenterModule, e_2.d(appComponent.userRepository()), e_2.d(appComponent.appComponentFactory()), e_2.d(appComponent.macUserAccountRepository()), e_2.d(appComponent.environment()), e_2.d(appComponent.deviceManagementRepository()), e_2.d(appComponent.authorisationRepository()), fu.u_2.of(e_2.d(appComponent.uiScheduler())), e_2.d(appComponent.analytics()), RouterFactory.provide(presenterModule), e_2.d(appComponent.sessionManager()), e_2.d(appComponent.keyValueStore2()), e_2.d(appComponent.tokenProvider()), e_2.d(appComponent.resourceProvider()), e_2.d(appComponent.locationConsentStore()));
    }

    ViewModelFactory<OnBoardingEditProfileViewModel> editProfileViewModelFactory() {
      // Makes a new ViewModelFactory per call, wrapping the provider through b_2.b; the provider
      // itself is the one built in initialize.
      return new ViewModelFactory<OnBoardingEditProfileViewModel>(b_2.b(editProfileViewModelProvider));
    }

    ViewModelFactory<OnBoardingSelectMultiProfileViewModel> selectMultiProfileViewModelFactory() {
      return new ViewModelFactory<OnBoardingSelectMultiProfileViewModel>(b_2.b(selectMultiProfileViewModelProvider));
    }

    DeviceVerificationPresenter provideFirstPresenter() {
      // Used only when injecting DeviceVerificationFragment. Takes the module and five
      // AppComponent values, the UI scheduler among them.
      return DeviceServiceFactory.provide(presenterModule, e_2.d(appComponent.deviceManagementRepository()), e_2.d(appComponent.environment()), fu.u_2.of(e_2.d(appComponent.uiScheduler())), e_2.d(appComponent.tokenProvider()), e_2.d(appComponent.analytics()));
    }

    /**
     * Calls macUserAccountRepository() on each get(), so the view model factories read
     * AppComponent when they build, not at construction.
     */
    private static final class MacUserAccountRepositoryProvider implements f_2<MacUserAccountRepository> {
      private final AppComponent appComponent;

      MacUserAccountRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MacUserAccountRepository get() {
        return e_2.d(appComponent.macUserAccountRepository());
      }
    }

    /**
     * Defers resourceProvider(); both view model factories share this provider.
     */
    private static final class ResourceProviderProvider implements f_2<ResourceProvider> {
      private final AppComponent appComponent;

      ResourceProviderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ResourceProvider get() {
        return e_2.d(appComponent.resourceProvider());
      }
    }

    /**
     * Defers imagePackager(); only the edit-profile view model factory reads it.
     */
    private static final class ImagePackagerProvider implements f_2<ImagePackager> {
      private final AppComponent appComponent;

      ImagePackagerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ImagePackager get() {
        return e_2.d(appComponent.imagePackager());
      }
    }

    /**
     * Defers errorHandler(); only the edit-profile view model factory reads it.
     */
    private static final class ErrorHandlerProvider implements f_2<DefaultErrorHandler> {
      private final AppComponent appComponent;

      ErrorHandlerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DefaultErrorHandler get() {
        return e_2.d(appComponent.errorHandler());
      }
    }

    /**
     * Defers analytics(); both view model factories share this provider, while the fragments' own
     * analytics fields come straight from appComponent.
     */
    private static final class AnalyticsProvider implements f_2<Analytics> {
      private final AppComponent appComponent;

      AnalyticsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Analytics get() {
        return e_2.d(appComponent.analytics());
      }
    }
  }
}
