/*
 * Sets three fields of a WealthAccountDetailsActivity, one per static method. Each is a plain
 * assignment that replaces any earlier value, and the methods share no state and need no set
 * order.
 */
package app.wealth.injection;

import app.core.FeatureFlags;

import app.intents2.IntentNavigator;

import app.wealth.presenter.WealthMoreOptionsPresenter;

import au.com.valrevan.banking.wealth.view.activity.WealthAccountDetailsActivity;

public final class WealthAccountDetailsInjector {
    public static void injectFeatureFlags(WealthAccountDetailsActivity wealthAccountDetailsActivity, FeatureFlags featureFlags) {
        wealthAccountDetailsActivity.featureFlagManager = featureFlags;
    }

    /**
     * The IntentNavigator goes into the activity's mBankingAppNavigator field.
     */
    public static void injectDetailsHelper(WealthAccountDetailsActivity wealthAccountDetailsActivity, IntentNavigator intentNavigator) {
        wealthAccountDetailsActivity.mBankingAppNavigator = intentNavigator;
    }

    public static void injectPresenter(WealthAccountDetailsActivity wealthAccountDetailsActivity, WealthMoreOptionsPresenter wealthAccountDetailsPresenter) {
        wealthAccountDetailsActivity.mWealthAccountDetailsPresenter = wealthAccountDetailsPresenter;
    }
}
