/*
 * Writes a factory and a navigator straight into ProfilesToAddFragment's fields. The setters are
 * independent, and each overwrites any earlier value.
 */
package profiles;

import app.biometric2.ViewModelFactory;
import app.intents2.IntentNavigator;
import profiles2.ProfilesToAddViewModel;

/**
 * Sets the injected fields of {@link ProfilesToAddFragment}, as ProfileComponent calls it.
 */
public final class ProfilesToAddInjector {
  public static void setViewModelFactory(ProfilesToAddFragment target,
      ViewModelFactory<ProfilesToAddViewModel> viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }

  public static void setAppNavigator(ProfilesToAddFragment target,
      IntentNavigator appNavigator) {
    // The navigator is stored in the field named mBankingAppNavigator.
    target.mBankingAppNavigator = appNavigator;
  }
}
