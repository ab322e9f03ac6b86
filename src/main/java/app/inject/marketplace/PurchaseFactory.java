/*
 * Creates a ProductEntryPresenter by calling the PurchaseModule's createViewModel and returning
 * its result through e.
 */
package app.inject.marketplace;

import static eu.e_2.e;

import app.giftcard.ProductEntryPresenter;

import app.core.FeatureFlags;
import app.core.KeyValueStore2;

import analytics2.Analytics;

import eu.c_2;

import app.marketplace2.MarketplaceService2;

public final class PurchaseFactory implements c_2<ProductEntryPresenter> {

  public static ProductEntryPresenter create(
      PurchaseModule module,
      MarketplaceService2 marketplaceService,
      fu.u_2 ioScheduler,
      fu.u_2 mainScheduler,
      Analytics analytics,
      KeyValueStore2 keyValueStore,
      FeatureFlags featureFlags) {
    // The module gets mainScheduler before ioScheduler, the reverse of this method's parameter
    // order; the other arguments keep theirs.
    return e(module.createViewModel(marketplaceService, mainScheduler, ioScheduler, analytics, keyValueStore, featureFlags));
  }
}
