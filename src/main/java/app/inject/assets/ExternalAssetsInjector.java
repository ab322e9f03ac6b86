/*
 * Hands a NetPositionPresenter to an ExternalAssetsActivity by writing it straight into the
 * activity's mExternalAssetsPresenter field.
 */
package app.inject.assets;

import accounts.summary.NetPositionPresenter;

import au.com.valrevan.assets.view.activity.ExternalAssetsActivity;

public final class ExternalAssetsInjector {

  public static void injectViewModel(ExternalAssetsActivity activity, NetPositionPresenter presenter) {
    activity.mExternalAssetsPresenter = presenter;
  }
}
