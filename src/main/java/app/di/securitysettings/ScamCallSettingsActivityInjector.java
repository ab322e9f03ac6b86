/*
 * Writes a ViewModelFactory2 typed on ScamPhoneCallViewModel into the viewModelFactory field of
 * ScamCallSettingsActivity, replacing any earlier value.
 */
package app.di.securitysettings;

import app.di.presenter.ScamPhoneCallViewModel;

import app.util3.ViewModelFactory2;

import au.com.valrevan.banking.securitysettings.view.activity.ScamCallSettingsActivity;

public final class ScamCallSettingsActivityInjector {
  public static void injectViewModelFactory(ScamCallSettingsActivity instance,
      ViewModelFactory2<ScamPhoneCallViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
