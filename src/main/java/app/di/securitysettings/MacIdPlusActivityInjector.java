/*
 * Static setters for MacIdPlusActivity: one stores FeatureFlags, the other a ViewModelFactory
 * typed on MacIdPlusViewModel. Each call overwrites its own field and nothing else.
 */
package app.di.securitysettings;

import app.di.presenter.MacIdPlusViewModel;

import app.util3.ViewModelFactory;

import au.com.valrevan.banking.securitysettings.view.activity.MacIdPlusActivity;

import app.core.FeatureFlags;

public final class MacIdPlusActivityInjector {
  public static void injectFeatureFlagManager(MacIdPlusActivity instance, FeatureFlags preferredFlagManager) {
    instance.featureFlagManager = preferredFlagManager;
  }

  public static void injectViewModelFactory(MacIdPlusActivity instance,
      ViewModelFactory<MacIdPlusViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
