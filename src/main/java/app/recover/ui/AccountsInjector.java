/*
 * Assigns the given UnlockMacBasePresenter to the UnlockActivity's presenter field, overwriting
 * any earlier one.
 */
package app.recover.ui;

import app.recover.presenter.UnlockMacBasePresenter;

public final class AccountsInjector {
    public static void injectPresenter(UnlockActivity instance, UnlockMacBasePresenter presenter) {
        instance.presenter = presenter;
    }
}
