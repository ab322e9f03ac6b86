/*
 * Supplies a SimplePresenter by forwarding scheduler, analytics, repository, resource provider and
 * application-id subject to NtbFlowFactory.createApplicationIdPresenter, then passing the result
 * through eu.e_2.e.
 */
package app.injection.factory;

import analytics2.Analytics;
import app.ntb.NtbRepository;
import app.ntb.presenter.SimplePresenter;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

public abstract class SimplePresenterFactory implements eu.c_2<SimplePresenter> {
  public static SimplePresenter provideSimplePresenter(NtbFlowFactory flowFactory, fu.u_2 scheduler,
      Analytics analytics, NtbRepository ntbRepository, ApplicationResourceProvider resourceProvider,
      Gu.a_2<String> applicationIdSubject) {
    return eu.e_2.e(flowFactory.createApplicationIdPresenter(scheduler, analytics, ntbRepository, resourceProvider, applicationIdSubject));
  }
}
