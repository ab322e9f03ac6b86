/*
 * Creates an IdentityVerificationPresenter from NtbModule.provideResumeApplicationService. provide
 * passes analytics, an fu.u_2, the error inspector, NtbRepository, the resource provider,
 * TimeProvider and a Gu.a_2<String>, in that order, returning the result through eu.e_2.e.
 */
package app.di10;

import app.ntb.presenter.IdentityVerificationPresenter;
import app.ntb.NtbRepository;
import app.errors2.MacErrorInspector;
import analytics2.Analytics;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;
import app.clock.TimeProvider;

public final class PaymentServiceFactory implements eu.c_2<IdentityVerificationPresenter> {
  public static IdentityVerificationPresenter provide(NtbModule module, Analytics context,
      fu.u_2 builder, MacErrorInspector store,
      NtbRepository service2, ApplicationResourceProvider manager,
      TimeProvider impl, Gu.a_2<String> instance) {
    return eu.e_2.e(
        module.provideResumeApplicationService(context, builder, store, service2, manager, impl,
            instance));
  }
}
