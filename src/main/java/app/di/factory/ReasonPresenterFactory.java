/*
 * Builds a ReasonPresenter from the same inputs as OfferFormPresenterFactory, but calls
 * createTfnFlow instead of createTfnSupport; the result goes through e_2.e.
 */
package app.di.factory;

import analytics2.Analytics;
import app.accountdetails2.ReasonPresenter;
import eu.c_2;
import eu.e_2;
import fu.u_2;

public final class ReasonPresenterFactory implements c_2<ReasonPresenter> {

    public static ReasonPresenter createReasonPresenter(
            TfnProvidersFactory flowNavigatorFactory,
            Analytics analytics,
            u_2 observeOnScheduler) {

        return e_2.e(flowNavigatorFactory.createTfnFlow(analytics, u_2.of(observeOnScheduler)));
    }
}
