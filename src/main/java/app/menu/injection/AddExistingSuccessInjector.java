/*
 * Assigns a ProfileSuccessViewModel factory to the success activity's viewModelFactory field,
 * overwriting whatever the field held before.
 */
package app.menu.injection;

import au.com.valrevan.calterex.activity.AddExistingProfilesSuccessActivity;

import app.biometric2.ViewModelFactory;
import profiles2.ProfileSuccessViewModel;

public final class AddExistingSuccessInjector {
  public static void setDependency(AddExistingProfilesSuccessActivity target,
      ViewModelFactory<ProfileSuccessViewModel> viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
