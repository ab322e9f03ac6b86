/*
 * Stores the given QuickBalancePresenter in the SelectQuickBalanceActivity's
 * mSelectQuickBalancePresenter field, replacing any earlier value.
 */
package app.ui.accounts;

import accounts.summary.QuickBalancePresenter;

import au.com.valrevan.ui.Accounts.view.activity.SelectQuickBalanceActivity;

public final class SelectQuickBalanceInjector {
    public static void injectPresenter(SelectQuickBalanceActivity instance, QuickBalancePresenter presenter) {
        instance.mSelectQuickBalancePresenter = presenter;
    }
}
