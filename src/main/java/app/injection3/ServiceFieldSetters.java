/*
 * Three static setters that write analytics, feature flags and an UpdateAcknowledgementViewModel
 * factory into fields of a ScheduledPaymentSuccessFragment. Each assignment stands alone, so the
 * calls may run in any order, and no argument is validated, so a null overwrites the field.
 */
package app.injection3;

import analytics2.Analytics;
import app.core.FeatureFlags;
import app.scheduledpayment.UpdateAcknowledgementViewModel;
import app.util3.ViewModelFactory;

/**
 * Field injection for {@link ScheduledPaymentSuccessFragment}.
 */
public final class ServiceFieldSetters {
  public static void injectAnalytics(ScheduledPaymentSuccessFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectFeatureFlagManager(ScheduledPaymentSuccessFragment instance, FeatureFlags featureFlagManager) {
    instance.featureFlagManager = featureFlagManager;
  }

  public static void injectViewModelFactory(ScheduledPaymentSuccessFragment instance,
      ViewModelFactory<UpdateAcknowledgementViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
