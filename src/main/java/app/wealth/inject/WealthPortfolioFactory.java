/*
 * Builds an AssetHoldingPresenter by passing five dependencies, in the order received, to
 * SmaPresenterFactory.createSmaPresenter and its result through e_2.e.
 */
package app.wealth.inject;

import analytics2.Analytics;

import app.errors2.DefaultErrorHandler;
import app.wealth.presenter.AssetHoldingPresenter;
import app.wealth.WealthRepository;

import eu.c_2;
import eu.e_2;

import fu.u_2;

public final class WealthPortfolioFactory implements c_2<AssetHoldingPresenter> {
  /**
   * Both schedulers are u_2, so only their position keeps io and main apart.
   */
  public static AssetHoldingPresenter create(SmaPresenterFactory proxy,
      WealthRepository wealthRepository, u_2 ioScheduler, u_2 mainScheduler,
      Analytics analytics, DefaultErrorHandler errorHandler) {
    return e_2.e(proxy.createSmaPresenter(wealthRepository, ioScheduler, mainScheduler, analytics, errorHandler));
  }
}
