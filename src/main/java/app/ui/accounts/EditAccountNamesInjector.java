/*
 * Stores the given AccountSummaryPresenter in the EditAccountNamesActivity's
 * mEditAccountNicknamesPresenter field, replacing any earlier value.
 */
package app.ui.accounts;

import accounts.summary.AccountSummaryPresenter;

import au.com.valrevan.ui.Accounts.view.activity.EditAccountNamesActivity;

public final class EditAccountNamesInjector {
    public static void injectPresenter(EditAccountNamesActivity instance, AccountSummaryPresenter presenter) {
        instance.mEditAccountNicknamesPresenter = presenter;
    }
}
