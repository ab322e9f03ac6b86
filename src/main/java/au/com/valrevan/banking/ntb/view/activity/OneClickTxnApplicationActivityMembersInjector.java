/*
 * Field setters for OneClickTxnApplicationActivity, each assigning its argument directly with no
 * checks or ordering needs.
 */
package au.com.valrevan.banking.ntb.view.activity;

import app.customersearch.ApplicationFlowViewModel;

import app.di.AppComponentFactory;

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import app.util3.ViewModelFactory2;

import app.account.MacUserAccountRepository;

public final class OneClickTxnApplicationActivityMembersInjector {
    public static void injectAppComponentProvider(OneClickTxnApplicationActivity instance, AppComponentFactory appComponentProvider) {
        instance.appComponentProvider = appComponentProvider;
    }

    public static void injectMacUserAccountEnvironment(OneClickTxnApplicationActivity instance, MBankingMacUserAccountEnvironment macUserAccountEnvironment) {
        instance.macUserAccountEnvironment = macUserAccountEnvironment;
    }

    public static void injectMacUserAccountRepository(OneClickTxnApplicationActivity instance, MacUserAccountRepository macUserAccountRepository) {
        instance.macUserAccountRepository = macUserAccountRepository;
    }

    /**
     * The factory is typed to ApplicationFlowViewModel, so the activity field and this parameter
     * must change together if the view model class changes.
     */
    public static void injectViewModelFactory(OneClickTxnApplicationActivity instance, ViewModelFactory2<ApplicationFlowViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
