package app.wealth.injection;

import app.wealth.presenter.OptionsPresenter;

import au.com.valrevan.banking.wealth.view.activity.AssetDetailsActivity;

public final class AssetDetailsInjector {
    /**
     * Sets assetDetailsPresenter directly, replacing any earlier value; null is stored as is.
     */
    public static void injectH0(AssetDetailsActivity assetDetailsActivity, OptionsPresenter assetDetailsPresenter) {
        assetDetailsActivity.assetDetailsPresenter = assetDetailsPresenter;
    }
}
