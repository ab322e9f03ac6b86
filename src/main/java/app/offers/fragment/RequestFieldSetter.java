/*
 * Injects a TfnPresenter into an OffersListFragment by assigning its presenter field directly.
 */
package app.offers.fragment;

import app.accountdetails2.TfnPresenter;

public final class RequestFieldSetter {
    public static void setSource(OffersListFragment target, TfnPresenter presenter) {
        target.presenter = presenter;
    }
}
