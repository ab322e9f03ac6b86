/*
 * Builds a TfnPresenter through PresenterFactory.createOffersPresenter, forwarding analytics, the
 * offer repository, the user service and the scheduler in that order, then passing the result
 * through e_2.e.
 */
package app.di.factory;

import analytics2.Analytics;
import app.accountdetails2.TfnPresenter;
import app.auth.UserService2;
import app.offers.OfferRepository;
import eu.c_2;
import eu.e_2;
import fu.u_2;

public final class TfnPresenterFactory implements c_2<TfnPresenter> {

    public static TfnPresenter createTfnPresenter(
            PresenterFactory flowNavigatorFactory,
            Analytics analytics,
            OfferRepository offerRepository,
            UserService2 userService,
            u_2 observeOnScheduler) {

        // The scheduler is passed unwrapped here, not through u_2.of.
        return e_2.e(
                flowNavigatorFactory.createOffersPresenter(
                        analytics,
                        offerRepository,
                        userService,
                        observeOnScheduler));
    }
}
