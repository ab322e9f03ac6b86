/*
 * Builds a BaseCategoryPresenter from a ConfirmPurchaseModule and the given services, returning it
 * through e.
 */
package app.inject.marketplace;

import static eu.e_2.e;

import app.giftcard.BaseCategoryPresenter;

import app.token.TokenProvider;

import analytics2.Analytics;

import eu.c_2;

import app.marketplace2.MarketplaceService2;

public final class ConfirmPurchaseFactory implements c_2<BaseCategoryPresenter> {

  public static BaseCategoryPresenter create(
      ConfirmPurchaseModule module,
      MarketplaceService2 marketplaceService,
      TokenProvider tokenProvider,
      fu.u_2 ioScheduler,
      fu.u_2 mainScheduler,
      Analytics analytics) {
    // The module receives mainScheduler before ioScheduler, the reverse of this method's own
    // parameter order.
    return e(module.createViewModel(marketplaceService, tokenProvider, mainScheduler, ioScheduler, analytics));
  }
}
