/*
 * Supplies a BasePayeePresenter from the module's createPaymentSuccessPresenter, passing the
 * payment manager, analytics and main-thread scheduler in that order, through e_2.e.
 */
package app.di8;

import analytics2.Analytics;
import app.payee3.PaymentManager;
import app.payment.presenter.BasePayeePresenter;
import eu.c_2;
import eu.e_2;
import fu.Scheduler;

public final class TokenFactory implements c_2<BasePayeePresenter> {

    public static BasePayeePresenter provide(PaymentPresenterFactory module,PaymentManager paymentManager, Analytics analytics, Scheduler mainThread) {
        return e_2.e(module.createPaymentSuccessPresenter(paymentManager, analytics, mainThread));
    }
}
