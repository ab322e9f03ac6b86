/*
 * Assigns the supplied SupplierSearchPresenter to the search supplier activity's field, replacing
 * whatever was there, with no validation.
 */
package app.catalogue.injection;

import au.com.valrevan.marketplace.catalogue.view.activity.SearchSupplierActivity;

import app.giftcard.SupplierSearchPresenter;

public final class SearchSupplierActivityInjector {

    public static void injectViewModel(SearchSupplierActivity activity, SupplierSearchPresenter searchPresenter) {
        activity.searchSupplierPresenter = searchPresenter;
    }
}
