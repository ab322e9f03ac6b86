/*
 * Builds an OfferFormPresenter from TfnProvidersFactory.createTfnSupport, giving it analytics and
 * the scheduler wrapped by u_2.of, then passing the result through e_2.e.
 */
package app.di.factory;

import analytics2.Analytics;
import app.accountdetails2.OfferFormPresenter;
import eu.c_2;
import eu.e_2;
import fu.u_2;

public final class OfferFormPresenterFactory implements c_2<OfferFormPresenter> {

    public static OfferFormPresenter createOfferFormPresenter(
            TfnProvidersFactory flowNavigatorFactory,
            Analytics analytics,
            u_2 observeOnScheduler) {

        return e_2.e(
                flowNavigatorFactory.createTfnSupport(analytics, u_2.of(observeOnScheduler)));
    }
}
