/*
 * Produces a DeviceSecurityPresenter by passing eleven dependencies to
 * ConnectedDevicesModule.provideDeviceSecurityPresenter. A factory instance keeps the module and
 * one provider per dependency. Its get() resolves all of them and forwards the values to the
 * value-taking static create, which makes the module call and the null check.
 * ConnectedDevicesComponent skips the instance path and calls that static create with values read
 * straight from its app component.
 */
package app.securitysettings.di;

import au.com.valrevan.device.management.repository.DeviceManagementRepository;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import analytics2.Analytics;
import app.account.MacUserAccountRepository;
import app.auth.UserService2;
import app.di.AppComponentFactory;
import app.device.id.DeviceId;
import app.errors2.DefaultErrorHandler;
import fu.Scheduler;
import app.token.TokenProvider;
import app.useraccount.UserAccountManager;
import connecteddevices.DeviceSecurityPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DeviceAccountPresenterFactory implements Factory<DeviceSecurityPresenter> {
  private final ConnectedDevicesModule module;

  /**
   * Several field names differ from the type they supply: configProvider yields a UserService2,
   * storageProvider a UserAccountManager and tokenServiceProvider a TokenProvider. Only their slot
   * in the get() call decides where each value goes.
   */
  private final Provider<DeviceManagementRepository> serviceProvider;

  private final Provider<UserService2> configProvider;

  private final Provider<UserAccountManager> storageProvider;

  private final Provider<MacUserAccountRepository> macUserAccountRepositoryProvider;

  private final Provider<MBankingMacUserAccountEnvironment> macUserAccountEnvironmentProvider;

  private final Provider<AppComponentFactory> appComponentFactoryProvider;

  private final Provider<TokenProvider> tokenServiceProvider;

  private final Provider<DeviceId> deviceIdProvider;

  private final Provider<DefaultErrorHandler> errorFactoryProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Private constructor; it stores the module and providers unchecked, so instances should come
   * from the provider-taking create.
   */
  private DeviceAccountPresenterFactory(
      ConnectedDevicesModule module,
      Provider<DeviceManagementRepository> serviceProvider,
      Provider<UserService2> configProvider,
      Provider<UserAccountManager> storageProvider,
      Provider<MacUserAccountRepository> macUserAccountRepositoryProvider,
      Provider<MBankingMacUserAccountEnvironment> macUserAccountEnvironmentProvider,
      Provider<AppComponentFactory> appComponentFactoryProvider,
      Provider<TokenProvider> tokenServiceProvider,
      Provider<DeviceId> deviceIdProvider,
      Provider<DefaultErrorHandler> errorFactoryProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.configProvider = configProvider;
    this.storageProvider = storageProvider;
    this.macUserAccountRepositoryProvider = macUserAccountRepositoryProvider;
    this.macUserAccountEnvironmentProvider = macUserAccountEnvironmentProvider;
    this.appComponentFactoryProvider = appComponentFactoryProvider;
    this.tokenServiceProvider = tokenServiceProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.errorFactoryProvider = errorFactoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public DeviceSecurityPresenter get() {
    // Each call resolves all eleven providers again, left to right in parameter order, and
    // produces a new presenter. There is no scoping here, so a caller that needs one shared
    // presenter must keep the result itself.
    return create(module, serviceProvider.get(), configProvider.get(), storageProvider.get(), macUserAccountRepositoryProvider.get(), macUserAccountEnvironmentProvider.get(), appComponentFactoryProvider.get(), tokenServiceProvider.get(), deviceIdProvider.get(), errorFactoryProvider.get(), schedulerProvider.get(), analyticsProvider.get());
  }

  /**
   * Only bundles the providers and resolves nothing. A provider that would fail does so later,
   * when get() runs.
   */
  public static DeviceAccountPresenterFactory create(
      ConnectedDevicesModule module,
      Provider<DeviceManagementRepository> serviceProvider,
      Provider<UserService2> configProvider,
      Provider<UserAccountManager> storageProvider,
      Provider<MacUserAccountRepository> macUserAccountRepositoryProvider,
      Provider<MBankingMacUserAccountEnvironment> macUserAccountEnvironmentProvider,
      Provider<AppComponentFactory> appComponentFactoryProvider,
      Provider<TokenProvider> tokenServiceProvider,
      Provider<DeviceId> deviceIdProvider,
      Provider<DefaultErrorHandler> errorFactoryProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<Analytics> analyticsProvider) {
    return new DeviceAccountPresenterFactory(module, serviceProvider, configProvider, storageProvider, macUserAccountRepositoryProvider, macUserAccountEnvironmentProvider, appComponentFactoryProvider, tokenServiceProvider, deviceIdProvider, errorFactoryProvider, schedulerProvider, analyticsProvider);
  }

  /**
   * Value-taking path, used by get() and directly by
   * ConnectedDevicesComponent.createSecurityPresenter.
   */
  public static DeviceSecurityPresenter create(
      ConnectedDevicesModule module,
      DeviceManagementRepository service,
      UserService2 config,
      UserAccountManager storage,
      MacUserAccountRepository macUserAccountRepository,
      MBankingMacUserAccountEnvironment macUserAccountEnvironment,
      AppComponentFactory appComponentFactory,
      TokenProvider tokenService,
      DeviceId deviceId,
      DefaultErrorHandler errorFactory,
      Scheduler scheduler,
      Analytics analytics) {
    // A null return from provideDeviceSecurityPresenter makes checkNotNullFromProvides throw
    // NullPointerException. The arguments are positional, so their order must match the module
    // method's parameters.
    return Preconditions.checkNotNullFromProvides(module.provideDeviceSecurityPresenter(service, config, storage, macUserAccountRepository, macUserAccountEnvironment, appComponentFactory, tokenService, deviceId, errorFactory, scheduler, analytics));
  }
}
