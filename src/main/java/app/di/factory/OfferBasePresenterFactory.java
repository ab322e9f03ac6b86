/*
 * Builds an OfferBasePresenter by handing a TimeProvider to PresenterFactory.createKronosPresenter
 * and passing the result through e_2.e.
 */
package app.di.factory;

import app.accountdetails2.OfferBasePresenter;
import app.clock.TimeProvider;
import eu.c_2;
import eu.e_2;

public final class OfferBasePresenterFactory implements c_2<OfferBasePresenter> {

    public static OfferBasePresenter createOfferBasePresenter(
            PresenterFactory flowNavigatorFactory,
            TimeProvider timeProvider) {

        return e_2.e(flowNavigatorFactory.createKronosPresenter(timeProvider));
    }
}
