/*
 * Two setters for ChooseProductTypeActivity. The navigator goes into mBankingAppNavigator.
 */
package au.com.valrevan.banking.selralor.view.activity;

import selralor.viewmodel.BosTypeViewModel;

import app.intents2.IntentNavigator;

import app.util3.ViewModelFactory;

public final class ChooseProductTypeActivityMembersInjector {
    public static void injectBankingAppNavigator(ChooseProductTypeActivity instance, IntentNavigator bankingAppNavigator) {
        instance.mBankingAppNavigator = bankingAppNavigator;
    }

    /**
     * This takes ViewModelFactory, not the ViewModelFactory2 used by the other activities, typed
     * to BosTypeViewModel.
     */
    public static void injectViewModelFactory(ChooseProductTypeActivity instance, ViewModelFactory<BosTypeViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
