/*
 * Builds an AbstractDetailsPresenter by forwarding six dependencies, in the order received, to
 * WealthPresenterFactory.createWealthDetailsPresenter and passing the result through e_2.e.
 */
package app.wealth.inject;

import analytics2.Analytics;

import app.core.FeatureFlags;
import app.errors2.DefaultErrorHandler;
import app.wealth.presenter.AbstractDetailsPresenter;
import app.wealth.WealthRepository;

import eu.c_2;
import eu.e_2;

import fu.u_2;

public final class WealthAssetDetailsFactory implements c_2<AbstractDetailsPresenter> {
  /**
   * ioScheduler and mainScheduler share type u_2, so only argument position separates them.
   */
  public static AbstractDetailsPresenter create(WealthPresenterFactory proxy,
      WealthRepository assetRepository, u_2 ioScheduler, u_2 mainScheduler,
      Analytics analytics, DefaultErrorHandler errorHandler, FeatureFlags featureFlags) {
    return e_2.e(proxy.createWealthDetailsPresenter(assetRepository, ioScheduler,
        mainScheduler, analytics, errorHandler, featureFlags));
  }
}
