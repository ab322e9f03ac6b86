/*
 * Stores a ViewModelFactory typed for MacAccountsViewModel in the viewModelFactory field of an
 * AppResetKeySigningErrorActivity, keeping the reference exactly as given.
 */
package app.injectors;

import au.com.valrevan.banking.login.view.activity.AppResetKeySigningErrorActivity;

import editprofile.viewmodel.MacAccountsViewModel;

import app.biometric2.ViewModelFactory;

public final class AppResetKeySigningErrorInjector {
  public static void setViewModel(AppResetKeySigningErrorActivity instance, ViewModelFactory<MacAccountsViewModel> o) {
    instance.viewModelFactory = o;
  }
}
