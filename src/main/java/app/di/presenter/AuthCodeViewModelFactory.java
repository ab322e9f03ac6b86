/*
 * Makes AuthCodeViewModel instances for Dagger. create stores six providers. Each get() reads all
 * six and passes them in constructor order to newInstance, which calls the constructor directly.
 * Only the providers are stored, so every get() asks each one again, and what comes back depends
 * on that provider's binding. Callers that already hold the six dependencies can use newInstance
 * without any providers.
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

/**
 * Every get() builds a new AuthCodeViewModel from its six providers.
 */
public final class AuthCodeViewModelFactory implements Factory<AuthCodeViewModel> {
  /**
   * The providers are kept unresolved, so no dependency is built until get() runs.
   */
  private final Provider<Analytics> analyticsProvider;

  private final Provider<SchedulerProvider> schedulersProvider;

  private final Provider<DefaultErrorHandler> errorHandlerProvider;

  private final Provider<UserService2> userRepositoryProvider;

  private final Provider<AppEnvironment> environmentProvider;

  private final Provider<DeviceManagementRepository> deviceManagementRepositoryProvider;

  /**
   * Private, so instances come only through create; it stores the providers as given.
   */
  private AuthCodeViewModelFactory(Provider<Analytics> analyticsProvider,
      Provider<SchedulerProvider> schedulersProvider, Provider<DefaultErrorHandler> errorHandlerProvider,
      Provider<UserService2> userRepositoryProvider, Provider<AppEnvironment> environmentProvider,
      Provider<DeviceManagementRepository> deviceManagementRepositoryProvider) {
    this.analyticsProvider = analyticsProvider;
    this.schedulersProvider = schedulersProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.environmentProvider = environmentProvider;
    this.deviceManagementRepositoryProvider = deviceManagementRepositoryProvider;
  }

  /**
   * Does not call any provider, so a provider that cannot supply its value only shows this when
   * get() runs.
   */
  public static AuthCodeViewModelFactory create(Provider<Analytics> analyticsProvider,
      Provider<SchedulerProvider> schedulersProvider, Provider<DefaultErrorHandler> errorHandlerProvider,
      Provider<UserService2> userRepositoryProvider, Provider<AppEnvironment> environmentProvider,
      Provider<DeviceManagementRepository> deviceManagementRepositoryProvider) {
    return new AuthCodeViewModelFactory(analyticsProvider, schedulersProvider, errorHandlerProvider,
        userRepositoryProvider, environmentProvider, deviceManagementRepositoryProvider);
  }

  /**
   * The arguments go to the AuthCodeViewModel constructor in the same order, with nothing cached
   * or checked here.
   */
  public static AuthCodeViewModel newInstance(Analytics analytics, SchedulerProvider schedulers,
      DefaultErrorHandler errorHandler, UserService2 userRepository, AppEnvironment environment,
      DeviceManagementRepository deviceManagementRepository) {
    return new AuthCodeViewModel(analytics, schedulers, errorHandler, userRepository, environment,
        deviceManagementRepository);
  }

  @Override
  public AuthCodeViewModel get() {
    // All six providers are read in field order on each call, and each value goes straight into a
    // new view model.
    return newInstance(analyticsProvider.get(), schedulersProvider.get(), errorHandlerProvider.get(),
        userRepositoryProvider.get(), environmentProvider.get(), deviceManagementRepositoryProvider.get());
  }
}
