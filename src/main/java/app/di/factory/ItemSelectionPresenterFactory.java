/*
 * Builds an ItemSelectionPresenter through PresenterFactory.createFeatureFlagPresenter, forwarding
 * analytics, the offer repository, the feature flags and the scheduler, then passing the result
 * through e_2.e.
 */
package app.di.factory;

import analytics2.Analytics;
import app.accountdetails2.ItemSelectionPresenter;
import app.offers.OfferRepository;
import eu.c_2;
import eu.e_2;
import fu.u_2;
import app.core.FeatureFlags;

public final class ItemSelectionPresenterFactory implements c_2<ItemSelectionPresenter> {

    public static ItemSelectionPresenter createItemSelectionPresenter(
            PresenterFactory flowNavigatorFactory,
            Analytics analytics,
            OfferRepository offerRepository,
            FeatureFlags featureFlags,
            u_2 observeOnScheduler) {

        // Here the scheduler is passed unwrapped, unlike the factories that call u_2.of on it
        // first.
        return e_2.e(
                flowNavigatorFactory
                        .createFeatureFlagPresenter(
                                analytics,
                                offerRepository,
                                featureFlags,
                                observeOnScheduler));
    }
}
