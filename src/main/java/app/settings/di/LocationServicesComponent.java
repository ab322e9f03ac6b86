/*
 * Builds the injector for LocationServicesSettingsActivity from a required AppComponent and an
 * optional LocationSettingsModule. build() supplies a default module when none is set, then
 * constructs the implementation, which also wires a chain of providers from DeviceInfo to a
 * ScamPhoneCallViewModel factory. Each injection first fills the shared activity fields from the
 * AppComponent through ActivityFieldInjector, then sets the screen's AccountSettingsPresenter made
 * by LocationServicesFactory.
 */
package app.settings.di;

import app.util3.ViewModelFactory2;
import app.util3.ViewModelFactory2Factory;
import app.di.AppComponent;
import app.meltatec.DeviceInfo;
import cards.mapper.DependencyChecks;
import eu.DoubleCheck;
import dagger.internal.Provider;
import app.di.presenter.ConfigFactory;
import app.di.presenter.ScamPhoneCallViewModel;
import app.dashboard3.LocationServicesSettingsInjector;
import app.notification.settings.AccountSettingsPresenter;

import au.com.valrevan.banking.settings.view.activity.LocationServicesSettingsActivity;
import au.com.valrevan.view.ActivityFieldInjector;

public final class LocationServicesComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private LocationSettingsModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder locationSettingsModule(LocationSettingsModule locationSettingsModule) {
      // Leaving the module unset is allowed, because build() creates one.
      this.module = DependencyChecks.checkNotNull(locationSettingsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = DependencyChecks.checkNotNull(appComponent);
      return this;
    }

    public LocationSettingsInjector build() {
      // A default LocationSettingsModule is created only when the builder received none, so a
      // supplied module always takes priority.
      if (this.module == null) {
        this.module = new LocationSettingsModule();
      }
      // The AppComponent has no default and is checked with checkBuilderRequirement, since every
      // injected value is read from it.
      DependencyChecks.checkBuilderRequirement(appComponent, AppComponent.class);
      return new LocationServicesComponentImpl(module, appComponent);
    }
  }

  private static final class LocationServicesComponentImpl implements LocationSettingsInjector {
    private final LocationSettingsModule locationSettingsModule;

    private final AppComponent appComponent;

    private final LocationServicesComponentImpl locationServicesComponentImpl = this;

    Provider<DeviceInfo> deviceInfoProvider;

    Provider<ScamPhoneCallViewModel> scamPhoneCallViewModelProvider;

    Provider<ViewModelFactory2<ScamPhoneCallViewModel>> viewModelFactoryProvider;

    LocationServicesComponentImpl(LocationSettingsModule locationSettingsModuleParam,
        AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      this.locationSettingsModule = locationSettingsModuleParam;
      // initialize runs after both final fields are assigned and works from the parameters.
      initialize(locationSettingsModuleParam, appComponentParam);

    }

    private void initialize(final LocationSettingsModule locationSettingsModuleParam,
        final AppComponent appComponentParam) {
      // DeviceInfoProvider calls appComponent.deviceInfo() on each get(); ConfigFactory.create
      // builds the view model provider on top of it, and that provider's factory is wrapped with
      // DoubleCheck.provider.
      this.deviceInfoProvider = new DeviceInfoProvider(appComponentParam);
      this.scamPhoneCallViewModelProvider =ConfigFactory.create(deviceInfoProvider);
      this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory2Factory.create(scamPhoneCallViewModelProvider));
    }

    private LocationServicesSettingsActivity injectLocationServicesSettingsActivity(
        LocationServicesSettingsActivity instance) {
      // Base activity fields are set first, each read from the AppComponent through
      // checkNotNullValue; the feature-flags slot receives appComponent.analytics().
      ActivityFieldInjector.injectRouter(instance, DependencyChecks.checkNotNullValue(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, DependencyChecks.checkNotNullValue(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, DependencyChecks.checkNotNullValue(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, DependencyChecks.checkNotNullValue(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, DependencyChecks.checkNotNullValue(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, DependencyChecks.checkNotNullValue(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, DependencyChecks.checkNotNullValue(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, DependencyChecks.checkNotNullValue(appComponent.imageLoader()));
      // The presenter comes from a fresh accountSettingsPresenter() call; this component keeps no
      // presenter of its own.
      LocationServicesSettingsInjector.injectDependency(instance, accountSettingsPresenter());
      return instance;
    }

    @Override
    public void inject(LocationServicesSettingsActivity activity) {
      injectLocationServicesSettingsActivity(activity);
    }

    AccountSettingsPresenter accountSettingsPresenter() {
      // Reads the consent store, analytics and scheduler from the AppComponent on every call and
      // hands them, with the module, to LocationServicesFactory.
      return LocationServicesFactory.provide(locationSettingsModule, DependencyChecks.checkNotNullValue(appComponent.locationConsentStore()), DependencyChecks.checkNotNullValue(appComponent.analytics()), DependencyChecks.checkNotNullValue(appComponent.scheduler()));
    }

    private static final class DeviceInfoProvider implements Provider<DeviceInfo> {
      private final AppComponent appComponent;

      DeviceInfoProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DeviceInfo get() {
        // Queried on every get(), so this provider caches no DeviceInfo.
        return DependencyChecks.checkNotNullValue(appComponent.deviceInfo());
      }
    }
  }
}
