/*
 * setSmaHelper assigns an AssetHoldingPresenter to the SmaActivity's smaPresenter field.
 */
package app.wealth.injection;

import app.wealth.presenter.AssetHoldingPresenter;

import au.com.valrevan.banking.wealth.view.activity.SmaActivity;

public final class SmaActivityInjector {
    public static void setSmaHelper(SmaActivity smaActivity, AssetHoldingPresenter smaHelper) {
        smaActivity.smaPresenter = smaHelper;
    }
}
