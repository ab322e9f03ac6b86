/*
 * Builds a BosTypeViewModel from four providers. get asks each provider once per call, and
 * newInstance passes the values to the constructor in the same order, unchanged.
 */
package selralor.viewmodel;

import analytics2.Analytics;
import app.ntb.NtbRepository;
import eu.c_2;
import eu.f_2;

public final class SessionFactory implements c_2<BosTypeViewModel> {
  private final f_2<NtbRepository> clockProvider;

  /**
   * sessionProvider and userProvider share the type fu.u_2, so their order in create is the only
   * thing telling them apart.
   */
  private final f_2<fu.u_2> sessionProvider;

  private final f_2<fu.u_2> userProvider;

  private final f_2<Analytics> analyticsProvider;

  private SessionFactory(f_2<NtbRepository> clockProvider,
      f_2<fu.u_2> sessionProvider, f_2<fu.u_2> userProvider,
      f_2<Analytics> analyticsProvider) {
    this.clockProvider = clockProvider;
    this.sessionProvider = sessionProvider;
    this.userProvider = userProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public BosTypeViewModel get() {
    return newInstance(
        clockProvider.get(),
        sessionProvider.get(),
        userProvider.get(),
        analyticsProvider.get());
  }

  /**
   * The private constructor makes this the only way in, with arguments in field order.
   */
  public static SessionFactory create(f_2<NtbRepository> clockProvider,
      f_2<fu.u_2> sessionProvider, f_2<fu.u_2> userProvider,
      f_2<Analytics> analyticsProvider) {
    return new SessionFactory(clockProvider, sessionProvider, userProvider, analyticsProvider);
  }

  public static BosTypeViewModel newInstance(NtbRepository clock, fu.u_2 session,
      fu.u_2 user, Analytics analytics) {
    return new BosTypeViewModel(
        clock,
        session,
        user,
        analytics);
  }
}
