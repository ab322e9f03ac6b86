/*
 * Builds a TaxResidencyPresenter by passing mainScheduler, analytics and resourceProvider, in that
 * order, to NtbPresenterModule.createWelcomePresenter and returning the result through eu.e_2.e.
 */
package app.di10;

import app.ntb.presenter.TaxResidencyPresenter;
import analytics2.Analytics;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

public final class AccountServiceFactory implements eu.c_2<TaxResidencyPresenter> {
  public static TaxResidencyPresenter provide(NtbPresenterModule module, fu.u_2 mainScheduler,
      Analytics analytics, ApplicationResourceProvider resourceProvider) {
    return eu.e_2.e(
        module.createWelcomePresenter(mainScheduler, analytics, resourceProvider));
  }
}
