/*
 * Writes the app.biometric2 view model factory for the add-existing-profiles screen into the
 * activity's field, replacing any earlier value.
 */
package app.menu.injection;

import au.com.valrevan.calterex.activity.AddExistingProfilesActivity;

import app.biometric2.ViewModelFactory;
import profiles2.AddExistingProfilesViewModel;

public final class AddExistingProfilesInjector {
  public static void setDependency(AddExistingProfilesActivity target,
      ViewModelFactory<AddExistingProfilesViewModel> viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
