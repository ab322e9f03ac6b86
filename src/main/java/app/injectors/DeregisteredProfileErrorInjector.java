/*
 * Static setters that each write one dependency into a DeregisteredProfileErrorActivity field: an
 * IntentNavigator and a MacAccountUnlinkViewModel factory. Each setter touches only its own field,
 * so they may be called in any order.
 */
package app.injectors;

import au.com.valrevan.banking.login.view.activity.DeregisteredProfileErrorActivity;

import editprofile.viewmodel.MacAccountUnlinkViewModel;

import app.intents2.IntentNavigator;

import app.biometric2.ViewModelFactory;

public final class DeregisteredProfileErrorInjector {
  /**
   * The IntentNavigator is written to the mbankingAppNavigator field; no other session state is
   * set.
   */
  public static void setSession(DeregisteredProfileErrorActivity instance, IntentNavigator o) {
    instance.mbankingAppNavigator = o;
  }

  public static void setViewModel(DeregisteredProfileErrorActivity instance,
      ViewModelFactory<MacAccountUnlinkViewModel> o) {
    instance.viewModelFactory = o;
  }
}
