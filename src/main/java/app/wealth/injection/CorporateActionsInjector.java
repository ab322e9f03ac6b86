/*
 * Assigns the given AssetListPresenter to the CorporateActionsActivity's corporateActionsPresenter
 * field, replacing any earlier value.
 */
package app.wealth.injection;

import app.wealth.presenter.AssetListPresenter;

import au.com.valrevan.banking.wealth.view.activity.CorporateActionsActivity;

public final class CorporateActionsInjector {
    public static void injectPresenter(CorporateActionsActivity corporateActionsActivity, AssetListPresenter presenter) {
        corporateActionsActivity.corporateActionsPresenter = presenter;
    }
}
