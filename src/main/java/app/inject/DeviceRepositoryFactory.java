/*
 * Supplies the rolling-code step's RollChallengePresenterBase from
 * MfaActionFactory.createStreamHandler, passing the result through eu.e_2.e.
 */
package app.inject;

import analytics2.Analytics;
import auth.lockout.RollChallengePresenterBase;

public final class DeviceRepositoryFactory implements eu.c_2<RollChallengePresenterBase> {
  public static RollChallengePresenterBase provideDeviceRepository(MfaActionFactory module,
      fu.u_2 p2, Analytics p3) {
    return eu.e_2.e(module.createStreamHandler(p2, p3));
  }
}
