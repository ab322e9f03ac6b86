/*
 * Builds a NotificationSettingsViewModel on demand from six injected providers. Because the
 * constructor is private, the static create method is the only way to get a factory, and the
 * factory only stores the providers it is given. Nothing is resolved until get(), which asks every
 * provider for its value and hands the six values to the view model's constructor.
 */
package settingsviewmodel;

import accounts2.AccountApi;
import analytics2.Analytics;
import app.devicehealth.DeviceHealthSource;
import app.notification.service.NotificationService2;
import app.rules.state.NotificationSettingsViewModel;
import app.core.SchedulerProvider;
import app.util3.ResourceProvider;
import javax.inject.Provider;

/** The generated factory of NotificationSettingsViewModel: each get() makes a new view model from the providers. */
public final class NotificationSettingsViewModelFactory implements eu.c_2<NotificationSettingsViewModel> {
  /**
   * These are held as providers rather than values, so building the factory obtains no dependency;
   * each one is read only inside get().
   */
  private final Provider<NotificationService2> notificationService;
  private final Provider<AccountApi> accountApi;
  private final Provider<DeviceHealthSource> deviceHealthSource;
  private final Provider<ResourceProvider> resourceProvider;
  private final Provider<Analytics> analytics;
  private final Provider<SchedulerProvider> schedulerProvider;

  private NotificationSettingsViewModelFactory(Provider<NotificationService2> notificationService,
      Provider<AccountApi> accountApi, Provider<DeviceHealthSource> deviceHealthSource,
      Provider<ResourceProvider> resourceProvider, Provider<Analytics> analytics,
      Provider<SchedulerProvider> schedulerProvider) {
    this.notificationService = notificationService;
    this.accountApi = accountApi;
    this.deviceHealthSource = deviceHealthSource;
    this.resourceProvider = resourceProvider;
    this.analytics = analytics;
    this.schedulerProvider = schedulerProvider;
  }

  public static NotificationSettingsViewModelFactory create(
      Provider<NotificationService2> notificationService, Provider<AccountApi> accountApi,
      Provider<DeviceHealthSource> deviceHealthSource, Provider<ResourceProvider> resourceProvider,
      Provider<Analytics> analytics, Provider<SchedulerProvider> schedulerProvider) {
    return new NotificationSettingsViewModelFactory(notificationService, accountApi,
        deviceHealthSource, resourceProvider, analytics, schedulerProvider);
  }

  @Override
  public NotificationSettingsViewModel get() {
    // The providers are read in the order of the view model's constructor parameters. If a
    // parameter there is reordered or added, the same change is needed here, in the fields, in the
    // constructor and in create.
    return new NotificationSettingsViewModel(notificationService.get(), accountApi.get(),
        deviceHealthSource.get(), resourceProvider.get(), analytics.get(), schedulerProvider.get());
  }
}
