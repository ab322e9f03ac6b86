/*
 * Two static setters for a ProfileItemsFragment: FeatureFlags go into featureFlagManager and an
 * AbstractTfnPresenter into presenter. Neither setter depends on the other.
 */
package app.ntb.view2;

import app.core.FeatureFlags;
import app.ntb.presenter.AbstractTfnPresenter;

public final class ServiceFieldInjector {
  public static void injectServiceProvider(ProfileItemsFragment instance,
      FeatureFlags serviceProvider) {
    instance.featureFlagManager = serviceProvider;
  }

  public static void injectHelper(ProfileItemsFragment instance, AbstractTfnPresenter helper) {
    instance.presenter = helper;
  }
}
