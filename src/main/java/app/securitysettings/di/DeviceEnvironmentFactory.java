/*
 * Creates a SecuritySettingsPresenter through
 * ConnectedDevicesModule.provideSecuritySettingsPresenter from six dependencies. The instance form
 * stores providers, resolves them on each get() and forwards the values to the static value-taking
 * create. ConnectedDevicesComponent.createDevicePresenter calls that static create directly.
 */
package app.securitysettings.di;

import au.com.valrevan.device.management.repository.DeviceManagementRepository;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import analytics2.Analytics;
import app.device.id.DeviceId;
import app.errors2.DefaultErrorHandler;
import fu.Scheduler;
import connecteddevices.SecuritySettingsPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DeviceEnvironmentFactory implements Factory<SecuritySettingsPresenter> {
  private final ConnectedDevicesModule module;

  /**
   * Field names do not match their types: authenticatorServiceProvider supplies the device
   * management repository, serviceProvider the DeviceId and appComponentFactoryProvider the
   * environment. get() relies only on their position.
   */
  private final Provider<DeviceManagementRepository> authenticatorServiceProvider;

  private final Provider<DeviceId> serviceProvider;

  private final Provider<DefaultErrorHandler> errorFactoryProvider;

  private final Provider<MBankingMacUserAccountEnvironment> appComponentFactoryProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Stores the module and providers as passed, without validating them.
   */
  private DeviceEnvironmentFactory(
      ConnectedDevicesModule module,
      Provider<DeviceManagementRepository> authenticatorServiceProvider,
      Provider<DeviceId> serviceProvider,
      Provider<DefaultErrorHandler> errorFactoryProvider,
      Provider<MBankingMacUserAccountEnvironment> appComponentFactoryProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.authenticatorServiceProvider = authenticatorServiceProvider;
    this.serviceProvider = serviceProvider;
    this.errorFactoryProvider = errorFactoryProvider;
    this.appComponentFactoryProvider = appComponentFactoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SecuritySettingsPresenter get() {
    // Every call pulls a new value from each provider and yields a new presenter; nothing is
    // cached.
    return create(module, authenticatorServiceProvider.get(), serviceProvider.get(), errorFactoryProvider.get(), appComponentFactoryProvider.get(), schedulerProvider.get(), analyticsProvider.get());
  }

  /**
   * Deferred form: it packages the providers without resolving any of them.
   */
  public static DeviceEnvironmentFactory create(
      ConnectedDevicesModule module,
      Provider<DeviceManagementRepository> authenticatorServiceProvider,
      Provider<DeviceId> serviceProvider,
      Provider<DefaultErrorHandler> errorFactoryProvider,
      Provider<MBankingMacUserAccountEnvironment> appComponentFactoryProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<Analytics> analyticsProvider) {
    return new DeviceEnvironmentFactory(module, authenticatorServiceProvider, serviceProvider, errorFactoryProvider, appComponentFactoryProvider, schedulerProvider, analyticsProvider);
  }

  public static SecuritySettingsPresenter create(
      ConnectedDevicesModule module,
      DeviceManagementRepository authenticatorService,
      DeviceId service,
      DefaultErrorHandler errorFactory,
      MBankingMacUserAccountEnvironment appComponentFactory,
      Scheduler scheduler,
      Analytics analytics) {
    // Throws NullPointerException through checkNotNullFromProvides when the module method returns
    // null. The values are passed positionally, so their order must match
    // provideSecuritySettingsPresenter's parameter list.
    return Preconditions.checkNotNullFromProvides(module.provideSecuritySettingsPresenter(authenticatorService, service, errorFactory, appComponentFactory, scheduler, analytics));
  }
}
