/*
 * Builds a LoginHistoryBasePresenter by delegating to
 * SecuritySettingsListPresenterModule.provideLoginHistoryPresenter. A factory instance holds the
 * module plus six providers. On each get() it pulls one value from every provider and hands them
 * to the value-taking static create, which calls the module method and rejects a null result. The
 * provider-taking static create only packages the module and providers into a new factory and
 * resolves nothing until get() runs.
 */
package app.securitysettings.di;

import au.com.valrevan.device.management.repository.DeviceManagementRepository;
import analytics2.Analytics;
import app.device.id.DeviceId;
import app.errors2.DefaultErrorHandler;
import app.securitysettings.SecuritySettingsRepository;
import fu.u_2;
import connecteddevices.LoginHistoryBasePresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ConnectedDevicePresenterFactory implements Factory<LoginHistoryBasePresenter> {
  private final SecuritySettingsListPresenterModule module;

  private final Provider<SecuritySettingsRepository> repositoryProvider;

  private final Provider<DeviceManagementRepository> serviceProvider;

  private final Provider<DeviceId> tokenServiceProvider;

  private final Provider<DefaultErrorHandler> errorFactoryProvider;

  private final Provider<u_2> schedulerProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Private, so instances come only from the provider-taking create; the module and providers are
   * stored as given, with no null checks here.
   */
  private ConnectedDevicePresenterFactory(
      SecuritySettingsListPresenterModule module,
      Provider<SecuritySettingsRepository> repositoryProvider,
      Provider<DeviceManagementRepository> serviceProvider,
      Provider<DeviceId> tokenServiceProvider,
      Provider<DefaultErrorHandler> errorFactoryProvider,
      Provider<u_2> schedulerProvider,
      Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
    this.tokenServiceProvider = tokenServiceProvider;
    this.errorFactoryProvider = errorFactoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public LoginHistoryBasePresenter get() {
    // Nothing is cached: every call fetches fresh values from all six providers and asks the
    // module for a new presenter, passing them in the order the module method declares.
    return create(module, repositoryProvider.get(), serviceProvider.get(), tokenServiceProvider.get(), errorFactoryProvider.get(), schedulerProvider.get(), analyticsProvider.get());
  }

  public static ConnectedDevicePresenterFactory create(
      SecuritySettingsListPresenterModule module,
      Provider<SecuritySettingsRepository> repositoryProvider,
      Provider<DeviceManagementRepository> serviceProvider,
      Provider<DeviceId> tokenServiceProvider,
      Provider<DefaultErrorHandler> errorFactoryProvider,
      Provider<u_2> schedulerProvider,
      Provider<Analytics> analyticsProvider) {
    return new ConnectedDevicePresenterFactory(module, repositoryProvider, serviceProvider, tokenServiceProvider, errorFactoryProvider, schedulerProvider, analyticsProvider);
  }

  public static LoginHistoryBasePresenter create(
      SecuritySettingsListPresenterModule module,
      SecuritySettingsRepository repository,
      DeviceManagementRepository service,
      DeviceId tokenService,
      DefaultErrorHandler errorFactory,
      u_2 scheduler,
      Analytics analytics) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null presenter fails here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(module.provideLoginHistoryPresenter(repository, service, tokenService, errorFactory, scheduler, analytics));
  }
}
