/*
 * Creates an ApplicantDetailsPresenter via NtbPresenterModule.createAccountPresenter. provide
 * forwards analytics, an fu.u_2, FeatureFlags, TimeProvider, the error inspector, NtbRepository,
 * the resource provider and a Gu.a_2<String>, in that order, and returns the result through
 * eu.e_2.e.
 */
package app.di10;

import app.ntb.presenter.ApplicantDetailsPresenter;
import analytics2.Analytics;
import app.core.FeatureFlags;
import app.clock.TimeProvider;
import app.errors2.MacErrorInspector;
import app.ntb.NtbRepository;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

public final class DepositServiceFactory implements eu.c_2<ApplicantDetailsPresenter> {
  /**
   * Names like idleMonitor or builder do not match their types; only position links them to the
   * module call.
   */
  public static ApplicantDetailsPresenter provide(NtbPresenterModule module, Analytics context,
      fu.u_2 scheduler, FeatureFlags service,
      TimeProvider idleMonitor, MacErrorInspector builder,
      NtbRepository store, ApplicationResourceProvider appManager,
      Gu.a_2<String> service2) {
    return eu.e_2.e(
        module.createAccountPresenter(context, scheduler, service, idleMonitor, builder, store, appManager,
            service2));
  }

}
