/*
 * Writes three dependencies straight into public fields of a WelcomeActivity: an IntentNavigator,
 * the MBankingMacUserAccountEnvironment and a LandingPresenter. Each static method sets one field
 * and returns nothing, so the methods can run in any order, and a field keeps its earlier value
 * until its method is called.
 */
package app.activity.inject;

import app.intents2.IntentNavigator;

import au.com.valrevan.launch.view.activity.WelcomeActivity;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import launch.presenter.LandingPresenter;

public final class WelcomeActivityInjector {
  public static void injectMBankingAppNavigator(WelcomeActivity instance, IntentNavigator mBankingAppNavigator) {
    instance.mBankingAppNavigator = mBankingAppNavigator;
  }

  public static void injectMacUserAccountEnvironment(WelcomeActivity instance,
      MBankingMacUserAccountEnvironment macUserAccountEnvironment) {
    instance.macUserAccountEnvironment = macUserAccountEnvironment;
  }

  /**
   * The field is named welcomePresenter but is typed and filled as a LandingPresenter.
   */
  public static void injectWelcomePresenter(WelcomeActivity instance, LandingPresenter welcomePresenter) {
    instance.welcomePresenter = welcomePresenter;
  }
}
