/*
 * Builds a BrowserListBasePresenter through DevicePresenterModule.provideBrowserListPresenter from
 * a repository, an error handler, a scheduler value and analytics. It does so either directly,
 * through the value-taking create, or on demand, through a factory instance whose get() first
 * resolves its four providers.
 */
package app.securitysettings.di;

import analytics2.Analytics;
import app.errors2.DefaultErrorHandler;
import app.securitysettings.SecuritySettingsRepository;
import fu.u_2;
import connecteddevices.BrowserListBasePresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TorriMexAlternateServiceFactory implements Factory<BrowserListBasePresenter> {
  private final DevicePresenterModule module;

  private final Provider<SecuritySettingsRepository> repositoryProvider;

  private final Provider<DefaultErrorHandler> errorFactoryProvider;

  private final Provider<u_2> schedulerProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Stores the module and providers unchecked; it is reachable only through the provider-taking
   * create.
   */
  private TorriMexAlternateServiceFactory(DevicePresenterModule module,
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
  public BrowserListBasePresenter get() {
    // Every call fetches fresh provider values and produces a fresh presenter; nothing is cached.
    return create(module, repositoryProvider.get(), errorFactoryProvider.get(), schedulerProvider.get(), analyticsProvider.get());
  }

  public static TorriMexAlternateServiceFactory create(DevicePresenterModule module,
      Provider<SecuritySettingsRepository> repositoryProvider,
      Provider<DefaultErrorHandler> errorFactoryProvider,
      Provider<u_2> schedulerProvider, Provider<Analytics> analyticsProvider) {
    // Only packages the providers; none of them is called until get().
    return new TorriMexAlternateServiceFactory(module, repositoryProvider, errorFactoryProvider, schedulerProvider, analyticsProvider);
  }

  public static BrowserListBasePresenter create(DevicePresenterModule module,
      SecuritySettingsRepository repository, DefaultErrorHandler errorFactory, u_2 scheduler,
      Analytics analytics) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException at this
    // point.
    return Preconditions.checkNotNullFromProvides(module.provideBrowserListPresenter(repository, errorFactory, scheduler, analytics));
  }
}
