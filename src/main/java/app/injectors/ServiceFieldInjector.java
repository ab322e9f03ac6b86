/*
 * Static setters that assign feature flags, a navigator, a user account repository and a login
 * presenter to fields of a BaseLoginActivity, one field per call, in any order.
 */
package app.injectors;

import au.com.valrevan.banking.login.view.activity.BaseLoginActivity;

import app.core.FeatureFlags;

import app.account.MacUserAccountRepository;

import app.intents2.IntentNavigator;

import app.login.onboarding.LoginWithMacPresenterBase;

public final class ServiceFieldInjector {
  public static void setPresenter(BaseLoginActivity instance, FeatureFlags o) {
    // The FeatureFlags value goes to featureFlagManager.
    instance.featureFlagManager = o;
  }

  public static void setSession(BaseLoginActivity instance, IntentNavigator o) {
    // The IntentNavigator is written to the analyticsTracker field.
    instance.analyticsTracker = o;
  }

  public static void setRepository(BaseLoginActivity instance, MacUserAccountRepository o) {
    instance.mBankingMacUserAccountRepository = o;
  }

  public static void setNavigator(BaseLoginActivity instance, LoginWithMacPresenterBase o) {
    // setNavigator stores the LoginWithMacPresenterBase in presenter.
    instance.presenter = o;
  }
}
