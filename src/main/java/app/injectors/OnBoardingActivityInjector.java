/*
 * Static setters, one per dependency, each assigning a single OnBoardingActivityV2 field by direct
 * reference. No setter reads state or checks its argument, so call order is free and a repeated
 * call replaces the earlier value.
 */
package app.injectors;

import au.com.valrevan.banking.login.presenter.OnBoardingPresenter;
import au.com.valrevan.banking.login.view.activity.OnBoardingActivityV2;
import au.com.valrevan.lottie.model.LottieHelper;

import app.core.FeatureFlags;

import app.intents.ActivityIntentFactory;

import app.account.MacUserAccountRepository;

import app.intents2.IntentNavigator;

public final class OnBoardingActivityInjector {
  /**
   * The FeatureFlags argument goes into featureFlagManager; no presenter is touched here.
   */
  public static void setPresenter(OnBoardingActivityV2 instance, FeatureFlags o) {
    instance.featureFlagManager = o;
  }

  public static void setLottieHelper(OnBoardingActivityV2 instance, LottieHelper o) {
    instance.lottieHelper = o;
  }

  /**
   * The navigator is stored in mBankingAppNavigator.
   */
  public static void setSession(OnBoardingActivityV2 instance, IntentNavigator o) {
    instance.mBankingAppNavigator = o;
  }

  public static void setRepository(OnBoardingActivityV2 instance, MacUserAccountRepository o) {
    instance.macUserAccountRepository = o;
  }

  /**
   * The ActivityIntentFactory lands in activityIntentFactory; no analytics object is involved.
   */
  public static void setAnalytics(OnBoardingActivityV2 instance, ActivityIntentFactory o) {
    instance.activityIntentFactory = o;
  }

  /**
   * Sets the onBoardingPresenter field, which holds an OnBoardingPresenter for this activity type.
   */
  public static void setFlowPresenter(OnBoardingActivityV2 instance, OnBoardingPresenter o) {
    instance.onBoardingPresenter = o;
  }
}
