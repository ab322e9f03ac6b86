/*
 * Static setters that each write one collaborator into a field of an AccountDetailsActivity, so a
 * dependency component can fill the activity from outside. The class keeps no state, and each
 * method writes only its own field, so the calls can run in any order. The tooltip, onboarding,
 * navigator, flags and presenter setters differ only in the field they target.
 */
package app.account.inject;

import au.com.valrevan.accountv2.model.AccountDetailsOnBoardingHandler;
import au.com.valrevan.accountv2.model.AccountSearchTooltipModel;
import au.com.valrevan.accountv2.model.TransactionBalanceSettingTooltipModel;
import au.com.valrevan.accountv2.view.activity.AccountDetailsActivity;

import accountdetails.TransactionListPresenter;

import app.core.FeatureFlags;

import app.intents2.IntentNavigator;

public final class AccountDetailsInjector {

    public static void injectOnBoardingHandler(AccountDetailsActivity instance, AccountDetailsOnBoardingHandler onBoardingHandler) {
        instance.accountDetailsOnBoardingHandler = onBoardingHandler;
    }

    public static void injectSearchTooltipModel(AccountDetailsActivity instance, AccountSearchTooltipModel tooltipModel) {
        instance.accountSearchTooltipModel = tooltipModel;
    }

    public static void injectFeatureFlagManager(AccountDetailsActivity instance, FeatureFlags featureFlagManager) {
        instance.featureFlagManager = featureFlagManager;
    }

    public static void injectBankingAppNavigator(AccountDetailsActivity instance, IntentNavigator bankingAppNavigator) {
        instance.bankingAppNavigator = bankingAppNavigator;
    }

    /**
     * Plain assignment with no check: a later call replaces the presenter, and a null argument
     * leaves the field null.
     */
    public static void injectPresenter(AccountDetailsActivity instance, TransactionListPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectBalanceSettingTooltipModel(AccountDetailsActivity instance, TransactionBalanceSettingTooltipModel tooltipModel) {
        instance.transactionBalanceSettingTooltipModel = tooltipModel;
    }
}
