/*
 * Injects MacIdPlusActivity. initialize() builds a small provider graph once per Impl. Seven
 * adapters each read one value from the AppComponent. ThreeFaRepositoryFactory combines three of
 * them with the ThreeFaServiceModule into a BiometricsRepository provider, and
 * NetworkRepositoryFactory combines that with four others into a MacIdPlusViewModel provider.
 * Injection sets the activity's base fields from the app component, then hands it a
 * ViewModelFactory holding a Lazy over the view-model provider, so the view model is built only
 * when first requested. The Builder defaults the module and requires the app component.
 */
package app.securitysettings.di;

import app.auth.UserService2;
import app.authenticator.AuthenticatorAppProvider;
import app.biometrics.deregister.BiometricsRepository;
import app.core.KeyValueStore2;
import app.device.id.DeviceId;
import app.di.AppComponent;
import app.di.presenter.MacIdPlusViewModel;
import app.di.presenter.NetworkRepositoryFactory;
import app.di.securitysettings.MacIdPlusActivityInjector;
import fu.u_2;
import app.util3.ViewModelFactory;
import au.com.valrevan.banking.securitysettings.view.activity.MacIdPlusActivity;
import au.com.valrevan.device.management.repository.DeviceManagementRepository;
import au.com.valrevan.view.ActivityFieldInjector;
import com.valrevan.service.api.threefa.ThreeFaService;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MacIdPlusComponent {
  public static Builder builder() {
    return new Builder();
  }

  private static final class Impl implements MacIdPlusInjector {
    /**
     * These package-private provider fields are assigned once in initialize() and are only read
     * after that.
     */
    Provider<UserService2> configProvider;

    Provider<AuthenticatorAppProvider> tokenProvider;

    Provider<DeviceId> deviceIdProvider;

    Provider<DeviceManagementRepository> repositoryProvider;

    Provider<ThreeFaService> threeFaServiceProvider;

    Provider<u_2> userProvider;

    Provider<KeyValueStore2> settingsProvider;

    Provider<BiometricsRepository> threeFaPresenterProvider;

    Provider<MacIdPlusViewModel> presenterProvider;

    private final Impl self = this;

    private final AppComponent appComponent;

    /**
     * The app component is stored before initialize() runs; the adapters capture the same
     * instance, passed to them as the parameter.
     */
    Impl(ThreeFaServiceModule threeFaServiceModuleParam, AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      initialize(threeFaServiceModuleParam, appComponentParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ThreeFaServiceModule threeFaServiceModuleParam,
        final AppComponent appComponentParam) {
      // The leaf adapters must be assigned before the two create calls below, because those calls
      // capture the provider references passed at that moment. Moving these lines later would pass
      // null.
      this.configProvider = new ConfigProvider(appComponentParam);
      this.tokenProvider = new TokenProvider(appComponentParam);
      this.deviceIdProvider = new DeviceIdProvider(appComponentParam);
      this.repositoryProvider = new RepositoryProvider(appComponentParam);
      this.threeFaServiceProvider = new ThreeFaServiceProvider(appComponentParam);
      this.userProvider = new UserProvider(appComponentParam);
      this.settingsProvider = new SettingsProvider(appComponentParam);
      // Passes the module, the three-FA service adapter, the adapter over appComponent.scheduler()
      // and the key-value store adapter.
      this.threeFaPresenterProvider = ThreeFaRepositoryFactory.create(threeFaServiceModuleParam, threeFaServiceProvider, userProvider, settingsProvider);
      // Not wrapped in DoubleCheck.provider here; the only memoisation this class adds is the
      // per-call Lazy created in lazyPresenter().
      this.presenterProvider = NetworkRepositoryFactory.create(configProvider, tokenProvider, deviceIdProvider, repositoryProvider, threeFaPresenterProvider);
    }

    /**
     * Base fields are set first, then the view-model factory and the feature flag manager. Each
     * app-component value goes through checkNotNullFromComponent, which throws
     * NullPointerException on null.
     */
    private MacIdPlusActivity injectMacIdPlusActivity(MacIdPlusActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
      MacIdPlusActivityInjector.injectViewModelFactory(instance, lazyPresenter());
      MacIdPlusActivityInjector.injectFeatureFlagManager(instance, Preconditions.checkNotNullFromComponent(appComponent.featureFlags()));
      return instance;
    }

    @Override
    public void inject(MacIdPlusActivity activity) {
      injectMacIdPlusActivity(activity);
    }

    /**
     * Each call creates a new Lazy, so the view model is requested from presenterProvider at most
     * once per injected activity, on first use. Two injected activities hold separate Lazy
     * instances.
     */
    ViewModelFactory<MacIdPlusViewModel> lazyPresenter() {
      return new ViewModelFactory<MacIdPlusViewModel>(DoubleCheck.lazy(presenterProvider));
    }

    /**
     * Each adapter keeps the app component and re-queries it on every get(), applying the same
     * null check; no value is cached.
     */
    private static final class ConfigProvider implements Provider<UserService2> {
      private final AppComponent appComponent;

      ConfigProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UserService2 get() {
        return Preconditions.checkNotNullFromComponent(appComponent.userService());
      }
    }

    private static final class TokenProvider implements Provider<AuthenticatorAppProvider> {
      private final AppComponent appComponent;

      TokenProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AuthenticatorAppProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.authenticatorAppProvider());
      }
    }

    private static final class DeviceIdProvider implements Provider<DeviceId> {
      private final AppComponent appComponent;

      DeviceIdProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DeviceId get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getDeviceId());
      }
    }

    private static final class RepositoryProvider implements Provider<DeviceManagementRepository> {
      private final AppComponent appComponent;

      RepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DeviceManagementRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.deviceManagementRepository());
      }
    }

    private static final class ThreeFaServiceProvider implements Provider<ThreeFaService> {
      private final AppComponent appComponent;

      ThreeFaServiceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ThreeFaService get() {
        return Preconditions.checkNotNullFromComponent(appComponent.threeFaService());
      }
    }

    /**
     * Returns appComponent.scheduler(), typed as u_2.
     */
    private static final class UserProvider implements Provider<u_2> {
      private final AppComponent appComponent;

      UserProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public u_2 get() {
        return Preconditions.checkNotNullFromComponent(appComponent.scheduler());
      }
    }

    private static final class SettingsProvider implements Provider<KeyValueStore2> {
      private final AppComponent appComponent;

      SettingsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public KeyValueStore2 get() {
        return Preconditions.checkNotNullFromComponent(appComponent.keyValueStore2());
      }
    }
  }

  public static final class Builder {
    private ThreeFaServiceModule threeFaServiceModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * A null argument is rejected immediately with NullPointerException; leave the module unset to
     * get the default.
     */
    public Builder threeFaServiceModule(ThreeFaServiceModule threeFaServiceModule) {
      this.threeFaServiceModule = Preconditions.checkNotNull(threeFaServiceModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * A missing module becomes a new ThreeFaServiceModule. A missing app component makes
     * checkBuilderRequirement throw IllegalStateException before any Impl is built.
     */
    public MacIdPlusInjector build() {
      if (threeFaServiceModule == null) {
        this.threeFaServiceModule = new ThreeFaServiceModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new Impl(threeFaServiceModule, appComponent);
    }
  }
}
