package mfa.fragment;

import auth.lockout.ConfirmationPresenterBase;

/**
 * Sets the @Inject field of the MFA questions screen (declared on MfaChallengeQuestionFragment).
 */
public final class MfaQuestionsFragmentInjector {
  private MfaQuestionsFragmentInjector() {}

  public static void injectPresenter(MfaChallengeQuestionFragment instance,
      ConfirmationPresenterBase presenter) {
    instance.presenter = presenter;
  }
}
