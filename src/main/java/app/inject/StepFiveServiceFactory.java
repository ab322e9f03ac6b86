/*
 * Supplies the more-options fragment's AuthChallengePresenter from
 * MfaActionFactory.createRetryHandler, passed through eu.e_2.e.
 */
package app.inject;

import analytics2.Analytics;
import auth.lockout.AuthChallengePresenter;

public final class StepFiveServiceFactory implements eu.c_2<AuthChallengePresenter> {
  public static AuthChallengePresenter provideStepFiveService(MfaActionFactory module, fu.u_2 p2,
      Analytics p3) {
    return eu.e_2.e(module.createRetryHandler( p2, p3));
  }
}
