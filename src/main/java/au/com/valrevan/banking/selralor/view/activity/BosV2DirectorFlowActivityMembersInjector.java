/*
 * Three setters for BosV2DirectorFlowActivity, each writing one argument straight into its field.
 */
package au.com.valrevan.banking.selralor.view.activity;

import selralor.viewmodel.DirectorFlowViewModel;

import app.session.NtbSessionManager;

import fu.u_2;

import app.util3.ViewModelFactory2;

public final class BosV2DirectorFlowActivityMembersInjector {
    public static void injectNtbSessionManager(BosV2DirectorFlowActivity instance, NtbSessionManager ntbSessionManager) {
        instance.ntbSessionManager = ntbSessionManager;
    }

    /**
     * The u_2 value is stored in the field named sessionRepository.
     */
    public static void injectSessionRepository(BosV2DirectorFlowActivity instance, u_2 sessionRepository) {
        instance.sessionRepository = sessionRepository;
    }

    public static void injectViewModelFactory(BosV2DirectorFlowActivity instance, ViewModelFactory2<DirectorFlowViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
