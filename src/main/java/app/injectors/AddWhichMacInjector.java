/*
 * Assigns the given SavedStateFactory.Factory directly to the viewModelFactory field of an
 * AddWhichMacToAuthenticatorActivity, replacing any earlier value.
 */
package app.injectors;

import au.com.valrevan.banking.login.view.activity.AddWhichMacToAuthenticatorActivity;

import app.util3.SavedStateFactory;

public final class AddWhichMacInjector {
  public static void setViewModel(AddWhichMacToAuthenticatorActivity instance, SavedStateFactory.Factory<Object> o) {
    instance.viewModelFactory = o;
  }
}
