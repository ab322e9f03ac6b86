/*
 * Static setters that fill three fields of an AccountInfoActivity, each with a single assignment,
 * so the call order does not matter.
 */
package app.account.inject;

import au.com.valrevan.accountv2.view.activity.AccountInfoActivity;

import accountdetails.AccountDetailsPresenterBase;

import app.core.FeatureFlags;

import app.intents2.IntentNavigator;

public final class AccountInfoInjector {

    public static void injectAccountInfoModel(AccountInfoActivity instance, AccountDetailsPresenterBase accountDetailsPresenterBase) {
        instance.accountInfoPresenter = accountDetailsPresenterBase;
    }

    public static void injectHelper(AccountInfoActivity instance, FeatureFlags featureFlagManager) {
        instance.featureFlagManager = featureFlagManager;
    }

    /**
     * Sets the mBankingAppNavigator field; the presenter field is filled by
     * injectAccountInfoModel.
     */
    public static void injectPresenter(AccountInfoActivity instance, IntentNavigator mBankingAppNavigator) {
        instance.mBankingAppNavigator = mBankingAppNavigator;
    }
}
