/*
 * Supplies the AuthChallengeExtendedPresenter shared by the help and other-options fragments,
 * forwarding p2, analytics, phone info, account manager and MFA activity API to
 * MfaActionFactory.createSupportHandler, then eu.e_2.e.
 */
package app.inject;

import analytics2.Analytics;
import app.mfa.MfaActivityApi;
import app.phone.PhoneInfoProvider;
import app.useraccount.UserAccountManager;
import auth.lockout.AuthChallengeExtendedPresenter;

public final class StepSixServiceFactory implements eu.c_2<AuthChallengeExtendedPresenter> {
  public static AuthChallengeExtendedPresenter provideStepSixService(MfaActionFactory module,
      fu.u_2 p2, Analytics p3, PhoneInfoProvider p4, UserAccountManager p5,
      MfaActivityApi mfaFactory) {
    return eu.e_2.e(
        module.createSupportHandler(p2, p3, p4, p5, mfaFactory));
  }
}
