/*
 * Builds a SignInPresenter by handing analytics, an fu.u_2, the error inspector, NtbRepository,
 * UserService2, FeatureFlags, the resource provider and a Gu.a_2<String>, in that order, to
 * NtbPresenterModule.createEmailValidationPresenter, returning the result via eu.e_2.e.
 */
package app.di10;

import app.ntb.presenter.SignInPresenter;
import analytics2.Analytics;
import app.errors2.MacErrorInspector;
import app.ntb.NtbRepository;
import app.auth.UserService2;
import app.core.FeatureFlags;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

public final class ProfileServiceFactory implements eu.c_2<SignInPresenter> {
  public static SignInPresenter provide(NtbPresenterModule module, Analytics context,
      fu.u_2 store, MacErrorInspector service,
      NtbRepository generatedValueProvider, UserService2 service2, FeatureFlags service3,
      ApplicationResourceProvider service4, Gu.a_2<String> factory) {
    return eu.e_2.e(module
        .createEmailValidationPresenter(context, store, service, generatedValueProvider, service2,
            service3, service4, factory));
  }
}
