package mfa.fragment;

import app.session.AppEnvironment;
import auth.lockout.SmsCodePresenterBase;

/**
 * Sets the two @Inject fields that EnterSmsCodeBaseFragment declares for the SMS code screen.
 */
public final class SmsFragmentInjector {
  private SmsFragmentInjector() {}

  public static void injectPresenter(EnterSmsCodeBaseFragment instance,
      SmsCodePresenterBase presenter) {
    instance.mEnterSmsCodePresenter = presenter;
  }

  public static void injectAppEnvironment(EnterSmsCodeBaseFragment instance,
      AppEnvironment environment) {
    instance.environment = environment;
  }
}
