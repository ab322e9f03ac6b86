/*
 * Builds a NotificationV21SettingsViewModel on demand from eight injected providers: the six that
 * NotificationSettingsViewModelFactory takes, plus a user service and feature flags. Because the
 * constructor is private, create is the only entry point, and the factory just keeps the
 * providers. get() resolves all eight and passes them to the view model's constructor.
 */
package settingsviewmodel;

import accounts2.AccountApi;
import analytics2.Analytics;
import app.auth.UserService2;
import app.core.FeatureFlags;
import app.devicehealth.DeviceHealthSource;
import app.notification.service.NotificationService2;
import app.rules.state.NotificationV21SettingsViewModel;
import app.core.SchedulerProvider;
import app.util3.ResourceProvider;
import javax.inject.Provider;

/** The generated factory of NotificationV21SettingsViewModel: each get() makes a new view model from the providers. */
public final class NotificationV21SettingsViewModelFactory implements eu.c_2<NotificationV21SettingsViewModel> {
  private final Provider<NotificationService2> notificationService;
  private final Provider<AccountApi> accountApi;
  private final Provider<DeviceHealthSource> deviceHealthSource;
  private final Provider<ResourceProvider> resourceProvider;
  private final Provider<Analytics> analytics;
  private final Provider<SchedulerProvider> schedulerProvider;
  /**
   * These two providers set this factory apart from NotificationSettingsViewModelFactory. They
   * come last in create, in the constructor and in get(), after the shared six.
   */
  private final Provider<UserService2> userService;
  private final Provider<FeatureFlags> featureFlags;

  private NotificationV21SettingsViewModelFactory(Provider<NotificationService2> notificationService,
      Provider<AccountApi> accountApi, Provider<DeviceHealthSource> deviceHealthSource,
      Provider<ResourceProvider> resourceProvider, Provider<Analytics> analytics,
      Provider<SchedulerProvider> schedulerProvider, Provider<UserService2> userService,
      Provider<FeatureFlags> featureFlags) {
    this.notificationService = notificationService;
    this.accountApi = accountApi;
    this.deviceHealthSource = deviceHealthSource;
    this.resourceProvider = resourceProvider;
    this.analytics = analytics;
    this.schedulerProvider = schedulerProvider;
    this.userService = userService;
    this.featureFlags = featureFlags;
  }

  /**
   * Takes the providers in the same order as the private constructor, so callers pass them in the
   * view model's parameter order.
   */
  public static NotificationV21SettingsViewModelFactory create(
      Provider<NotificationService2> notificationService, Provider<AccountApi> accountApi,
      Provider<DeviceHealthSource> deviceHealthSource, Provider<ResourceProvider> resourceProvider,
      Provider<Analytics> analytics, Provider<SchedulerProvider> schedulerProvider,
      Provider<UserService2> userService, Provider<FeatureFlags> featureFlags) {
    return new NotificationV21SettingsViewModelFactory(notificationService, accountApi,
        deviceHealthSource, resourceProvider, analytics, schedulerProvider, userService, featureFlags);
  }

  @Override
  public NotificationV21SettingsViewModel get() {
    // Each call reads every provider once and builds a new view model. Whether the dependencies
    // passed in are fresh or shared is up to the providers.
    return new NotificationV21SettingsViewModel(notificationService.get(), accountApi.get(),
        deviceHealthSource.get(), resourceProvider.get(), analytics.get(), schedulerProvider.get(),
        userService.get(), featureFlags.get());
  }
}
