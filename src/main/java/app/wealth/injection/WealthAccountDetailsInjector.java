package app.wealth.injection;

import app.core.FeatureFlags;

import app.intents2.IntentNavigator;

import app.wealth.presenter.WealthMoreOptionsPresenter;

import au.com.valrevan.banking.wealth.view.activity.WealthAccountDetailsActivity;

/**
 * Each method overwrites one activity field, and none checks for null.
 */
public final class WealthAccountDetailsInjector {
    /**
     * The suffixes do not follow the fields: T0 sets featureFlagManager, U0 sets
     * bankingAppNavigator and S0 sets the presenter.
     */
    public static void injectT0(WealthAccountDetailsActivity wealthAccountDetailsActivity, FeatureFlags featureFlags) {
        wealthAccountDetailsActivity.featureFlagManager = featureFlags;
    }

    public static void injectU0(WealthAccountDetailsActivity wealthAccountDetailsActivity, IntentNavigator intentNavigator) {
        wealthAccountDetailsActivity.bankingAppNavigator = intentNavigator;
    }

    public static void injectS0(WealthAccountDetailsActivity wealthAccountDetailsActivity, WealthMoreOptionsPresenter wealthAccountDetailsPresenter) {
        wealthAccountDetailsActivity.wealthAccountDetailsPresenter = wealthAccountDetailsPresenter;
    }
}
