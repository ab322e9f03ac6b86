/*
 * Supplies a RankPresenter by forwarding the payment manager, main-thread scheduler and analytics
 * to the module's createPaymentFeedbackPresenter, returning the result through e_2.e.
 */
package app.di8;

import analytics2.Analytics;
import app.payee3.PaymentManager;
import app.payment.presenter.RankPresenter;
import eu.c_2;
import eu.e_2;
import fu.Scheduler;

public final class ConfigFactory implements c_2<RankPresenter> {

    public static RankPresenter provide(PaymentPresenterFactory module, PaymentManager paymentManager, Scheduler mainThread, Analytics analytics) {
        return e_2.e(module.createPaymentFeedbackPresenter(paymentManager, mainThread, analytics));
    }
}
