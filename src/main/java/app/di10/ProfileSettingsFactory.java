/*
 * Creates an IdentityVerificationPresenter through ApplicationModule2.provideKronosFlow. provide
 * forwards analytics, an fu.u_2, the error inspector, NtbRepository, the resource provider,
 * TimeProvider and a Gu.a_2<String> in that order, and returns the result through eu.e_2.e.
 */
package app.di10;

import app.ntb.presenter.IdentityVerificationPresenter;
import analytics2.Analytics;
import app.errors2.MacErrorInspector;
import app.ntb.NtbRepository;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;
import app.clock.TimeProvider;

public final class ProfileSettingsFactory implements eu.c_2<IdentityVerificationPresenter> {
  public static IdentityVerificationPresenter provide(ApplicationModule2 module, Analytics user,
      fu.u_2 manager, MacErrorInspector scope,
      NtbRepository store, ApplicationResourceProvider instance,
      TimeProvider context, Gu.a_2<String> factory) {
    return eu.e_2.e(
        module.provideKronosFlow(user, manager, scope, store, instance, context, factory));
  }
}
