/*
 * Four static setters that fill the analytics, feature-flag, navigator and view-model-factory
 * fields of a ScheduledPaymentsFragment by direct assignment. Each call writes exactly one field
 * and reads nothing, so the order of calls does not matter, and none of them checks its argument
 * for null.
 */
package app.injection3;

import analytics2.Analytics;
import app.core.FeatureFlags;
import app.intents2.IntentNavigator;
import app.scheduledpayment.ScheduledPaymentsViewModel;
import app.util3.ViewModelFactory;

/**
 * Field injection for {@link ScheduledPaymentsFragment}.
 */
public final class ActivityFieldSetters {
  public static void injectAnalytics(ScheduledPaymentsFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectFeatureFlagManager(ScheduledPaymentsFragment instance, FeatureFlags featureFlagManager) {
    instance.featureFlagManager = featureFlagManager;
  }

  public static void injectBankingAppNavigator(ScheduledPaymentsFragment instance, IntentNavigator bankingAppNavigator) {
    instance.mBankingAppNavigator = bankingAppNavigator;
  }

  public static void injectViewModelFactory(ScheduledPaymentsFragment instance,
      ViewModelFactory<ScheduledPaymentsViewModel> viewModelFactory) {
    // The factory here is the generic ViewModelFactory bound to ScheduledPaymentsViewModel, not
    // the ViewModelFactory2 type used by the calrovio setters.
    instance.viewModelFactory = viewModelFactory;
  }
}
