/*
 * Static setters that write the presenter, the navigator and the feature flags straight into a
 * GenerateReportActivity's fields; injectStringProvider stores the navigator it receives. No
 * argument is checked, so a null passed in is stored as it is.
 */
package app.dashboard.listener;

import app.accounts.presenter.FormPresenter;
import app.core.FeatureFlags;
import app.intents2.IntentNavigator;

import au.com.valrevan.reports.view.activity.GenerateReportActivity;

/**
 * Field setters of GenerateReportActivity, which GenerateReportComponent calls.
 */
public final class FormInjector {
  public static void inject(GenerateReportActivity instance, FormPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectStringProvider(GenerateReportActivity instance, IntentNavigator navigator) {
    instance.mBankingAppNavigator = navigator;
  }

  public static void injectFeatureFlags(GenerateReportActivity instance, FeatureFlags featureFlags) {
    instance.featureFlagManager = featureFlags;
  }
}
