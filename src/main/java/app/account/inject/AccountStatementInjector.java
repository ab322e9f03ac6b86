/*
 * Static setters that fill the presenter, feature flags and navigator fields of an
 * AccountStatementActivity, with one assignment each and no required order between them.
 */
package app.account.inject;

import au.com.valrevan.accountv2.view.activity.AccountStatementActivity;

import accountdetails.StatementPresenter;

import app.core.FeatureFlags;

import app.intents2.IntentNavigator;

public final class AccountStatementInjector {

    public static void injectStatementModel(AccountStatementActivity instance, StatementPresenter statementPresenter) {
        instance.accountStatementsPresenter = statementPresenter;
    }

    public static void injectHelper(AccountStatementActivity instance, FeatureFlags featureFlagManager) {
        instance.featureFlagManager = featureFlagManager;
    }

    /**
     * Writes the navigator into mBankingAppNavigator; the StatementPresenter goes in through
     * injectStatementModel.
     */
    public static void injectPresenter(AccountStatementActivity instance, IntentNavigator bankingAppNavigator) {
        instance.mBankingAppNavigator = bankingAppNavigator;
    }
}
