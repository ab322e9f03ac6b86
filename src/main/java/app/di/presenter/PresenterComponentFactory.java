/*
 * Builds SecuritySettingsListV2ViewModel instances that mix injected services with values known
 * only at call time. The nine providers are fixed when create() runs. createPresenter then pulls
 * one value from each, adds the caller's error handler and three flags, and newInstance forwards
 * all thirteen to the constructor. Unlike the other factories here, this class does not implement
 * Factory and has no get(), since the view model needs those call-time arguments.
 * PresenterFactoryProvider exposes createPresenter through the view model's own Factory interface.
 */
package app.di.presenter;

import analytics2.Analytics;
import app.auth.UserService2;
import app.authenticator.AuthenticatorAppProvider;
import app.errors2.BaseErrorHandler;
import app.location.LocationConsentStore;
import app.torrimex.TorriMexRepository;
import app.notification.service.NotificationService2;
import app.securitysettings.SecuritySettingsRepository;
import au.com.valrevan.device.management.repository.DeviceManagementRepository;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import dagger.internal.Provider;

public final class PresenterComponentFactory {
  /**
   * Names do not follow types: this field supplies NotificationService2, accountProvider the
   * SecuritySettingsRepository, contextProvider the UserService2, settingsProvider the
   * TorriMexRepository, preferencesProvider the AuthenticatorAppProvider and networkProvider the
   * LocationConsentStore.
   */
  private final Provider<NotificationService2> userSessionProvider;

  private final Provider<SecuritySettingsRepository> accountProvider;

  private final Provider<UserService2> contextProvider;

  private final Provider<TorriMexRepository> settingsProvider;

  private final Provider<AuthenticatorAppProvider> preferencesProvider;

  private final Provider<LocationConsentStore> networkProvider;

  private final Provider<MBankingMacUserAccountEnvironment> environmentProvider;

  private final Provider<DeviceManagementRepository> deviceRepositoryProvider;

  private final Provider<Analytics> analyticsProvider;

  private PresenterComponentFactory(Provider<NotificationService2> userSessionProvider, Provider<SecuritySettingsRepository> accountProvider, Provider<UserService2> contextProvider, Provider<TorriMexRepository> settingsProvider, Provider<AuthenticatorAppProvider> preferencesProvider, Provider<LocationConsentStore> networkProvider, Provider<MBankingMacUserAccountEnvironment> environmentProvider, Provider<DeviceManagementRepository> deviceRepositoryProvider, Provider<Analytics> analyticsProvider) {
    this.userSessionProvider = userSessionProvider;
    this.accountProvider = accountProvider;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.preferencesProvider = preferencesProvider;
    this.networkProvider = networkProvider;
    this.environmentProvider = environmentProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static PresenterComponentFactory create(Provider<NotificationService2> userSessionProvider, Provider<SecuritySettingsRepository> accountProvider, Provider<UserService2> contextProvider, Provider<TorriMexRepository> settingsProvider, Provider<AuthenticatorAppProvider> preferencesProvider, Provider<LocationConsentStore> networkProvider, Provider<MBankingMacUserAccountEnvironment> environmentProvider, Provider<DeviceManagementRepository> deviceRepositoryProvider, Provider<Analytics> analyticsProvider) {
    return new PresenterComponentFactory(userSessionProvider, accountProvider, contextProvider, settingsProvider, preferencesProvider, networkProvider, environmentProvider, deviceRepositoryProvider, analyticsProvider);
  }

  /**
   * Parameter order matters: the four call-time values sit between the device management
   * repository and analytics, so analytics is the last argument rather than grouped with the other
   * injected services.
   */
  public static SecuritySettingsListV2ViewModel newInstance(NotificationService2 userSession, SecuritySettingsRepository account, UserService2 context, TorriMexRepository settings, AuthenticatorAppProvider preferences, LocationConsentStore network, MBankingMacUserAccountEnvironment environment, DeviceManagementRepository deviceRepository, BaseErrorHandler errorHandler, boolean isTablet, boolean isAwb, boolean addAccount, Analytics analytics) {
    return new SecuritySettingsListV2ViewModel(userSession, account, context, settings, preferences, network, environment, deviceRepository, errorHandler, isTablet, isAwb, addAccount, analytics);
  }

  public SecuritySettingsListV2ViewModel createPresenter(BaseErrorHandler errorHandler, boolean isTablet,
      boolean isAwb, boolean addAccount) {
    // Each call reads every provider again and returns a new view model. The booleans pass through
    // unchanged, e.g. createPresenter(handler, true, false, false) builds one with isTablet true
    // and isAwb and addAccount false.
    return newInstance(userSessionProvider.get(), accountProvider.get(), contextProvider.get(), settingsProvider.get(), preferencesProvider.get(), networkProvider.get(), environmentProvider.get(), deviceRepositoryProvider.get(), errorHandler, isTablet, isAwb, addAccount, analyticsProvider.get());
  }
}
