/*
 * Builds an OptionsPresenter by forwarding eight dependencies, in the order received, to
 * AssetPresenterFactory.createAssetPresenter and passing its result through e_2.e.
 */
package app.wealth.inject;

import analytics2.Analytics;

import accounts2.AccountApi;
import app.auth.UserService2;
import app.core.FeatureFlags;
import app.errors2.DefaultErrorHandler;
import app.wealth.presenter.OptionsPresenter;
import app.wealth.WealthRepository;

import eu.c_2;
import eu.e_2;

import fu.u_2;

public final class AssetDetailsFactory implements c_2<OptionsPresenter> {
  /**
   * ioScheduler and mainScheduler share type u_2, so callers must supply them by position;
   * swapping them still compiles.
   */
  public static OptionsPresenter create(AssetPresenterFactory proxy,
      WealthRepository assetRepository, AccountApi api, u_2 ioScheduler,
      u_2 mainScheduler, Analytics analytics, DefaultErrorHandler errorHandler,
      FeatureFlags featureFlags, UserService2 userService) {
    return e_2.e(proxy.createAssetPresenter(assetRepository, api, ioScheduler,
        mainScheduler, analytics, errorHandler, featureFlags, userService));
  }
}
