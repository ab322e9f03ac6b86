/*
 * Assigns a WealthOptionSheetPresenter to the DetailsActivity's presenter field, replacing any
 * earlier value.
 */
package app.wealth.injection;

import app.wealth.presenter.WealthOptionSheetPresenter;

import au.com.valrevan.banking.wealth.view.activity.DetailsActivity;

public final class DetailsInjector {
    public static void injectPresenter(DetailsActivity detailsActivity, WealthOptionSheetPresenter presenter) {
        detailsActivity.presenter = presenter;
    }
}
