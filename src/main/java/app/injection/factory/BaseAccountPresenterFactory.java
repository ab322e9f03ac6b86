/*
 * Supplies a BaseAccountPresenter by handing analytics, scheduler, error inspector and application
 * resource provider to NtbFlowFactory.createServiceErrorPresenter and returning the result after
 * eu.e_2.e.
 */
package app.injection.factory;

import analytics2.Analytics;
import app.errors2.MacErrorInspector;
import app.ntb.presenter.BaseAccountPresenter;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

public abstract class BaseAccountPresenterFactory implements eu.c_2<BaseAccountPresenter> {
  public static BaseAccountPresenter provideBaseAccountPresenter(NtbFlowFactory flowFactory,
      Analytics analytics, fu.u_2 scheduler, MacErrorInspector errorInspector,
      ApplicationResourceProvider resourceProvider) {
    return eu.e_2.e(flowFactory.createServiceErrorPresenter(analytics, scheduler, errorInspector, resourceProvider));
  }
}
