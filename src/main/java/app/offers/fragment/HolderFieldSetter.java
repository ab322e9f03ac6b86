/*
 * Injects a ReasonPresenter into a TfnExemptionFragment by assigning its presenter field directly.
 */
package app.offers.fragment;

import app.accountdetails2.ReasonPresenter;

public final class HolderFieldSetter {
    public static void setSource(TfnExemptionFragment target, ReasonPresenter presenter) {
        target.presenter = presenter;
    }
}
