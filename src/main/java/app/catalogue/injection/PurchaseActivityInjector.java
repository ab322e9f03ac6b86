/*
 * Places the given ProductEntryPresenter in the purchase activity's presenter field, overwriting
 * any earlier value without checks.
 */
package app.catalogue.injection;

import au.com.valrevan.marketplace.catalogue.view.activity.PurchaseActivity;

import app.giftcard.ProductEntryPresenter;

public final class PurchaseActivityInjector {

    public static void injectViewModel(PurchaseActivity activity, ProductEntryPresenter purchasePresenter) {
        activity.purchasePresenter = purchasePresenter;
    }
}
