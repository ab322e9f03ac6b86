/*
 * Builds a BusinessSearchViewModel from six providers. get reads each provider once per call, in
 * field order, and newInstance forwards the values, unwrapping only the Gu.a_2 string holder,
 * which stays in fifth position.
 */
package selralor.viewmodel;

import analytics2.Analytics;
import app.ntb.NtbRepository;
import eu.c_2;
import eu.f_2;
import ntb.flow.NtbFlowContract;

public final class PaymentFactory implements c_2<BusinessSearchViewModel> {
  /**
   * Named clockProvider, but it supplies an NtbRepository.
   */
  private final eu.f_2<NtbRepository> clockProvider;

  /**
   * sessionProvider and userProvider share the type fu.u_2, so only their position in create and
   * the constructor keeps them apart.
   */
  private final eu.f_2<fu.u_2> sessionProvider;

  private final eu.f_2<fu.u_2> userProvider;

  private final eu.f_2<NtbFlowContract> repositoryProvider;

  private final eu.f_2<Gu.a_2<java.lang.String>> stringsProvider;

  private final eu.f_2<Analytics> analyticsProvider;

  private PaymentFactory(f_2<NtbRepository> clockProvider,
      f_2<fu.u_2> sessionProvider, f_2<fu.u_2> userProvider,
      f_2<NtbFlowContract> repositoryProvider,
      f_2<Gu.a_2<java.lang.String>> stringsProvider,
      f_2<Analytics> analyticsProvider) {
    this.clockProvider = clockProvider;
    this.sessionProvider = sessionProvider;
    this.userProvider = userProvider;
    this.repositoryProvider = repositoryProvider;
    this.stringsProvider = stringsProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public BusinessSearchViewModel get() {
    return newInstance(
        clockProvider.get(),
        sessionProvider.get(),
        userProvider.get(),
        repositoryProvider.get(),
        stringsProvider.get(),
        analyticsProvider.get());
  }

  /**
   * The only way to build the factory, since the constructor is private.
   */
  public static PaymentFactory create(f_2<NtbRepository> clockProvider,
      f_2<fu.u_2> sessionProvider, f_2<fu.u_2> userProvider,
      f_2<NtbFlowContract> repositoryProvider,
      f_2<Gu.a_2<java.lang.String>> stringsProvider,
      f_2<Analytics> analyticsProvider) {
    return new PaymentFactory(
        clockProvider,
        sessionProvider,
        userProvider,
        repositoryProvider,
        stringsProvider,
        analyticsProvider);
  }

  /**
   * If strings holds a value v, the view model gets v itself as its fifth argument, not the
   * holder.
   */
  public static BusinessSearchViewModel newInstance(NtbRepository clock, fu.u_2 session,
      fu.u_2 user, NtbFlowContract repository,
      Gu.a_2<java.lang.String> strings, Analytics analytics) {
    return new BusinessSearchViewModel(
        clock,
        session,
        user,
        repository,
        strings.unwrap(),
        analytics);
  }
}
