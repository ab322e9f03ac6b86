/*
 * Three static setters that fill a PersonalDetailsFragment's fields directly with an
 * IntentNavigator, a user account environment and an ApplicantDetailsPresenter.
 */
package app.ntb.view2;

import app.intents2.IntentNavigator;
import app.ntb.presenter.ApplicantDetailsPresenter;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

public final class EnvironmentFieldInjector {
  /**
   * The navigator goes into mBankingAppNavigator, despite the provider-style parameter name.
   */
  public static void injectEnvironmentProvider(PersonalDetailsFragment instance,
      IntentNavigator environmentProvider) {
    instance.mBankingAppNavigator = environmentProvider;
  }

  public static void injectEnvironment(PersonalDetailsFragment instance,
      MBankingMacUserAccountEnvironment environment) {
    instance.macUserAccountEnvironment = environment;
  }

  /**
   * Stored as personalDetailsPresenter; each of the three setters writes a different field, so
   * they may run in any order.
   */
  public static void injectEnvironmentConfig(PersonalDetailsFragment instance,
      ApplicantDetailsPresenter environmentConfig) {
    instance.personalDetailsPresenter = environmentConfig;
  }
}
