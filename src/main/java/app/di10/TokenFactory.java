/*
 * Creates an ErrorPagePresenter via ApplicationModule2.provideNewToBankFlow. provide forwards
 * analytics, an fu.u_2, UserService2, NtbRepository, the resource provider and the error inspector
 * in that order, returning the result through eu.e_2.e.
 */
package app.di10;

import app.ntb.presenter.ErrorPagePresenter;
import analytics2.Analytics;
import app.auth.UserService2;
import app.ntb.NtbRepository;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;
import app.errors2.MacErrorInspector;

public final class TokenFactory implements eu.c_2<ErrorPagePresenter> {
  public static ErrorPagePresenter provide(ApplicationModule2 module,
      Analytics context, fu.u_2 scheduler, UserService2 service,
      NtbRepository manager, ApplicationResourceProvider appManager,
      MacErrorInspector connectionManager) {
    return eu.e_2.e(module
        .provideNewToBankFlow(context, scheduler, service, manager, appManager, connectionManager));
  }
}
