/*
 * Builds a MarketplaceSearchPresenter by forwarding eight services to the CardsModule's
 * createViewModel in the same order they arrive, returning that result passed through e.
 */
package app.inject.marketplace;

import static eu.e_2.e;

import android.renderscript.RenderScript;

import app.giftcard.MarketplaceSearchPresenter;

import app.clock.TimeProvider;

import app.core.KeyValueStore2;

import analytics2.Analytics;

import app.core.FeatureFlags;

import eu.c_2;

import app.marketplace2.MarketplaceService2;

import app.scheduler.SchedulerProvider;

import au.com.valrevan.miawrepository.aichat.MiawRepository;

public final class CatalogueFactory implements c_2<MarketplaceSearchPresenter> {

  /**
   * Every argument is forwarded unchanged; the module decides how they are combined, so adding a
   * dependency means changing both this signature and the module method.
   */
  public static MarketplaceSearchPresenter create(
      CardsModule module,
      MarketplaceService2 marketplaceService,
      TimeProvider timeProvider,
      Analytics analytics,
      KeyValueStore2 keyValueStore,
      RenderScript renderScript,
      SchedulerProvider schedulerProvider,
      FeatureFlags featureFlags,
      MiawRepository miawRepository) {
    return e(module.createViewModel(marketplaceService, timeProvider,
                                    analytics,
                                    keyValueStore, renderScript,
                                    schedulerProvider, featureFlags,
                                    miawRepository));
  }
}
