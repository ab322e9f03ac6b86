/*
 * Static setters that write the presenter, the navigator and the feature flags straight into a
 * SelectReportTypeActivity's fields; injectStringProvider stores the navigator it receives. No
 * argument is checked, so a null passed in is stored as it is, and the class has no state of its
 * own.
 */
package app.dashboard.listener;

import app.accounts.presenter.ReportSelectionPresenter;
import app.core.FeatureFlags;
import app.intents2.IntentNavigator;

import au.com.valrevan.reports.view.activity.SelectReportTypeActivity;

/**
 * Field setters of SelectReportTypeActivity, which SelectReportTypeComponent calls.
 */
public final class ReportSelectionInjector {
  public static void inject(SelectReportTypeActivity instance, ReportSelectionPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectStringProvider(SelectReportTypeActivity instance, IntentNavigator navigator) {
    instance.mBankingAppNavigator = navigator;
  }

  public static void injectFeatureFlags(SelectReportTypeActivity instance, FeatureFlags featureFlags) {
    instance.featureFlagManager = featureFlags;
  }
}
