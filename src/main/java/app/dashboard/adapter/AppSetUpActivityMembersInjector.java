/*
 * Static helpers write dependencies straight into fields of an AppSetUpActivity instance, one
 * field per method. The methods keep no state, need no particular call order, and each one
 * overwrites whatever the field held before. AppSetUpActivity is in another package, so these
 * fields must be public for the assignments to compile.
 */
package app.dashboard.adapter;

import app.setup2.SetUpPresenter;

import au.com.valrevan.appsetup.view.activity.AppSetUpActivity;
import au.com.valrevan.lottie.model.LottieHelper;

import app.core.FeatureFlags;

import app.intents2.IntentNavigator;

public final class AppSetUpActivityMembersInjector {
  public static void injectFeatureFlagManager(AppSetUpActivity instance, FeatureFlags featureFlagManager) {
    instance.featureFlagManager = featureFlagManager;
  }

  public static void injectLottieHelper(AppSetUpActivity instance, LottieHelper lottieHelper) {
    instance.lottieHelper = lottieHelper;
  }

  public static void injectBankingAppNavigator(AppSetUpActivity instance, IntentNavigator bankingAppNavigator) {
    instance.mBankingAppNavigator = bankingAppNavigator;
  }

  public static void injectPresenter(AppSetUpActivity instance, SetUpPresenter presenter) {
    instance.presenter = presenter;
  }
}
