/*
 * Supplies a BaseStepPresenter from NtbFlowFactory.createMockEnvironmentPresenter, forwarding nine
 * collaborators unchanged and returning the result after eu.e_2.e.
 */
package app.injection.factory;

import analytics2.Analytics;
import app.errors2.MacErrorInspector;
import app.ntb.NtbRepository;
import app.ntb.presenter.BaseStepPresenter;
import app.ntb2.NtbStepActions;
import app.session.AppEnvironment;
import app.util3.ResourceProvider;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

public abstract class BaseStepPresenterFactory implements eu.c_2<BaseStepPresenter> {
  public static BaseStepPresenter provideBaseStepPresenter(NtbFlowFactory flowFactory, Analytics analytics,
      fu.u_2 scheduler, AppEnvironment appEnvironment, NtbStepActions stepActions,
      MacErrorInspector errorInspector, NtbRepository ntbRepository,
      ResourceProvider resourceProvider, ApplicationResourceProvider applicationResourceProvider,
      Gu.a_2<String> applicationIdSubject) {
    // Both a ResourceProvider and an ApplicationResourceProvider are passed, as two separate
    // arguments. They are not interchangeable, so keep each in its own position when editing this
    // call.
    return eu.e_2.e(flowFactory.createMockEnvironmentPresenter(analytics, scheduler, appEnvironment, stepActions, errorInspector, ntbRepository, resourceProvider, applicationResourceProvider, applicationIdSubject));
  }
}
