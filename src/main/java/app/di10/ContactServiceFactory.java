/*
 * Builds an ApplicationListPresenter by forwarding Analytics, an fu.u_2, the OffsetApi, the
 * AccountApi and the resource provider to NtbPresenterModule.createOffsetPresenter, returning the
 * result through eu.e_2.e.
 */
package app.di10;

import app.ntb.presenter.ApplicationListPresenter;
import analytics2.Analytics;
import app.offset.OffsetApi;
import accounts2.AccountApi;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

public final class ContactServiceFactory implements eu.c_2<ApplicationListPresenter> {
  public static ApplicationListPresenter provide(NtbPresenterModule module, Analytics context,
      fu.u_2 scheduler, OffsetApi service,
      AccountApi applicationService, ApplicationResourceProvider applicationService2) {
    return eu.e_2.e(
        module.createOffsetPresenter(context, scheduler, service, applicationService, applicationService2));
  }
}
