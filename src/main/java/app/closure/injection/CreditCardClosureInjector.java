/*
 * Static setters that write a navigator, feature flags and a close presenter straight into fields
 * of the credit card closure activity, so an injection component can fill them after the activity
 * exists.
 */
package app.closure.injection;

import au.com.valrevan.creditcardaccountclosure.view.activity.CreditCardAccountClosureActivity;

import app.creditcard.closure.BaseCreditCardClosePresenter;
import app.intents2.IntentNavigator;
import app.core.FeatureFlags;

public final class CreditCardClosureInjector {
  public static void setAppNavigator(CreditCardAccountClosureActivity target,
      IntentNavigator appNavigator) {
    // The appNavigator argument is stored in the field named appNav.
    target.appNav = appNavigator;
  }

  public static void setFeatureFlags(CreditCardAccountClosureActivity target,
      FeatureFlags featureFlags) {
    target.features = featureFlags;
  }

  public static void setPresenter(CreditCardAccountClosureActivity target,
      BaseCreditCardClosePresenter presenter) {
    target.presenter = presenter;
  }
}
