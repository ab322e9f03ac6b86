/*
 * Supplies the SMS step's SmsCodePresenterBase from MfaActionFactory.createOutcomeHandler, passing
 * the result through eu.e_2.e.
 */
package app.inject;

import analytics2.Analytics;
import auth.lockout.SmsCodePresenterBase;

public final class SessionRepositoryFactory implements eu.c_2<SmsCodePresenterBase> {
  public static SmsCodePresenterBase provideSessionRepository(MfaActionFactory module, fu.u_2 p2,
      Analytics p3) {
    return eu.e_2.e(module.createOutcomeHandler(p2, p3));
  }
}
