/*
 * Wires the two connected-device activities with their dependencies. A Builder collects a
 * ConnectedDevicesModule, which it defaults if absent, and a required AppComponent, then returns
 * an Impl behind the ConnectedDevicesInjector interface. Each inject call fills the activity's
 * shared base fields from the app component. It then builds a fresh presenter through
 * DeviceAccountPresenterFactory or DeviceEnvironmentFactory, using the module and further
 * app-component values. Impl caches nothing, so every injection re-reads the app component and
 * creates a new presenter.
 */
package app.securitysettings.di;

import app.di.AppComponent;
import app.di.securitysettings.ConnectedDeviceManageActivityInjector;
import app.di.securitysettings.ConnectedDevicesActivityInjector;
import au.com.valrevan.banking.securitysettings.view.activity.ConnectedDeviceManageActivity;
import au.com.valrevan.banking.securitysettings.view.activity.ConnectedDevicesActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import connecteddevices.DeviceSecurityPresenter;
import connecteddevices.SecuritySettingsPresenter;
import dagger.internal.Preconditions;

public final class ConnectedDevicesComponent {
  /**
   * Entry point; callers must set an AppComponent on the returned builder before calling build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds only the module and app component given at build time; every other dependency is looked
   * up on demand.
   */
  private static final class Impl implements ConnectedDevicesInjector {
    private final Impl self = this;

    private final AppComponent appComponent;

    private final ConnectedDevicesModule module;

    Impl(ConnectedDevicesModule moduleParam, AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      this.module = moduleParam;
    }

    /**
     * Base-class fields are injected first, then the screen's own presenter, feature flag manager
     * and navigator. Each value passes checkNotNullFromComponent, so a null from the app component
     * throws NullPointerException during injection rather than leaving a field null.
     */
    private ConnectedDeviceManageActivity injectConnectedDeviceManageActivity(
        ConnectedDeviceManageActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
      // Builds a new DeviceSecurityPresenter on each injection, so two activities never share one.
      ConnectedDeviceManageActivityInjector.injectPresenter(instance, createSecurityPresenter());
      ConnectedDeviceManageActivityInjector.injectFeatureFlagManager(instance, Preconditions.checkNotNullFromComponent(appComponent.featureFlags()));
      ConnectedDeviceManageActivityInjector.injectMbankingAppNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.intentNavigator()));
      return instance;
    }

    /**
     * Follows the same base-field sequence as the manage screen, but sets only one screen-specific
     * field, the presenter.
     */
    private ConnectedDevicesActivity injectConnectedDevicesActivity(
        ConnectedDevicesActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
      // A fresh SecuritySettingsPresenter per injection, built by createDevicePresenter.
      ConnectedDevicesActivityInjector.injectPresenter(instance, createDevicePresenter());
      return instance;
    }

    @Override
    public void inject(ConnectedDevicesActivity activity) {
      injectConnectedDevicesActivity(activity);
    }

    @Override
    public void inject(ConnectedDeviceManageActivity activity) {
      injectConnectedDeviceManageActivity(activity);
    }

    /**
     * Calls the static, value-taking DeviceAccountPresenterFactory.create directly and skips the
     * provider-holding factory. The arguments are positional and must follow that method's
     * parameter order. The scheduler argument is the app component's ioScheduler passed through
     * u_2.of.
     */
    DeviceSecurityPresenter createSecurityPresenter() {
      return DeviceAccountPresenterFactory.create(module, Preconditions.checkNotNullFromComponent(appComponent.deviceManagementRepository()), Preconditions.checkNotNullFromComponent(appComponent.userService()), Preconditions.checkNotNullFromComponent(appComponent.userAccountManager()), Preconditions.checkNotNullFromComponent(appComponent.macUserAccountRepository()), Preconditions.checkNotNullFromComponent(appComponent.macUserAccountEnvironment()), Preconditions.checkNotNullFromComponent(appComponent.appComponentFactory()), Preconditions.checkNotNullFromComponent(appComponent.tokenProvider()), Preconditions.checkNotNullFromComponent(appComponent.getDeviceId()), Preconditions.checkNotNullFromComponent(appComponent.defaultErrorHandler()), fu.u_2.of(Preconditions.checkNotNullFromComponent(appComponent.ioScheduler())), Preconditions.checkNotNullFromComponent(appComponent.analytics()));
    }

    /**
     * Same pattern with DeviceEnvironmentFactory: device management repository, device id, error
     * handler, environment, the wrapped io scheduler and analytics, in that order.
     */
    SecuritySettingsPresenter createDevicePresenter() {
      return DeviceEnvironmentFactory.create(module, Preconditions.checkNotNullFromComponent(appComponent.deviceManagementRepository()), Preconditions.checkNotNullFromComponent(appComponent.getDeviceId()), Preconditions.checkNotNullFromComponent(appComponent.defaultErrorHandler()), Preconditions.checkNotNullFromComponent(appComponent.macUserAccountEnvironment()), fu.u_2.of(Preconditions.checkNotNullFromComponent(appComponent.ioScheduler())), Preconditions.checkNotNullFromComponent(appComponent.analytics()));
    }
  }

  public static final class Builder {
    private ConnectedDevicesModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * A null argument is rejected at once with NullPointerException; leaving the module unset
     * instead lets build() supply a default.
     */
    public Builder connectedDevicesModule(ConnectedDevicesModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * A missing module is replaced by a new ConnectedDevicesModule, and that default stays in the
     * builder. A missing app component makes checkBuilderRequirement throw IllegalStateException
     * before any Impl is created.
     */
    public ConnectedDevicesInjector build() {
      if (module == null) {
        this.module = new ConnectedDevicesModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new Impl(module, appComponent);
    }
  }
}
