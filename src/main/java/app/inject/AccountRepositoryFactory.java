/*
 * Supplies the questions fragment's ConfirmationPresenterBase from
 * MfaActionFactory.createPlainHandler, passing the result through eu.e_2.e.
 */
package app.inject;

import analytics2.Analytics;
import auth.lockout.ConfirmationPresenterBase;

public final class AccountRepositoryFactory implements eu.c_2<ConfirmationPresenterBase> {
  public static ConfirmationPresenterBase provideAccountRepository(MfaActionFactory module,
      fu.u_2 p2, Analytics p3) {
    return eu.e_2.e(module.createPlainHandler(p2, p3));
  }
}
