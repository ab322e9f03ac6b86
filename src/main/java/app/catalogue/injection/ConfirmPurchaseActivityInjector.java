/*
 * Writes the supplied BaseCategoryPresenter into the confirm purchase activity's presenter field;
 * the method neither creates nor checks the presenter.
 */
package app.catalogue.injection;

import au.com.valrevan.marketplace.catalogue.view.activity.ConfirmPurchaseActivity;

import app.giftcard.BaseCategoryPresenter;

public final class ConfirmPurchaseActivityInjector {

    public static void injectViewModel(ConfirmPurchaseActivity activity, BaseCategoryPresenter confirmPurchasePresenter) {
        activity.confirmPurchasePresenter = confirmPurchasePresenter;
    }
}
