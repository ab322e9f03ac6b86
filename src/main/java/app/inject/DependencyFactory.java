/*
 * Supplies the soft-lock BiometricPresenterBase by forwarding p2, p3, analytics and time provider
 * to TimeWindowPresenterFactory.createPresenter, then eu.e_2.e.
 */
package app.inject;

import analytics2.Analytics;
import app.clock.TimeProvider;
import auth.lockout.BiometricPresenterBase;

public final class DependencyFactory implements eu.c_2<BiometricPresenterBase> {
  public static BiometricPresenterBase provideDependency(TimeWindowPresenterFactory module, fu.u_2 p2,
      fu.u_2 p3, Analytics p4, TimeProvider p5) {
    return eu.e_2.e(
        module.createPresenter(p2, p3, p4, p5));
  }
}
