package au.com.valrevan.banking.ntb.view.activity;

import app.ntb.presenter.UserAccountService;

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import app.intents2.IntentNavigator;

import app.core.FeatureFlags;

/**
 * Field setters for ResumeApplicationActivity, each writing one argument straight to a field.
 */
public final class ResumeApplicationActivityMembersInjector {
    public static void injectBankingAppNavigator(ResumeApplicationActivity instance, IntentNavigator bankingAppNavigator) {
        instance.bankingAppNavigator = bankingAppNavigator;
    }

    /**
     * The parameter is named features but is stored in the featureFlags field.
     */
    public static void injectFeatures(ResumeApplicationActivity instance, FeatureFlags features) {
        instance.featureFlags = features;
    }

    public static void injectMacUserAccountEnvironment(ResumeApplicationActivity instance, MBankingMacUserAccountEnvironment macUserAccountEnvironment) {
        instance.macUserAccountEnvironment = macUserAccountEnvironment;
    }

    /**
     * The UserAccountService is stored in the activity field named presenter.
     */
    public static void injectUserAccountService(ResumeApplicationActivity instance, UserAccountService userAccountService) {
        instance.presenter = userAccountService;
    }
}
