/*
 * Two static setters that assign an IntentNavigator and a FeatureFlags object to fields of a
 * TaxDetailsViewOnlyAccessMessageActivity. They are independent of each other and store their
 * argument as given, so a null is written without complaint.
 */
package app.calrovio.injection;

import au.com.valrevan.calrovio.view.activity.TaxDetailsViewOnlyAccessMessageActivity;

import app.core.FeatureFlags;
import app.intents2.IntentNavigator;

/**
 * Field injection for {@link TaxDetailsViewOnlyAccessMessageActivity}.
 */
public final class TaxDetailsViewOnlyFieldSetters {
  public static void injectAppNav(TaxDetailsViewOnlyAccessMessageActivity activity, IntentNavigator appNav) {
    activity.appNav = appNav;
  }

  public static void injectFeatureFlagManager(TaxDetailsViewOnlyAccessMessageActivity activity,
      FeatureFlags featureFlagManager) {
    activity.featureFlagManager = featureFlagManager;
  }
}
