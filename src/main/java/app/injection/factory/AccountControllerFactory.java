/*
 * Supplies an IdentityVerificationPresenter for injection. It asks
 * BosModule.provideBosFlowPresenter to build the presenter from the seven collaborators given,
 * then returns that result after passing it through eu.e_2.e.
 */
package app.injection.factory;

import analytics2.Analytics;
import app.errors2.MacErrorInspector;
import app.ntb.NtbRepository;
import app.ntb.presenter.IdentityVerificationPresenter;
import ntb.flow.NtbFlowContract;
import app.clock.TimeProvider;

public abstract class AccountControllerFactory implements eu.c_2<IdentityVerificationPresenter> {
  public static IdentityVerificationPresenter provideAccountController(BosModule module,
      Analytics analytics, fu.u_2 scheduler, MacErrorInspector errorInspector,
      NtbRepository ntbRepository, NtbFlowContract contract, TimeProvider timeProvider,
      Gu.a_2<String> applicationIdSubject) {
    return eu.e_2.e(module.provideBosFlowPresenter(analytics, scheduler, errorInspector, ntbRepository, contract, timeProvider, applicationIdSubject));
  }
}
