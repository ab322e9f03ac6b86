/*
 * Supplies an ApplicantDetailsPresenter by forwarding analytics, scheduler, clock, error
 * inspector, repository, resource provider and the application-id subject to
 * NtbFlowFactory.createKronosPresenter, then passing the result through eu.e_2.e.
 */
package app.injection.factory;

import analytics2.Analytics;
import app.errors2.MacErrorInspector;
import app.ntb.NtbRepository;
import app.ntb.presenter.ApplicantDetailsPresenter;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;
import app.clock.TimeProvider;

public abstract class ApplicantDetailsPresenterFactory implements eu.c_2<ApplicantDetailsPresenter> {
  public static ApplicantDetailsPresenter provideApplicantDetailsPresenter(NtbFlowFactory flowFactory,
      Analytics analytics, fu.u_2 scheduler, TimeProvider timeProvider,
      MacErrorInspector errorInspector, NtbRepository ntbRepository,
      ApplicationResourceProvider resourceProvider, Gu.a_2<String> applicationIdSubject) {
    // The caller must already hold an NtbFlowFactory instance, because this static method has no
    // module of its own to build one from.
    return eu.e_2.e(flowFactory.createKronosPresenter(analytics, scheduler, timeProvider, errorInspector, ntbRepository, resourceProvider, applicationIdSubject));
  }
}
