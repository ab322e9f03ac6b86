/*
 * Assigns the select-profile view model factory to the activity's viewModelFactory field; the
 * activity lives in another package, so that field must be public.
 */
package app.menu.injection;

import au.com.valrevan.calterex.activity.AddExistingProfilesSelectProfileActivity;

import app.biometric2.ViewModelFactory;
import profiles2.AddExistingProfilesSelectProfileViewModel;

public final class AddExistingSelectInjector {
  public static void setDependency(AddExistingProfilesSelectProfileActivity target,
      ViewModelFactory<AddExistingProfilesSelectProfileViewModel> viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
