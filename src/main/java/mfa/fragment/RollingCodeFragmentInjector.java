package mfa.fragment;

import auth.lockout.RollChallengePresenterBase;

/**
 * Sets the @Inject presenter of the rolling-code screen (declared on MfaEnterRollingCodeFragment).
 */
public final class RollingCodeFragmentInjector {
  private RollingCodeFragmentInjector() {}

  public static void injectPresenter(MfaEnterRollingCodeFragment instance,
      RollChallengePresenterBase presenter) {
    instance.presenter = presenter;
  }
}
