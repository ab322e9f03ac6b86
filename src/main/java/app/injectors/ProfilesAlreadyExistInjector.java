/*
 * Stores a ViewModelFactory typed for ProfilesAlreadyExistViewModel in the viewModelFactory field
 * of a ProfilesAlreadyExistActivity, keeping the reference as passed.
 */
package app.injectors;

import au.com.valrevan.banking.login.view.activity.ProfilesAlreadyExistActivity;

import editprofile.viewmodel.ProfilesAlreadyExistViewModel;

import app.biometric2.ViewModelFactory;

public final class ProfilesAlreadyExistInjector {
  public static void setViewModel(ProfilesAlreadyExistActivity instance,
      ViewModelFactory<ProfilesAlreadyExistViewModel> o) {
    instance.viewModelFactory = o;
  }
}
