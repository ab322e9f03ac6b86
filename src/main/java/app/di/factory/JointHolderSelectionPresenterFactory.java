/*
 * Builds a JointHolderSelectionPresenter through MacAddressFactory.createMacPresenter and returns
 * it after passing it through e_2.e.
 */
package app.di.factory;

import analytics2.Analytics;
import app.accountdetails2.JointHolderSelectionPresenter;
import app.offers.OfferRepository;
import eu.c_2;
import eu.e_2;
import fu.u_2;

public final class JointHolderSelectionPresenterFactory implements c_2<JointHolderSelectionPresenter> {

    public static JointHolderSelectionPresenter createJointHolderSelectionPresenter(
            MacAddressFactory flowNavigatorFactory,
            OfferRepository offerRepository,
            Analytics analytics,
            u_2 observeOnScheduler) {

        // The repository comes before analytics here, reversing the parameter order of the method
        // above, and the scheduler is wrapped with u_2.of.
        return e_2.e(
                flowNavigatorFactory
                        .createMacPresenter(
                                offerRepository,
                                analytics,
                                u_2.of(observeOnScheduler)));
    }
}
