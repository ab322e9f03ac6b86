/*
 * Static setters that assign feature flags, a navigator and a view model factory to the profile
 * settings activity, one field per call; the calls do not depend on each other's order.
 */
package app.menu.injection;

import au.com.valrevan.calterex.activity.ProfileSettingsActivity;

import app.biometric2.ViewModelFactory;
import app.intents2.IntentNavigator;
import profiles2.ProfileSettingsViewModel;
import app.core.FeatureFlags;

public final class ProfileSettingsInjector {
  public static void setFeatureFlagManager(ProfileSettingsActivity target,
      FeatureFlags featureFlagManager) {
    target.featureFlagManager = featureFlagManager;
  }

  public static void setAppNavigator(ProfileSettingsActivity target,
      IntentNavigator appNavigator) {
    // As in the other profile injectors, the navigator argument is stored in mBankingAppNavigator.
    target.mBankingAppNavigator = appNavigator;
  }

  public static void setViewModelFactory(ProfileSettingsActivity target,
      ViewModelFactory<ProfileSettingsViewModel> viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
