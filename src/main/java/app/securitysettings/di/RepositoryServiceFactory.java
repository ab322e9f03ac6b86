/*
 * Builds a SecurityLevelPresenter by calling
 * SecurityStepUpPresenterModule.provideSecurityLevelPresenter with a repository, an error handler,
 * a scheduler value and analytics. A factory instance stores the providers and resolves all four
 * on every get(). It then forwards the values to the value-taking static create, which also
 * rejects a null result.
 */
package app.securitysettings.di;

import analytics2.Analytics;
import app.errors2.DefaultErrorHandler;
import app.securitysettings.SecuritySettingsRepository;
import fu.u_2;
import connecteddevices.SecurityLevelPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RepositoryServiceFactory implements Factory<SecurityLevelPresenter> {
  private final SecurityStepUpPresenterModule module;

  private final Provider<SecuritySettingsRepository> repositoryServiceProvider;

  private final Provider<DefaultErrorHandler> errorFactoryProvider;

  private final Provider<u_2> schedulerProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Private; get instances through the provider-taking create, which stores its arguments
   * unchecked.
   */
  private RepositoryServiceFactory(
      SecurityStepUpPresenterModule module,
      Provider<SecuritySettingsRepository> repositoryServiceProvider,
      Provider<DefaultErrorHandler> errorFactoryProvider,
      Provider<u_2> schedulerProvider,
      Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.repositoryServiceProvider = repositoryServiceProvider;
    this.errorFactoryProvider = errorFactoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SecurityLevelPresenter get() {
    // Nothing is cached: each call fetches new values from the four providers and produces a new
    // presenter.
    return create(module, repositoryServiceProvider.get(), errorFactoryProvider.get(), schedulerProvider.get(), analyticsProvider.get());
  }

  public static RepositoryServiceFactory create(
      SecurityStepUpPresenterModule module,
      Provider<SecuritySettingsRepository> repositoryServiceProvider,
      Provider<DefaultErrorHandler> errorFactoryProvider,
      Provider<u_2> schedulerProvider,
      Provider<Analytics> analyticsProvider) {
    return new RepositoryServiceFactory(module, repositoryServiceProvider, errorFactoryProvider, schedulerProvider, analyticsProvider);
  }

  public static SecurityLevelPresenter create(
      SecurityStepUpPresenterModule module,
      SecuritySettingsRepository repositoryService,
      DefaultErrorHandler errorFactory,
      u_2 scheduler,
      Analytics analytics) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null. The
    // arguments are passed positionally, in the module method's order.
    return Preconditions.checkNotNullFromProvides(module.provideSecurityLevelPresenter(repositoryService, errorFactory, scheduler, analytics));
  }
}
