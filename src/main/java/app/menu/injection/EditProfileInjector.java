/*
 * Fills the edit profile activity's navigator and view model factory fields through two static
 * setters that do nothing but assign the given value.
 */
package app.menu.injection;

import au.com.valrevan.calterex.activity.EditProfileActivity;

import app.biometric2.ViewModelFactory;
import app.intents2.IntentNavigator;
import profiles2.EditProfileViewModel;

public final class EditProfileInjector {
  public static void setMbankingAppNavigator(EditProfileActivity target,
      IntentNavigator mbankingAppNavigator) {
    target.mbankingAppNavigator = mbankingAppNavigator;
  }

  public static void setViewModelFactory(EditProfileActivity target,
      ViewModelFactory<EditProfileViewModel> viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
