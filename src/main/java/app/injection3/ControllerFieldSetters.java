/*
 * Three static setters that assign analytics, feature flags and a ScheduledPaymentViewModel
 * factory to fields of a ScheduledPaymentDetailsFragment. Each writes one field directly and
 * performs no checks, so the calls are order-independent and a null argument is stored as is.
 */
package app.injection3;

import analytics2.Analytics;
import app.core.FeatureFlags;
import app.scheduledpayment.ScheduledPaymentViewModel;
import app.util3.ViewModelFactory;

/**
 * Field injection for {@link ScheduledPaymentDetailsFragment}.
 */
public final class ControllerFieldSetters {
  public static void injectAnalytics(ScheduledPaymentDetailsFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectFeatureFlagManager(ScheduledPaymentDetailsFragment instance, FeatureFlags featureFlagManager) {
    instance.featureFlagManager = featureFlagManager;
  }

  public static void injectViewModelFactory(ScheduledPaymentDetailsFragment instance,
      ViewModelFactory<ScheduledPaymentViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
