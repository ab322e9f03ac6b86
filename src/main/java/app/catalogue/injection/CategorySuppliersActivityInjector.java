/*
 * Stores the given CataloguePresenterBase in the category suppliers activity's presenter field,
 * with no checks and no creation of its own.
 */
package app.catalogue.injection;

import au.com.valrevan.marketplace.catalogue.view.activity.CategorySuppliersActivity;

import app.giftcard.CataloguePresenterBase;

public final class CategorySuppliersActivityInjector {

    public static void injectViewModel(CategorySuppliersActivity activity, CataloguePresenterBase categorySuppliersPresenter) {
        activity.categorySuppliersPresenter = categorySuppliersPresenter;
    }
}
