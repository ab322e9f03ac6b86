package mfa.fragment;

import auth.lockout.AuthChallengePresenter;

/**
 * Sets the @Inject presenter of the push challenge options screen (declared on
 * MfaPushChallengeOptionsFragment).
 */
public final class GenericErrorContent {
  private GenericErrorContent() {}

  public static void injectPresenter(MfaPushChallengeOptionsFragment instance,
      AuthChallengePresenter presenter) {
    instance.presenter = presenter;
  }
}
