/*
 * Static factory that asks a SupportViewModelFactory to create an UnlockMacBasePresenter from
 * analytics, feature flags and phone info, passing the result through e_2.e before returning it.
 */
package app.provider3;

import eu.c_2;
import eu.e_2;

import analytics2.Analytics;

import app.core.FeatureFlags;

import app.phone.PhoneInfoProvider;

import app.recover.presenter.UnlockMacBasePresenter;

public final class ServiceProviderFactory implements c_2<UnlockMacBasePresenter> {
  public static UnlockMacBasePresenter provide(SupportViewModelFactory instance,
      Analytics analytics,
      FeatureFlags featureFlags,
      PhoneInfoProvider phoneInfoProvider) {
    return e_2.e(instance.createViewModel(analytics, featureFlags, phoneInfoProvider));
  }
}
