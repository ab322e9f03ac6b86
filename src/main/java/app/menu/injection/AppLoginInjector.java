/*
 * Three static setters, one per field, that an injection component calls to fill the login and PIN
 * activity with a navigator, the account environment and its view model factory.
 */
package app.menu.injection;

import au.com.valrevan.calterex.activity.AppLoginAndPinActivity;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import app.biometric2.ViewModelFactory;
import app.intents2.IntentNavigator;
import profiles2.AppLoginAndPinViewModel;

public final class AppLoginInjector {
  public static void setMBankingAppNavigator(AppLoginAndPinActivity target,
      IntentNavigator mBankingAppNavigator) {
    target.mBankingAppNavigator = mBankingAppNavigator;
  }

  public static void setMacUserAccountEnvironment(AppLoginAndPinActivity target,
      MBankingMacUserAccountEnvironment macUserAccountEnvironment) {
    // Each setter only assigns; nothing here checks for null or for the activity's lifecycle
    // state.
    target.macUserAccountEnvironment = macUserAccountEnvironment;
  }

  public static void setViewModelFactory(AppLoginAndPinActivity target,
      ViewModelFactory<AppLoginAndPinViewModel> viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
