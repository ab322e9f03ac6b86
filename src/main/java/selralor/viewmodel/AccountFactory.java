/*
 * Builds a ShareholderFlowViewModel from six providers. create stores them, and each get asks
 * every provider for a value, in field order, and hands the results to newInstance. newInstance
 * passes them on unchanged, except that the fu.u_2 value is first given to fu.u_2.of.
 */
package selralor.viewmodel;

import analytics2.Analytics;
import app.ntb.NtbRepository;
import app.ntb.flow.FlowController;
import app.session.NtbSessionManager;
import eu.c_2;
import eu.f_2;
import ntb.flow.NtbFlowContract;

public final class AccountFactory implements c_2<ShareholderFlowViewModel> {
  /**
   * Supplies a FlowController despite its name; field names here do not match the types they
   * supply, so go by the type parameter.
   */
  private final eu.f_2<FlowController> configProvider;

  private final eu.f_2<NtbFlowContract> repositoryProvider;

  private final eu.f_2<NtbRepository> clockProvider;

  private final eu.f_2<NtbSessionManager> dispatcherProvider;

  private final eu.f_2<Analytics> analyticsProvider;

  private final eu.f_2<fu.u_2> sessionProvider;

  /**
   * Private, so create is the only way to build one; the parameter order matches get and
   * newInstance.
   */
  private AccountFactory(f_2<FlowController> configProvider,
      f_2<NtbFlowContract> repositoryProvider, f_2<NtbRepository> clockProvider,
      f_2<NtbSessionManager> dispatcherProvider, f_2<Analytics> analyticsProvider,
      f_2<fu.u_2> sessionProvider) {
    this.configProvider = configProvider;
    this.repositoryProvider = repositoryProvider;
    this.clockProvider = clockProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.analyticsProvider = analyticsProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ShareholderFlowViewModel get() {
    // Java evaluates these arguments left to right, so a provider that throws stops the later ones
    // from being asked, and no view model is built.
    return newInstance(
        configProvider.get(),
        repositoryProvider.get(),
        clockProvider.get(),
        dispatcherProvider.get(),
        analyticsProvider.get(),
        sessionProvider.get());
  }

  public static AccountFactory create(f_2<FlowController> configProvider,
      f_2<NtbFlowContract> repositoryProvider, f_2<NtbRepository> clockProvider,
      f_2<NtbSessionManager> dispatcherProvider, f_2<Analytics> analyticsProvider,
      f_2<fu.u_2> sessionProvider) {
    return new AccountFactory(
        configProvider,
        repositoryProvider,
        clockProvider,
        dispatcherProvider,
        analyticsProvider,
        sessionProvider);
  }

  /**
   * Builds the view model from values already resolved, with no provider involved.
   */
  public static ShareholderFlowViewModel newInstance(FlowController config,
      NtbFlowContract repository, NtbRepository clock, NtbSessionManager dispatcher,
      Analytics analytics, fu.u_2 session) {
    return new ShareholderFlowViewModel(
        config,
        repository,
        clock,
        dispatcher,
        analytics,
        fu.u_2.of(session));
  }
}
