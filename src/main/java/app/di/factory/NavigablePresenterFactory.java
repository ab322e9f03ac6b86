/*
 * Builds a NavigablePresenter through PresenterFactory.createMiawChatPresenter, forwarding both
 * schedulers, analytics, the payment manager and the MiawRepository, then passing the result
 * through e_2.e.
 */
package app.di.factory;

import analytics2.Analytics;
import app.accountdetails2.NavigablePresenter;
import app.payee3.PaymentManager;
import au.com.valrevan.miawrepository.aichat.MiawRepository;
import eu.c_2;
import eu.e_2;
import fu.u_2;

public final class NavigablePresenterFactory implements c_2<NavigablePresenter> {

    public static NavigablePresenter createMiawChat(
            PresenterFactory flowNavigatorFactory,
            u_2 ioScheduler,
            u_2 observeOnScheduler,
            Analytics analytics,
            PaymentManager paymentManager,
            MiawRepository miawRepository) {

        // Both schedulers have type u_2, so swapping ioScheduler and observeOnScheduler would
        // still compile; keep the io scheduler first to match this call.
        return e_2.e(
                flowNavigatorFactory
                        .createMiawChatPresenter(
                                ioScheduler,
                                observeOnScheduler,
                                analytics,
                                paymentManager,
                                miawRepository));
    }
}
