/*
 * Static setters for SecurityStepUpActivity that store FeatureFlags and a SecurityLevelPresenter.
 * The without-standard-level variant takes the same presenter type.
 */
package app.di.securitysettings;

import au.com.valrevan.banking.securitysettings.view.activity.SecurityStepUpActivity;

import connecteddevices.SecurityLevelPresenter;

import app.core.FeatureFlags;

public final class SecurityStepUpActivityInjector {
  public static void injectFeatureFlagManager(SecurityStepUpActivity instance, FeatureFlags preferredFlagManager) {
    instance.featureFlagManager = preferredFlagManager;
  }

  public static void injectPresenter(SecurityStepUpActivity instance, SecurityLevelPresenter presenter) {
    instance.presenter = presenter;
  }
}
