/*
 * Supplies the other-way fragment's MfaMethodPresenterBase from
 * MfaActionFactory.createValidationHandler, passing the result through eu.e_2.e.
 */
package app.inject;

import analytics2.Analytics;
import auth.lockout.MfaMethodPresenterBase;

public final class StepEightServiceFactory implements eu.c_2<MfaMethodPresenterBase> {
  public static MfaMethodPresenterBase provideStepEightService(MfaActionFactory module, fu.u_2 p2,
      Analytics p3) {
    return eu.e_2.e(module.createValidationHandler(p2, p3));
  }
}
