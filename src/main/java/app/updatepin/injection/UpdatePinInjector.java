/*
 * Static helpers that assign a FeatureFlags and an IntentNavigator directly into an
 * UpdatePinErrorActivity's fields, one field per method.
 */
package app.updatepin.injection;

import au.com.valrevan.cards.updatepin.UpdatePinErrorActivity;

import app.core.FeatureFlags;
import app.intents2.IntentNavigator;

public final class UpdatePinInjector {
  public static void injectFeatureFlagManager(UpdatePinErrorActivity instance, FeatureFlags member) {
    instance.featureFlagManager = member;
  }

  public static void injectBankingAppNavigator(UpdatePinErrorActivity instance, IntentNavigator member) {
    instance.mBankingAppNavigator = member;
  }
}
