package mfa.fragment;

import app.util3.SavedStateFactory;

/**
 * Sets the @Inject view model factory of the no-authenticator error screen (declared on
 * MfaChallengeNoAuthenticatorErrorFragment).
 */
public final class MfaActionFragmentInjector {
  private MfaActionFragmentInjector() {}

  public static void injectViewModelFactory(MfaChallengeNoAuthenticatorErrorFragment instance,
      SavedStateFactory.Factory<?> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
