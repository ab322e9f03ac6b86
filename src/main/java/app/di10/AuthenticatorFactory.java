/*
 * Produces an ApplicationComponent through ApplicationModule2.provideOffersFlow. provide forwards
 * its twelve collaborators unchanged, including a PaymentPermissionSource, and returns the
 * module's result after eu.e_2.e.
 */
package app.di10;

import app.ntb.presenter.ApplicationComponent;
import analytics2.Analytics;
import payments.permissions.PaymentPermissionSource;
import app.ntb.NtbRepository;
import app.offers.OfferRepository;
import app.clock.TimeProvider;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;
import app.errors2.MacErrorInspector;
import app.cache2.CacheInvalidator;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

public final class AuthenticatorFactory implements eu.c_2<ApplicationComponent> {
  /**
   * The two fu.u_2 arguments, impl then connectionManager, are told apart only by position, and
   * most parameter names differ from their types. Keep the order when adding or removing one.
   */
  public static ApplicationComponent provide(ApplicationModule2 module,
      fu.u_2 impl, fu.u_2 connectionManager, Analytics applicationComponent,
      PaymentPermissionSource configRepository, NtbRepository factory,
      OfferRepository bodyCaptor, TimeProvider productFlavorLoginStateProvider,
      ApplicationResourceProvider provider, MacErrorInspector buildConfig,
      CacheInvalidator paymentsApi, MBankingMacUserAccountEnvironment timeProvider,
      Gu.a_2<String> resourceProvider) {
    return eu.e_2.e(module.provideOffersFlow(impl, connectionManager,
        applicationComponent, configRepository, factory, bodyCaptor, productFlavorLoginStateProvider,
        provider, buildConfig, paymentsApi, timeProvider, resourceProvider));
  }
}
