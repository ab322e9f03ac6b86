/*
 * Static setters for TrustedBrowsersManageActivity: FeatureFlags go into featureFlagManager and a
 * TrustedDevicePresenter into presenter. The two setters do not depend on each other.
 */
package app.di.securitysettings;

import au.com.valrevan.banking.securitysettings.view.activity.TrustedBrowsersManageActivity;

import connecteddevices.TrustedDevicePresenter;

import app.core.FeatureFlags;

public final class TrustedBrowsersManageActivityInjector {
  public static void injectFeatureFlagManager(TrustedBrowsersManageActivity instance, FeatureFlags preferredFlagManager) {
    instance.featureFlagManager = preferredFlagManager;
  }

  public static void injectPresenter(TrustedBrowsersManageActivity instance, TrustedDevicePresenter presenter) {
    instance.presenter = presenter;
  }
}
