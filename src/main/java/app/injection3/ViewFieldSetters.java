/*
 * Two static setters that assign feature flags and an UpdateReviewViewModel factory to fields of a
 * ScheduledPaymentReviewFragment. They are independent, and each stores its argument without
 * checking it.
 */
package app.injection3;

import app.core.FeatureFlags;
import app.scheduledpayment.UpdateReviewViewModel;
import app.util3.ViewModelFactory;

/**
 * Field injection for {@link ScheduledPaymentReviewFragment}.
 */
public final class ViewFieldSetters {
  public static void injectFeatureFlagManager(ScheduledPaymentReviewFragment instance, FeatureFlags featureFlagManager) {
    instance.featureFlagManager = featureFlagManager;
  }

  public static void injectViewModelFactory(ScheduledPaymentReviewFragment instance,
      ViewModelFactory<UpdateReviewViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
