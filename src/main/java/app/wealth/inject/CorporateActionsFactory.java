/*
 * Builds an AssetListPresenter through
 * AssetAllocationPresenterFactory.createAssetAllocationPresenter and passes its result through
 * e_2.e.
 */
package app.wealth.inject;

import analytics2.Analytics;

import app.errors2.DefaultErrorHandler;
import app.wealth.presenter.AssetListPresenter;
import app.wealth.WealthRepository;

import eu.c_2;
import eu.e_2;

import fu.u_2;

public final class CorporateActionsFactory implements c_2<AssetListPresenter> {
  public static AssetListPresenter create(AssetAllocationPresenterFactory proxy,
      WealthRepository wealthRepository, u_2 ioScheduler, u_2 mainScheduler,
      Analytics analytics, DefaultErrorHandler errorHandler) {
    // The proxy receives mainScheduler before ioScheduler, the reverse of this method's parameter
    // order, while callers still pass io first.
    return e_2.e(proxy.createAssetAllocationPresenter(wealthRepository, mainScheduler,
        ioScheduler, analytics, errorHandler));
  }
}
