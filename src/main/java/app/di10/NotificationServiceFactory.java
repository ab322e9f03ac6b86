/*
 * Produces a BasePersonalDetailsPresenter by forwarding analytics, an fu.u_2, the error inspector,
 * the resource provider and the NtbRepository, in that order, to
 * NtbPresenterModule.createDetailsPresenter, returning the result through eu.e_2.e.
 */
package app.di10;

import app.ntb.presenter.BasePersonalDetailsPresenter;
import analytics2.Analytics;
import app.errors2.MacErrorInspector;
import app.ntb.NtbRepository;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

public final class NotificationServiceFactory implements eu.c_2<BasePersonalDetailsPresenter> {
  public static BasePersonalDetailsPresenter provide(NtbPresenterModule module,
      Analytics analytics,
      fu.u_2 scheduler, MacErrorInspector connectionManager,
      ApplicationResourceProvider resourceProvider, NtbRepository ntbRepository) {
    return eu.e_2.e(
        module.createDetailsPresenter(analytics, scheduler, connectionManager, resourceProvider,
            ntbRepository));
  }
}
