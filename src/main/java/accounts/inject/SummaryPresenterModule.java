/*
 * Supplies a LocationPermissionPresenter by forwarding the consent store, analytics, scheduler and
 * context to the given factory's createPresenter, then passing its result through Preconditions.e
 * before returning it.
 */
package accounts.inject;

import analytics2.Analytics;

import android.content.Context;

import app.location.LocationConsentStore;

import eu.Factory;
import eu.Preconditions;

import fu.Scheduler;

import location.LocationPermissionPresenter;

public final class SummaryPresenterModule implements Factory<LocationPermissionPresenter> {
  public static LocationPermissionPresenter providePresenter(LocationPermissionPresenterFactory instance,
      LocationConsentStore locationConsentStore, Analytics analyticsManager,
      Scheduler observeScheduler, Context context) {
    return Preconditions.e(instance.createPresenter(locationConsentStore, analyticsManager, observeScheduler, context));
  }
}
