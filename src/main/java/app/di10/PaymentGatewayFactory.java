/*
 * Builds a MobileVerificationPresenter through NtbPresenterModule.createSupportPresenter. provide
 * forwards analytics, an fu.u_2, a PhoneInfoProvider, TimeProvider, the error inspector, the
 * resource provider and NtbRepository in order and returns the result via eu.e_2.e.
 */
package app.di10;

import app.ntb.presenter.MobileVerificationPresenter;
import analytics2.Analytics;
import app.phone.PhoneInfoProvider;
import app.clock.TimeProvider;
import app.errors2.MacErrorInspector;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;
import app.ntb.NtbRepository;

public final class PaymentGatewayFactory implements eu.c_2<MobileVerificationPresenter> {
  public static MobileVerificationPresenter provide(NtbPresenterModule module, Analytics context,
      fu.u_2 builder, PhoneInfoProvider factory, TimeProvider service,
      MacErrorInspector buildConfig, ApplicationResourceProvider scope,
      NtbRepository factory2) {
    return eu.e_2.e(module
        .createSupportPresenter(context, builder, factory, service, buildConfig, scope, factory2));
  }
}
