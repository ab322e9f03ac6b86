package mfa.fragment;

import auth.lockout.AuthChallengeExtendedPresenter;
import mfa.PushNotificationFragment;

/**
 * Sets the @Inject view model of the push notification help screen (declared on
 * mfa.PushNotificationFragment).
 */
public final class StatusSectionBinding {
  private StatusSectionBinding() {}

  public static void injectPresenter(PushNotificationFragment instance,
      AuthChallengeExtendedPresenter presenter) {
    instance.viewModel = presenter;
  }
}
