/*
 * Builds a CustomerTypePresenter by passing analytics, an fu.u_2, the error inspector, the
 * NtbRepository and the resource provider, in that order, to
 * NtbPresenterModule.createNewToBankPresenter, returning the result through eu.e_2.e.
 */
package app.di10;

import app.ntb.presenter.CustomerTypePresenter;
import app.ntb.NtbRepository;
import app.errors2.MacErrorInspector;
import analytics2.Analytics;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

public final class CardServiceFactory implements eu.c_2<CustomerTypePresenter> {
  public static CustomerTypePresenter provide(NtbPresenterModule module, Analytics userService,
      fu.u_2 scheduler, MacErrorInspector connectionManager,
      NtbRepository helper, ApplicationResourceProvider appManager) {
    return eu.e_2.e(
        module.createNewToBankPresenter(userService, scheduler, connectionManager, helper,
            appManager));
  }
}
