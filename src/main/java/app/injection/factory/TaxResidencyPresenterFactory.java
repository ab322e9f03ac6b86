/*
 * Supplies a TaxResidencyPresenter2 from NtbFlowFactory.createNavigationPresenter, giving it an
 * already built FlowController along with scheduler, analytics, user service, error inspector and
 * resource provider. The result passes through eu.e_2.e.
 */
package app.injection.factory;

import analytics2.Analytics;
import app.auth.UserService2;
import app.errors2.MacErrorInspector;
import app.ntb.flow.FlowController;
import app.ntb.presenter.TaxResidencyPresenter2;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

public abstract class TaxResidencyPresenterFactory implements eu.c_2<TaxResidencyPresenter2> {
  public static TaxResidencyPresenter2 provideTaxResidencyPresenter(NtbFlowFactory flowFactory,
      fu.u_2 scheduler, Analytics analytics, UserService2 userService,
      MacErrorInspector errorInspector, FlowController controller,
      ApplicationResourceProvider resourceProvider) {
    return eu.e_2.e(flowFactory.createNavigationPresenter(scheduler, analytics, userService, errorInspector, controller, resourceProvider));
  }
}
