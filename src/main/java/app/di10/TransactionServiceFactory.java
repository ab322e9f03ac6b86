/*
 * Builds a SearchablePresenter by handing mainScheduler, analytics, UserService2 and the resource
 * provider, in that order, to NtbPresenterModule.createUserPresenter, returning the result via
 * eu.e_2.e.
 */
package app.di10;

import app.ntb.presenter.SearchablePresenter;
import analytics2.Analytics;
import app.auth.UserService2;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

public final class TransactionServiceFactory implements eu.c_2<SearchablePresenter> {
  public static SearchablePresenter provide(NtbPresenterModule module, fu.u_2 mainScheduler,
      Analytics analytics, UserService2 userService,
      ApplicationResourceProvider resourceProvider) {
    return eu.e_2.e(
        module.createUserPresenter(mainScheduler, analytics, userService, resourceProvider));
  }
}
