/*
 * Creates a SupplierSearchPresenter by forwarding the service, scheduler provider, analytics,
 * key-value store and RenderScript unchanged and in order to the MarketplaceModule's
 * createViewModel, then returning that result passed through e.
 */
package app.inject.marketplace;

import static eu.e_2.e;

import android.renderscript.RenderScript;

import app.giftcard.SupplierSearchPresenter;

import app.core.KeyValueStore2;

import analytics2.Analytics;

import eu.c_2;

import app.marketplace2.MarketplaceService2;

import app.scheduler.SchedulerProvider;

public final class SearchSupplierFactory implements c_2<SupplierSearchPresenter> {

  public static SupplierSearchPresenter create(
      MarketplaceModule module,
      MarketplaceService2 marketplaceService,
      SchedulerProvider schedulerProvider,
      Analytics analytics,
      KeyValueStore2 keyValueStore,
      RenderScript renderScript) {
    return e(module.createViewModel(marketplaceService, schedulerProvider, analytics, keyValueStore, renderScript));
  }
}
