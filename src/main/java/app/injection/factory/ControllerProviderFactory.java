/*
 * Supplies a SignInPresenter by forwarding analytics, scheduler, error inspector, repository, user
 * service, feature flags, resource provider and application-id subject to
 * NtbFlowFactory.createEmailValidationPresenter. The result is passed through eu.e_2.e.
 */
package app.injection.factory;

import analytics2.Analytics;
import app.auth.UserService2;
import app.errors2.MacErrorInspector;
import app.ntb.NtbRepository;
import app.ntb.presenter.SignInPresenter;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;
import app.core.FeatureFlags;

public abstract class ControllerProviderFactory implements eu.c_2<SignInPresenter> {
  public static SignInPresenter provideControllerFromModule(NtbFlowFactory flowFactory,
      Analytics analytics, fu.u_2 scheduler, MacErrorInspector errorInspector,
      NtbRepository ntbRepository, UserService2 userService, FeatureFlags featureFlags,
      ApplicationResourceProvider resourceProvider, Gu.a_2<String> applicationIdSubject) {
    return eu.e_2.e(flowFactory.createEmailValidationPresenter(analytics, scheduler, errorInspector, ntbRepository, userService, featureFlags, resourceProvider, applicationIdSubject));
  }
}
