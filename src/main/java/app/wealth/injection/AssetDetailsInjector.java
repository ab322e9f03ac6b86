/*
 * Assigns the given OptionsPresenter to the AssetDetailsActivity's mAssetDetailsPresenter field,
 * replacing any earlier value.
 */
package app.wealth.injection;

import app.wealth.presenter.OptionsPresenter;

import au.com.valrevan.banking.wealth.view.activity.AssetDetailsActivity;

public final class AssetDetailsInjector {
    public static void injectPresenter(AssetDetailsActivity assetDetailsActivity, OptionsPresenter assetDetailsPresenter) {
        assetDetailsActivity.mAssetDetailsPresenter = assetDetailsPresenter;
    }
}
