/*
 * Builds a TaxResidencyPresenter2 through NtbPresenterModule.createForeignTaxPresenter. provide
 * passes mainScheduler first, then analytics, FeatureFlags, UserService2, the error inspector, a
 * FlowController and the resource provider, returning the result via eu.e_2.e.
 */
package app.di10;

import app.ntb.presenter.TaxResidencyPresenter2;
import analytics2.Analytics;
import app.core.FeatureFlags;
import app.auth.UserService2;
import app.errors2.MacErrorInspector;
import app.ntb.flow.FlowController;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

public final class LoanServiceFactory implements eu.c_2<TaxResidencyPresenter2> {
  /**
   * Here the FlowController arrives as a plain value, unlike the factories that hand the module a
   * du.a_2<FlowController>.
   */
  public static TaxResidencyPresenter2 provide(NtbPresenterModule module, fu.u_2 mainScheduler,
      Analytics analytics, FeatureFlags featureFlags, UserService2 role,
      MacErrorInspector connectionManager, FlowController startDestinationProvider,
      ApplicationResourceProvider resourceProvider) {
    return eu.e_2.e(
        module.createForeignTaxPresenter(mainScheduler, analytics, featureFlags, role,
            connectionManager, startDestinationProvider, resourceProvider));
  }
}
