/*
 * Turns the payment source of an AccountPaymentFactory, passed through e_2.e, into the
 * QuickPayPresenter that QuickPayComponent injects into PaymentOptionsActivity.
 */
package app.payment3;

import eu.c_2;

import eu.e_2;

import quickpay.presenter.QuickPayPresenter;

public final class ClientProvider implements c_2<QuickPayPresenter> {

    public static QuickPayPresenter provideClient(AccountPaymentFactory factory) {
        return e_2.e(factory.createPaymentSource());
    }
}
