/*
 * Three setters for BosV2ShareholderFlowActivity, each writing one argument straight into its
 * field.
 */
package au.com.valrevan.banking.selralor.view.activity;

import selralor.viewmodel.ShareholderFlowViewModel;

import app.session.NtbSessionManager;

import fu.u_2;

import app.util3.ViewModelFactory2;

public final class BosV2ShareholderFlowActivityMembersInjector {
    public static void injectNtbSessionManager(BosV2ShareholderFlowActivity instance, NtbSessionManager ntbSessionManager) {
        instance.ntbSessionManager = ntbSessionManager;
    }

    /**
     * The u_2 value is stored in the field named navigationProvider.
     */
    public static void injectNavigationProvider(BosV2ShareholderFlowActivity instance, u_2 navigationProvider) {
        instance.navigationProvider = navigationProvider;
    }

    public static void injectViewModelFactory(BosV2ShareholderFlowActivity instance, ViewModelFactory2<ShareholderFlowViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
