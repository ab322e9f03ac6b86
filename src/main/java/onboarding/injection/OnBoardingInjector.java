/*
 * Assigns OnBoardingActivity's feature-flag, Lottie helper and presenter fields, one static method
 * per field, each a direct assignment with no checks.
 */
package onboarding.injection;

import au.com.valrevan.lottie.model.LottieHelper;
import au.com.valrevan.onboarding.view.activity.OnBoardingActivity;
import app.core.FeatureFlags;
import app.pinsetup.PinPresenter;

/**
 * <p>
 * This class is used for injecting fields
 * </p>
 */
public final class OnBoardingInjector {

    public static void injectSessionService(OnBoardingActivity instance, FeatureFlags featureFlagManager) {
        instance.featureFlagManager = featureFlagManager;
    }

    public static void injectLottieHelper(OnBoardingActivity instance, LottieHelper lottieHelper) {
        instance.lottieHelper = lottieHelper;
    }

    /**
     * The PinPresenter is stored in the activity's onBoardingPresenter field.
     */
    public static void injectFlowController(OnBoardingActivity instance, PinPresenter presenter) {
        instance.onBoardingPresenter = presenter;
    }
}
