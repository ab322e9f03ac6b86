/*
 * Static setters for SecurityStepUpWithoutStandardLevelActivity that mirror
 * SecurityStepUpActivityInjector: FeatureFlags go into featureFlagManager and a
 * SecurityLevelPresenter into presenter, each replacing the field's earlier value.
 */
package app.di.securitysettings;

import au.com.valrevan.banking.securitysettings.view.activity.SecurityStepUpWithoutStandardLevelActivity;

import connecteddevices.SecurityLevelPresenter;

import app.core.FeatureFlags;

public final class SecurityStepUpWithoutStandardLevelActivityInjector {
  public static void injectFeatureFlagManager(SecurityStepUpWithoutStandardLevelActivity instance,
      FeatureFlags preferredFlagManager) {
    instance.featureFlagManager = preferredFlagManager;
  }

  public static void injectPresenter(SecurityStepUpWithoutStandardLevelActivity instance,
      SecurityLevelPresenter presenter) {
    instance.presenter = presenter;
  }
}
