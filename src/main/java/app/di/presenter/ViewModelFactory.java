/*
 * Produces a new AuthCodeViewModel on every get() by reading six providers and handing their
 * values to newInstance, which calls the constructor in the same order. The factory holds no state
 * beyond the providers fixed by create().
 */
package app.di.presenter;

import analytics2.Analytics;
import app.auth.UserService2;
import app.errors2.DefaultErrorHandler;
import app.scheduler.SchedulerProvider;
import app.session.AppEnvironment;
import au.com.valrevan.device.management.repository.DeviceManagementRepository;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ViewModelFactory implements Factory<AuthCodeViewModel> {
  private final Provider<Analytics> analyticsProvider;

  /**
   * Supplies the SchedulerProvider used as the scheduler argument.
   */
  private final Provider<SchedulerProvider> networkProvider;

  /**
   * Supplies the DefaultErrorHandler, passed as the third argument.
   */
  private final Provider<DefaultErrorHandler> settingsProvider;

  /**
   * Supplies the UserService2, which the view model receives under the name userRepository.
   */
  private final Provider<UserService2> contextProvider;

  /**
   * Supplies the AppEnvironment, the fifth constructor argument.
   */
  private final Provider<AppEnvironment> accountProvider;

  private final Provider<DeviceManagementRepository> deviceRepositoryProvider;

  private ViewModelFactory(Provider<Analytics> analyticsProvider, Provider<SchedulerProvider> networkProvider, Provider<DefaultErrorHandler> settingsProvider, Provider<UserService2> contextProvider, Provider<AppEnvironment> accountProvider, Provider<DeviceManagementRepository> deviceRepositoryProvider) {
    this.analyticsProvider = analyticsProvider;
    this.networkProvider = networkProvider;
    this.settingsProvider = settingsProvider;
    this.contextProvider = contextProvider;
    this.accountProvider = accountProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  public static ViewModelFactory create(Provider<Analytics> analyticsProvider, Provider<SchedulerProvider> networkProvider, Provider<DefaultErrorHandler> settingsProvider, Provider<UserService2> contextProvider, Provider<AppEnvironment> accountProvider, Provider<DeviceManagementRepository> deviceRepositoryProvider) {
    return new ViewModelFactory(analyticsProvider, networkProvider, settingsProvider, contextProvider, accountProvider, deviceRepositoryProvider);
  }

  public static AuthCodeViewModel newInstance(Analytics analytics, SchedulerProvider scheduler,
      DefaultErrorHandler errorHandler, UserService2 userRepository, AppEnvironment appEnvironment,
      DeviceManagementRepository deviceManagementRepository) {
    return new AuthCodeViewModel(analytics, scheduler, errorHandler, userRepository, appEnvironment, deviceManagementRepository);
  }

  @Override
  public AuthCodeViewModel get() {
    // Every provider is queried on each call in constructor order: analytics, scheduler, error
    // handler, user service, environment, device management. Whether those objects are shared
    // between view models is decided by the providers, not here.
    return newInstance(analyticsProvider.get(), networkProvider.get(), settingsProvider.get(), contextProvider.get(), accountProvider.get(), deviceRepositoryProvider.get());
  }
}
