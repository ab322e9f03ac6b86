/*
 * Injects a BaseLoginActivity from two required inputs, an AppComponent and an
 * OnBoardingPresenterModule. After the eight shared activity fields, it sets four more. One of
 * them is a LoginWithMacPresenterBase, built through UserSessionServiceFactory from the module,
 * many AppComponent services and a MacErrorMessages that ContextRepositoryFactory makes from the
 * app's Context. Nothing is held between calls: each injection calls these factories again.
 */
package app.di5;

import app.di.AppComponent;
import app.errors5.MacErrorMessages;
import app.injectors.ServiceFieldInjector;
import app.login.onboarding.LoginWithMacPresenterBase;
import au.com.valrevan.banking.login.view.activity.BaseLoginActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import eu.e_2;

public final class AppModuleComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private OnBoardingPresenterModule presenterModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder setModule(AppComponent module) {
      this.appComponent = e_2.b(module);
      return this;
    }

    /**
     * Stores the OnBoardingPresenterModule; the AppComponent goes through setModule.
     */
    public Builder setComponent(OnBoardingPresenterModule presenterModule) {
      this.presenterModule = e_2.b(presenterModule);
      return this;
    }

    /**
     * Both setters must be called, in either order, before build(). Each input goes with its class
     * to e_2.a before ComponentImpl is made.
     */
    public ActivityInjector build() {
      e_2.a(presenterModule, OnBoardingPresenterModule.class);
      e_2.a(appComponent, AppComponent.class);
      return new ComponentImpl(presenterModule, appComponent);
    }
  }

  private static final class ComponentImpl implements ActivityInjector {
    private final AppComponent appComponent;

    private final ComponentImpl componentImpl = this;

    private final OnBoardingPresenterModule presenterModule;

    ComponentImpl(OnBoardingPresenterModule presenterModule, AppComponent appComponent) {
      this.appComponent = appComponent;
      this.presenterModule = presenterModule;
    }

    @Override
    public void injectActivity(BaseLoginActivity baseLoginActivity) {
      injectBaseLoginActivity(baseLoginActivity);
    }

    /**
     * Gathers the arguments anew on each call. The UI scheduler goes through fu.u_2.of, and
     * inputHelpersForMock() is the only AppComponent value passed without e_2.d.
     */
    LoginWithMacPresenterBase provideRequestConfig() {
      return UserSessionServiceFactory.provide(presenterModule, e_2.d(appComponent.userRepository()), e_2.d(appComponent.macUserAccountRepository()), e_2.d(appComponent.authorisationRepository()), e_2.d(appComponent.inAppCardService()), fu.u_2.of(e_2.d(appComponent.uiScheduler())), provideAppPresenter(), e_2.d(appComponent.ntbSessionManager()), e_2.d(appComponent.biometricAuthStatus()), e_2.d(appComponent.locationConsentStore()), e_2.d(appComponent.intentNavigator()), e_2.d(appComponent.analytics()), e_2.d(appComponent.featureFlags()), e_2.d(appComponent.appEnvironment()), appComponent.inputHelpersForMock());
    }

    /**
     * Runs from provideRequestConfig, so a MacErrorMessages is built for each presenter.
     */
    MacErrorMessages provideAppPresenter() {
      return ContextRepositoryFactory.provide(presenterModule, e_2.d(appComponent.getContext()));
    }

    private BaseLoginActivity injectBaseLoginActivity(BaseLoginActivity instance) {
      ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.appEnvironment()));
      ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
      ServiceFieldInjector.setSession(instance, e_2.d(appComponent.intentNavigator()));
      ServiceFieldInjector.setPresenter(instance, e_2.d(appComponent.featureFlags()));
      // setNavigator receives the presenter itself, so provideRequestConfig and its factories run
      // during injection.
      ServiceFieldInjector.setNavigator(instance, provideRequestConfig());
      ServiceFieldInjector.setRepository(instance, e_2.d(appComponent.macUserAccountRepository()));
      return instance;
    }
  }
}
