/*
 * Static setters for a TermDepositChangeDetailsMessageActivity: injectPresenter stores an
 * IntentNavigator in appNav and injectHelper stores FeatureFlags in features, each with one plain
 * assignment.
 */
package app.account.inject;

import au.com.valrevan.accountv2.view.activity.TermDepositChangeDetailsMessageActivity;

import app.core.FeatureFlags;

import app.intents2.IntentNavigator;

public final class TermDepositChangeDetailsInjector {

    public static void injectPresenter(TermDepositChangeDetailsMessageActivity instance, IntentNavigator bankingAppNavigator) {
        instance.appNav = bankingAppNavigator;
    }

    public static void injectHelper(TermDepositChangeDetailsMessageActivity instance, FeatureFlags featureFlagManager) {
        instance.features = featureFlagManager;
    }
}
