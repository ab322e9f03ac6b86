/*
 * Static setters, one per dependency, each writing a single OnBoardingForChannelActivityV2 field
 * by plain assignment. Setters are independent, so any order works and a later call overwrites an
 * earlier one.
 */
package app.injectors;

import au.com.valrevan.banking.login.view.activity.OnBoardingForChannelActivityV2;
import au.com.valrevan.lottie.model.LottieHelper;

import app.core.FeatureFlags;

import app.intents.ActivityIntentFactory;

import app.account.MacUserAccountRepository;

import app.intents2.IntentNavigator;

import app.login.onboarding.PinSetupPresenter;

public final class OnBoardingChannelActivityInjector {
  /**
   * FeatureFlags is stored in featureFlagManager, not in a presenter field.
   */
  public static void setPresenter(OnBoardingForChannelActivityV2 instance, FeatureFlags o) {
    instance.featureFlagManager = o;
  }

  public static void setLottieHelper(OnBoardingForChannelActivityV2 instance, LottieHelper o) {
    instance.lottieHelper = o;
  }

  public static void setSession(OnBoardingForChannelActivityV2 instance, IntentNavigator o) {
    instance.mBankingAppNavigator = o;
  }

  public static void setRepository(OnBoardingForChannelActivityV2 instance, MacUserAccountRepository o) {
    // The repository is kept in profileDataProvider.
    instance.profileDataProvider = o;
  }

  public static void setAnalytics(OnBoardingForChannelActivityV2 instance, ActivityIntentFactory o) {
    // An ActivityIntentFactory, not an analytics service, is written into analyticsTracker.
    instance.analyticsTracker = o;
  }

  public static void setFlowPresenter(OnBoardingForChannelActivityV2 instance, PinSetupPresenter o) {
    // On this activity, onBoardingPresenter holds a PinSetupPresenter rather than an
    // OnBoardingPresenter.
    instance.onBoardingPresenter = o;
  }
}
