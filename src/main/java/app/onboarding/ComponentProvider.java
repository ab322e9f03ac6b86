/*
 * Supplies a PinValidator by asking the held OnboardingPresenterFactory for a PIN setup helper and
 * passing it through Preconditions.e. OnBoardingComponent calls the static provide directly, and
 * get delegates to it.
 */
package app.onboarding;

import eu.Factory;
import eu.Preconditions;
import app.core.PinValidator;

public final class ComponentProvider implements Factory<PinValidator> {
  private final OnboardingPresenterFactory onboardingPresenterFactory;

  private ComponentProvider(OnboardingPresenterFactory onboardingPresenterFactory) {
    this.onboardingPresenterFactory = onboardingPresenterFactory;
  }

  @Override
  public PinValidator get() {
    return provide(onboardingPresenterFactory);
  }

  public static PinValidator provide(OnboardingPresenterFactory onboardingPresenterFactory) {
    return Preconditions.e(onboardingPresenterFactory.createPinSetupHelper());
  }
}
