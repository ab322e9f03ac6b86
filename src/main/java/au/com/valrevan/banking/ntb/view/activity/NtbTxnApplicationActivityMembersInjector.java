/*
 * Field setters for NtbTxnApplicationActivity, each assigning its argument directly with no checks
 * or ordering needs.
 */
package au.com.valrevan.banking.ntb.view.activity;

import app.customersearch.NtbApplicationViewModel;

import app.di.AppComponentFactory;

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import app.util3.ViewModelFactory2;

import app.account.MacUserAccountRepository;

public final class NtbTxnApplicationActivityMembersInjector {
    public static void injectAppComponentProvider(NtbTxnApplicationActivity instance, AppComponentFactory appComponentProvider) {
        instance.appComponentProvider = appComponentProvider;
    }

    public static void injectMacUserAccountEnvironment(NtbTxnApplicationActivity instance, MBankingMacUserAccountEnvironment macUserAccountEnvironment) {
        instance.macUserAccountEnvironment = macUserAccountEnvironment;
    }

    public static void injectMacUserAccountRepository(NtbTxnApplicationActivity instance, MacUserAccountRepository macUserAccountRepository) {
        instance.macUserAccountRepository = macUserAccountRepository;
    }

    /**
     * The factory is typed to NtbApplicationViewModel, so the activity field must accept
     * ViewModelFactory2 of that type. Changing the view model class means changing this signature
     * with it.
     */
    public static void injectViewModelFactory(NtbTxnApplicationActivity instance, ViewModelFactory2<NtbApplicationViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
