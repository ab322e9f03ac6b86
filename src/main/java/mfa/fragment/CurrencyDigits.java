package mfa.fragment;

import auth.lockout.AuthChallengeExtendedPresenter;

/**
 * Sets the @Inject presenter of the SMS challenge options screen (declared on
 * MfaSmsChallengeFragment).
 */
public final class CurrencyDigits {
  private CurrencyDigits() {}

  public static void injectPresenter(MfaSmsChallengeFragment instance,
      AuthChallengeExtendedPresenter presenter) {
    instance.presenter = presenter;
  }
}
