/*
 * Builds a SearchAddressViewModel from five providers. get resolves each one per call, and
 * newInstance passes them on, except that session and user are each given to fu.u_2.of before
 * reaching the constructor.
 */
package selralor.viewmodel;

import analytics2.Analytics;
import app.util3.ResourceProvider;
import eu.c_2;
import eu.f_2;
import ntb.flow.NtbFlowContract;

public final class TransactionFactory implements c_2<SearchAddressViewModel> {
  /**
   * Named serviceProvider, but it supplies a ResourceProvider, which becomes the view model's
   * first argument.
   */
  private final eu.f_2<ResourceProvider> serviceProvider;

  private final eu.f_2<fu.u_2> sessionProvider;

  private final eu.f_2<fu.u_2> userProvider;

  private final eu.f_2<NtbFlowContract> repositoryProvider;

  private final eu.f_2<Analytics> analyticsProvider;

  private TransactionFactory(f_2<ResourceProvider> serviceProvider,
      f_2<fu.u_2> sessionProvider, f_2<fu.u_2> userProvider,
      f_2<NtbFlowContract> repositoryProvider, f_2<Analytics> analyticsProvider) {
    this.serviceProvider = serviceProvider;
    this.sessionProvider = sessionProvider;
    this.userProvider = userProvider;
    this.repositoryProvider = repositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SearchAddressViewModel get() {
    return newInstance(
        serviceProvider.get(),
        sessionProvider.get(),
        userProvider.get(),
        repositoryProvider.get(),
        analyticsProvider.get());
  }

  public static TransactionFactory create(f_2<ResourceProvider> serviceProvider,
      f_2<fu.u_2> sessionProvider, f_2<fu.u_2> userProvider,
      f_2<NtbFlowContract> repositoryProvider, f_2<Analytics> analyticsProvider) {
    return new TransactionFactory(
        serviceProvider,
        sessionProvider,
        userProvider,
        repositoryProvider,
        analyticsProvider);
  }

  /**
   * The view model gets fu.u_2.of(session) and fu.u_2.of(user) in its second and third slots,
   * while service, repository and analytics pass straight through.
   */
  public static SearchAddressViewModel newInstance(ResourceProvider service,
      fu.u_2 session, fu.u_2 user, NtbFlowContract repository, Analytics analytics) {
    return new SearchAddressViewModel(
        service,
        fu.u_2.of(session),
        fu.u_2.of(user),
        repository,
        analytics);
  }
}
