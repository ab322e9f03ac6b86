/*
 * Builds an AccountOffersPresenter by delegating to SingleAccountOffersFactory.createOffersFlow,
 * then passing the result through e_2.e before returning it.
 */
package app.di.factory;

import analytics2.Analytics;
import app.accountdetails2.AccountOffersPresenter;
import app.offers.OfferRepository;
import eu.c_2;
import eu.e_2;
import fu.u_2;

public final class AccountOffersPresenterFactory implements c_2<AccountOffersPresenter> {

    public static AccountOffersPresenter createAccountOffersPresenter(
            SingleAccountOffersFactory flowNavigatorFactory,
            Analytics analytics,
            OfferRepository offerRepository,
            u_2 observeOnScheduler) {

        // The scheduler is wrapped with u_2.of before it reaches createOffersFlow, while analytics
        // and the repository go in unchanged and in that order.
        return e_2.e(
                flowNavigatorFactory
                        .createOffersFlow(
                                analytics,
                                offerRepository,
                                u_2.of(observeOnScheduler)));
    }
}
