/*
 * Static setters for ConnectedDeviceManageActivity that write a FeatureFlags, an IntentNavigator
 * and a DeviceSecurityPresenter into its fields, one field per call.
 */
package app.di.securitysettings;

import app.intents2.IntentNavigator;

import au.com.valrevan.banking.securitysettings.view.activity.ConnectedDeviceManageActivity;

import connecteddevices.DeviceSecurityPresenter;

import app.core.FeatureFlags;

public final class ConnectedDeviceManageActivityInjector {
  /**
   * The parameter is named preferredFlagManager but is stored in featureFlagManager. The other
   * flag setters in this package use the same naming.
   */
  public static void injectFeatureFlagManager(ConnectedDeviceManageActivity instance,
      FeatureFlags preferredFlagManager) {
    instance.featureFlagManager = preferredFlagManager;
  }

  public static void injectMbankingAppNavigator(ConnectedDeviceManageActivity instance,
      IntentNavigator mbankingAppNavigator) {
    instance.mbankingAppNavigator = mbankingAppNavigator;
  }

  public static void injectPresenter(ConnectedDeviceManageActivity instance,
      DeviceSecurityPresenter presenter) {
    instance.presenter = presenter;
  }
}
