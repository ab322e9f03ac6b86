/*
 * Builds a DirectorFlowViewModel from seven providers. Each get pulls one value from every
 * provider in field order, and newInstance passes all seven to the constructor as they are, with
 * no wrapping or unwrapping.
 */
package selralor.viewmodel;

import analytics2.Analytics;
import app.data.EncryptedRepository;
import app.ntb.NtbRepository;
import app.ntb.flow.FlowController;
import app.session.NtbSessionManager;
import eu.c_2;
import eu.f_2;
import ntb.flow.NtbFlowContract;

public final class ProfileFactory implements c_2<DirectorFlowViewModel> {
  /**
   * Field names describe roles loosely: configProvider supplies a FlowController, clockProvider an
   * NtbRepository, dispatcherProvider an NtbSessionManager and scopeProvider an
   * EncryptedRepository.
   */
  private final eu.f_2<FlowController> configProvider;

  private final eu.f_2<NtbFlowContract> repositoryProvider;

  private final eu.f_2<NtbRepository> clockProvider;

  private final eu.f_2<NtbSessionManager> dispatcherProvider;

  private final eu.f_2<Analytics> analyticsProvider;

  private final eu.f_2<EncryptedRepository> scopeProvider;

  /**
   * Supplies an fu.u_2 that goes straight to the view model's last parameter.
   */
  private final eu.f_2<fu.u_2> stringsProvider;

  /**
   * Private; create is the entry point and keeps the same seven-argument order.
   */
  private ProfileFactory(f_2<FlowController> configProvider,
      f_2<NtbFlowContract> repositoryProvider, f_2<NtbRepository> clockProvider,
      f_2<NtbSessionManager> dispatcherProvider, f_2<Analytics> analyticsProvider,
      f_2<EncryptedRepository> scopeProvider, f_2<fu.u_2> stringsProvider) {
    this.configProvider = configProvider;
    this.repositoryProvider = repositoryProvider;
    this.clockProvider = clockProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.analyticsProvider = analyticsProvider;
    this.scopeProvider = scopeProvider;
    this.stringsProvider = stringsProvider;
  }

  @Override
  public DirectorFlowViewModel get() {
    // A provider that throws makes get throw before the view model is built, and the providers
    // after it are not asked.
    return newInstance(
        configProvider.get(),
        repositoryProvider.get(),
        clockProvider.get(),
        dispatcherProvider.get(),
        analyticsProvider.get(),
        scopeProvider.get(),
        stringsProvider.get());
  }

  public static ProfileFactory create(f_2<FlowController> configProvider,
      f_2<NtbFlowContract> repositoryProvider, f_2<NtbRepository> clockProvider,
      f_2<NtbSessionManager> dispatcherProvider, f_2<Analytics> analyticsProvider,
      f_2<EncryptedRepository> scopeProvider, f_2<fu.u_2> stringsProvider) {
    return new ProfileFactory(
        configProvider,
        repositoryProvider,
        clockProvider,
        dispatcherProvider,
        analyticsProvider,
        scopeProvider,
        stringsProvider);
  }

  /**
   * Takes values already resolved, so it can build the view model without any provider.
   */
  public static DirectorFlowViewModel newInstance(FlowController config,
      NtbFlowContract repository, NtbRepository clock, NtbSessionManager dispatcher,
      Analytics analytics, EncryptedRepository scope, fu.u_2 strings) {
    return new DirectorFlowViewModel(
        config,
        repository,
        clock,
        dispatcher,
        analytics,
        scope,
        strings);
  }
}
