/*
 * Creates an AccountSettingsPresenter through the module's createPresenter, using the consent
 * store, analytics and a u_2.of-wrapped scheduler, then passes the result through
 * checkNotNullProvision.
 */
package app.settings.di;

import analytics2.Analytics;
import fu.u_2;
import cards.mapper.DependencyChecks;
import cards.mapper.ModuleFactory;
import app.location.LocationConsentStore;
import app.notification.settings.AccountSettingsPresenter;

public final class LocationServicesFactory implements ModuleFactory<AccountSettingsPresenter> {
  public static AccountSettingsPresenter provide(LocationSettingsModule instance,
      LocationConsentStore locationConsentStore, Analytics analytics, u_2 scheduler) {
    return DependencyChecks.checkNotNullProvision(instance.createPresenter(locationConsentStore, analytics, u_2.of(scheduler)));
  }
}
