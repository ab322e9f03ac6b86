/*
 * Wires the authenticator registration activity. The builder needs only an AppComponent. The
 * component sets the activity's common fields through ActivityFieldInjector and gives it a
 * ViewModelFactory for AuthenticatorSetupViewModel. That factory wraps presenterProvider, which
 * ModelFactory.create builds once in initialize over a provider that asks the app component for
 * its AuthenticatorAppProvider on each get.
 */
package app.inject;

import app.authenticator.AuthenticatorAppProvider;
import app.di.AppComponent;
import app.util3.ViewModelFactory;
import auth.setup.AuthenticatorSetupViewModel;
import auth.setup.ModelFactory;
import au.com.valrevan.mfa.view.activity.ValrevanRegisterAuthenticatorActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import result.AccountsWrapper;

public final class DaggerRegisterAuthenticatorComponent {

  public static RegisterAuthenticatorComponentBuilderImpl builder() {
    return new RegisterAuthenticatorComponentBuilderImpl();
  }

  private static final class RegisterAuthenticatorComponentImpl implements RegisterAuthenticatorComponent {
    private final RegisterAuthenticatorComponentImpl componentReference = this;

    private final AppComponent appModule;

    /**
     * Typed as inject.Provider2, unlike the eu.f_2 providers of the challenge component; set in
     * initialize and only passed to ModelFactory.create.
     */
    inject.Provider2<AuthenticatorAppProvider> tokenProvider;

    /**
     * Built once per component; every presenterFactory call wraps this same provider.
     */
    dagger.internal.Provider<AuthenticatorSetupViewModel> presenterProvider;

    RegisterAuthenticatorComponentImpl(AppComponent appModuleParam) {
      this.appModule = appModuleParam;
      initialize(appModuleParam);

    }

    /**
     * Reads the appModule field rather than the parameter, so the constructor must assign it
     * before calling initialize.
     */
    private void initialize(AppComponent appModuleParam) {
      this.tokenProvider = new RegisterAuthenticatorComponentImpl.AppComponentProvider(appModule);
      this.presenterProvider = ModelFactory.create(tokenProvider);
    }

    @Override
    public void inject(ValrevanRegisterAuthenticatorActivity target) {
      injectValrevanRegisterAuthenticatorActivity(target);
    }

    /**
     * After the eight common activity fields, the last step hands over a freshly built
     * ViewModelFactory on each inject.
     */
    private ValrevanRegisterAuthenticatorActivity injectValrevanRegisterAuthenticatorActivity(
        ValrevanRegisterAuthenticatorActivity instance) {
      ActivityFieldInjector.injectRouter(instance, eu.e_2.d(appModule.router()));
      ActivityFieldInjector.injectPreferences(instance, eu.e_2.d(appModule.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, eu.e_2.d(appModule.analytics()));
      ActivityFieldInjector.injectNavigator(instance, eu.e_2.d(appModule.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, eu.e_2.d(appModule.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, eu.e_2.d(appModule.settings()));
      ActivityFieldInjector.injectLogger(instance, eu.e_2.d(appModule.logger()));
      ActivityFieldInjector.injectImageLoader(instance, eu.e_2.d(appModule.imageLoader()));
      AccountsWrapper.injectViewModelFactory(instance, presenterFactory());
      return instance;
    }

    /**
     * Creates a new ViewModelFactory per call around the result of eu.b_2.b applied to the shared
     * presenterProvider.
     */
    ViewModelFactory<AuthenticatorSetupViewModel> presenterFactory() {
      return new ViewModelFactory<AuthenticatorSetupViewModel>(eu.b_2.b(presenterProvider));
    }

    private static final class AppComponentProvider implements inject.Provider2<AuthenticatorAppProvider> {
      private final AppComponent appModule;

      AppComponentProvider(AppComponent appModuleParam) {
        this.appModule = appModuleParam;
      }

      /**
       * Queries the app component on every call instead of holding the value.
       */
      @Override
      public AuthenticatorAppProvider get() {
        return eu.e_2.d(appModule.authenticatorAppProvider());
      }
    }
  }

  public static final class RegisterAuthenticatorComponentBuilderImpl {
    private AppComponent appModule;

    public RegisterAuthenticatorComponentBuilderImpl setAppModule(AppComponent appModuleParam) {
      this.appModule = eu.e_2.b(appModuleParam);
      return this;
    }

    /**
     * Hands appModule with its class to eu.e_2.a before construction, so setAppModule is expected
     * to have run first.
     */
    public RegisterAuthenticatorComponent build() {
      eu.e_2.a(appModule, AppComponent.class);
      return new DaggerRegisterAuthenticatorComponent.RegisterAuthenticatorComponentImpl(appModule);
    }

    private RegisterAuthenticatorComponentBuilderImpl() {}
  }
}
