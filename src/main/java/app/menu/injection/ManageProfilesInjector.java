/*
 * Sets the manage profiles activity's navigator and its saved-state view model factory fields.
 */
package app.menu.injection;

import au.com.valrevan.calterex.activity.ManageProfilesActivity;

import app.intents2.IntentNavigator;
import app.util3.SavedStateFactory;

public final class ManageProfilesInjector {
  public static void setAppNavigator(ManageProfilesActivity target,
      IntentNavigator appNavigator) {
    // The parameter is called appNavigator, but it lands in the field mBankingAppNavigator.
    target.mBankingAppNavigator = appNavigator;
  }

  public static void setViewModelFactory(ManageProfilesActivity target,
      SavedStateFactory.Factory<Object> viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
