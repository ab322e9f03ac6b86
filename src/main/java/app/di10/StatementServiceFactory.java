/*
 * Produces a BaseAccountPresenter by forwarding analytics, an fu.u_2, the error inspector and the
 * resource provider to NtbPresenterModule.createSummaryPresenter, returning the result through
 * eu.e_2.e.
 */
package app.di10;

import app.ntb.presenter.BaseAccountPresenter;
import analytics2.Analytics;
import app.errors2.MacErrorInspector;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

public final class StatementServiceFactory implements eu.c_2<BaseAccountPresenter> {
  public static BaseAccountPresenter provide(NtbPresenterModule module, Analytics context,
      fu.u_2 scheduler, MacErrorInspector connectionManager,
      ApplicationResourceProvider appManager) {
    return eu.e_2.e(
        module.createSummaryPresenter(context, scheduler, connectionManager, appManager));
  }

}
