/*
 * Supplies a PayeeLookupPresenter from the module's createPaymentAccountPresenter, forwarding a
 * PaymentFlowPresenter, payment manager, analytics, main scheduler, user service and user-account
 * manager.
 */
package app.di8;

import analytics2.Analytics;
import app.auth.UserService2;
import app.payee3.PaymentManager;
import app.payment.presenter.PayeeLookupPresenter;
import eu.c_2;
import eu.e_2;
import fu.Scheduler;
import payment.flow.PaymentFlowPresenter;
import app.useraccount.UserAccountManager;

/**
 * Build a payment account presenter.
 */
public final class ReceiptFactory implements c_2<PayeeLookupPresenter> {

    /**
     * paymentFlowNavigator has the PaymentFlowPresenter type that CacheFactory produces, so
     * building this presenter needs that flow object to exist first.
     */
    public static PayeeLookupPresenter provide(PaymentPresenterFactory module,
            PaymentFlowPresenter paymentFlowNavigator,
            PaymentManager paymentManager,
            Analytics analytics,
            Scheduler mainThread,
            UserService2 userService,
            UserAccountManager userAccountManager) {
        return e_2.e(module.createPaymentAccountPresenter(paymentFlowNavigator, paymentManager, analytics, mainThread,
                userService, userAccountManager));
    }
}
