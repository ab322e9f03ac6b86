/*
 * Stores the given PayeeContactSearchPresenter straight into the SelectPayIdFromContactsActivity's
 * presenter field, replacing any earlier value.
 */
package app.payee.injection;

import app.payee2.PayeeContactSearchPresenter;

import au.com.valrevan.payeev2.view.activity.SelectPayIdFromContactsActivity;

public final class SelectPayIdInjector {
    public static void injectPayIdHelper(SelectPayIdFromContactsActivity selectPayIdFromContactsActivity, PayeeContactSearchPresenter payeeContactSearchPresenter) {
        selectPayIdFromContactsActivity.presenter = payeeContactSearchPresenter;
    }
}
