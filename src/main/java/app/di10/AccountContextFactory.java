/*
 * Builds an ApplicationComponent by handing every collaborator straight to
 * NtbModule.provideApplicationService and returning that result after it passes through eu.e_2.e.
 * Nothing is kept between calls, so each call to provide asks the module again.
 */
package app.di10;

import app.ntb.presenter.ApplicationComponent;
import app.ntb.NtbRepository;
import app.errors2.MacErrorInspector;
import app.cache2.CacheInvalidator;
import app.offers.OfferRepository;
import analytics2.Analytics;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import app.clock.TimeProvider;

public final class AccountContextFactory implements eu.c_2<ApplicationComponent> {
  /**
   * Arguments are forwarded in the order received. Their positions, not names such as user or
   * preferences, decide which module parameter gets each value, and service and config share the
   * type fu.u_2.
   */
  public static ApplicationComponent provide(NtbModule instance, fu.u_2 service,
      fu.u_2 config, Analytics user, OfferRepository preferences,
      TimeProvider state, NtbRepository intentProvider,
      ApplicationResourceProvider intentHelper, MacErrorInspector connectionManager,
      CacheInvalidator externalNavigator, MBankingMacUserAccountEnvironment request,
      Gu.a_2<String> context) {
    return eu.e_2.e(instance
        .provideApplicationService(service, config, user, preferences, state, intentProvider,
            intentHelper, connectionManager, externalNavigator, request, context));
  }
}
