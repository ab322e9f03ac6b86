/*
 * Builds a TrustedDevicePresenter through DevicePresenterModule.provideTrustedDevicePresenter from
 * a repository, an error handler, a scheduler value and analytics. The factory instance resolves
 * its four providers on each get() and forwards the values to the value-taking create.
 */
package app.securitysettings.di;

import analytics2.Analytics;
import app.errors2.DefaultErrorHandler;
import app.securitysettings.SecuritySettingsRepository;
import fu.u_2;
import connecteddevices.TrustedDevicePresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TorriMexServiceFactory implements Factory<TrustedDevicePresenter> {
  private final DevicePresenterModule module;

  private final Provider<SecuritySettingsRepository> repositoryProvider;

  private final Provider<DefaultErrorHandler> errorFactoryProvider;

  private final Provider<u_2> schedulerProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Private, and it stores its arguments unchecked; build instances with the provider-taking
   * create.
   */
  private TorriMexServiceFactory(DevicePresenterModule module,
      Provider<SecuritySettingsRepository> repositoryProvider,
      Provider<DefaultErrorHandler> errorFactoryProvider,
      Provider<u_2> schedulerProvider, Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.errorFactoryProvider = errorFactoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public TrustedDevicePresenter get() {
    // Each call produces a new presenter from freshly fetched provider values; nothing is cached.
    return create(module, repositoryProvider.get(), errorFactoryProvider.get(), schedulerProvider.get(), analyticsProvider.get());
  }

  /**
   * Only stores the providers; resolving them waits for get().
   */
  public static TorriMexServiceFactory create(DevicePresenterModule module,
      Provider<SecuritySettingsRepository> repositoryProvider,
      Provider<DefaultErrorHandler> errorFactoryProvider,
      Provider<u_2> schedulerProvider, Provider<Analytics> analyticsProvider) {
    return new TorriMexServiceFactory(module, repositoryProvider, errorFactoryProvider, schedulerProvider, analyticsProvider);
  }

  public static TrustedDevicePresenter create(DevicePresenterModule module,
      SecuritySettingsRepository repository, DefaultErrorHandler errorFactory, u_2 scheduler,
      Analytics analytics) {
    // Throws NullPointerException through checkNotNullFromProvides when the module returns null.
    // The values are passed in the module method's parameter order.
    return Preconditions.checkNotNullFromProvides(module.provideTrustedDevicePresenter(repository, errorFactory, scheduler, analytics));
  }
}
