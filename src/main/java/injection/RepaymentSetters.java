package injection;

import analytics2.Analytics;

import au.com.valrevan.creditcard.repayment.RepaymentTileFragment;

import app.creditcard.repayment.CreditCardRepaymentViewModel;

import app.util3.ViewModelFactory;

import app.core.FeatureFlags;

public final class RepaymentSetters {
  /**
   * Writes straight to the field, so null is stored as given and a second call replaces the first
   * value.
   */
  public static void injectAnalytics(RepaymentTileFragment instance, Analytics session) {
    instance.analytics = session;
  }

  public static void injectFeatureFlags(RepaymentTileFragment instance, FeatureFlags api) {
    instance.featureFlagManager = api;
  }

  /**
   * The parameter is typed to CreditCardRepaymentViewModel, so a factory for another view model
   * type will not compile.
   */
  public static void injectViewModelFactory(RepaymentTileFragment instance,
      ViewModelFactory<CreditCardRepaymentViewModel> breakdown) {
    instance.viewModelFactory = breakdown;
  }
}
