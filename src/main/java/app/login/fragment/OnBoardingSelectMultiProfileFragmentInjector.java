package app.login.fragment;

import analytics2.Analytics;
import app.biometric2.ViewModelFactory;
import editprofile.viewmodel.OnBoardingSelectMultiProfileViewModel;

/**
 * Static setters that fill OnBoardingSelectMultiProfileFragment's injected fields. A null argument
 * is stored as given.
 */
public final class OnBoardingSelectMultiProfileFragmentInjector {
  public static void setViewModelFactory(OnBoardingSelectMultiProfileFragment instance,
      ViewModelFactory<OnBoardingSelectMultiProfileViewModel> o) {
    instance.viewModelFactory = o;
  }

  public static void setAnalytics(OnBoardingSelectMultiProfileFragment instance, Analytics o) {
    instance.analytics = o;
  }
}
