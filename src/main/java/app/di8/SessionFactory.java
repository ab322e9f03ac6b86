/*
 * Supplies an ActionPresenter by handing a PaymentManager, analytics and a main-thread scheduler
 * to the module's createPaymentReviewPresenter.
 */
package app.di8;

import analytics2.Analytics;
import app.payee3.PaymentManager;
import app.payment.presenter.ActionPresenter;
import eu.c_2;
import eu.e_2;
import fu.Scheduler;

/**
 * Build a payment review presenter.
 */
public final class SessionFactory implements c_2<ActionPresenter> {

    /**
     * The PaymentManager argument is named paymentSource and is passed first.
     */
    public static ActionPresenter provide(PaymentPresenterFactory module, PaymentManager paymentSource, Analytics analytics,
            Scheduler mainThread) {
        return e_2.e(module.createPaymentReviewPresenter(paymentSource, analytics, mainThread));
    }
}
