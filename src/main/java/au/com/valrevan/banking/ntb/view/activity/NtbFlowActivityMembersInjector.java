/*
 * Assigns an IntentNavigator and an NtbSessionManager directly to fields of
 * TxnBaseApplicationActivity. Note that the target type is TxnBaseApplicationActivity, not a class
 * named after this injector.
 */
package au.com.valrevan.banking.ntb.view.activity;

import app.intents2.IntentNavigator;

import app.session.NtbSessionManager;

public final class NtbFlowActivityMembersInjector {
    public static void injectBankingAppNavigator(TxnBaseApplicationActivity instance, IntentNavigator bankingAppNavigator) {
        instance.bankingAppNavigator = bankingAppNavigator;
    }

    public static void injectNtbSessionManager(TxnBaseApplicationActivity instance, NtbSessionManager ntbSessionManager) {
        instance.ntbSessionManager = ntbSessionManager;
    }
}
