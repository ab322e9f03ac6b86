/*
 * Static setters that write a LottieHelper and an eligibility-check view model factory straight
 * into package-visible fields of a BusinessEligibilityCheckFragment.
 */
package app.address;

import app.util3.ViewModelFactory;
import au.com.valrevan.banking.selralor.viewmodel.BosV2BusinessEligibilityCheckViewModel;
import au.com.valrevan.lottie.model.LottieHelper;

public final class BosEligibilityInjector {
  public static void injectLottieHelper(BusinessEligibilityCheckFragment instance,
      LottieHelper lottieHelper) {
    instance.lottieHelper = lottieHelper;
  }

  /**
   * The factory is stored in the fragment's viewModelFactory field.
   */
  public static void injectBosEligibilityProvider(BusinessEligibilityCheckFragment instance,
      ViewModelFactory<BosV2BusinessEligibilityCheckViewModel> bosEligibilityProvider) {
    instance.viewModelFactory = bosEligibilityProvider;
  }
}
