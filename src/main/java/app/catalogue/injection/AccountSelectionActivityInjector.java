/*
 * Assigns the supplied AccountPickerPresenter to the account selection activity's presenter field;
 * nothing is created or checked here.
 */
package app.catalogue.injection;

import au.com.valrevan.marketplace.catalogue.view.activity.AccountSelectionActivity;

import app.giftcard.AccountPickerPresenter;

public final class AccountSelectionActivityInjector {

    public static void injectViewModel(AccountSelectionActivity activity, AccountPickerPresenter accountSelectionPresenter) {
        activity.accountSelectionPresenter = accountSelectionPresenter;
    }
}
