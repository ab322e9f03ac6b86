/*
 * Seven static setters for BosV2ApplicationActivity, each assigning its argument directly to one
 * field with no checks. A null argument leaves that field null, and a repeated call keeps only the
 * last value.
 */
package au.com.valrevan.banking.selralor.view.activity;

import selralor.viewmodel.NtbApplicationFlowViewModel;

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import app.di.AppComponentFactory;

import app.intents2.IntentNavigator;

import app.session.NtbSessionManager;

import fu.u_2;

import app.util3.ViewModelFactory2;

import app.account.MacUserAccountRepository;

public final class BosV2ApplicationActivityMembersInjector {
    public static void injectAppComponentProvider(BosV2ApplicationActivity instance, AppComponentFactory appComponentProvider) {
        instance.appComponentProvider = appComponentProvider;
    }

    public static void injectBankingAppNavigator(BosV2ApplicationActivity instance, IntentNavigator bankingAppNavigator) {
        instance.bankingAppNavigator = bankingAppNavigator;
    }

    public static void injectMacUserAccountEnvironment(BosV2ApplicationActivity instance, MBankingMacUserAccountEnvironment macUserAccountEnvironment) {
        instance.macUserAccountEnvironment = macUserAccountEnvironment;
    }

    public static void injectMacUserAccountRepository(BosV2ApplicationActivity instance, MacUserAccountRepository macUserAccountRepository) {
        instance.macUserAccountRepository = macUserAccountRepository;
    }

    public static void injectNtbSessionManager(BosV2ApplicationActivity instance, NtbSessionManager ntbSessionManager) {
        instance.ntbSessionManager = ntbSessionManager;
    }

    /**
     * The u_2 value goes into flowNavigator; NtbActivityMembersInjector stores the same type in
     * uiScheduler.
     */
    public static void injectFlowNavigator(BosV2ApplicationActivity instance, u_2 flowNavigator) {
        instance.flowNavigator = flowNavigator;
    }

    /**
     * The factory is typed to NtbApplicationFlowViewModel, so the field type and this parameter
     * must change together.
     */
    public static void injectViewModelFactory(BosV2ApplicationActivity instance, ViewModelFactory2<NtbApplicationFlowViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
