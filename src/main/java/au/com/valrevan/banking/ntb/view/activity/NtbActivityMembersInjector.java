/*
 * Writes NtbBaseActivity fields: the FlowController goes into appNavigator3 and the u_2 value into
 * uiScheduler.
 */
package au.com.valrevan.banking.ntb.view.activity;

import app.ntb.flow.FlowController;

import fu.u_2;

public final class NtbActivityMembersInjector {
    public static void injectFlowController(NtbBaseActivity instance, FlowController flowController) {
        instance.appNavigator3 = flowController;
    }

    public static void injectUiScheduler(NtbBaseActivity instance, u_2 uiScheduler) {
        instance.uiScheduler = uiScheduler;
    }
}
