package mfa.fragment;

import auth.lockout.MfaMethodPresenterBase;

/**
 * Sets the @Inject presenter of the switch-method screen (declared on BaseSwitchMethodFragment).
 */
public final class NotEligibleError {
  private NotEligibleError() {}

  public static void injectPresenter(BaseSwitchMethodFragment instance,
      MfaMethodPresenterBase presenter) {
    instance.presenter = presenter;
  }
}
