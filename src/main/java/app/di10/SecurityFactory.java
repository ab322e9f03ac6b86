/*
 * Builds NtbStepActions by forwarding an fu.u_2, a Gu.a_2<String>, NtbRepository and
 * NtbSessionManager to ApplicationModule2.provideSessionRepository, returning the result via
 * eu.e_2.e.
 */
package app.di10;

import app.ntb2.NtbStepActions;
import app.ntb.NtbRepository;
import app.session.NtbSessionManager;

public final class SecurityFactory implements eu.c_2<NtbStepActions> {
  public static NtbStepActions provide(ApplicationModule2 module, fu.u_2 service,
      Gu.a_2<String> flowService, NtbRepository scope,
      NtbSessionManager instance) {
    return eu.e_2.e(
        module.provideSessionRepository(service, flowService, scope, instance));
  }

}
