/*
 * Supplies NtbStepActions from BosModule.provideBsaPrivateCompany, forwarding scheduler,
 * application-id subject, repository and session manager, with the result passed through eu.e_2.e.
 */
package app.injection.factory;

import app.ntb2.NtbStepActions;
import app.ntb.NtbRepository;
import app.session.NtbSessionManager;

public abstract class ServiceFromModuleFactory implements eu.c_2<NtbStepActions> {
  public static NtbStepActions provideService(BosModule module, fu.u_2 scheduler,
      Gu.a_2<String> applicationIdSubject, NtbRepository ntbRepository,
      NtbSessionManager ntbSessionManager) {
    return eu.e_2.e(module.provideBsaPrivateCompany(scheduler, applicationIdSubject, ntbRepository, ntbSessionManager));
  }
}
