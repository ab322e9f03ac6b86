/*
 * Produces a ChannelSecuritySettingsPresenter through
 * SecuritySettingsListPresenterModule.provideSecuritySettingsListPresenter, which takes twelve
 * dependencies. The instance form holds the module and one provider per dependency. get() resolves
 * every provider and passes the values to the static value-taking create, which makes the module
 * call and rejects a null result. The provider-taking create only builds the instance and resolves
 * nothing.
 */
package app.securitysettings.di;

import au.com.valrevan.banking.securitysettings.presenter.ChannelSecuritySettingsPresenter;
import au.com.valrevan.device.management.repository.DeviceManagementRepository;
import analytics2.Analytics;
import app.auth.UserService2;
import app.authenticator.AuthenticatorAppProvider;
import app.meltatec.DeviceInfo;
import app.clock.TimeProvider;
import app.core.FeatureFlags;
import app.errors2.DefaultErrorHandler;
import app.torrimex.TorriMexRepository;
import app.securitysettings.SecuritySettingsRepository;
import app.notification.service.NotificationService2;
import fu.u_2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SecuritySettingsPresenterFactory implements Factory<ChannelSecuritySettingsPresenter> {
  private final SecuritySettingsListPresenterModule module;

  /**
   * Several names differ from the type they supply: sessionProvider yields NotificationService2,
   * configProvider the SecuritySettingsRepository, cashMoveStorageProvider a UserService2 and
   * scanServiceProvider the TorriMexRepository.
   */
  private final Provider<NotificationService2> sessionProvider;

  private final Provider<DeviceManagementRepository> serviceProvider;

  private final Provider<SecuritySettingsRepository> configProvider;

  private final Provider<TimeProvider> clockProvider;

  private final Provider<UserService2> cashMoveStorageProvider;

  private final Provider<TorriMexRepository> scanServiceProvider;

  private final Provider<AuthenticatorAppProvider> tokenProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  private final Provider<DefaultErrorHandler> errorFactoryProvider;

  private final Provider<u_2> schedulerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  /**
   * Private; instances come from the provider-taking create, and the arguments are stored without
   * null checks.
   */
  private SecuritySettingsPresenterFactory(
      SecuritySettingsListPresenterModule module,
      Provider<NotificationService2> sessionProvider,
      Provider<DeviceManagementRepository> serviceProvider,
      Provider<SecuritySettingsRepository> configProvider,
      Provider<TimeProvider> clockProvider,
      Provider<UserService2> cashMoveStorageProvider,
      Provider<TorriMexRepository> scanServiceProvider,
      Provider<AuthenticatorAppProvider> tokenProvider,
      Provider<FeatureFlags> featureFlagsProvider,
      Provider<DefaultErrorHandler> errorFactoryProvider,
      Provider<u_2> schedulerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.serviceProvider = serviceProvider;
    this.configProvider = configProvider;
    this.clockProvider = clockProvider;
    this.cashMoveStorageProvider = cashMoveStorageProvider;
    this.scanServiceProvider = scanServiceProvider;
    this.tokenProvider = tokenProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.errorFactoryProvider = errorFactoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.analyticsProvider = analyticsProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public ChannelSecuritySettingsPresenter get() {
    // Every call resolves all twelve providers in parameter order and creates a new presenter.
    // Nothing is cached, so the caller must keep the result if it needs a single instance.
    return create(module, sessionProvider.get(), serviceProvider.get(), configProvider.get(), clockProvider.get(), cashMoveStorageProvider.get(), scanServiceProvider.get(), tokenProvider.get(), featureFlagsProvider.get(), errorFactoryProvider.get(), schedulerProvider.get(), analyticsProvider.get(), deviceInfoProvider.get());
  }

  /**
   * Deferred form: no provider is invoked here, so a failing provider only shows up when get()
   * runs.
   */
  public static SecuritySettingsPresenterFactory create(
      SecuritySettingsListPresenterModule module,
      Provider<NotificationService2> sessionProvider,
      Provider<DeviceManagementRepository> serviceProvider,
      Provider<SecuritySettingsRepository> configProvider,
      Provider<TimeProvider> clockProvider,
      Provider<UserService2> cashMoveStorageProvider,
      Provider<TorriMexRepository> scanServiceProvider,
      Provider<AuthenticatorAppProvider> tokenProvider,
      Provider<FeatureFlags> featureFlagsProvider,
      Provider<DefaultErrorHandler> errorFactoryProvider,
      Provider<u_2> schedulerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    return new SecuritySettingsPresenterFactory(module, sessionProvider, serviceProvider, configProvider, clockProvider, cashMoveStorageProvider, scanServiceProvider, tokenProvider, featureFlagsProvider, errorFactoryProvider, schedulerProvider, analyticsProvider, deviceInfoProvider);
  }

  /**
   * Also callable without providers when the values are already at hand.
   */
  public static ChannelSecuritySettingsPresenter create(
      SecuritySettingsListPresenterModule module,
      NotificationService2 session,
      DeviceManagementRepository service,
      SecuritySettingsRepository config,
      TimeProvider clock,
      UserService2 cashMoveStorage,
      TorriMexRepository scanService,
      AuthenticatorAppProvider tokenProvider,
      FeatureFlags featureFlags,
      DefaultErrorHandler errorFactory,
      u_2 scheduler,
      Analytics analytics,
      DeviceInfo deviceInfo) {
    // The call is positional, so the argument order must stay aligned with
    // provideSecuritySettingsListPresenter's parameters. Adding a dependency means changing the
    // fields, the constructor and both create overloads together. A null return throws
    // NullPointerException from checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.provideSecuritySettingsListPresenter(session, service, config, clock, cashMoveStorage, scanService, tokenProvider, featureFlags, errorFactory, scheduler, analytics, deviceInfo));
  }
}
