/*
 * Injects an OfferBasePresenter into a SavingsDetailsFragment by assigning its presenter field
 * directly.
 */
package app.offers.fragment;

import app.accountdetails2.OfferBasePresenter;

public final class PayloadFieldSetter {
    public static void setProvider(SavingsDetailsFragment target, OfferBasePresenter presenter) {
        target.presenter = presenter;
    }
}
