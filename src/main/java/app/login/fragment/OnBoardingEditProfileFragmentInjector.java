package app.login.fragment;

import analytics2.Analytics;
import app.biometric2.ViewModelFactory;
import editprofile.viewmodel.OnBoardingEditProfileViewModel;

/**
 * Static setters that fill OnBoardingEditProfileFragment's injected fields. A null argument is
 * stored as given.
 */
public final class OnBoardingEditProfileFragmentInjector {
  public static void setViewModelFactory(OnBoardingEditProfileFragment instance,
      ViewModelFactory<OnBoardingEditProfileViewModel> o) {
    instance.viewModelFactory = o;
  }

  public static void setAnalytics(OnBoardingEditProfileFragment instance, Analytics o) {
    instance.analytics = o;
  }
}
