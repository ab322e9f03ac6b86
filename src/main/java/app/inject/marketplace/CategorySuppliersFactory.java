/*
 * Produces a CataloguePresenterBase by passing the service, scheduler provider, analytics,
 * key-value store and RenderScript to the CategoryModule's createViewModel in the order received,
 * and returns the result run through e.
 */
package app.inject.marketplace;

import static eu.e_2.e;

import android.renderscript.RenderScript;

import app.giftcard.CataloguePresenterBase;

import app.core.KeyValueStore2;

import analytics2.Analytics;

import eu.c_2;

import app.marketplace2.MarketplaceService2;

import app.scheduler.SchedulerProvider;

public final class CategorySuppliersFactory implements c_2<CataloguePresenterBase> {

  public static CataloguePresenterBase create(
      CategoryModule module,
      MarketplaceService2 marketplaceService,
      SchedulerProvider schedulerProvider,
      Analytics analytics,
      KeyValueStore2 keyValueStore,
      RenderScript renderScript) {
    return e(module.createViewModel(marketplaceService, schedulerProvider, analytics, keyValueStore,
                                    renderScript));
  }
}
