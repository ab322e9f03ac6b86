/*
 * Field setters for NtbOnBoardingActivity covering the navigator, feature flags, Lottie helper and
 * presenter, each written straight to its field without checks.
 */
package au.com.valrevan.banking.ntb.view.activity;

import app.ntb.presenter.LoginPresenter;

import au.com.valrevan.lottie.model.LottieHelper;

import app.intents2.IntentNavigator;

import app.core.FeatureFlags;

public final class NtbOnBoardingActivityMembersInjector {
    public static void injectBankingAppNavigator(NtbOnBoardingActivity instance, IntentNavigator bankingAppNavigator) {
        instance.bankingAppNavigator = bankingAppNavigator;
    }

    public static void injectFeatureFlagManager(NtbOnBoardingActivity instance, FeatureFlags featureFlagManager) {
        instance.featureFlagManager = featureFlagManager;
    }

    public static void injectLottieHelper(NtbOnBoardingActivity instance, LottieHelper lottieHelper) {
        instance.lottieHelper = lottieHelper;
    }

    /**
     * The field is named ntbOnBoardingPresenter but is typed LoginPresenter, so code reading it
     * gets the login presenter type.
     */
    public static void injectNtbOnBoardingPresenter(NtbOnBoardingActivity instance, LoginPresenter ntbOnBoardingPresenter) {
        instance.ntbOnBoardingPresenter = ntbOnBoardingPresenter;
    }
}
