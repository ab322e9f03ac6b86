/*
 * Supplies a SearchablePresenter by forwarding scheduler, analytics, user service and resource
 * provider to NtbFlowFactory.createUserPresenter, then passing the result through eu.e_2.e.
 */
package app.injection.factory;

import analytics2.Analytics;
import app.ntb.presenter.SearchablePresenter;
import app.auth.UserService2;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

public abstract class SearchablePresenterFactory implements eu.c_2<SearchablePresenter> {
  public static SearchablePresenter provideSearchablePresenter(NtbFlowFactory flowFactory, fu.u_2 scheduler,
      Analytics analytics, UserService2 userService,
      ApplicationResourceProvider resourceProvider) {
    return eu.e_2.e(flowFactory.createUserPresenter(scheduler, analytics, userService, resourceProvider));
  }
}
